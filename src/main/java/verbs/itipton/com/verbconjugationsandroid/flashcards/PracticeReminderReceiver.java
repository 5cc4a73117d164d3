/*
 * Handles the practice-reminder broadcast. For the reminder action it reads the app preferences
 * and posts a notification only when reminders are on, today's date is missing from the stored
 * session days, and notifications are allowed. Before posting, it makes sure the
 * practice_reminders channel exists, and it builds a tap intent that opens IndexActivity with
 * open_practice set. On every path, AppHelpers.schedulePracticeReminder is called last, so each
 * delivery arms the following one.
 */
package verbs.itipton.com.verbconjugationsandroid.flashcards;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.itipton.spanishverbs.pro.R;

import java.time.LocalDate;

import unnamed.AppHelpers;
import unnamed.AppUtils2;
import unnamed.GoalStorage;

import verbs.itipton.com.verbconjugationsandroid.IndexActivity;

/**
 * Fires the scheduled practice reminder.
 *
 * The notification is only posted when reminders are enabled, no practice session was
 * recorded today and notifications are allowed. Every delivery ends by scheduling the
 * next reminder.
 */
public class PracticeReminderReceiver extends BroadcastReceiver {

    /** The action of the reminder alarm that AppHelpers.schedulePracticeReminder sets. */
    public static final String ACTION_PRACTICE_REMINDER = "verbs.itipton.com.verbconjugationsandroid.PRACTICE_REMINDER";

    /**
     * The id is fixed, so a newly posted reminder replaces one that is still showing instead of
     * stacking beside it.
     */
    public static final int NOTIFICATION_ID = 200;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_PRACTICE_REMINDER.equals(intent.getAction())) {
            // Any other action: just re-arm.
            AppHelpers.schedulePracticeReminder(context);
            return;
        }

        SharedPreferences prefs = context.getSharedPreferences(AppUtils2.getPrefsName(context), Context.MODE_PRIVATE);

        // Today is matched as LocalDate.now().toString(), the ISO year-month-day text, so the
        // stored session days must be written in that same form to count.
        if (prefs.getBoolean("practice_reminder_enabled", false)
                && !GoalStorage.parseSessionDays(prefs.getString("practice_session_days", null))
                        .contains(LocalDate.now().toString())
                && AppHelpers.areNotificationsAllowed(context)) {
            NotificationManager manager =
                    context.getSystemService(NotificationManager.class);
            if (manager != null) {
                // Creating a channel whose id already exists leaves it in place apart from
                // refreshing its name, so repeating this on every reminder adds no extra channels.
                manager.createNotificationChannel(new NotificationChannel("practice_reminders",
                        context.getString(R.string.practice_reminder_channel),
                        NotificationManager.IMPORTANCE_DEFAULT));
            }
            // Request code 201 with FLAG_UPDATE_CURRENT reuses one PendingIntent across reminders
            // and refreshes its extras. The clear-top and single-top flags bring an existing
            // IndexActivity forward rather than starting another copy.
            PendingIntent open = PendingIntent.getActivity(context, 201,
                    new Intent(context, IndexActivity.class)
                            .putExtra("open_practice", true)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                    | Intent.FLAG_ACTIVITY_NEW_TASK),
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(context, "practice_reminders");
            builder.setSmallIcon(R.drawable.ic_stat_practice);
            builder.setColor(context.getColor(R.color.practiceAccent));
            builder.setContentTitle(
                    context.getApplicationInfo().loadLabel(context.getPackageManager()));
            builder.setContentText(
                    context.getString(R.string.practice_reminder_body));
            builder.setCategory("reminder");
            builder.setContentIntent(open);
            // Tapping opens practice through the intent above and dismisses the notification in
            // the same step.
            builder.setAutoCancel(true);
            try {
                    NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, builder.build());
            } catch (SecurityException ignored) {
                // Posting was refused; nothing else to do.
            }
        }

        // Re-arm the next reminder.
        AppHelpers.schedulePracticeReminder(context);
    }
}
