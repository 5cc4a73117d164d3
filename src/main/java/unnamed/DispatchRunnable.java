/*
 * Each run() casts target and payload to the types its kind expects and then does one short
 * action, so a target or payload of the wrong type fails only as a ClassCastException inside
 * run(). The kinds handled here guard UI work with lifecycle checks, report audio errors, start
 * native ad loads and place the loaded ad into the conjugation list, and load banner ads. Banner
 * loading is chained: kind 17 or 20 builds the AdConfig, wraps a kind 18 or 21 load task in a kind
 * 2 attached-fragment guard, and hands that guard to AdsInitializer.runWhenReady. Kind 22 keeps
 * search metadata in static IndexActivity fields.
 */
package unnamed;

import android.app.Activity;
import android.app.SearchableInfo;
import android.content.Context;
import android.os.Bundle;
import android.os.Debug;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.itipton.spanishverbs.pro.R;

import java.util.ArrayList;

import verbs.itipton.com.verbconjugationsandroid.IndexActivity;
import verbs.itipton.com.verbconjugationsandroid.MoreAppsActivity;
import verbs.itipton.com.verbconjugationsandroid.views.AudioProgressButton;

// Runs one of several small tasks, selected by kind, on a target and a payload. (The other
// kinds, the app's and the library's, are in src/unbuilt.)
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run().
     */
    public final byte kind;
    /**
     * Object the action works on; its type depends on kind, for example an Activity for kind 0, a
     * Fragment for kind 2 or an AdController for the default branch.
     */
    public final Object target;
    /**
     * Second argument of the action, for example the Runnable to run for kinds 0 and 2 or the
     * AdConfig to load for kinds 18, 21, 28 and the default branch.
     */
    public final Object payload;

    /**
     * Stores the three values as given; nothing here checks that target and payload match kind.
     */
    public DispatchRunnable(Object target, Object payload, byte kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Row index used only by kind 10; it starts at 0 so the scan begins with the first list
        // row.
        int i = 0;
        switch (kind) {
            // Kind 0 runs the action only while the activity is neither finishing nor destroyed,
            // so work posted before teardown does not touch a dead UI.
            case 0: {
                Activity activity = (Activity) target;
                Runnable action = (Runnable) payload;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    action.run();
                }
                return;
            }
            // Kind 9 switches the audio button out of its playing state and shows the audio error
            // as a long toast, using the callback host's activity as the context.
            case 9: {
                PlayCallback callback = (PlayCallback) target;
                ((AudioProgressButton) payload).setPlaying(false);
                Context context = callback.host.activity;
                Toast.makeText(context, context.getString(R.string.audio_error_message), Toast.LENGTH_LONG).show();
                return;
            }
            // Kind 2 drops the action when the fragment is not attached; kinds 17 and 20 rely on
            // this so a banner load that waits for ads initialization is skipped if the fragment
            // left in the meantime.
            case 2: {
                Fragment fragment = (Fragment) target;
                Runnable action = (Runnable) payload;
                if (fragment.isAdded()) {
                    action.run();
                }
                return;
            }
            // The adapter is wrapped in a CallbackHolder so the load result can reach it later;
            // kind 10 reads it back from wrapper.value.
            case 8: {
                ConjugationAdapter adapter = (ConjugationAdapter) target;
                AdRequestParams request = (AdRequestParams) payload;
                CallbackHolder callbacks = new CallbackHolder(adapter);
                NativeAd.load(adapter.activity, request, callbacks);
                return;
            }
            // Kind 10 places a loaded native ad into the first AdRow of adapter.items, or caches
            // it when no such row exists yet.
            case 10: {
                CallbackHolder wrapper = (CallbackHolder) target;
                NativeAd nativeAd = (NativeAd) payload;
                ConjugationAdapter adapter = (ConjugationAdapter) wrapper.value;
                Log.d("VERBS", "Native ad loaded successfully. Headline: " + nativeAd.getHeadline());
                ArrayList rows;
                ConjugationRow row;
                // Example: with rows [verb, verb, ad] the loop stops at i = 2 and that row gets
                // the ad; with an empty list the check fails at i = 0 and the ad goes to
                // pendingNativeAd for getView to use.
                while (true) {
                    rows = adapter.items;
                    if (i >= rows.size()) {
                        Log.d("VERBS",
                                "Native ad loaded before list populated (size=" + rows.size()
                                + "). Caching for getView.");
                        adapter.pendingNativeAd = nativeAd;
                        return;
                    }
                    row = (ConjugationRow) rows.get(i);
                    if (row instanceof AdRow) {
                        break;
                    }
                    i++;
                }
                ((AdRow) row).nativeAd = nativeAd;
                Log.d("VERBS",
                        StringUtils.appendAll(new StringBuilder(), "Native ad set on ConjugationNativeAd at position ", i, ". List size=")
                        .append(rows.size()).toString());
                // Invalidating the data set makes the list redraw, so the ad row shows the newly
                // set ad.
                adapter.notifyDataSetInvalidated();
                return;
            }
            // Kind 17 needs the fragment attached and both the ad view and its container present;
            // the banner size comes from the container, and the unit ID is a fixed string while a
            // debugger is connected and the banner_ad_unit_id resource otherwise.
            case 17: {
                FavouritesFragment fragment = (FavouritesFragment) target;
                String collapsible = (String) payload;
                if (fragment.isAdded() && fragment.adView != null && fragment.adContainer != null) {
                    BannerSize adSize = AppUtils2.getAdSize(fragment.requireContext(), fragment.adContainer);
                    String adUnitId = Debug.isDebuggerConnected() ? "ca-app-pub-3940256099942544/6300978111"
                            : fragment.getString(R.string.banner_ad_unit_id);
                    AdConfig builder = new AdConfig(adUnitId, adSize);
                    // An empty payload means a plain banner; the collapsible extra is added only
                    // for a non-empty value on a screen where Screens.canCollapse agrees. A null
                    // payload would throw a NullPointerException at isEmpty().
                    if (!collapsible.isEmpty() && Screens.canCollapse(fragment.requireContext())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("collapsible", collapsible);
                        builder.setExtras(bundle);
                    }
                    // The load is not started here: ads initialization comes first, then the
                    // attached check of kind 2, then the kind 18 load.
                    DispatchRunnable loadTask = new DispatchRunnable(fragment, builder, (byte) 18);
                    AdsInitializer.runWhenReady(new DispatchRunnable(fragment, loadTask, (byte) 2));
                }
                return;
            }
            // Kind 18 reads fragment.adView again at run time, because the view can have been
            // cleared while the task waited for initialization; a null view means no load.
            case 18: {
                FavouritesFragment fragment = (FavouritesFragment) target;
                AdConfig ad = (AdConfig) payload;
                AdBannerView view = fragment.adView;
                if (view != null) {
                    view.load(ad, new BannerLoadCallback(fragment, (byte) 19));
                }
                return;
            }
            // Kind 20 does for the history list what kind 17 does for favourites, with the same
            // checks, and chains to kind 21 instead of 18.
            case 20: {
                HistoryListFragment fragment = (HistoryListFragment) target;
                String collapsible = (String) payload;
                if (fragment.isAdded() && fragment.adView != null && fragment.adContainer != null) {
                    BannerSize adSize = AppUtils2.getAdSize(fragment.requireContext(), fragment.adContainer);
                    String adUnitId = Debug.isDebuggerConnected() ? "ca-app-pub-3940256099942544/6300978111"
                            : fragment.getString(R.string.banner_ad_unit_id);
                    AdConfig builder = new AdConfig(adUnitId, adSize);
                    if (!collapsible.isEmpty() && Screens.canCollapse(fragment.requireContext())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("collapsible", collapsible);
                        builder.setExtras(bundle);
                    }
                    DispatchRunnable loadTask = new DispatchRunnable(fragment, builder, (byte) 21);
                    AdsInitializer.runWhenReady(new DispatchRunnable(fragment, loadTask, (byte) 2));
                }
                return;
            }
            // Kind 21 loads into the history fragment's current ad view, skipping the load when
            // that view is null.
            case 21: {
                HistoryListFragment fragment = (HistoryListFragment) target;
                AdConfig ad = (AdConfig) payload;
                AdBannerView view = fragment.adView;
                if (view != null) {
                    view.load(ad, new BannerLoadCallback(fragment, (byte) 21));
                }
                return;
            }
            // Kind 28 loads straight into the activity's adView with no null check, so the view
            // must exist when this runs.
            case 28: {
                MoreAppsActivity activity = (MoreAppsActivity) target;
                AdConfig ad = (AdConfig) payload;
                activity.adView.load(ad, new BannerLoadCallback(activity, (byte) 27));
                return;
            }
            // Kind 22 always stores the info in the static field, even for a finishing activity,
            // and sets sessionFlag only when the info is non-null; the search view is updated only
            // when it exists and the activity is still alive.
            case 22: {
                IndexActivity activity = (IndexActivity) target;
                SearchableInfo info = (SearchableInfo) payload;
                IndexActivity.searchableInfo = info;
                IndexActivity.sessionFlag = info != null;
                if (info != null && activity.searchView != null && !activity.isFinishing()
                        && !activity.isDestroyed()) {
                    activity.searchView.setSearchableInfo(info);
                }
                return;
            }
            // Any kind not listed above lands here, so such a task must carry an AdController
            // target and an AdConfig payload; a null banner view skips the load.
            default: {
                AdController holder = (AdController) target;
                AdConfig ad = (AdConfig) payload;
                AdBannerView view = holder.bannerView;
                if (view != null) {
                    view.load(ad, new BannerLoadCallback(holder, (byte) 1));
                }
                return;
            }
        }
    }
}
