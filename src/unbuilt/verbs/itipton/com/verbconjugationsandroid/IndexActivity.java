/*
 * Performs the lower-level steps of IndexActivity's setup. It builds fragment transactions that
 * remove the conjugations fragment without a back-stack entry, and syncs a drawer toggle's arrow
 * and content description with the start drawer. It also assembles the consent form loader from
 * NetworkRetryState's providers, writes Remote Config settings and defaults, and chains fetch and
 * activation. Each step works through objects the activity already holds (fragmentManager(), the
 * toolbar, NetworkRetryState, the Remote Config client), and the transaction code stops with an
 * illegal-state check when a record is already marked for the back stack.
 */
package verbs.itipton.com.verbconjugationsandroid;

import android.os.BaseBundle;
import android.widget.ListView;
import com.google.android.gms.tasks.Tasks;
import java.util.Queue;
import java.util.concurrent.Executor;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.ActivateContinuation;
import unnamed.AppInfo;
import unnamed.AppUtils;
import unnamed.BaseFragment2;
import unnamed.CachedProvider;
import unnamed.Check;
import unnamed.Checks2;
import unnamed.ClearFilterClickListener;
import unnamed.ComponentProvider;
import unnamed.CompositeProvider;
import unnamed.ConfigBuilder;
import unnamed.ConfigCache;
import unnamed.ConfigData;
import unnamed.ConfigFetcher;
import unnamed.ConfigMetadata;
import unnamed.ConjugationArgsBuilder;
import unnamed.ConjugationPagerAdapter;
import unnamed.ConjugationsFragment2;
import unnamed.ConsentFormData;
import unnamed.ConsentFormFactory;
import unnamed.ConsentFormLoaderFactory;
import unnamed.ConsentFormManager;
import unnamed.ConstraintSetHolder;
import unnamed.CoreApp;
import unnamed.DelegateProvider;
import unnamed.DirectExecutor;
import unnamed.DrawerToggle;
import unnamed.FetchContinuation;
import unnamed.FormConfig;
import unnamed.FormError;
import unnamed.FragmentTransactionRecord;
import unnamed.InstanceHolder;
import unnamed.MistakeRecord;
import unnamed.MultiCallback;
import unnamed.NavigationItemSelectedListener;
import unnamed.ObjectHolder;
import unnamed.ProVersionClickListener;
import unnamed.RemoteConfigClient;
import unnamed.RemoteConfigRegistry;
import unnamed.RemoteConfigSettings;
import unnamed.RequestTimestampLog;
import unnamed.ResultContract;
import unnamed.ResultLauncher;
import unnamed.SearchQueryListener;
import unnamed.SettingsCallable;
import unnamed.SupportFragmentManager;
import unnamed.ThreadChecks;
import unnamed.ToolbarDelegate;
import unnamed.TranslationDialogListener;
import unnamed.VerbActivityHost;
import unnamed.VerbEntry;
import unnamed.VerbListFragment;
import verbs.itipton.com.verbconjugationsandroid.fragments.ConjugationsFragment;
import verbs.itipton.com.verbconjugationsandroid.fragments.IndexFragment;

