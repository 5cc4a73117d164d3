/*
 * Runnable that bundles several unrelated jobs: kind picks the one run() performs, and the three
 * Object fields hold that job's inputs, cast to the needed types only when run() executes. Kind 4
 * attaches CEFR info to verb details and refreshes an adapter; kinds 0 and 1 settle an age-signal
 * CompletableFuture from a result or from an error, storing the chosen category through
 * AgeSignalUtils; kind 8 loads an ad for a flashcard session; kind 9 fills the practice screen's
 * deck labels and progress rings; kind 7 looks up searchable info and passes it to the UI thread.
 * Any other kind does nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.BaseAdapter;

import com.google.android.play.agesignals.AgeSignalsException;
import com.itipton.spanishverbs.pro.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;

import verbs.itipton.com.verbconjugationsandroid.FlashcardSessionActivity;
import verbs.itipton.com.verbconjugationsandroid.IndexActivity;
import verbs.itipton.com.verbconjugationsandroid.views.ProgressRingView;

public final class MultiTaskRunnable
implements Runnable {
    // Selects which of the bundled tasks run() performs.
    public final byte kind;
    /**
     * The meaning of these slots depends on kind; for kinds 0 and 1, first is the Context, second
     * the response or error, and third the future to complete.
     */
    public final Object second;
    public final Object third;
    public final Object first;

    public MultiTaskRunnable(Object first, Object second, Object third, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Same storage as the other constructor, typed so a Context lands in first, the slot the
     * age-signal kinds read it from.
     */
    public MultiTaskRunnable(Object second, Object third, Context context, byte kind) {
        this.kind = kind;
        this.second = second;
        this.third = third;
        this.first = context;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 4: {
                BaseAdapter baseAdapter = (ConjugationAdapter)this.first;
                // The info is always assigned, even when null, but the adapter is refreshed only
                // for a non-null value.
                if ((((VerbDetails)this.second).patternInfo = (CefrInfo)this.third) != null) {
                    baseAdapter.notifyDataSetChanged();
                }
                return;
            }
            case 0: {
                Context context = (Context)this.first;
                Object response = this.second;
                CompletableFuture future = (CompletableFuture)this.third;
                // Starts as CHILD, so every path that proves neither an adult nor a plain missing
                // signal stays child-safe.
                AgeCategory category = AgeCategory.CHILD;
                try {
                    AgeSignalResult result = AgeSignalUtils.toAgeResult(response);
                    boolean approvalDenied = result.approvalDenied;
                    Integer ageUpper = result.ageUpper;
                    Integer ageLower = result.ageLower;
                    if (approvalDenied) {
                        Log.w("AgeSignalsManager", "Supervised user approval denied - defaulting to child-safe");
                        // A denied approval saves -1 for both bounds, the same marker used below
                        // for a missing bound.
                        AgeSignalUtils.saveAgeSignal(context, category, -1, -1);
                        future.complete(category);
                    } else {
                        // Missing bounds become -1 for logging and for the saved signal.
                        int lower;
                        if (ageLower != null) {
                            lower = ageLower;
                        } else {
                            lower = -1;
                        }
                        int upper;
                        if (ageUpper != null) {
                            upper = ageUpper;
                        } else {
                            upper = -1;
                        }
                        Log.d("AgeSignalsManager",
                                String.format("Age signal received: %d-%d, source: %s, change status: %s, installId: %s",
                                Integer.valueOf(lower), Integer.valueOf(upper), result.source,
                                result.changeStatus, result.installId));
                        int inBrazil;
                        // The Brazil check runs only when both bounds are missing; in that case
                        // CHILD is kept instead of switching to NO_SIGNAL.
                        if (ageLower == null && ageUpper == null && AgeSignalUtils.isInBrazil(context)) {
                            inBrazil = 1;
                        } else {
                            inBrazil = 0;
                        }
                        if (inBrazil != 0) {
                            Log.d("AgeSignalsManager",
                                    "No age signal and the device looks to be in Brazil - child-safe");
                        }
                        if (!approvalDenied) {
                            if (ageLower == null && ageUpper == null) {
                                if (inBrazil == 0) {
                                    category = AgeCategory.NO_SIGNAL;
                                }
                            } else {
                                int lowerBound = ageLower != null ? ageLower.intValue() : -1;
                                int upperBound;
                                if (ageUpper != null) {
                                    upperBound = ageUpper;
                                } else {
                                    upperBound = -1;
                                }
                                // ADULT needs a lower bound of at least 18 and an upper bound that
                                // is missing or at least 18; e.g. 18 to 20 gives ADULT, while 13
                                // to 17, or only an upper bound of 25 (lower -1), stays CHILD.
                                if ((upperBound < 0 || upperBound >= 18) && lowerBound >= 18) {
                                    category = AgeCategory.ADULT;
                                }
                            }
                        }
                        AgeSignalUtils.saveAgeSignal(context, category, lower, upper);
                        future.complete(category);
                    }
                }
                catch (Exception exception) {
                    Log.e("AgeSignalsManager", "Error processing age signals result: " + exception.getMessage(), exception);
                    // Any exception while reading or saving the result hands the future to the
                    // general fallback.
                    AgeSignalUtils.completeWithFallback(context, future);
                }
                return;
            }
            case 1: {
                Context context = (Context)this.first;
                Throwable error = (Exception)this.second;
                CompletableFuture future = (CompletableFuture)this.third;
                try {
                    // The error code is read reflectively through the public getErrorCode method
                    // of AgeSignalsException.
                    if (AgeSignalsException.class.isInstance(error)) {
                        int errorCode = (Integer)AgeSignalsException.class.getMethod("getErrorCode", null)
                                .invoke(error, null);
                        Log.w("AgeSignalsManager",
                                "Failed to get age signals. Error code: " + errorCode + ", message: "
                                + error.getMessage());
                        // Codes -10, -9, -7, -6, -4, -2 and -1 take the region-based fallback and
                        // return; any other code, an error of another type, or an exception in
                        // this block reaches the general fallback below.
                        if (errorCode == -10 || errorCode == -9 || errorCode == -7 || errorCode == -6 || errorCode == -4
                                || errorCode == -2 || errorCode == -1) {
                            AgeSignalUtils.completeWithRegionFallback(context, future);
                            return;
                        }
                    } else {
                        Log.e("AgeSignalsManager", "Unknown error getting age signals: " + error.getMessage(), error);
                    }
                }
                catch (Exception exception) {
                    Log.e("AgeSignalsManager", "Error handling age signals exception: " + exception.getMessage(), exception);
                }
                AgeSignalUtils.completeWithFallback(context, future);
                return;
            }
            case 8: {
                AdManager adManager = (AdManager)this.first;
                Activity flashcardSessionActivity = (FlashcardSessionActivity)this.second;
                AdRequestParams request = (AdRequestParams)this.third;
                // The ad loads only while the activity is neither finishing nor destroyed; on both
                // paths adRequested ends up false, either in the load callback or right away.
                if (!flashcardSessionActivity.isFinishing() && !flashcardSessionActivity.isDestroyed()) {
                    // The callback stores the loaded ad on the manager before it clears the
                    // request flag.
                    PendingAd.load(flashcardSessionActivity, request, ad -> {
                        adManager.pendingAd = ad;
                        adManager.adRequested = false;
                    });
                } else {
                    adManager.adRequested = false;
                }
                return;
            }
            case 9: {
                PracticeFragment practiceFragment = (PracticeFragment)this.first;
                int[][] progress = (int[][])this.second;
                int[] dueCounts = (int[])this.third;
                // Nothing is drawn once the fragment is detached or has no view, since requireView
                // and requireContext would throw.
                if (practiceFragment.isAdded() && practiceFragment.getView() != null) {
                    int index = 0;
                    while (true) {
                        int[] decks = PracticeFragment.PERSON_INDICES;
                        // Exactly four decks are drawn; progress and dueCounts must be indexed in
                        // the same order as PERSON_INDICES.
                        if (index >= 4) {
                            return;
                        }
                        int deckType = ConjugationTypeMapper.ordinal(decks[index]);
                        // Mapper ordinal 0 selects the common deck, 1 favourites, 3 irregular, and
                        // any other value the all deck; the ring lookup below uses the same
                        // mapping.
                        int dueViewId = deckType != 0
                                ? deckType != 1 ? deckType != 3 ? R.id.deck_all_due : R.id.deck_irregular_due
                                : R.id.deck_favourites_due : R.id.deck_common_due;
                        int[] deckProgress = progress[index];
                        int dueCount = dueCounts[index];
                        ArrayList parts = new ArrayList<>();
                        // deckProgress holds the learned count at index 0 and the total at index
                        // 1; the learned text appears only when the total is positive.
                        if (deckProgress[1] > 0) {
                            Object[] args = new Object[2];
                            NumberFormat integerInstance = NumberFormat.getIntegerInstance();
                            args[0] = integerInstance.format(deckProgress[0]);
                            args[1] = integerInstance.format(deckProgress[1]);
                            parts.add(practiceFragment.getString(R.string.practice_deck_learned, args));
                        }
                        if (dueCount > 0) {
                            parts.add(practiceFragment.getString(R.string.practice_due_count, Integer.valueOf(dueCount)));
                        }
                        TextView dueView = practiceFragment.requireView().findViewById(dueViewId);
                        // With no text parts the label is hidden; otherwise the parts are joined
                        // with no separator, and the accent color is used when cards are due, else
                        // the theme's secondary text color.
                        if (parts.isEmpty()) {
                            dueView.setVisibility(View.GONE);
                        } else {
                            dueView.setText(TextUtils.join("", parts));
                            TypedValue typedValue = new TypedValue();
                            practiceFragment.requireContext().getTheme().resolveAttribute(android.R.attr.textColorSecondary, typedValue, true);
                            dueView.setTextColor(dueCount > 0 ? practiceFragment.requireContext().getColor(R.color.practiceAccent)
                                    : practiceFragment.requireContext().getColor(typedValue.resourceId));
                            dueView.setVisibility(View.VISIBLE);
                        }
                        View root = practiceFragment.requireView();
                        int ringType = ConjugationTypeMapper.ordinal(decks[index]);
                        ProgressRingView ringView = root.findViewById(ringType != 0
                                ? ringType != 1 ? ringType != 3 ? R.id.deck_all_ring : R.id.deck_irregular_ring
                                : R.id.deck_favourites_ring : R.id.deck_common_ring);
                        ringView.setStrokeWidthDp(3.0F);
                        int[] ringProgress = progress[index];
                        int total = ringProgress[1];
                        // The ring shows the learned fraction, e.g. 30 of 120 gives 0.25; a zero
                        // total shows 0 and never divides.
                        ringView.setProgress(total > 0 ? (float)ringProgress[0] / total : 0.0F);
                        index++;
                    }
                }
                return;
            }
            case 7: {
                Activity indexActivity = (IndexActivity)this.first;
                SearchManager searchManager = (SearchManager)this.second;
                ComponentName componentName = (ComponentName)this.third;
                // The lookup runs on whatever thread runs this runnable; only its result is passed
                // to the UI thread in a DispatchRunnable of kind 22.
                SearchableInfo searchableInfo = searchManager.getSearchableInfo(componentName);
                indexActivity.runOnUiThread(new DispatchRunnable(indexActivity, searchableInfo, (byte)22));
                return;
            }
        }
    }
}
