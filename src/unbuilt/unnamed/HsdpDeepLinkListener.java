/*
 * Wraps a DeepLinkCallbacks target and relays affordance, shown, dismissed and error events to it,
 * gated by the isForwardingStopped flag and by the state of a ComposeEngine session. The mode
 * byte, set by the seven-argument constructors, selects between two behaviours. In mode 1,
 * onShown, onDismissed and the error-code-8 path of onError also post HsdpUiTask work to the host
 * activity's UI thread. The on* callbacks choose their branch by mode and then call the forward*
 * helpers, which drop events while forwarding is stopped and take the session out of its registry
 * on dismissal or error.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.Map;

public final class HsdpDeepLinkListener implements DeepLinkCallbacks {
    public final ComposeEngine sessionRef;
    /**
     * Either 0 or 1, set only by the seven-argument constructors. The two-argument constructor
     * leaves the default of 0.
     */
    public byte mode;
    /**
     * Receives every relayed event, and each forward helper checks it for null first.
     */
    public final DeepLinkCallbacks forwardTo;
    /**
     * Set by forwardShown. forwardDismissed ignores dismissals until it becomes true.
     */
    public boolean hasBeenShown;
    /**
     * While true, every forward helper returns without relaying anything. This class only
     * initializes it to false.
     */
    public boolean isForwardingStopped;
    public Activity activity;
    public DeepLinkCallbacks fallbackListener;
    public String deepLink;
    public String sourceUrl;
    public Map extras;
    /**
     * Both longer constructors assign the same session as sessionRef. The on* methods read their
     * session from this field.
     */
    public ComposeEngine engine;

    public HsdpDeepLinkListener(ComposeEngine session, DeepLinkCallbacks callbacks) {
        this.sessionRef = session;
        this.hasBeenShown = false;
        this.isForwardingStopped = false;
        this.forwardTo = callbacks;
    }

    /**
     * The two longer constructors differ only in parameter order and in the mode they set. This
     * one sets 0.
     */
    public HsdpDeepLinkListener(ComposeEngine session, DeepLinkCallbacks callbacks, DeepLinkCallbacks fallback, Activity hostActivity, String link, String source, Map extraParams) {
        this(session, callbacks);
        this.mode = (byte) 0;
        this.fallbackListener = fallback;
        this.activity = hostActivity;
        this.deepLink = link;
        this.sourceUrl = source;
        this.extras = extraParams;
        this.engine = session;
    }

    /**
     * Sets mode 1, which makes the on* callbacks also post HsdpUiTask work on the activity's UI
     * thread.
     */
    public HsdpDeepLinkListener(ComposeEngine session, DeepLinkCallbacks callbacks, Activity hostActivity, DeepLinkCallbacks fallback, String link, String source, Map extraParams) {
        this(session, callbacks);
        this.mode = (byte) 1;
        this.activity = hostActivity;
        this.fallbackListener = fallback;
        this.deepLink = link;
        this.sourceUrl = source;
        this.extras = extraParams;
        this.engine = session;
    }

    public final void forwardAffordanceEnded() {
        // Level 4 is Log.INFO, so the message string is built only when info logging is enabled
        // for this tag.
        if(Log.isLoggable("HsdpDeepLinkServiceImpl", 4)) {
            Log.i("HsdpDeepLinkServiceImpl", "onAffordanceEnded: isForwardingStopped=" + this.isForwardingStopped);
        }
        if(!this.isForwardingStopped) {
            DeepLinkCallbacks callbacks = this.forwardTo;
            if(callbacks != null) {
                callbacks.onAffordanceEnded();
            }
        }
    }

    public final void forwardAffordanceStarted() {
        if(!this.isForwardingStopped) {
            DeepLinkCallbacks callbacks = this.forwardTo;
            if(callbacks != null) {
                callbacks.onAffordanceStarted();
            }
        }
    }

    public final void forwardDismissed(Bundle bundle) {
        ComposeEngine session = this.sessionRef;
        // HPOA support is read up front, because it is both logged and used later to decide
        // whether to post a DeepLinkTask.
        boolean hpoaSupported = session.hpoaSupported;
        if(Log.isLoggable("HsdpDeepLinkServiceImpl", 4)) {
            Log.i("HsdpDeepLinkServiceImpl", "onDismissed: isForwardingStopped=" + this.isForwardingStopped + ", hasBeenShown=" + this.hasBeenShown + ", isHpoaSupported=" + hpoaSupported);
        }
        if(!this.isForwardingStopped) {
            // A dismissal that arrives before any onShown is dropped; the log message treats it as
            // a late callback from an earlier session.
            if(!this.hasBeenShown) {
                Log.i("HsdpDeepLinkServiceImpl", "Ignoring onDismissed callback received before onShown (likely late callback from previous session).");
                return;
            }
            // Nothing is forwarded for a finished session, and the session is not removed from the
            // registry.
            if(ComposeEngine.isFinished(session)) {
                return;
            }
            SessionRegistry sessions = session.activeSessions;
            Context context = session.context;
            if(sessions != null) {
                Log.i("HsdpDeepLinkServiceImpl", "Removing session from activeSessions onDismissed");
                // The session context is cast to Activity and removed from the registry before the
                // target hears onDismissed.
                sessions.remove(((Activity)context));
            }
            DeepLinkCallbacks callbacks = this.forwardTo;
            if(callbacks != null) {
                callbacks.onDismissed(bundle);
            }
            String link = session.deepLink;
            // A DeepLinkTask for the session's link is posted to the UI thread only when HPOA is
            // supported and the link is non-null. This happens after the target has been notified.
            if(hpoaSupported && link != null) {
                Activity hostActivity = (Activity)context;
                hostActivity.runOnUiThread(new DeepLinkTask(this, link, hostActivity, ((byte)12)));
            }
        }
    }

    public final void forwardError(Bundle bundle) {
        if(Log.isLoggable("HsdpDeepLinkServiceImpl", 4)) {
            Log.i("HsdpDeepLinkServiceImpl", "onError: isForwardingStopped=" + this.isForwardingStopped + ", event=" + bundle);
        }
        // Unlike dismissals, errors need no earlier onShown. They are relayed unless forwarding is
        // stopped or the session is finished.
        if(!this.isForwardingStopped) {
            ComposeEngine session = this.sessionRef;
            if(ComposeEngine.isFinished(session)) {
                return;
            }
            SessionRegistry sessions = session.activeSessions;
            if(sessions != null) {
                Log.i("HsdpDeepLinkServiceImpl", "Removing session from activeSessions onError");
                sessions.remove((Activity)session.context);
            }
            DeepLinkCallbacks callbacks = this.forwardTo;
            if(callbacks != null) {
                callbacks.onError(bundle);
            }
        }
    }

    public final void forwardShown(Bundle bundle) {
        if(!this.isForwardingStopped) {
            // hasBeenShown is set only while forwarding is active, so a shown event during a
            // stopped period does not unlock later dismissals.
            this.hasBeenShown = true;
            DeepLinkCallbacks callbacks = this.forwardTo;
            if(callbacks != null) {
                callbacks.onShown(bundle);
            }
        }
    }

    @Override  // unnamed.DeepLinkCallbacks
    public final void onAffordanceEnded() {
        byte currentMode = this.mode;
        ComposeEngine session = this.engine;
        // Both mode branches act the same way: forward when the session supports HPOA, otherwise
        // log an error and drop the event.
        switch(currentMode) {
            case 0: {
                if(session.hpoaSupported) {
                    this.forwardAffordanceEnded();
                    return;
                }
                Logger2.logError("HPOA service should not be called in service based HSDP.");
                return;
            }
            default: {
                if(session.hpoaSupported) {
                    this.forwardAffordanceEnded();
                    return;
                }
                Logger2.logError("HPOA service should not be called in service based HSDP.");
            }
        }
    }

    @Override  // unnamed.DeepLinkCallbacks
    public final void onAffordanceStarted() {
        byte currentMode = this.mode;
        ComposeEngine session = this.engine;
        switch(currentMode) {
            case 0: {
                if(session.hpoaSupported) {
                    this.forwardAffordanceStarted();
                    return;
                }
                Logger2.logError("HPOA service should not be called in service based HSDP.");
                return;
            }
            default: {
                if(session.hpoaSupported) {
                    this.forwardAffordanceStarted();
                    return;
                }
                Logger2.logError("HPOA service should not be called in service based HSDP.");
            }
        }
    }

    @Override  // unnamed.DeepLinkCallbacks
    public final void onDeepLinkStarted() {
        // Both modes throw UnsupportedOperationException, so any call to this callback fails.
        switch(this.mode) {
            case 0: {
                throw new UnsupportedOperationException("HSDP Activity should not be started in service based HSDP.");
            }
            default: {
                throw new UnsupportedOperationException("HSDP Activity should not be started in service based HSDP.");
            }
        }
    }

    @Override  // unnamed.DeepLinkCallbacks
    public void onDismissed(Bundle bundle) {
        // In mode 1, unless the session is finished, an HsdpUiTask is posted to the UI thread
        // before forwarding. Other modes forward directly, and forwardDismissed still applies its
        // own finished check.
        switch(this.mode) {
            case 1: {
                ComposeEngine session = this.engine;
                if(ComposeEngine.isFinished(session)) {
                    return;
                }
                this.activity.runOnUiThread(new HsdpUiTask(this, ((byte)0)));
                this.forwardDismissed(bundle);
                return;
            }
            default: {
                this.forwardDismissed(bundle);
            }
        }
    }

    @Override  // unnamed.DeepLinkCallbacks
    public final void onError(Bundle bundle) {
        byte currentMode = this.mode;
        ComposeEngine session = this.engine;
        switch(currentMode) {
            case 0: {
                if(ComposeEngine.isFinished(session)) {
                    return;
                }
                // errorCode defaults to 6 when absent, so only an explicit 8 takes this branch and
                // skips the fallback. Any other code first posts a ForwardRunnable for the
                // fallback listener, but only if one is set.
                if(bundle.getInt("errorCode", 6) == 8) {
                    this.forwardError(bundle);
                    return;
                }
                if(this.fallbackListener != null) {
                    Activity hostActivity = this.activity;
                    hostActivity.runOnUiThread(new ForwardRunnable(this, hostActivity, this.deepLink, this.sourceUrl, this.fallbackListener, this.extras));
                }
                this.forwardError(bundle);
                return;
            }
            default: {
                if(ComposeEngine.isFinished(session)) {
                    return;
                }
                if(bundle.getInt("errorCode", 6) == 8) {
                    // In mode 1, error code 8 posts an HsdpUiTask instead of handing off to the
                    // fallback.
                    this.activity.runOnUiThread(new HsdpUiTask(this, ((byte)1)));
                    this.forwardError(bundle);
                    return;
                }
                // In mode 1, any other error code hands the deep link, source URL and extras to a
                // ForwardRunnable on the UI thread before the error is forwarded.
                DeepLinkCallbacks fallback = this.fallbackListener;
                Activity hostActivity = this.activity;
                hostActivity.runOnUiThread(new ForwardRunnable(this, fallback, hostActivity, this.deepLink, this.sourceUrl, this.extras));
                this.forwardError(bundle);
            }
        }
    }

    @Override  // unnamed.DeepLinkCallbacks
    public void onShown(Bundle bundle) {
        switch(this.mode) {
            case 1: {
                // Mode 1 posts an HsdpUiTask before forwarding. forwardShown then marks the
                // listener as shown, which later dismissals depend on.
                this.activity.runOnUiThread(new HsdpUiTask(this, ((byte)2)));
                this.forwardShown(bundle);
                return;
            }
            default: {
                this.forwardShown(bundle);
            }
        }
    }
}