// Parts of IndexActivity not yet in src/main/java, unchanged, in their order (blocks separated by
// "// ----"). The consent form loader's internals are replaced by the consent stand-in's
// ConsentFormLoader.load, Remote Config's internals by the Remote Config stand-in's calls, the fragment
// manager's and the drawer toggle's internals by AndroidX's public calls (the two-pane lines of
// onCreate, openVerb, onOptionsItemSelected and showInitialTwoPane stand mended in src/main/java).
public class IndexActivity extends EdgeToEdgeActivity implements VerbActivityHost, NavigationItemSelectedListener {
// ----
    public ResultLauncher resultLauncher;
// ----
        // (two-pane orphan removal: the transaction internals that AndroidX's
        // fm.executePendingTransactions(), disallowAddToBackStack() and commitAllowingStateLoss() do)
            fm.forcePostponedTransactions();
                /**
                 * A new record for the activity's fragment manager. If it is already marked
                 * addToBackStack, Check.throwIllegalState is called and the method returns;
                 * otherwise back-stack use is switched off and the record is enqueued on its own
                 * manager with true as the second argument.
                 */
                FragmentTransactionRecord transaction = new FragmentTransactionRecord(fragmentManager());
                if (transaction.addToBackStack) {
                    Check.throwIllegalState("This transaction is already being added to the back stack");
                    return;
                }
                transaction.allowAddToBackStack = false;
                transaction.manager.enqueueAction(transaction, true);

// ----
        consentInfo = (ConsentHolder) ((CachedProvider) NetworkRetryState.getInstance(this).consentHolderProvider).get();
// ----
        setToolbar(toolbar);
// ----

// ----
        DrawerToggle toggle = new DrawerToggle(this, drawer, toolbar);
        drawer.a(toggle);

// ----
        // Sync the toggle indicator with the current drawer state.
        DrawerLayout toggleDrawer = toggle.drawerLayout;
        /**
         * The toggle's position is 1.0 when f(8388611) returns a view for which DrawerLayout.m is
         * true, and 0.0 when it returns null or m is false.
         */
        View drawerView = toggleDrawer.f(8388611);
        if (drawerView != null ? DrawerLayout.m(drawerView) : false) {
            toggle.setPosition(1.0F);
        } else {
            toggle.setPosition(0.0F);
        }
        View currentDrawerView = toggleDrawer.f(8388611);
        /**
         * The same test picks closeDescription when true and openDescription otherwise. The
         * toolbar then gets arrowDrawable as its navigation icon, with that description.
         */
        int contentDescription = (currentDrawerView != null ? DrawerLayout.m(currentDrawerView) : false)
                ? toggle.closeDescription : toggle.openDescription;
        ToolbarDelegate delegate = toggle.delegate;
        ((MaterialToolbar) delegate.toolbar).setNavigationIcon(toggle.arrowDrawable);
        delegate.setNavigationContentDescription(contentDescription);


// ----
        drawer.a(new DrawerStateListener(this));
// ----
                TextView t = navigationView.i.b
                        .getChildAt(0).findViewById(R.id.textView);
// ----
// ----
            defaults.put(pair.key, pair.value);
// ----
                .onSuccessTask(remoteConfig.executor,
                new ActivateContinuation(remoteConfig))
                .addOnCompleteListener(this,
                        new ObjectHolder(this, (byte) 26));
// ----
ConjugationTypeMapper.isEqual(
// ----
        ResultContract contract = new ResultContract((byte) 2);
        resultLauncher = (ResultLauncher) registerResultLauncher(new IndexActivityCallback(this), contract);
// ----
new ProVersionClickListener(this, (byte) 0)
// ----
// ----


// ----

// ----



    }


// ----
        BaseFragment2 f = fragmentManager().findFragmentById(R.id.conjugations);
// ----
            BaseFragment2 convFrag =
                    fragmentManager().findFragmentById(R.id.conjugations);
            /**
             * The same rules as the earlier transaction apply after the fragment is removed: a
             * record already marked addToBackStack fails through Check.throwIllegalState, and
             * otherwise it is enqueued with back-stack use switched off.
             */
            if (convFrag != null) {
                FragmentTransactionRecord ft =
                        new FragmentTransactionRecord(fragmentManager());
                ft.remove(convFrag);
                if (ft.addToBackStack) {
                    Check.throwIllegalState("This transaction is already being added to the back stack");
                    return;
                }
                ft.allowAddToBackStack = false;
                ft.manager.enqueueAction(ft, true);
            }
// ----

// ----

// ---- (the consent form loader's internals; the consent stand-in's ConsentFormLoader.load does this work)
        ((Queue) ((RequestTimestampLog) ((CachedProvider) state.requestLogProvider).get()).timestamps.get()).add(System.currentTimeMillis());
        /**
         * Each load first appends the current time to the request log's timestamp queue. The form
         * manager is then fetched, and ensureMainThread runs before the form data is read.
         */
        ConsentFormManager formManager = (ConsentFormManager) ((CachedProvider) state.formManagerProvider).get();
        ThreadChecks.ensureMainThread();
        ConsentFormData formData = (ConsentFormData) formManager.formData.get();
        /**
         * Without form data, a FormError with code 3 is turned into a consent error, and the
         * method returns before any loader is built.
         */
        if (formData == null) {
            new FormError(3, "No available form can be built.").toConsentError();
            return;
        }
        /**
         * The loader's dependencies come from the component held by the form manager's provider:
         * application, consent info, form config, executor, storage and request log.
         */
        NetworkRetryState components = (NetworkRetryState) ((ComponentProvider) formManager.componentProvider.get()).component;
        InstanceHolder applicationHolder = (InstanceHolder) components.applicationHolder;
        CachedProvider componentProvider = CachedProvider.of(new ComponentProvider(applicationHolder, (byte) 24));
        InstanceHolder formDataHolder = new InstanceHolder(formData);
        DelegateProvider loaderProvider = new DelegateProvider();
        InstanceHolder appHolder = (InstanceHolder) components.applicationHolder;
        CachedProvider consentInfoProvider = (CachedProvider) components.consentInfoProvider;
        FormConfig formConfig = (FormConfig) components.formConfig;
        CachedProvider executorProvider = (CachedProvider) components.executorProvider;
        /**
         * loaderProvider is passed to the factory while still empty; its delegate is set below,
         * once loaderFactoryProvider exists.
         */
        ConsentFormFactory formFactory = new ConsentFormFactory(appHolder, componentProvider, consentInfoProvider, formConfig, loaderProvider, executorProvider);
        CompositeProvider compositeProvider = new CompositeProvider(componentProvider, formFactory, (byte) 17);
        CachedProvider storageProvider = (CachedProvider) components.storageProvider;
        CachedProvider requestLogProvider = (CachedProvider) components.requestLogProvider;
        CachedProvider loaderFactoryProvider = CachedProvider.of(new ConsentFormLoaderFactory(appHolder, storageProvider, componentProvider, executorProvider, formDataHolder, compositeProvider, requestLogProvider));
        // A fresh DelegateProvider is built just above, so its delegate is always null here. The
        // loader is then got and asked to load by the built loadConsentForm's loader.load(..). The
        // failure path is reached only if a delegate was already assigned.
        if ((CachedProvider) loaderProvider.delegate == null) {
            loaderProvider.delegate = loaderFactoryProvider;
            return;
        }
        Checks2.failAlreadySet();
    }


