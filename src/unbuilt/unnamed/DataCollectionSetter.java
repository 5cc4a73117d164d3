/*
 * Runnable that writes a default data-collection flag into the ServiceContainer held by the owning
 * component's services field. It logs when the stored default was already that value, or when the
 * effective state did not move with the new default, and then calls onDataCollectionChanged on the
 * owner.
 */
package unnamed;

import java.util.Objects;

public final class DataCollectionSetter implements Runnable {
    public final boolean enabled;

    @Override // java.lang.Runnable
    public final void run() {
        boolean enabled = this.enabled;
        ServiceComponent component = this.owner;

        Object obj = component.services;
        ServiceContainer serviceContainer = (ServiceContainer) obj;
        // The effective state is read before the write so that the check below can tell whether
        // the write changed it.
        boolean enabledBefore = serviceContainer.isDataCollectionEnabled();
        // A null default counts as false, so with a null default, a call with enabled false takes
        // the already-set log branch.
        boolean alreadySet = serviceContainer.defaultDataCollection != null && serviceContainer.defaultDataCollection;
        serviceContainer.defaultDataCollection = enabled;
        if (alreadySet == enabled) {
            LoggerService logger = serviceContainer.logger;
            // ensureInitialized is called on the logger before each use.
            ServiceContainer.ensureInitialized(logger);
            logger.configLog.logValue(Boolean.valueOf(enabled), "Default data collection state already set to");
        }
        // Logs if the effective state is unchanged by the write, or if it differs from the default
        // just stored; for example, before true, enabled false and still true after the write
        // matches both conditions.
        if (serviceContainer.isDataCollectionEnabled() == enabledBefore || serviceContainer.isDataCollectionEnabled() != (serviceContainer.defaultDataCollection != null && serviceContainer.defaultDataCollection.booleanValue())) {
            LoggerService logger2 = serviceContainer.logger;
            ServiceContainer.ensureInitialized(logger2);
            logger2.statusLog.logValues("Default data collection is different than actual status", Boolean.valueOf(enabled), Boolean.valueOf(enabledBefore));
        }
        // The owner is notified only after the container holds the new default.
        component.onDataCollectionChanged();
    }
    public DataCollectionSetter(ServiceComponent component, boolean enabled) {
        this.enabled = enabled;
        // A null component fails here at construction, not later in run.
        Objects.requireNonNull(component);
        this.owner = component;
    }


    public final ServiceComponent owner;
}
