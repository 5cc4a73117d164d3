package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

import verbs.itipton.com.verbconjugationsandroid.FlashcardSessionActivity;

/**
 * Click listener for the views of {@link FlashcardSessionActivity}; the action code
 * selects which button was clicked.
 */
public final class FlashcardClickListener implements View.OnClickListener {

    /**
     * Action code chosen by the creator. Codes 0 to 16 each have a branch. Any other value marks
     * the current card as wrong.
     */
    public final byte action;
    public final FlashcardSessionActivity activity;

    public FlashcardClickListener(FlashcardSessionActivity activity, byte action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        byte action = this.action;
        FlashcardSessionActivity activity = this.activity;
        switch (action) {
            case 0:
                activity.markCard(true);
                break;
            case 1:
                activity.flipCard();
                break;
            case 2: {
                // Start a new session made of the cards missed in this one
                ArrayList missedCards = new ArrayList<>();
                ArrayList missedIndexes = activity.missedCardIndexes;
                int size = missedIndexes.size();
                int i = 0;
                while (i < size) {
                    Object index = missedIndexes.get(i);
                    i++;
                    int cardIndex = (Integer) index;
                    missedCards.add((VerbConjugation) activity.cards.get(cardIndex));
                }
                Bundle bundle = new Bundle();
                bundle.putString("deck", "missed");
                bundle.putInt("size", missedCards.size());
                bundle.putInt("tenses_enabled", new TenseSettings(activity).enabledTenses().size());
                // Needs at least one missed card, because get(0) on an empty list throws
                // IndexOutOfBoundsException.
                bundle.putString("first_card_tense", ((VerbConjugation) missedCards.get(0)).tense);
                bundle.putString("answer_mode", AnswerModes.key(activity.answerMode));
                // The start event is logged before the new session launches and before this one
                // finishes.
                activity.analytics.logEvent(bundle, "practice_session_start");
                Intent intent = new Intent(activity, FlashcardSessionActivity.class);
                intent.putExtra("cards", missedCards);
                intent.putExtra("deck", "missed");
                intent.putExtra("answer_mode", AnswerModes.key(activity.answerMode));
                activity.startActivity(intent);
                // Finishing means the new missed-cards session replaces this one instead of
                // stacking on top of it.
                activity.finish();
                break;
            }
            case 3:
                // Records the card using the answerCorrect flag, unlike codes 0 and default, which
                // pass a fixed value.
                activity.markCard(activity.answerCorrect);
                break;
            case 4:
                activity.skipCard();
                break;
            case 5:
                activity.showNextCard(null);
                break;
            case 6:
                // Codes 6 and 16 do the same thing.
                activity.endSession();
                break;
            case 7:
                // The app package is passed both as the extra and as a package: data URI.
                AppUtils.startActivitySafely(activity, new Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                        .putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName())
                        .setData(Uri.fromParts("package", activity.getPackageName(), null)));
                break;
            case 8:
                activity.showHint();
                break;
            case 9: {
                ((SharedPreferences) activity.reminderSettings.preferences).edit().putBoolean("practice_reminder_offered", true).apply();
                activity.logReminderPromptAction("not_now");
                if (activity.reminderPromptView != null) {
                    activity.rootLayout.removeView(activity.reminderPromptView);
                    activity.reminderPromptView = null;
                    return;
                }

                break;
            }
            case 10:
                ((SharedPreferences) activity.reminderSettings.preferences).edit().putBoolean("practice_reminder_offered", true).apply();
                // From API 33 posting notifications needs a runtime permission, and a result other
                // than 0 (PERMISSION_GRANTED) means it is not granted. Otherwise the choice is
                // settled right away from the current notification status.
                if (Build.VERSION.SDK_INT >= 33 && GlobalKt.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") != 0) {
                    activity.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
                } else {
                    boolean notificationsEnabled = NotificationStatus.isEnabled(activity);
                    activity.onReminderChoice(notificationsEnabled);
                }

                break;
            case 11:
                TtsHelper tts = activity.tts;
                if (tts != null) {
                    // A tap while speech is playing is ignored. Code 12 instead stops the current
                    // speech and then speaks.
                    if (tts.isSpeaking()) {
                        return;
                    }

                    VerbConjugation card = activity.currentCard();
                    if (card != null) {
                        String pronoun = PronounHelper.withPronoun(activity, card.formFor(card.person));
                        tts.speak(pronoun, null);
                    }
                }
                break;
            case 12:
                TtsHelper tts1 = activity.tts;
                VerbConjugation card1 = activity.currentCard();
                if (tts1 == null || card1 == null) {
                    return;
                }

                String infinitive = card1.infinitive;
                // With an empty infinitive nothing is spoken and the current speech is not
                // stopped.
                if (infinitive.isEmpty()) {
                    return;
                }

                tts1.stop();
                tts1.speak(infinitive, null);
                break;
            case 13:
                // Holds the new autoplay value, not an event name. An unset preference counts as
                // true, so the first tap turns autoplay off.
                boolean eventName = !activity.getSharedPreferences(AppUtils.prefsName(activity), 0).getBoolean("practice_autoplay", true);
                activity.getSharedPreferences(AppUtils.prefsName(activity), 0).edit().putBoolean("practice_autoplay", eventName).apply();
                activity.updateAutoplayButton();
                Bundle auto = new Bundle();
                // Analytics receives the new state as 1 (on) or 0 (off).
                int mapped = eventName ? 1 : 0;
                auto.putInt("enabled", mapped);
                activity.analytics.logEvent(auto, "practice_autoplay_changed");
                break;
            case 14:
                FlashcardActivityCallback sortItemClickListener = new FlashcardActivityCallback(activity);
                Context menuContext = v.getContext();
                AnchoredPopupMenu sortPopup = new AnchoredPopupMenu(menuContext, v);
                PopupMenus.populate((WidgetConfig) sortPopup.menu, v.getContext(), 1, sortItemClickListener);
                PopupHelper targetHelper = (PopupHelper) sortPopup.popupHelper;
                // A tap while the menu is already showing does not open a second one.
                if (targetHelper.isShowing()) {
                    return;
                }

                if (targetHelper.anchorView != null) {
                    targetHelper.show(0, 0, false, false);
                    return;
                }
                // Reached only when the popup has no anchor view.
                Check.illegalState("MenuPopupHelper cannot be used without an anchor");
                break;
            case 15:
                activity.analytics.logEvent(new Bundle(), "practice_upgrade_tapped");
                // Only Amazon builds get past this point to the store link.
                if (!AppUtils.isAmazonBuild(activity)) {
                    RetryScheduler.getInstance(activity).launchUpgrade(new FlashcardActivityCallback(activity));
                    return;
                }

                boolean flags = AppUtils.isAmazonBuild(activity);
                String appId = AppUtils.appPackageName(activity);
                String prefix = flags ? "amzn://apps/android?p=" : "market://details?id=";
                Uri marketUri = Uri.parse(prefix.concat(appId));
                Intent marketIntent = new Intent("android.intent.action.VIEW", marketUri);
                AppUtils.startActivitySafely(activity, marketIntent);
                break;
            case 16:
                activity.endSession();
                break;
            default:
                activity.markCard(false);
                break;
        }

    }
}
