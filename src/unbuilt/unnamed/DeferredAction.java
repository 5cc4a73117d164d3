/*
 * Holds a queued action and its arguments, and performs it when run is called, chosen by
 * actionType. Type 1 sets a property on a UserPropertyStore. Type 0 updates the last-screen record
 * of a ScreenListener's session. Any other type, which the five-argument constructor always sets
 * as 2, logs a screen_view event through a ScreenTracker. run casts owner, payload, secondary and
 * extra to the types its branch expects, so the constructor arguments must match the chosen type.
 */
package unnamed;

import android.os.Bundle;

import java.util.Objects;

public final class DeferredAction implements Runnable{
    public final byte actionType;
    public final Object payload;
    public final Object secondary;
    public final Object extra;
    public final long timestamp;
    public final Object owner;

    /**
     * General constructor: activity, action and label become payload, secondary and extra, and the
     * caller picks the type.
     */
    public DeferredAction(Object owner, String activity, String action, Object label, long value, byte type) {
        this.actionType = type;
        this.payload = activity;
        this.secondary = action;
        this.extra = label;
        this.timestamp = value;
        this.owner = owner;
    }
    
    /**
     * Screen-view constructor. It always sets type 2, and requireNonNull throws if screenOwner is
     * null.
     */
    public DeferredAction(ScreenTracker screenOwner, Bundle event, ScreenInfo screenName, ScreenInfo label, long timestamp) {
        this.actionType = (byte)2;
        this.payload = event;
        this.secondary = screenName;
        this.extra = label;
        this.timestamp = timestamp;
        Objects.requireNonNull(screenOwner);
        this.owner = screenOwner;

    }
    
    @Override
    public final void run(){
        byte actionType = this.actionType;
        Object owner = this.owner;
        Object payload = this.payload;
        Object secondary = this.secondary;
        Object extra = this.extra;
        switch (actionType) {
            case 1:
                UserPropertyStore setter = (UserPropertyStore)owner;
                setter.setProperty(this.timestamp, extra, (String)payload, (String)secondary);
                return;
            default:
                Bundle eventContent = (Bundle)payload;
                // The keys are removed from the caller's own bundle object, not a copy.
                eventContent.remove("screen_name");
                eventContent.remove("screen_class");
                ScreenTracker screenOwner = (ScreenTracker)owner;
                EventUtils eventSender = ((MeasurementHost)screenOwner.service).utils;
                // Checks that the utilities object is initialized before it is used to build the
                // event.
                MeasurementHost.checkInitialized(eventSender);

                Bundle updatedEvent = eventSender.prepareEventParams("screen_view", eventContent, null, false);
                screenOwner.logScreenView((ScreenInfo)secondary, (ScreenInfo)extra, timestamp, true, updatedEvent);

                return;
            case 0:
                ScreenListener taskNode = (ScreenListener)owner;
                String className = (String)secondary;
                ScreenSession session = taskNode.session;
                String name = (String)payload;
                // With no screen name, the screen info is cleared only when no key is stored or
                // the key equals className. For example, stored "A" with className "A" keeps the
                // key and nulls the info, while stored "B" leaves both unchanged.
                if (name == null) {
                    // Both branches must run on the session scheduler's worker thread.
                    session.scheduler().assertOnWorkerThread();
                    String activity = session.lastScreenKey;
                    if (activity == null || activity.equals(className)) {
                        session.lastScreenKey = className;
                        session.lastScreenInfo = null;
                    }
                } else {
                    // With a name, the session always records className and a new ScreenInfo built
                    // from the timestamp, the extra label and the name.
                    ScreenInfo screenInfo = new ScreenInfo(timestamp, (String)extra, name);
                    session.scheduler().assertOnWorkerThread();
                    String activity = session.lastScreenKey;
                    if (activity != null) {
                        activity.equals(className);
                    }
                    session.lastScreenKey = className;
                    session.lastScreenInfo = screenInfo;
                }
        }

    }
}
