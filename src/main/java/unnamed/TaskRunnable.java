/*
 * Each instance packs a target, an argument and a kind byte, and run() casts target and argument
 * to the types its case expects. Kinds 0, 4, 5, 6, 9 and 10 have cases; any other kind does
 * nothing. Kind 9 builds an ad request and schedules a kind 10 TaskRunnable, which does the banner
 * load. Kinds 5 and 6 update speech state on a SessionPresenter.
 */
package unnamed;

import android.os.Bundle;
import android.os.Debug;
import android.speech.tts.TextToSpeech;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.itipton.spanishverbs.pro.R;

// Runs one of several deferred actions; the kind selects which one.
public final class TaskRunnable implements Runnable {
    /**
     * Fixes the runtime types run() expects for target and argument, so a mismatched pair fails
     * with ClassCastException.
     */
    public final byte kind;

    public final Object target;

    public final Object argument;

    public TaskRunnable(
            Object target, Object argument, byte kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    // Restore: asks the billing client for the purchases the user owns.
                    RetryScheduler query = (RetryScheduler) target;
                    Runnable params = (Runnable) argument;
                    BillingClientCore client = (BillingClientCore) query.client;
                    QueryCallback callback = new QueryCallback(query, params, (byte) 11);
                    // Throws NullPointerException here when the client is null, before any query
                    // starts.
                    client.getClass();
                    client.queryPurchasesAsync(callback);
                    break;
                }
            case 4:
                {
                    SettingsFragment fragment = (SettingsFragment) target;
                    Result result = (Result) argument;
                    // Nothing is shown once the fragment is no longer added.
                    if (fragment.isAdded()) {
                        // A null result gives the import error dialog; otherwise the result's
                        // favourites, history and practice values fill the success message's
                        // format arguments.
                        if (result == null) {
                            MaterialAlertDialogBuilder builder = fragment.createDialogBuilder();
                            builder.setTitle(R.string.import_error);
                            builder.setMessage(R.string.import_error_message);
                            builder.setPositiveButton(R.string.common_ok, null);
                            builder.show();
                        } else {
                            MaterialAlertDialogBuilder builder = fragment.createDialogBuilder();
                            builder.setTitle(R.string.import_pro_done);
                            String message = fragment.getString(R.string.import_pro_done_message,
                                    result.favourites, result.history, result.practice);
                            builder.setMessage(message);
                            builder.setPositiveButton(R.string.common_ok, null);
                            builder.show();
                        }
                    }
                    break;
                }
            case 5:
                {
                    SessionPresenter engine = (SessionPresenter) target;
                    TextToSpeech textToSpeech = (TextToSpeech) argument;
                    // A RuntimeException from isSpeaking is taken to mean not speaking, and
                    // finally clears recoveryPending whether or not the query succeeded.
                    try {
                        engine.speaking = textToSpeech.isSpeaking();
                    } catch (RuntimeException e) {
                        engine.speaking = false;
                    } finally {
                        engine.recoveryPending = false;
                    }
                    break;
                }
            case 6:
                {
                    SessionPresenter engine = (SessionPresenter) target;
                    String enginePackage = (String) argument;
                    // The generation is incremented before the engine is built, so each
                    // InitListener carries its own number.
                    int generation = ++engine.generation;
                    engine.engineName = enginePackage;
                    // The three-argument TextToSpeech constructor binds to the named engine
                    // package.
                    engine.tts = new TextToSpeech(engine.appContext,
                            new InitListener(engine, generation), enginePackage);
                    break;
                }
            case 9:
                {
                    VerbListFragment fragment = (VerbListFragment) target;
                    String collapsible = (String) argument;
                    // The fragment must still be added and both the ad view and its container must
                    // exist; otherwise no request is built.
                    if (fragment.isAdded() && fragment.adView != null
                            && fragment.adContainer != null) {
                        BannerSize size = AppUtils2.getAdSize(fragment.requireContext(),
                                fragment.adContainer);
                        // With a debugger attached, an empty string is used instead of the
                        // resource ad unit id.
                        String adUnitId = Debug.isDebuggerConnected() ? ""
                                : fragment.getString(R.string.banner_ad_unit_id);
                        AdConfig request = new AdConfig(adUnitId, size);
                        // The collapsible extra is attached only for a non-empty value when
                        // Screens.canCollapse allows it for this context.
                        if (!collapsible.isEmpty()
                                && Screens.canCollapse(fragment.requireContext())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("collapsible", collapsible);
                            request.setExtras(bundle);
                        }
                        // Loading is deferred: a kind 10 TaskRunnable carrying the request is
                        // wrapped in a kind 2 DispatchRunnable and passed to
                        // AdsInitializer.runWhenReady.
                        TaskRunnable load = new TaskRunnable(fragment, request, (byte) 10);
                        AdsInitializer.runWhenReady(new DispatchRunnable(fragment, load, (byte) 2));
                    }
                    break;
                }
            case 10:
                {
                    VerbListFragment fragment = (VerbListFragment) target;
                    AdConfig request = (AdConfig) argument;
                    // adView is read again at run time; if it has become null, the request is
                    // dropped.
                    AdBannerView holder = fragment.adView;
                    if (holder != null) {
                        holder.load(request, new BannerLoadCallback(fragment, (byte) 12));
                    }
                    break;
                }
        }
    }
}
