package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.timepicker.ChipTextInputComboView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.itipton.spanishverbs.pro.R;

import java.time.LocalTime;
import java.util.Iterator;

import verbs.itipton.com.verbconjugationsandroid.FlashcardSessionActivity;

// Click listener shared by several screens; kind selects the action and how first/second are read.
public final class VerbActionListener implements View.OnClickListener {
    public final Object first;
    public final Object second;
    public final byte kind;

    public VerbActionListener(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            default:
                CallbackHolder helper = (CountingCallbackHolder) this.first;
                ((WrappedClickListener) this.second).onClick(v);
                helper.increment(1);
                return;
            case 6:
                TimePickerDialog dialog = (TimePickerDialog) this.first;
                ViewGroup root = (ViewGroup) this.second;
                TimePickerController controller = dialog.controller;
                if (controller instanceof ChipTimePickerController) {
                    ChipTimePickerController chipController = (ChipTimePickerController) controller;
                    ChipTextInputComboView hourInput = chipController.hourInput;
                    ChipTextInputComboView minuteInput = chipController.minuteInput;
                    if (hourInput.h || minuteInput.h) {
                        ChipTimePickerController.refresh(root);
                        if (minuteInput.h) {
                            TextView label = chipController.minuteLabel;
                            View chip = minuteInput.c;
                            boolean selected = chip.getVisibility() == 0;
                            if (selected) {
                                chip.sendAccessibilityEvent(8);
                            } else {
                                minuteInput.a.sendAccessibilityEvent(8);
                            }
                            label.announceForAccessibility(label.getText());
                            return;
                        }
                        if (hourInput.h) {
                            TextView label = chipController.hourLabel;
                            View chip = hourInput.c;
                            boolean selected = chip.getVisibility() == 0;
                            if (selected) {
                                chip.sendAccessibilityEvent(8);
                            } else {
                                hourInput.a.sendAccessibilityEvent(8);
                            }
                            label.announceForAccessibility(label.getText());
                            return;
                        }
                        return;
                    }
                }
                Iterator iterator = dialog.positiveListeners.iterator();
                while (iterator.hasNext()) {
                    ((View.OnClickListener) iterator.next()).onClick(v);
                }
                dialog.dismissDialog(false, false);
                return;
            case 2:
                ConjugationAdapter adapter = (ConjugationAdapter) this.first;

                Context ctx = adapter.activity;
                int idx = -1;
                CefrInfo item = (CefrInfo) this.second;
                int verbId = item.verbId;
                String infinitive = item.infinitive;
                String translation = item.translation;
                boolean isModel = item.isModel;
                Bundle attrBundle = new Bundle();
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(ctx);
                firebaseAnalytics.a(attrBundle, "model_verb_open");

                Intent intent = AppUtils.createConjugationIntent(ctx, idx, verbId, infinitive, translation, isModel);
                ctx.startActivity(intent);
                return;
            case 4:
                BaseActivity base = (FlashcardSessionActivity) this.first;
                Question question = (Question) this.second;
                String spoken = SpeechText.prepare(base, question.text(question.answer));
                SpeechPlayer speech = base.speech;
                if (speech != null && !speech.isSpeaking()) {
                    speech.speak(spoken, null);
                }
                return;
            case 5:
                FlashcardSessionActivity reminderActivity = (FlashcardSessionActivity) this.first;
                Button button = (Button) this.second;
                LocalTime time = ReminderPrefs.getReminderTime(reminderActivity.prefs);
                int is24HourFormat = DateFormat.is24HourFormat(reminderActivity) ? 1 : 0;
                PickerTimeModel timeModel = new PickerTimeModel(is24HourFormat);
                timeModel.setMinute(0);
                timeModel.setHour(0);
                timeModel.setHour(time.getHour());
                timeModel.setMinute(time.getMinute());
                TimePickerDialog picker = new TimePickerDialog();
                Bundle pickerArgs = new Bundle();
                pickerArgs.putParcelable("TIME_PICKER_TIME_MODEL", timeModel);
                pickerArgs.putInt("TIME_PICKER_TITLE_RES", R.string.practice_reminder_offer_title);
                pickerArgs.putInt("TIME_PICKER_POSITIVE_BUTTON_TEXT_RES", 0);
                pickerArgs.putInt("TIME_PICKER_NEGATIVE_BUTTON_TEXT_RES", 0);
                pickerArgs.putInt("TIME_PICKER_OVERRIDE_THEME_RES_ID", 0);
                picker.setArguments(pickerArgs);
                PickerActionListener listener = new PickerActionListener(reminderActivity, picker, button, (byte) 3);
                picker.positiveListeners.add(listener);
                picker.show(reminderActivity.getSupportFragmentManager(), "practice_reminder_time");
                return;
            case 1:
                ConjugationAdapter infoAdapter = (ConjugationAdapter) this.first;
                String title = (String) this.second;
                Context context = infoAdapter.activity;
                String message = context.getString(R.string.verb_cefr_info);
                if (context.getPackageName().contains("english")) {
                    message = StringUtils.concat(message, "\n\nEnglish levels: CEFR-J Wordlist v1.5 (Yukio Tono, Tokyo University of Foreign Studies) and Octanove Vocabulary Profile C1/C2 (CC BY-SA 4.0) where they list the verb; other levels are estimates.");
                }
                message = StringUtils.concat(message, "\n\nMost common verbs: ranked with wordfreq (Robyn Speer, CC BY-SA 4.0).");

                AlertDialogBuilder builder = new AlertDialogBuilder(context);
                AlertDialogParams params = (AlertDialogParams) builder.params;
                params.title = title;
                params.message = message;
                builder.setPositiveButton(android.R.string.ok, null);
                builder.show();

                Bundle analyticsBundle = new Bundle();
                FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context);
                instance.a(analyticsBundle, "cefr_level_info");
                return;
            case 0:
                ConjugationAdapter adapter2 = (ConjugationAdapter) this.first;
                VerbDetails details = (VerbDetails) this.second;
                SupportFragmentManager fragmentManager = adapter2.activity.getSupportFragmentManager();
                String verbName = adapter2.infinitive;
                String localizedVerbName = adapter2.translation;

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