// ----

// ----
        DirectExecutor directExecutor = DirectExecutor.INSTANCE;
        /**
         * Gets the default Remote Config client from the app's component registry after
         * ensureActive.
         */
        CoreApp app = CoreApp.getInstance();
        app.ensureActive();
        RemoteConfigClient remoteConfig = ((RemoteConfigRegistry) app.components.get(RemoteConfigRegistry.class)).getDefault();
        RemoteConfigSettings configSettings = new RemoteConfigSettings();
        configSettings.minimumFetchInterval = '\u0e10';

        RemoteConfigSettings settings = new RemoteConfigSettings();
        /**
         * The interval is copied into a second settings object through long and int casts. Only
         * this copy goes to the SettingsCallable run on the client's executor.
         */
        settings.minimumFetchInterval = (char) (int) (long) configSettings.minimumFetchInterval;

        Tasks.call(remoteConfig.executor, new SettingsCallable(remoteConfig, settings, (byte) 1));

// ----
        Task defaultsTask;
        try {
            // The defaults map becomes a JSONObject inside ConfigData and is written to the
            // defaults cache; on success a MultiCallback with byte 1 runs on the direct executor.
            ConfigBuilder configBuilder = ConfigData.newBuilder();
            configBuilder.configs = new JSONObject(firebaseDefaults);
            ConfigData configData = configBuilder.build();
            defaultsTask = remoteConfig.defaultsCache.put(configData)
                    .onSuccessTask(directExecutor, new MultiCallback((byte) 1));
        } catch (JSONException e) {
            // If the map can't become JSON, the error is logged and defaultsTask becomes a Task
            // already completed with null, so listeners can still be attached to it.
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
            defaultsTask = Tasks.forResult(null);
        }


// ----
        ConfigFetcher configSetting = remoteConfig.fetchHandler;
        /**
         * The fetch uses the stored minimum_fetch_interval_in_seconds, or 43200 when none is
         * stored. It sends a copy of the custom headers with X-Firebase-RC-Fetch-Type added,
         * leaving the original map unchanged.
         */
        long dt = ((ConfigMetadata) configSetting.metadataClient).prefs.getLong(
                "minimum_fetch_interval_in_seconds", 43200L);
        HashMap httpHeaders = new HashMap<>((Map) configSetting.customHeaders);
        /**
         * Chain order: read the fetched cache, run FetchContinuation on the fetcher's executor,
         * then MultiCallback with byte 2, then ActivateContinuation on the client's executor. The
         * last two steps run only if the step before them succeeded.
         */
        httpHeaders.put("X-Firebase-RC-Fetch-Type", "BASE/1");
        ((ConfigCache) configSetting.fetchedCache).get()
                .continueWithTask((Executor) configSetting.executor,
                        new FetchContinuation(configSetting, dt, httpHeaders))
                .onSuccessTask(directExecutor,
                        new MultiCallback((byte) 2))
                .onSuccessTask(remoteConfig.executor,
                new ActivateContinuation(remoteConfig));


// ---- (the app-open ad warm-up, called preload() here; AppOpenManager names it preloadAd())
                    appOpenManager.preload();
// ----
                appOpenManager.preload();
