package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Speaks text aloud using Android's {@link TextToSpeech} engine.
 *
 * <p>Wraps the engine with:
 * <ul>
 *   <li><b>Engine fallback</b> — tries the last working engine → Google TTS → system default
 *       → every installed engine, exhausting all before reporting ERROR</li>
 *   <li><b>Audio focus</b> — requests focus before speaking so media from other
 *       apps is ducked or paused</li>
 *   <li><b>Background dispatch</b> — engine calls that may block run on a
 *       single worker thread</li>
 * </ul>
 */
public final class SessionPresenter {

    /**
     * Created on the first getInstance() call and reused after that; null until then.
     */
    public static SessionPresenter instance;

    // ── State constants ─────────────────────────────────────────

    public static final int STATE_NOT_INITIALIZED = 1;
    public static final int STATE_INITIALIZING = 2;
    public static final int STATE_READY = 3;
    public static final int STATE_LANGUAGE_MISSING = 4;
    public static final int STATE_ERROR = 5;

    // ── Background dispatch ─────────────────────────────────────

    /** Single-threaded executor for TTS calls that may block (IPC). */
    public static final ExecutorService executor =
            Executors.newSingleThreadExecutor(new TtsThreadFactory());

    // ── Audio attributes for speech ──────────────────────────────

    public static final AudioAttributes speechAttributes =
            new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();

    // ── Instance fields ─────────────────────────────────────────

    public volatile TextToSpeech tts;

    // Volatile for cross-thread visibility
    public volatile int state = STATE_NOT_INITIALIZED;
    public volatile boolean ready;
    public volatile Voice voice;
    public volatile Gender voiceGender = Gender.AUTOMATIC;  // male/female/automatic
    /**
     * Boxed so that null can mean "not yet determined" for the current voice settings.
     */
    public volatile Boolean voiceSupported;  // cleared whenever the voice settings change
    public volatile int voiceIndex = -1;
    /** True while the engine speaks engineLocale because it has no voice for locale. */
    public volatile boolean usingAlternateLocale;
    /** Run on the main thread once a voice of the chosen gender is set (the settings screen's refresh). */
    public Runnable pendingAction;

    public TtsCallback callback;

    // Engine fallback queue — all engines to try, in order
    public EngineQueue engineQueue;

    public Context appContext;
    public Locale locale;       // locale of current text
    public Locale engineLocale; // locale for TTS engine
    public AudioManager audioManager;

    // Audio focus
    public AudioFocusRequest focusRequest;
    public volatile boolean hasAudioFocus;

    // Utterance tracking
    public int utteranceCounter;
    /**
     * stopUtterance ignores any id that no longer matches, so a late callback from an older
     * utterance cannot clear the state of a newer one.
     */
    public volatile String currentUtteranceId;  // unique id to avoid stale callbacks
    public volatile boolean speaking;

    // Timestamp when the current speak session started (ms since epoch).
    // Used by isSpeaking() to probe the engine after 1.5s and give up after 20s.
    public volatile long speakStartTime;

    // Set when speak() is called; while set, isSpeaking() keeps reporting
    // true for up to 20s even if the engine looks unresponsive.
    public volatile boolean startPending;

    // ── Recovery & guards ────────────────────────────────────────

    /** True if Google Text-to-speech is installed. */
    public boolean googleInstalled;

    /**
     * True while a recovery probe is queued — prevents re-entrancy.
     * Set by isSpeaking().
     */
    public volatile boolean recoveryPending;

    // ── Engine metadata ─────────────────────────────────────────

    public volatile int generation;             // prevents stale callbacks


    /**
     * Stamped by reportState for every non-READY state. init uses it to throttle retries for the
     * same locale.
     */
    public long lastInitTime;                   // SystemClock.elapsedRealtime() of last init

    /**
     * Null means the OS picks its default engine. resolveEngineName then asks the engine for its
     * name.
     */
    public String engineName;                   // engine package requested for the current TextToSpeech

    /**
     * The engine successfully used previously, tried first on the next init.
     */
    public static volatile String readyEngine;

    /** Main-thread handler for posting to the main thread. */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    // ── Settings nudge (user-initiated) ─────────────────────────

    /**
     * Set to true when we've launched the TTS settings screen, the voice
     * installer or the Play Store page.
     */
    public static volatile boolean settingsRequested = false;

    /**
     * Open the system TTS settings screen so the user can pick an engine.
     *
     * <p>From the settings screen the user can download voice data or switch
     * default engines.
     *
     * <p>Sets {@link #settingsRequested}.
     */
    public static void openTtsSettings(Context context) {
        // Set before any launch is tried, so it stays true even if no screen opens.
        settingsRequested = true;

        Intent intent = new Intent("com.android.settings.TTS_SETTINGS");
        // Needed because the caller may pass a non-Activity context, such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return;
        } catch (ActivityNotFoundException ignored) {}

