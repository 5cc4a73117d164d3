package unnamed;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.format.DateFormat;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.itipton.spanishverbs.pro.R;

import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;

import verbs.itipton.com.verbconjugationsandroid.flashcards.PracticeReminderReceiver;

public abstract class AppHelpers {

    public static boolean areNotificationsAllowed(Context context) {
        // From API 33 the runtime permission is also required.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        // Below API 33 no runtime permission exists, so only the app-level notification switch
        // decides the result.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * German text is always lower-cased; when the "eszett_use_eszett" preference is false (it
     * defaults to true), ß is first replaced by ss. For example, "german" with alias
     * "language_text" and the preference off gives lower(replace(german, "ß", "ss")) as
     * language_text. Any other language is used as the bare column name without lower-casing, e.g.
     * "spanish as translation_text".
     */
    public static String buildColumnExpression(String language, String alias, SharedPreferences preferences) {
        return "german".equals(language)
                ? preferences.getBoolean("eszett_use_eszett", true) ? "lower(german) as " + alias : "lower(replace(german, \"ß\", \"ss\")) as " + alias
                : language + " as " + alias;
    }

    /**
     * Only the hour and minute of the parsed value are used; DateFormat.getTimeFormat follows the
     * device's 12/24-hour setting, so "19:00" prints as "7:00 PM" or "19:00" depending on that
     * setting and the locale.
     */
    public static String formatTime(Context context, String timeString) {
        LocalTime localTime = GoalStorage.parseTime(timeString);
        Calendar calendar = Calendar.getInstance();
        // Only these two fields reach the output.
        calendar.set(Calendar.HOUR_OF_DAY, localTime.getHour());
        calendar.set(Calendar.MINUTE, localTime.getMinute());
        return DateFormat.getTimeFormat(context).format(calendar.getTime());
    }

    public static void schedulePracticeReminder(Context context) {
        AlarmManager alarmManager;
        alarmManager = context.getSystemService(AlarmManager.class);
        // Without the alarm service neither cancelling nor scheduling is possible, so the
        // preferences are left untouched.
        if (alarmManager == null) return;
        // The same request code, receiver and action always yield the same PendingIntent, so
        // cancel() below removes the alarm set earlier.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 200, new Intent(context, PracticeReminderReceiver.class)
                        .setAction(PracticeReminderReceiver.ACTION_PRACTICE_REMINDER)
                , PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        SharedPreferences sharedPreferences = context.getSharedPreferences(AppUtils2.getPrefsName(context), Context.MODE_PRIVATE);
        // A disabled reminder (the default when the key is missing) only cancels any pending
        // alarm.
        if (!sharedPreferences.getBoolean("practice_reminder_enabled", false))
        {
            alarmManager.cancel(pendingIntent);
            return;
        }
        LocalDateTime now = LocalDateTime.now();
        // The stored time, or 19:00 when absent, is reduced to its hour and minute through
        // GoalStorage before use.
        LocalTime time = GoalStorage.parseTime(
                GoalStorage.toTimeString(GoalStorage.parseTime(sharedPreferences.getString("practice_reminder_time", "19:00")).getHour(),
                        GoalStorage.parseTime(sharedPreferences.getString("practice_reminder_time", "19:00")).getMinute()
                )
        );
        // A reminder time equal to or earlier than now moves to tomorrow. At 20:15 with 19:00
        // stored, the alarm is set for 19:00 the next day; at 18:00 it is set for 19:00 today.
        // setWindow sets one alarm only, so another call is needed to schedule the following day.
        LocalDateTime reminderAt = now.toLocalDate().atTime(time);
        // Next occurrence of the reminder time, delivered within a ten minute window
        alarmManager.setWindow(AlarmManager.RTC_WAKEUP, (!reminderAt.isAfter(now) ? reminderAt.plusDays(1L) : reminderAt).atZone(ZoneId.systemDefault())
                        .toInstant().toEpochMilli(), 600000L, pendingIntent
        );
    }

    /**
     * localTime is stored as given and is parsed later by schedulePracticeReminder, so it must be
     * in a form GoalStorage.parseTime accepts.
     */
    public static void setPracticeReminder(Context context, String localTime, boolean isEnabled) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(AppUtils2.getPrefsName(context), Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("practice_reminder_enabled", isEnabled).putString("practice_reminder_time", localTime).apply();

        if (isEnabled) {
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                // The channel is created only when the reminder is being enabled.
                notificationManager.createNotificationChannel(new NotificationChannel("practice_reminders", context.getString(R.string.practice_reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));
            }
        }

        // Runs for both enable and disable, so turning the reminder off also cancels the alarm.
        schedulePracticeReminder(context);
    }

    /**
     * Returns VerbSuggestion objects in cursor order, which is set by sortOrder. A null cursor
     * gives an empty list. Rows that repeat a verb_id are skipped, and reading stops once eight
     * suggestions are collected.
     */
    public static ArrayList queryVerbs(Context context, Uri queryUri, boolean isFavourite, String sortOrder) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(AppUtils2.getPrefsName(context), Context.MODE_PRIVATE);
        String[] projection = {"verb._id as verb_id",
                buildColumnExpression(AppUtils2.getDefaultLanguage(context), "language_text", sharedPreferences),
                buildColumnExpression(AppUtils2.getTranslationLanguageName(context), "translation_text", sharedPreferences)
        };

        ArrayList list = new ArrayList();
        Cursor cursor = context.getContentResolver().query(queryUri, projection, null, null, sortOrder);
        if (cursor == null) return list;

        try {
            // getColumnIndex returns -1 when the provider gives no "favourite_available" column,
            // and the check further down then falls back to isFavourite alone.
            int columnIndex = cursor.getColumnIndex("favourite_available");
            HashSet set = new HashSet();

            // At most eight distinct verbs
            while (cursor.moveToNext() && list.size() < 8) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow("verb_id"));
                boolean added = set.add(id);
                if (added) {
                    // When isFavourite is true every suggestion is marked favourite; otherwise a
                    // suggestion is marked favourite only when the column exists and holds a
                    // non-null value in that row.
                    boolean favourite = isFavourite || (columnIndex >= 0 && !cursor.isNull(columnIndex));
                    String languageText = cursor.getString(cursor.getColumnIndexOrThrow("language_text"));
                    if (languageText == null) {
                        languageText = "";
                    }
                    String translationText = cursor.getString(cursor.getColumnIndexOrThrow("translation_text"));
                    VerbSuggestion verbSuggestion = new VerbSuggestion(
                            id, languageText, translationText != null ? translationText : "", favourite);
                    list.add(verbSuggestion);
                }
            }
        } catch (Throwable exception) {
            // The cursor is closed on the failure path too; an error from close() is attached as
            // suppressed so the original exception is the one rethrown.
            try {
                cursor.close();
            } catch (Throwable th) {
                exception.addSuppressed(th);
            }
            throw exception;
        }
        cursor.close();
        return list;
    }

    public static Uri getVerbsUri(Context context) {
        String packageName = context.getPackageName();
        // Builds the authority from the running package name, so each build variant queries its
        // own provider.
        return Uri.parse("content://" + packageName + ".VerbContentProvider/verbs");
    }
}
