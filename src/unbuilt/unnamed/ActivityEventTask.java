/*
 * Queues one activity lifecycle event for the measurement service and delivers it when the SDK
 * runs the task. The eventType byte chooses the callback: 0 started, 1 resumed, 2 paused, 3
 * stopped, and any other value destroyed. Each branch reads the service from the host's sdk,
 * requires it to be non-null, and passes a descriptor of the activity plus the timestamp inherited
 * from SdkTask.
 */
package unnamed;

import android.app.Activity;

public final class ActivityEventTask extends SdkTask {
    public final byte eventType;
    public final Activity activity;
    public final LifecycleCallbacks host;

    /**
     * The host's sdk is cast to MeasurementSdk for the superclass, so a host whose sdk is another
     * type fails here.
     */
    public ActivityEventTask(LifecycleCallbacks host, Activity activity, byte eventType) {
        super((MeasurementSdk) host.sdk, true);
        this.eventType = eventType;
        this.activity = activity;
        this.host = host;
    }

    @Override
    public final void execute() {
        switch (this.eventType) {
            case 0: 
                LifecycleCallbacks scion = this.host;
                MeasurementService delegate = ((MeasurementSdk) scion.sdk).service;
                // When the service is null the event is not forwarded, and the same check guards
                // every branch.
                NullChecks.checkNotNull(delegate);
                delegate.onActivityStartedByScionActivityInfo(ActivityDescriptor.of(this.activity), this.timestamp);
                return;
            case 1: 
                LifecycleCallbacks scion2 = this.host;
                MeasurementService delegate2 = ((MeasurementSdk) scion2.sdk).service;
                NullChecks.checkNotNull(delegate2);
                delegate2.onActivityResumedByScionActivityInfo(ActivityDescriptor.of(this.activity), this.timestamp);
                return;
            case 2: 
                LifecycleCallbacks scion3 = this.host;
                MeasurementService delegate3 = ((MeasurementSdk) scion3.sdk).service;
                NullChecks.checkNotNull(delegate3);
                delegate3.onActivityPausedByScionActivityInfo(ActivityDescriptor.of(this.activity), this.timestamp);
                return;
            case 3: 
                LifecycleCallbacks scion4 = this.host;
                MeasurementService delegate4 = ((MeasurementSdk) scion4.sdk).service;
                NullChecks.checkNotNull(delegate4);
                delegate4.onActivityStoppedByScionActivityInfo(ActivityDescriptor.of(this.activity), this.timestamp);
                return;
            // Every value outside 0 to 3 ends up here, so an unknown byte is reported as a
            // destroy.
            default: 
                LifecycleCallbacks scion5 = this.host;
                MeasurementService delegate5 = ((MeasurementSdk) scion5.sdk).service;
                NullChecks.checkNotNull(delegate5);
                delegate5.onActivityDestroyedByScionActivityInfo(ActivityDescriptor.of(this.activity), this.timestamp);
        }
    }
}