        // No TTS settings screen on this device. Fall back to the TTS
        // voice-data installer.
        Log.i("TtsHelper", "No TTS settings screen; trying the voice installer");
        Intent dataIntent = new Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
        AppUtils2.startActivitySafely(context, dataIntent);
    }

    /**
     * Prompt to install Google Text-to-speech.
     *
     * <p>If Google TTS is already installed, opens its voice-data installer.
     * Otherwise tries the Play Store. If the Play Store isn't installed,
     * falls back to {@link #openTtsSettings}.
     */
    public static void installGoogleTts(Context context) {
        settingsRequested = true;

        // Google TTS is already on the device — offer to install its voice data.
        if (listEngines(context).contains("com.google.android.tts")) {
            Intent voiceIntent = new Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA)
                    .setPackage("com.google.android.tts");
            // Checked first so a missing installer activity falls through to the Play Store
            // instead of throwing.
            if (voiceIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(voiceIntent);
                return;
            }
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.google.android.tts"));
            context.startActivity(intent);
            return;
        } catch (ActivityNotFoundException ignored) {
            // No Play Store — fall through to system settings
        }

        // Last resort when neither the voice installer nor the Play Store can be opened.
        openTtsSettings(context);
    }

    // ── Factory ─────────────────────────────────────────────────

    /** Get the singleton instance. Call {@link #init(Context)} before speaking. */
    public static SessionPresenter getInstance() {
        if (instance == null) {
            instance = new SessionPresenter();
        }
        return instance;
    }

    // ── Lifecycle ───────────────────────────────────────────────

    /**
     * Static query: list all installed TTS engine package names.
     */
    public static java.util.ArrayList listEngines(Context ctx) {
        // A package can declare several TTS services, so each package name is added once. Order
        // follows the PackageManager result.
        java.util.ArrayList<String> engines = new java.util.ArrayList<>();
        PackageManager pm = ctx.getPackageManager();
        java.util.List<ResolveInfo> found = pm.queryIntentServices(
                new Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE), 0);
        for (ResolveInfo r : found) {
            if (r.serviceInfo != null && !engines.contains(r.serviceInfo.packageName)) {
                engines.add(r.serviceInfo.packageName);
            }
        }
        return engines;
    }

    /**
     * Initialize the TTS engine. Safe to call multiple times; if already
     * initializing or ready for the same locale, only a voice gender change
     * is applied.
     */
    public void init(Context context) {
        Locale forText = AppUtils2.getLocaleFor(context, false);
        // Read voice gender preference
        String genderCode = context.getSharedPreferences(
                AppUtils2.getPrefsName(context), Context.MODE_PRIVATE)
                .getString("voice_gender", "automatic");
        // An unknown or missing preference code falls back to AUTOMATIC.
        Gender g = Gender.AUTOMATIC;
        for (Gender v : Gender.values()) {
            if (v.code.equals(genderCode)) { g = v; break; }
        }
        if (state == STATE_INITIALIZING || state == STATE_READY) {
            // shutdownEngine resets state to NOT_INITIALIZED and bumps generation, then the full
            // init below runs for the new locale.
            if (!forText.equals(locale)) {
                // Text language changed — must re-init with new locale
                shutdownEngine();
            } else {
                // Same language — check if gender changed
                if (g != voiceGender) {
                    voiceGender = g;
                    voiceSupported = null;
                    TextToSpeech t = tts;
                    // The voice is reconfigured only on a READY engine. While still initializing,
                    // only the field changes. The current generation is passed so a replaced
                    // engine's task is stale.
                    if (state == STATE_READY && t != null) {
                        int gen = generation;
                        new Thread(new BackgroundTask(this, t, gen, voiceGender, (byte) 0),
                                "tts-voice").start();
                    }
                }
                return;
            }
        } else if (state == STATE_ERROR || state == STATE_LANGUAGE_MISSING) {
            // Don't retry a failed locale within 30s
            if (forText.equals(locale)
                    && SystemClock.elapsedRealtime() - lastInitTime < 30000L) {
                return;
            }
        }

        // Set before the engine is built, so repeated init calls during startup take the
        // early-return path above.
        state = STATE_INITIALIZING;
        ready = false;
        voiceGender = g;
        voiceSupported = null;
        // The application context is kept because this object outlives any single Activity.
        appContext = context.getApplicationContext();
        this.locale = forText;
        this.engineLocale = AppUtils2.getLocaleFor(context, true);
        audioManager = (AudioManager) appContext
                .getSystemService(Context.AUDIO_SERVICE);

        // Build engine list: best first, all available fallbacks
        java.util.ArrayList<String> all = listEngines(appContext);
        googleInstalled = all.contains("com.google.android.tts");
        String systemDefault;
        try {
            // A missing or empty setting, or a failed lookup, is treated as no system default.
            systemDefault = Settings.Secure.getString(
                    appContext.getContentResolver(), "tts_default_synth");
            if (systemDefault == null || systemDefault.isEmpty()) {
                systemDefault = null;
            }
        } catch (RuntimeException e) {
            systemDefault = null;
        }
        String preferred = readyEngine;

        // Example: preferred X; installed [A, Google, X, Y]; default Y. Result is [X, Google, Y,
        // A]. If there is no default, the result is [X, Google, null, A, Y]. The contains checks
        // keep entries unique.
        java.util.ArrayList<String> ordered = new java.util.ArrayList<>();
        // Best known working engine first
        if (preferred != null && all.contains(preferred)) {
            ordered.add(preferred);
        }
        // Then Google, then the system default (or null to let the OS choose),
        // then every other installed engine.
        if (all.contains("com.google.android.tts") && !ordered.contains("com.google.android.tts")) {
            ordered.add("com.google.android.tts");
        }
        if (systemDefault != null && all.contains(systemDefault)) {
            if (!ordered.contains(systemDefault)) ordered.add(systemDefault);
        } else {
            // Null tells TextToSpeech to use the system default engine. This branch guarantees the
            // list is never empty, so get(0) below cannot fail.
            ordered.add(null);  // let the OS choose
        }
        for (String e : all) {
            if (!ordered.contains(e)) ordered.add(e);
        }

        engineQueue = new EngineQueue(ordered);
        // A new generation lets InitListener callbacks from earlier engines be recognised as
        // stale.
        int gen = ++generation;
        // Consumes the first entry, so fallbackToNextEngine starts from the second.
        String first = ordered.get(engineQueue.index++);
        engineName = first;
        tts = new TextToSpeech(appContext,
                new InitListener(SessionPresenter.this, gen), first);
    }

    // ── Operations ──────────────────────────────────────────────

    public boolean isSpeaking() {
        // volatile safe: may be read from non-main threads
        TextToSpeech t = tts;
        if (!speaking || t == null) return false;
        // Wall-clock time, matching speakStartTime. Example: 800ms returns true without a probe.
        // 5000ms queues a probe and returns startPending. 25000ms returns false.
        long elapsed = System.currentTimeMillis() - speakStartTime;
        if (elapsed < 1500 /*SPEAK_GRACE_MS*/) return true;
        // 1.5s+ grace elapsed — probe the engine to verify it's alive
        if (!recoveryPending) {
            // Set before queueing, so repeated polls queue at most one probe while the flag stays
            // set.
            recoveryPending = true;
            executor.execute(new TaskRunnable(this, t, (byte) 5));
        }
        // During startup, wait for recovery — engine may just be slow.
        // But if the current utterance has been "spinning" for over 20s,
        // report it as stopped. This timeout is re-derived per call from
        // elapsed (no persisted timestamp).
        return startPending && elapsed < 20000L/*STARTUP_TIMEOUT_MS*/;
    }

    public boolean speak(String text, UtteranceProgressListener listener) {
        TextToSpeech t = tts;
        // Nothing is queued and no focus is taken until the engine is READY.
        if (t == null || state != STATE_READY) {
            return false;
        }

        // Focus is requested before the speech is queued, so other media is ducked or paused
        // before audio starts.
        requestFocus();

        // Ids are "verb_tts_1", "verb_tts_2" and so on. The counter is incremented on the calling
        // thread only.
        final String uttId = "verb_tts_" + (++utteranceCounter);
        currentUtteranceId = uttId;
        speaking = true;
        startPending = true;
        speakStartTime = System.currentTimeMillis();

        Context ctx = appContext;
        // Stored as a percentage: 100 gives 1.0f and 150 gives 1.5f. 100 is used when the
        // preference is unset.
        float userSpeed = ctx.getSharedPreferences(
                AppUtils2.getPrefsName(ctx), Context.MODE_PRIVATE)
                .getInt("audio_speed", 100)
                / 100f;
        // text must be non-null.
        final String trimmed = text.trim();
        // The single-thread executor runs speak, stop and shutdown tasks in submission order.
        executor.execute(new SpeakTask(this, t, trimmed, userSpeed, uttId, listener));
        return true;
    }

    /** Stop any currently playing utterance. */
    public void stop() {
        TextToSpeech t = tts;
        // The engine stop is queued only while speaking. Focus and the speaking flag are cleared
        // at once, before the queued stop runs.
        if (t != null && speaking) {
            executor.execute(new ShutdownTask(t, (byte) 0));
        }
        abandonFocus();
        speaking = false;
    }

    public void stopUtterance(String uttId) {
        if (uttId != null && uttId.equals(currentUtteranceId)) {
            speaking = false;
            abandonFocus();
        }
    }

    // ── Audio focus ─────────────────────────────────────────────

    public void requestFocus() {
        // Focus that is already held is not requested again.
        if (audioManager == null || hasAudioFocus) return;
        // Built once and reused, because abandonAudioFocusRequest must receive the same request
        // object that gained focus.
        if (focusRequest == null) {
            focusRequest = new AudioFocusRequest.Builder(
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
                    .setAudioAttributes(speechAttributes)
                    .setWillPauseWhenDucked(false)
                    .build();
        }
        // Only a granted result counts. Delayed or failed requests leave this false, so the next
        // speak() asks again.
        hasAudioFocus = (audioManager.requestAudioFocus(focusRequest)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
    }

    public void abandonFocus() {
        if (audioManager != null && focusRequest != null && hasAudioFocus) {
            audioManager.abandonAudioFocusRequest(focusRequest);
        }
        // Cleared even when no request was ever made.
        hasAudioFocus = false;
    }

    /**
     * Returns {@code true} if we still have an engine to fall back to.
     * Returns {@code false} only if every engine has been exhausted.
     */
    public boolean fallbackToNextEngine(TextToSpeech t) {
        // Try the next engine in the queue
        EngineQueue q = engineQueue;
        // Returns false once index has passed the last entry.
        if (q.index < q.engines.size()) {
            // An entry may be null, meaning the phone's default engine.
            String next = q.engines.get(q.index++);
            Log.i("TtsHelper", "Trying next TTS engine: " + (next != null ? next : "phone default"));
            // The failed engine is shut down on the calling thread before the next one is handed
            // to the main thread.
            t.shutdown();
            mainHandler.post(new TaskRunnable(this, next, (byte) 6));
            return true;
        }

        return false;
    }

    /** Shut down the TTS engine and abandon audio focus; resets state to NOT_INITIALIZED. */
    public void shutdownEngine() {
        // Bumped first, so callbacks from the engine being shut down are treated as stale.
        generation++;
        TextToSpeech t = tts;
        tts = null;  // prevent new speak() calls reaching dead engine
        if (t != null) {
            executor.execute(new ShutdownTask(t, (byte) 1));
        }
        abandonFocus();
        speaking = false;
        state = STATE_NOT_INITIALIZED;
    }


    /** Record the engine state and report it to Crashlytics and Analytics. */
    public void reportState(int s) {
        TextToSpeech t = tts;
        // No-op after shutdownEngine has cleared tts.
        if (t == null) return;

        state = s;

        String name = resolveEngineName();

        if (s == STATE_READY) {
            // "unknown" is never stored, so a later init does not try to prefer it.
            if (!"unknown".equals(name)) readyEngine = name;
        } else {
            lastInitTime = android.os.SystemClock.elapsedRealtime();
        }

        String stateName = (s == STATE_READY) ? "READY"
                : (s == STATE_ERROR) ? "ERROR"
                : (s == STATE_LANGUAGE_MISSING) ? "LANGUAGE_MISSING"
                : (s == STATE_INITIALIZING) ? "INITIALIZING"
                : (s == STATE_NOT_INITIALIZED) ? "NOT_INITIALIZED" : "null";

        android.util.Log.i("TtsHelper", "TTS " + stateName + " on " + name + " for " + locale);

        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.setCustomKey("tts_engine", name);
        crashlytics.setCustomKey("tts_state", ErrorUtils.stateLabel(s));
        crashlytics.setCustomKey("tts_google_installed", googleInstalled);

        // initLogged is static, so only the first state reported in the process is sent, whatever
        // that state is.
        if (!initLogged) {
            initLogged = true;
            Bundle args = new Bundle();
            args.putString("engine", name);
            args.putString("result", ErrorUtils.stateLabel(s));
            args.putString("google_installed", googleInstalled ? "Y" : "N");
            FirebaseAnalytics.getInstance(appContext).a(args, "tts_init");
        }
    }

    /** Resolve engine name: cached field, or querying TextToSpeech as fallback. */
    public String resolveEngineName() {
        if (engineName != null) return engineName;
        // Fallback: ask TextToSpeech directly for the default engine
        String def = tts != null ? tts.getDefaultEngine() : null;
        return def != null ? def : "unknown";
    }

    /** Ensures the tts_init analytics event is sent once per process. */
    public static boolean initLogged = false;

}
