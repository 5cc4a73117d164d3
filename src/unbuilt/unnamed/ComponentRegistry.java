/*
 * Holds the application context, three Provider2 instances, a listener list and a lock. It also
 * holds a volatile state, starting at 0, and a volatile cached config, starting at null.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ComponentRegistry {
   public final Context appContext;
   public volatile CachedConfig cachedConfig;
   /**
    * A copy-on-write list lets listeners be iterated while others are added or removed, without
    * locking.
    */
   public final CopyOnWriteArrayList listeners;
   public final Object lock;
   /**
    * volatile so that a write on one thread is seen by reads on others.
    */
   public volatile int state;
   public final Provider2 primaryProvider;
   public final Provider2 secondaryProvider;
   public final Provider2 tertiaryProvider;

   public ComponentRegistry(Context appContext, Provider2 primaryProvider, Provider2 secondaryProvider, Provider2 tertiaryProvider) {
      this.state = 0;
      this.listeners = new CopyOnWriteArrayList();
      this.lock = new Object();
      this.cachedConfig = null;
      this.appContext = appContext;
      this.primaryProvider = primaryProvider;
      this.secondaryProvider = secondaryProvider;
      this.tertiaryProvider = tertiaryProvider;
   }
}
