/*
 * Builds the preference store for a given name and keeps it in the scope field, with a per-thread
 * transactionDepth alongside. The constructor makes a corruption handler and a migration producer,
 * both callbacks bound to this object, plus a coroutine scope on the background dispatcher joined
 * with a supervisor job, and hands them to a delegate. The store is then made lazily from the
 * application context: migrations feed a migration runner, file storage combines the default file
 * system, the preferences serializer and a path producer, and the result is wrapped in two
 * PreferenceStore layers. The static array records the single delegated dataStore property.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public final class DataStoreProvider {
  public static final PropertyDescriptor[] $$delegatedProperties;
  public final String name;
  public final DataStoreHandle scope;
  public final ThreadLocal transactionDepth;

  static {
    PropertyReferenceImpl dataStoreProperty = new PropertyReferenceImpl(CallableRefs.NO_RECEIVER, DataStoreProvider.class,
        "dataStore",
        "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 0);
    ReflectionHolder.factory.getClass();
    $$delegatedProperties = new PropertyDescriptor[] {dataStoreProperty};
  }

  public DataStoreProvider(Context context, String name) {
    // Calling getClass on a null context throws a NullPointerException, so a context is required;
    // the later bare getClass calls check their values the same way.
    context.getClass();
    this.name = name;
    this.transactionDepth = new ThreadLocal();
    CorruptionHandler corruptionHandler =
        new CorruptionHandler(new ProviderCallback(this, (byte) 0), (byte) 4);
    SingleArgFunction produceMigrations = new ProviderCallback(this, (byte) 1);
    TaskDispatcher dispatcher = DispatcherPool.background;
    EmptyContext job = EmptyContext.INSTANCE;
    SupervisorTask joinWith = new SupervisorTask();
    job.getClass();
    Scope coroutineScope = Scopes.create(ContextUtils.plus(job, joinWith));
    DataStoreDelegate preferenceDataStoreSingleton =
        new DataStoreDelegate(name, corruptionHandler, produceMigrations, coroutineScope);
    $$delegatedProperties[0].getClass();
    // The shared store is created only once, under the delegate's lock.
    PreferenceStore dataStore = (PreferenceStore) preferenceDataStoreSingleton.instance;
    if (dataStore == null) {
      synchronized (preferenceDataStoreSingleton.lock) {
        if (((PreferenceStore) preferenceDataStoreSingleton.instance) == null) {
          // Migrations and the file producer get the application context rather than the one
          // passed in.
          Context applicationContext = context.getApplicationContext();
          applicationContext.getClass();
          List list = (List) produceMigrations.invoke(applicationContext);
          PreferencesFileProducer fileProducer =
              new PreferencesFileProducer(applicationContext, preferenceDataStoreSingleton, (byte) 0);
          list.getClass();
          Object activeFiles = FileStorage.activeFiles;
          FileSystemHolder fileSystem = FileSystemHolder.DEFAULT;
          PathProducer pathProducer = new PathProducer(fileProducer, (byte) 4);
          PreferencesSerializer serializer = PreferencesSerializer.INSTANCE;
          FileStorage storage = new FileStorage(fileSystem, serializer, pathProducer);
          List initTasks =
              CollectionUtils.listOf(new MigrationRunner(list, null, (byte) 3));
          StoreCore storeCore = new StoreCore(storage, initTasks, corruptionHandler, coroutineScope);
          PreferenceStore preferenceStore = new PreferenceStore(storeCore);
          preferenceDataStoreSingleton.instance = new PreferenceStore(preferenceStore);
        }
        // Reading the instance again after the check returns whichever store was built first.
        dataStore = (PreferenceStore) preferenceDataStoreSingleton.instance;
        dataStore.getClass();
      }
    }
    this.scope = dataStore;
  }
}
