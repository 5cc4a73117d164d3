/*
 * Computes practice statistics and runs small UI, ad and speech callbacks, one behaviour per
 * DispatchTask chosen by the kind byte that run() switches on. The constructor only stores the
 * payload and kind, and each branch of run() casts the payload to the type that branch expects, so
 * a task built with a mismatched pair fails with a ClassCastException when it runs. Kind 17 does
 * the heaviest work: updateCounts() reads the conjugator's card progress under the progress
 * store's lock and posts four count pairs and four due totals back through the fragment's
 * mainHandler.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Debug;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.itipton.spanishverbs.pro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import verbs.itipton.com.verbconjugationsandroid.IndexActivity;
import verbs.itipton.com.verbconjugationsandroid.VerbApplication;

public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run(); kinds with no case do nothing.
     */
    public final byte kind;
    /**
     * Untyped target of the task; its real type depends on kind.
     */
    public final Object payload;

    public DispatchTask(Object payload, byte kind) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Builds, for each of the four PracticeFragment.PERSON_INDICES, a {learned, possible} pair and
     * a due total, then posts them together in one MultiTaskRunnable of kind 9.
     */
    private final void updateCounts() {
        PracticeFragment frag = (PracticeFragment) this.payload;
        // Seconds with a fractional part, matching the unit of ReviewState.due; 12,345 ms becomes
        // 12.345, so a card due at 12.3 counts and one due at 13.0 is skipped.
        double nowEpoch = System.currentTimeMillis() / 1000.0;
        int[][] countResults = new int[4][];
        int[] dueResults = new int[4];
        for (int i = 0; i < 4; i++) {
            int person = PracticeFragment.PERSON_INDICES[i];
            VerbConjugator conjugator = frag.conjugator;
            ArrayList tenses = conjugator.selectedTenses();
            HashSet tenseKeys = new HashSet<>();
            for (Object obj : tenses) {
                tenseKeys.add(((TenseEntry) obj).name);
            }
            HashSet allowedIndices = conjugator.indicesForPerson(person);
            FlashcardProgressStore progressStore = (FlashcardProgressStore) conjugator.progressStore;
            Context app = (Context) conjugator.context;
            String safeLang = VerbConjugator.languageCode(app);
            HashSet pronouns = conjugator.selectedPronouns();
            int scorableCount = 0;
            // Holding the store's monitor keeps writers that lock the same store from changing the
            // map while it is iterated.
            synchronized (progressStore) {
                for (Map.Entry entry : (Set<Map.Entry>) ((Map) progressStore.getProgressByKey()).entrySet()) {
                    CardKey key = (CardKey) entry.getKey();
                    ReviewState state = (ReviewState) entry.getValue();
                    // Only cards in box 2 or higher count as learned, and only for a selected
                    // tense.
                    if (state.box < 2 || !tenseKeys.contains(key.tense)) {
                        continue;
                    }
                    if (!allowedIndices.contains(key.verb)) {
                        continue;
                    }
                    if (!PronounTable.matchesPronounFilter(key.pronoun, pronouns, safeLang)) {
                        continue;
                    }
                    scorableCount++;
                }
            }
            // The verbs open to this person set the word count; the possible total is this count
            // times the distinct forms each verb yields under the current filters.
            int wordCount = allowedIndices.size();
            String safeLang2 = VerbConjugator.languageCode((Context) conjugator.context);
            HashSet pronouns1 = conjugator.selectedPronouns();
            StringBuilder signatureBuilder = new StringBuilder();
            for (Object obj : tenses) {
                signatureBuilder.append(((TenseEntry) obj).name);
                signatureBuilder.append(',');
            }
            // The pronoun set is sorted so the signature does not depend on HashSet order; tenses
            // keep list order, so reordering them forces a recount. For example, tenses present
            // and past with pronouns {yo, tu} give "present,past,[tu, yo]".
            signatureBuilder.append(new TreeSet(pronouns1));
            String signature = signatureBuilder.toString();
            int formCount = 0;
            // The form count is cached per tense/pronoun selection
            if (signature.equals(conjugator.cachedSignature)) {
                formCount = conjugator.cachedFormCount;
            } else {
                LinkedHashMap verbs = conjugator.verbsByIndex(1);
                // With no verbs, formCount stays 0 and the cache is left untouched, so the
                // possible total is 0 and the next call counts again.
                if (!verbs.isEmpty()) {
                    Integer firstIndex = (Integer) verbs.keySet().iterator().next();
                    Map entries = conjugator.conjugate(firstIndex, tenses, new HashMap<>());
                    HashSet filtered = new HashSet<>();
                    for (Map.Entry entry : (Set<Map.Entry>) entries.entrySet()) {
                        for (ConjugatedForm item : (List<ConjugatedForm>) entry.getValue()) {
                            if (PronounTable.matchesPronounFilter(item.pronoun, pronouns1, safeLang2)) {
                                // Forms are keyed as "tense|form" so an identical spelling in two
                                // tenses still counts twice, while duplicates inside one tense
                                // collapse.
                                filtered.add((String) entry.getKey() + "|" + item.form);
                            }
                        }
                    }
                    conjugator.cachedSignature = signature;
                    formCount = filtered.size();
                    conjugator.cachedFormCount = formCount;
                }
            }
            // For example, 50 allowed verbs and 12 forms give {scorable, 600}.
            countResults[i] = new int[]{scorableCount, wordCount * formCount};

            VerbConjugator conjugator2 = frag.conjugator;
            int person2 = PracticeFragment.PERSON_INDICES[i];
            Set indices2 = null;
            // Person 3 counts cards of every verb
            if (person2 != 3) {
                indices2 = conjugator2.indicesForPerson(person2);
            }
            HashSet tenseKeys2 = new HashSet<>();
            for (Object obj : conjugator2.selectedTenses()) {
                tenseKeys2.add(((TenseEntry) obj).name);
            }
            FlashcardProgressStore progressStore2 = (FlashcardProgressStore) conjugator2.progressStore;
            Context app2 = (Context) conjugator2.context;
            String safeLang3 = VerbConjugator.languageCode(app2);
            HashSet pronouns2 = conjugator2.selectedPronouns();
            int dueTotal = 0;
            synchronized (progressStore2) {
                for (Map.Entry entry : (Set<Map.Entry>) ((Map) progressStore2.getProgressByKey()).entrySet()) {
                    CardKey key2 = (CardKey) entry.getKey();
                    ReviewState state2 = (ReviewState) entry.getValue();
                    // A card counts as due when its due time is at or before now, regardless of
                    // box.
                    if (state2.due > nowEpoch) {
                        continue;
                    }
                    if (!tenseKeys2.contains(key2.tense)) {
                        continue;
                    }
                    if (indices2 != null && !indices2.contains(key2.verb)) {
                        continue;
                    }
                    if (!PronounTable.matchesPronounFilter(key2.pronoun, pronouns2, safeLang3)) {
                        continue;
                    }
                    dueTotal++;
                }
            }
            dueResults[i] = dueTotal;
        }
        frag.mainHandler.post(new MultiTaskRunnable(frag, countResults, dueResults, (byte) 9));
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 6:
                ConjugationSpeechCallback callback = (ConjugationSpeechCallback) this.payload;
                // Reports an audio failure through the speech callback's fragment.
                Toast.makeText(callback.fragment.requireContext(), R.string.audio_error_message, Toast.LENGTH_SHORT).show();
                break;
            case 9:
                SearchView searchView = (SearchView) this.payload;
                AutoCompleteTextView autoComplete = searchView.findViewById(R.id.search_src_text);
                // The lookup can return null if the SearchView has no such child; the dropdown is
                // forced open only when enough text is typed and it is not already showing.
                if (autoComplete != null && autoComplete.enoughToFilter() && !autoComplete.isPopupShowing()) {
                    autoComplete.showDropDown();
                }
                break;
            case 10:
                IndexActivity activity = ((ActivityCallback) this.payload).activity;
                // The used interstitial is dropped before a new one is requested.
                activity.interstitialAd = null;
                activity.loadInterstitialAd();

                if (IndexActivity.adLoadState == 2) {
                    Long promoMinutes = ConsentStatus.get(AdConsentKey.rewardPromoMinutes);
                    if (promoMinutes > 0L) {
                        SharedPreferences prefs = activity.getSharedPreferences(AppUtils2.getPrefsName(activity), Context.MODE_PRIVATE);
                        // The flag is saved before the dialog is shown, so the rewarded offer
                        // appears at most once per preferences file even if the dialog is
                        // dismissed.
                        if (!prefs.getBoolean("rewarded_promo_shown", false)) {
                            prefs.edit().putBoolean("rewarded_promo_shown", true).apply();
                            new AlertDialog.Builder(activity)
                                .setTitle(R.string.reward_noads)
                                .setMessage(activity.getString(R.string.reward_noads_message, promoMinutes))
                                .setPositiveButton(R.string.reward_watch_yes, new TranslationDialogListener(activity, (byte) 9))
                                .setNegativeButton(R.string.reward_cancel, null)
                                .show();
                        }
                    }
                }
                break;
            case 16:
                AdController banner = (AdController) this.payload;
                Fragment baseFragment = banner.fragment;
                // When the fragment is detached or a view is missing, the loading flag is cleared
                // so a later attempt is not blocked.
                if (!baseFragment.isAdded()
                    || banner.bannerView == null
                    || banner.container == null) {
                    banner.loading = false;
                    break;
                } else {
                    BannerSize adSize = AppUtils2.getAdSize(baseFragment.requireContext(), banner.container);
                    String adUnitId = Debug.isDebuggerConnected()
                        ? ""
                        : baseFragment.getString(R.string.banner_ad_unit_id);
                    AdConfig adRequest = new AdConfig(adUnitId, adSize);
                    String collapsibleStyle = ConsentStatus.get(AdConsentKey.collapsibleBannerStyle);
                    // Collapsible extras are attached only when a style is configured and the
                    // screen allows collapsing.
                    if (!collapsibleStyle.isEmpty() && Screens.canCollapse(baseFragment.requireContext())) {
                        Bundle collapseExtras = new Bundle();
                        collapseExtras.putString("collapsible", collapsibleStyle);
                        adRequest.setExtras(collapseExtras);
                    }
                    DispatchRunnable bannerLoader = new DispatchRunnable(banner, adRequest, (byte) 29);
                    // The loader of kind 29 is wrapped in a kind 2 runnable with the fragment and
                    // deferred until AdsInitializer reports readiness.
                    AdsInitializer.runWhenReady(new DispatchRunnable(baseFragment, bannerLoader, (byte) 2));
                    break;
                }
            case 18:
                Runnable deferred = (Runnable) this.payload;
                // A null payload is ignored rather than posted.
                if (deferred != null) {
                    RetryScheduler.post(deferred);
                    break;
                }
                break;
            case 24:
                SessionPresenter tts = (SessionPresenter) this.payload;
                Runnable settingsActionTask = tts.pendingAction;
                // Runs the presenter's pending action, if any, on the thread running this task.
                if (settingsActionTask != null) {
                    settingsActionTask.run();
                    break;
                }
                break;
            case 17:
                updateCounts();
                break;
            case 27:
                VerbApplication verbApplication = (VerbApplication) this.payload;
                // Age signals are applied only once AdsInitializer.mainThreadReady is set;
                // otherwise the task does nothing.
                if (AdsInitializer.mainThreadReady) {
                    AdsInitializer.applyAgeSignals(verbApplication.getApplicationContext());
                    break;
                }
                break;
        }
    }
}
