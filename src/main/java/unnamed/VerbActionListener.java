/*
 * Dispatches a single click to one of six actions chosen by the kind byte: kind 3 edits the
 * flashcard answer field, 4 speaks the answer, 5 opens a reminder time picker, 2 opens a verb's
 * conjugation screen, 1 shows a CEFR info dialog and 0 shows an extra verb details dialog. The
 * first field holds the activity or adapter the action works on, and the second holds the action's
 * argument. Each case casts both fields to the types that action expects. An instance is therefore
 * only meaningful when its constructor arguments match its kind.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.itipton.spanishverbs.pro.R;

import java.time.LocalTime;

import verbs.itipton.com.verbconjugationsandroid.FlashcardSessionActivity;

// Click listener shared by several screens; kind selects the action and how first/second are read.
public final class VerbActionListener implements View.OnClickListener {
    /**
     * The owning FlashcardSessionActivity for kinds 3 to 5, or a ConjugationAdapter for kinds 0 to
     * 2. A mismatch throws ClassCastException only when the view is clicked.
     */
    public final Object first;
    public final Object second;
    /**
     * Only the values 0 to 5 are handled. Any other value matches no case, so onClick does
     * nothing.
     */
    public final byte kind;

    public VerbActionListener(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 3:
                // Min and max order the bounds because selection start can exceed end after a
                // backward drag; for example, start 7 and end 3 replaces characters 3 to 7. Max
                // with 0 guards against the -1 that getSelection returns when there is no cursor.
                FlashcardSessionActivity session = (FlashcardSessionActivity) this.first;
                String insert = (String) this.second;
                // Replace the current selection (or insert at the cursor) in the answer field
                session.typeField.getText()
                        .replace(Math.max(0,
                        Math.min(session.typeField.getSelectionStart(), session.typeField.getSelectionEnd())),
                        Math.max(0, Math.max(session.typeField.getSelectionStart(), session.typeField.getSelectionEnd())), insert);
                return;
            case 4:
                FlashcardSessionActivity base = (FlashcardSessionActivity) this.first;
                Question question = (Question) this.second;
                // The spoken text is the answer joined with its pronoun. The click is ignored when
                // no presenter exists or speech is already playing, so repeated taps neither
                // interrupt nor queue.
                String spoken = PronounHelper.speechText(base, question.withPronoun(question.answer));
                SessionPresenter speech = base.speechPresenter;
                if (speech != null && !speech.isSpeaking()) {
                    speech.speak(spoken, null);
                }
                return;
            case 5:
                FlashcardSessionActivity reminderActivity = (FlashcardSessionActivity) this.first;
                Button button = (Button) this.second;
                // The picker opens at the stored reminder time and follows the device's 24-hour
                // setting.
                LocalTime time = GoalStorage.parseTime(reminderActivity.reminderTime);
                int timeFormat = DateFormat.is24HourFormat(reminderActivity) ? TimeFormat.CLOCK_24H : TimeFormat.CLOCK_12H;
                MaterialTimePicker picker = new MaterialTimePicker.Builder()
                        .setTimeFormat(timeFormat)
                        .setHour(time.getHour())
                        .setMinute(time.getMinute())
                        .setTitleText(R.string.practice_reminder_offer_title)
                        .build();
                // Only the positive button is wired, so dismissing or cancelling the picker runs
                // no handler here.
                ClickHandler listener = new ClickHandler(reminderActivity, picker, button, (byte) 3);
                picker.addOnPositiveButtonClickListener(listener);
                // The tag names this dialog fragment inside the activity's fragment manager.
                picker.show(reminderActivity.getSupportFragmentManager(), "practice_reminder_time");
                return;
            case 2:
                ConjugationAdapter adapter = (ConjugationAdapter) this.first;

                Context ctx = adapter.activity;
                int idx = -1;
                CefrInfo item = (CefrInfo) this.second;
                // The verb id, infinitive, translation and favourite flag all come from the tapped
                // item and pass unchanged into the conjugation intent.
                long verbId = item.modelId;
                String infinitive = item.modelName;
                String translation = item.modelTranslation;
                boolean isFavourite = item.modelFavourite;
                Bundle attrBundle = new Bundle();
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(ctx);
                firebaseAnalytics.a(attrBundle, "model_verb_open");

                Intent intent = AppUtils.createConjugationIntent(ctx, idx, verbId, infinitive, translation, isFavourite);
                ctx.startActivity(intent);
                return;
            case 1:
                ConjugationAdapter infoAdapter = (ConjugationAdapter) this.first;
                String title = (String) this.second;
                Context context = infoAdapter.activity;
                String message = context.getString(R.string.verb_cefr_info);
                // Builds whose package name contains "english" get an extra level attribution
                // note. Every build gets the frequency note appended below.
                if (context.getPackageName().contains("english")) {
                    message = StringUtils.concat(message, "\n\nEnglish levels: CEFR-J Wordlist v1.5 (Yukio Tono, Tokyo University of Foreign Studies) and Octanove Vocabulary Profile C1/C2 (CC BY-SA 4.0) where they list the verb; other levels are estimates.");
                }
                message = StringUtils.concat(message, "\n\nMost common verbs: ranked with wordfreq (Robyn Speer, CC BY-SA 4.0).");

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(title);
                builder.setMessage(message);
                // A null listener means OK only dismisses the dialog.
                builder.setPositiveButton(android.R.string.ok, null);
                builder.show();

                Bundle analyticsBundle = new Bundle();
                FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
                analytics.a(analyticsBundle, "cefr_level_info");
                return;
            case 0:
                ConjugationAdapter detailsAdapter = (ConjugationAdapter) this.first;
                VerbDetails details = (VerbDetails) this.second;
                FragmentManager fragmentManager = detailsAdapter.activity.getSupportFragmentManager();
                String verbName = detailsAdapter.infinitive;
                String localizedVerbName = detailsAdapter.translation;

                // The fragment receives the serialized details together with the adapter's
                // infinitive and translation under fixed argument keys.
                ExtraVerbDetailsFragment dialogFragment = new ExtraVerbDetailsFragment();
                Bundle args = new Bundle();
                args.putSerializable("verb_details", details);
                args.putString("verb_name", verbName);
                args.putString("verb_name_localized", localizedVerbName);
                dialogFragment.setArguments(args);
                dialogFragment.show(fragmentManager, "ExtraVerbDetailsDialog");

                return;
        }
    }
}
