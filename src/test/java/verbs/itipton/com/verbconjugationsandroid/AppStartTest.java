/*
 * Writes settings into the app's preferences, reruns VerbApplication.onCreate and checks that
 * start-up applied them. The stored night mode "YES" must become the AppCompat default, a missing
 * tense_label_style must be filled with "original", and an enabled practice reminder at 07:30 must
 * schedule an alarm. The @After method restores night mode, because AppCompatDelegate keeps it in
 * static state that outlives each test.
 */
package verbs.itipton.com.verbconjugationsandroid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;
import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneId;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import unnamed.AppUtils2;
import verbs.itipton.com.verbconjugationsandroid.flashcards.PracticeReminderReceiver;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @After
    public void resetNightMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void startAppliesStoredSettings() {
        VerbApplication app = (VerbApplication) RuntimeEnvironment.getApplication();
        // The file is the one named by AppUtils2.getPrefsName, which start-up must read for the
        // assertions to pass.
        SharedPreferences prefs = app.getSharedPreferences(AppUtils2.getPrefsName(app), Context.MODE_PRIVATE);
        // commit() writes synchronously, so every value is in place before onCreate runs. remove()
        // makes start-up meet the missing-key case.
        prefs.edit()
                .putString("night_mode_language", "YES")
                .remove("tense_label_style")
                .putBoolean("descriptions_translated", false)
                .putBoolean("practice_reminder_enabled", true)
                .putString("practice_reminder_time", "07:30")
                .commit();

        // Robolectric already ran onCreate once, before these preferences existed. Calling it
        // again repeats start-up with them.
        app.onCreate();

        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals("original", prefs.getString("tense_label_style", null));
        // peekNextScheduledAlarm returns the earliest alarm, and its PendingIntent must wrap the
        // reminder action.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
        assertEquals(PracticeReminderReceiver.ACTION_PRACTICE_REMINDER, shadowOf(alarm.operation).getSavedIntent().getAction());
        // The trigger time is read in the system default zone, so "07:30" is scheduled as local
        // wall-clock time.
        assertEquals(LocalTime.of(7, 30), Instant.ofEpochMilli(alarm.triggerAtTime).atZone(ZoneId.systemDefault()).toLocalTime());
    }
}
