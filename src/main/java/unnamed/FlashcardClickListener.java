/*
 * Handles clicks for a FlashcardSessionActivity, with the action code fixed at construction
 * selecting what a tap does. The actions cover answering, ending a session, retrying missed cards,
 * checking or revealing answers, speech playback and autoplay, the reminder offer, notification
 * settings, mistake reports and upgrades. Many codes just call into the activity. The others read
 * or write shared preferences, log analytics events or start activities. Any code outside 0 to 16
 * marks the answer wrong.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupMenu;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import verbs.itipton.com.verbconjugationsandroid.FlashcardSessionActivity;

/**
 * Click listener for the views of {@link FlashcardSessionActivity}; the action code
 * selects which button was clicked.
 */
public final class FlashcardClickListener implements View.OnClickListener {

    public final byte action;
    public final FlashcardSessionActivity activity;

    public FlashcardClickListener(FlashcardSessionActivity activity, byte action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                activity.submitAnswer(true);
                break;
            case 1:
                activity.recordSessionEnd();
                break;
            case 2: {
                // Start a new session made of the cards missed in this one
                ArrayList missedCards = new ArrayList<>();
                // wrongIndexes holds positions into activity.cards. Each one is unboxed and mapped
                // to its Question, so the new deck follows the order of wrongIndexes.
                ArrayList missedIndexes = activity.wrongIndexes;
                int size = missedIndexes.size();
                int i = 0;
                while (i < size) {
                    Object index = missedIndexes.get(i);
                    i++;
                    int cardIndex = (Integer) index;
                    missedCards.add((Question) activity.cards.get(cardIndex));
                }
                Bundle bundle = new Bundle();
                bundle.putString("deck", "missed");
                bundle.putInt("size", missedCards.size());
                bundle.putInt("tenses_enabled", new VerbConjugator(activity).selectedTenses().size());
                // If wrongIndexes is empty, get(0) throws IndexOutOfBoundsException.
                bundle.putString("first_card_tense", ((Question) missedCards.get(0)).tense);
                bundle.putString("answer_mode", ConjugationTypeMapper.keyOf(activity.answerMode));
                activity.analytics.logEvent(bundle, "practice_session_start");
                // The new session gets the missed cards and the same answer mode key. Finishing
                // this activity means the new session replaces it rather than stacking on top of
                // it.
                Intent intent = new Intent(activity, FlashcardSessionActivity.class);
                intent.putExtra("cards", missedCards);
                intent.putExtra("deck", "missed");
                intent.putExtra("answer_mode", ConjugationTypeMapper.keyOf(activity.answerMode));
                activity.startActivity(intent);
                activity.finish();
                break;
            }
            case 3:
                // Submits whatever the activity currently holds in answerCorrect.
                activity.submitAnswer(activity.answerCorrect);
                break;
            case 4:
                activity.checkTypedAnswer();
                break;
            case 5:
                activity.submitChecked(null);
                break;
            case 6:
                activity.revealAnswer();
                break;
            case 7:
                // Opens the app's notification settings page, naming the package both as an extra
                // and as a package: URI.
                AppUtils2.startActivitySafely(activity, new Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                        .putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName())
                        .setData(Uri.fromParts("package", activity.getPackageName(), null)));
                break;
            case 8:
                activity.confirmAbandon();
                break;
            case 9: {
                ((SharedPreferences) activity.practiceStats.target).edit().putBoolean("practice_reminder_offered", true).apply();
                activity.logReminderResult("not_now");
                if (activity.reminderOfferView != null) {
                    activity.summaryContainer.removeView(activity.reminderOfferView);
                    activity.reminderOfferView = null;
                    return;
                }

                break;
            }
            case 10:
                ((SharedPreferences) activity.practiceStats.target).edit().putBoolean("practice_reminder_offered", true).apply();
                // On API 33 and later, when POST_NOTIFICATIONS is not granted, it requests the
                // permission through the activity's launcher. Otherwise it finishes the offer at
                // once, passing whether notifications are currently allowed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                    activity.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
                } else {
                    boolean notificationsEnabled = AppHelpers.areNotificationsAllowed(activity);
                    activity.finishReminderOffer(notificationsEnabled);
                }

                break;
            case 11:
                SessionPresenter tts = activity.speechPresenter;
                if (tts != null) {
                    // A tap while speech is playing is ignored, so current speech is not cut off.
                    // Otherwise the current card's answer with its pronoun is spoken.
                    if (tts.isSpeaking()) {
                        return;
                    }

                    Question card = activity.currentCard();
                    if (card != null) {
                        String pronoun = PronounHelper.speechText(activity, card.withPronoun(card.answer));
                        tts.speak(pronoun, null);
                    }
                }
                break;
            case 12:
                SessionPresenter presenter = activity.speechPresenter;
                Question card = activity.currentCard();
                if (presenter == null || card == null) {
                    return;
                }

                String infinitive = card.infinitive;
                // A card with an empty infinitive says nothing. Unlike code 11, any speech in
                // progress is stopped before speaking.
                if (infinitive.isEmpty()) {
                    return;
                }

                presenter.stop();
                presenter.speak(infinitive, null);
                break;
            case 13:
                // The new autoplay value. An unset preference counts as
                // true, so the first tap turns autoplay off.
                boolean autoplay = !activity.getSharedPreferences(AppUtils2.getPrefsName(activity), Context.MODE_PRIVATE).getBoolean("practice_autoplay", true);
                // Writes the flipped value back to the same preferences file it was read from. The
                // icon and the event then reflect the new value.
                activity.getSharedPreferences(AppUtils2.getPrefsName(activity), Context.MODE_PRIVATE).edit().putBoolean("practice_autoplay", autoplay).apply();
                activity.updateAutoplayIcon();
                Bundle auto = new Bundle();
                // The event records the new state as 1 or 0.
                auto.putInt("enabled", autoplay ? 1 : 0);
                activity.analytics.logEvent(auto, "practice_autoplay_changed");
                break;
            case 14:
                FlashcardActivityCallback reportSource = new FlashcardActivityCallback(activity);
                PopupMenu reportPopup = new PopupMenu(v.getContext(), v);
                // Builds a popup anchored on the tapped view, with report items added by
                // MistakeReportMenu and the activity callback as the report source.
                MistakeReportMenu.addReportItems(reportPopup.getMenu(), v.getContext(), 1, reportSource);
                reportPopup.show();
                break;
            case 15:
                activity.analytics.logEvent(new Bundle(), "practice_upgrade_tapped");
                // Off Amazon devices the upgrade goes through RetryScheduler and the click ends
                // there. Otherwise a store link is opened instead.
                if (!AppUtils2.isAmazonDevice(activity)) {
                    RetryScheduler.getInstance(activity).launchUpgrade(new FlashcardActivityCallback(activity));
                    return;
                }

                boolean flags = AppUtils2.isAmazonDevice(activity);
                String appId = AppUtils2.getProPackageName(activity);
                String prefix = flags ? "amzn://apps/android?p=" : "market://details?id=";
                Uri marketUri = Uri.parse(prefix.concat(appId));
                Intent marketIntent = new Intent("android.intent.action.VIEW", marketUri);
                AppUtils2.startActivitySafely(activity, marketIntent);
                break;
            case 16:
                activity.revealAnswer();
                break;
            default:
                // Covers every code not listed above.
                activity.submitAnswer(false);
                break;
        }

    }
}
