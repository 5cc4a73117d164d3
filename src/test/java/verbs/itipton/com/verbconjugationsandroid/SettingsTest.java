/*
 * Exercises SettingsActivity and its SettingsFragment preferences against the app's real
 * VerbContentProvider and shared preferences file. Helpers seed favourites and history rows
 * through the content resolver and seed a practice card through FlashcardProgressStore. The tests
 * then click preferences, press buttons on the latest AlertDialog, and check preferences, provider
 * rows, scheduled alarms, started intents and a provider call's reply. Dialog and fragment work is
 * posted to the main looper, so steps idle it before asserting. freshProgressStore drops the
 * static store before each test so that progress saved in one test stays out of the next.
 */
package verbs.itipton.com.verbconjugationsandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.itipton.spanishverbs.pro.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ActionBarController;
import unnamed.AppHelpers;
import unnamed.AppUtils2;
import unnamed.FlashcardProgressStore;
import unnamed.ReviewState;
import unnamed.SettingsFragment;
import unnamed.SyncUserData;
import unnamed.TenseItem;

/** The settings screen from the home drawer, the reminder time, the tenses screen, the favourites CSV, history clearing and the pro data hand-over. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();
    /**
     * This is the same preferences file, named by AppUtils2.getPrefsName, that the activities
     * read, so values written here are seen by the screens under test.
     */
    private final SharedPreferences prefs = app.getSharedPreferences(AppUtils2.getPrefsName(app), 0);

    @Before
    public void freshProgressStore() {
        FlashcardProgressStore.instance = null;
    }

    /** One practice card of the first verb, stored as the practice session stores it. */
    private String storeProgress(long verbId) {
        // The key has the same verb, tense and pronoun shape the practice session uses. Box is 3,
        // and the later import check reads the third value, 200.5, back as the due time.
        String key = verbId + "|indicativoPresente|yo";
        FlashcardProgressStore.getInstance(app).mergeProgress(new HashMap<>(Map.of(key, new ReviewState(3, 100.5, 200.5))));
        return key;
    }

    private static SettingsFragment fragment(SettingsActivity settings) {
        // The preference screen is the fragment inside settings_container, and the tests click its
        // preferences directly.
        return (SettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
    }

    private static void clickDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // A button click posts its dismissal and listener work, and idling runs that work before
        // the caller asserts anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private long[] verbIds() {
        // Rows are ordered by verb._id, so ids holds the three lowest verb ids. If there were
        // fewer rows, the remaining slots would stay 0.
        try (Cursor cursor = resolver.query(VerbContentProvider.verbsUri, new String[]{"verb._id"}, null, null, "verb._id")) {
            long[] ids = new long[3];
            for (int i = 0; i < ids.length && cursor.moveToNext(); i++) {
                ids[i] = cursor.getLong(0);
            }
            return ids;
        }
    }

    private void addFavourite(long verbId) {
        ContentValues values = new ContentValues();
        values.put("verbid", verbId);
        resolver.insert(VerbContentProvider.favouritesUri, values);
    }

    private void addHistory(long verbId, long timestamp) {
        ContentValues values = new ContentValues();
        values.put("verbid", verbId);
        values.put("timestamp", timestamp);
        resolver.insert(VerbContentProvider.historyUri, values);
    }

    @Test
    public void settingsOpenedFromTheDrawerReportAChangeAndTheHomeScreenRecreates() {
        ActivityController<IndexActivity> home = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity index = home.get();
        ((NavigationView) index.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_settings, 0);
        // The home screen opens Settings for a result, which is how the changed flag returns to it
        // later.
        ShadowActivity.IntentForResult request = shadowOf(index).getNextStartedActivityForResult();
        assertEquals(SettingsActivity.class.getName(), request.intent.getComponent().getClassName());
        // The intent must resolve through the package manager, which requires the activity to be
        // declared.
        assertNotNull(index.getPackageManager().resolveActivity(request.intent, 0));

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, request.intent).setup().get();
        SettingsFragment fragment = fragment(settings);
        // A display-only setting is no change for the lists; a search setting is.
        fragment.findPreference("show_verb_step_buttons").performClick();
        // show_verb_step_buttons only alters how things are displayed, so clicking it leaves the
        // changed flag false.
        assertFalse(settings.changed);
        fragment.findPreference("include_translation").performClick();
        assertTrue(settings.changed);
        // The fallback is true, so reading false proves the click saved the toggled value.
        assertFalse(prefs.getBoolean("include_translation", true));

        // Back finishes the activity with a result intent. That intent carries changed=true and
        // leaves out personalised_ads, which was never touched.
        settings.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(settings.isFinishing());
        Intent result = shadowOf(settings).getResultIntent();
        assertTrue(result.getBooleanExtra("changed", false));
        assertFalse(result.hasExtra("personalised_ads"));

        // The result is fed back to the home screen. Idling then runs the recreate, after which
        // the controller holds a new IndexActivity.
        shadowOf(index).receiveResult(request.intent, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(index, home.get());
    }

    @Test
    public void reminderTimeFromThePickerIsSavedAndReArmsTheAlarm() {
        // The reminder is switched on before the screen opens, so a new time also re-arms the
        // alarm.
        prefs.edit().putBoolean("practice_reminder_enabled", true).commit();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsFragment fragment = fragment(settings);
        // The click shows a MaterialTimePicker tagged with the preference key. Idling commits that
        // fragment so it can be looked up.
        fragment.findPreference("practice_reminder_time").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MaterialTimePicker picker = (MaterialTimePicker) settings.getSupportFragmentManager().findFragmentByTag("practice_reminder_time");
        // With no time stored, the picker opens at hour 19, the 19:00 default.
        assertEquals(19, picker.getHour());

        picker.setHour(7);
        picker.setMinute(45);
        // Pressing the picker's own OK button in its dialog is what triggers the save.
        picker.requireDialog().findViewById(com.google.android.material.R.id.material_timepicker_ok_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The time is stored as zero-padded 24-hour "HH:mm", so 7 and 45 become "07:45".
        assertEquals("07:45", prefs.getString("practice_reminder_time", null));
        assertEquals(AppHelpers.formatTime(settings, "07:45"), fragment.findPreference("practice_reminder_time").getSummary().toString());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
        // The alarm's trigger time, read in the system default zone, falls at 07:45. Only the time
        // of day is checked, not the date.
        assertEquals(LocalTime.of(7, 45), Instant.ofEpochMilli(alarm.triggerAtTime).atZone(ZoneId.systemDefault()).toLocalTime());
    }

    @Test
    public void tensesScreenSavesTheSwitchedOffTenses() {
        // Along with a real tense, the stored set includes a key that names no tense. The final
        // assertion shows that such keys are dropped when the set is saved again.
        prefs.edit().putStringSet("excluded_tenses", Set.of("gerundio", "no_such_tense")).commit();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        fragment(settings).findPreference("select_tenses").performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        // The controller is kept so the test can pause the activity, which is when the choices are
        // saved.
        ActivityController<TensesActivity> tenses = Robolectric.buildActivity(TensesActivity.class, started).setup();

        ListView list = tenses.get().findViewById(android.R.id.list);
        // 20 tenses under 4 headings; an excluded tense starts switched off.
        assertEquals(24, list.getCount());
        for (int i = 0; i < list.getCount(); i++) {
            // The pattern match skips the heading rows and picks out the two tense rows under
            // test.
            if (list.getItemAtPosition(i) instanceof TenseItem item && Set.of("gerundio", "imperativo").contains(item.key)) {
                CompoundButton toggle = (CompoundButton) list.getAdapter().getView(i, null, list);
                // gerundio starts unchecked because it was excluded, and imperativo starts
                // checked. Each click flips its toggle.
                assertEquals(!item.key.equals("gerundio"), toggle.isChecked());
                toggle.performClick();
            }
        }
        tenses.pause();
        // After the flips, only imperativo is excluded. gerundio is back on, and no_such_tense is
        // gone.
        assertEquals(Set.of("imperativo"), prefs.getStringSet("excluded_tenses", null));
    }

    @Test
    public void favouritesExportAsCsvAndImportReplacingOrKeeping() throws Exception {
        long[] ids = verbIds();
        addFavourite(ids[0]);
        addFavourite(ids[1]);
        String card = storeProgress(ids[0]);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsFragment fragment = fragment(settings);

        fragment.findPreference("export_favourites").performClick();
        // Export starts a wrapping intent whose EXTRA_INTENT holds the send intent, with a CSV
        // type and a stream Uri.
        Intent send = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/csv", send.getType());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The test reads the exported file from the files directory, while the Uri from the share
        // is kept for the import step.
        File csv = new File(settings.getFilesDir(), "favourites.csv");
        List<String> lines = Files.readAllLines(csv.toPath());
        assertEquals("\"ID\", \"Verb\", \"Translation\"", lines.get(0));
        // The file has four lines: a header, the two favourites and one practice row.
        assertEquals(4, lines.size());
        // Sorted by the verb; a translation with a comma stays one quoted field.
        assertTrue(lines.contains("\"" + ids[0] + "\", \"hablar\", \"to speak, to talk\""));
        // The practice progress follows the favourites, marked with its verb language.
        assertEquals("\"practice\", \"spanish\", \"" + card + "\", \"3\", \"100.5\", \"200.5\"", lines.get(3));

        // The progress comes back on import, but not from another language's rows.
        Files.writeString(csv.toPath(), "\"practice\", \"french\", \"" + ids[1] + "|x|je\", \"1\", \"1.0\", \"2.0\"\n", StandardOpenOption.APPEND);
        // Deleting the progress file and dropping the store clears saved progress, so any progress
        // found afterwards must have come from the CSV.
        new File(settings.getFilesDir(), "flashcard_progress.json").delete();
        FlashcardProgressStore.instance = null;
        resolver.delete(VerbContentProvider.favouritesUri, null, null);
        // Only ids[2] is a favourite before importing, which makes keeping and replacing give
        // different results.
        addFavourite(ids[2]);
        // The same file is imported twice, keep first and then replace. In this order the first
        // result includes ids[2], and replacing afterwards removes it.
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            fragment.findPreference("import_favourites").performClick();
            ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
            // The shared Uri is handed back as the document the user picked.
            shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(shared));
            clickDialogButton(button);
            // Keep adds the file's favourites to the one there; replace leaves only the file's.
            Set<Long> expected = button == DialogInterface.BUTTON_NEGATIVE ? Set.of(ids[0], ids[1], ids[2]) : Set.of(ids[0], ids[1]);
            assertEquals(expected, SyncUserData.queryFavouriteIds(resolver));
        }
        Map<String, ReviewState> progress = FlashcardProgressStore.getInstance(app).load();
        // Only the Spanish card was restored. The French row's key is absent, and the due value
        // came back exactly.
        assertEquals(Set.of(card), progress.keySet());
        assertEquals(200.5, progress.get(card).due, 0.0);
    }

    @Test
    public void historyIsClearedOnConfirmAndWhenTurnedOff() {
        long[] ids = verbIds();
        addHistory(ids[0], 1000L);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsFragment fragment = fragment(settings);

        fragment.findPreference("clear_history").performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(SyncUserData.queryHistory(resolver).isEmpty());

        // A new history row is added after the clear, to show that turning history off clears it
        // again.
        addHistory(ids[1], 2000L);
        fragment.findPreference("use_history").performClick();
        assertFalse(prefs.getBoolean("use_history", true));
        // No dialog button is pressed here, so switching history off clears it straight away.
        assertTrue(SyncUserData.queryHistory(resolver).isEmpty());
    }

    @Test
    public void proDataSnapshotHandsOverFavouritesHistoryPinsAndPracticeToSameSignerAppsOnly() throws Exception {
        long[] ids = verbIds();
        addFavourite(ids[0]);
        addFavourite(ids[1]);
        addHistory(ids[2], 5000L);
        ActionBarController.setPinned(app, ids[1], true);
        String card = storeProgress(ids[0]);
        // Both failure and success go through ContentResolver.call with the "snapshot" method on
        // this provider.
        Uri proData = Uri.parse("content://com.itipton.spanishverbs.pro.prodata");

        // Without the permission the call throws a SecurityException. After it is granted, the
        // same call returns a Bundle.
        assertThrows(SecurityException.class, () -> resolver.call(proData, "snapshot", null, null));
        shadowOf(app).grantPermissions(Manifest.permission.READPERMISSION);
        Bundle reply = resolver.call(proData, "snapshot", null, null);
        assertEquals(Set.of(ids[0], ids[1]), SyncUserData.parseFavouriteIds(reply.getString("favourites")));
        // The history entry has the form "id:timestamp", and pinned holds the bare id. Favourites
        // and practice come back as strings that SyncUserData and FlashcardProgressStore parse
        // back.
        assertEquals(ids[2] + ":5000", reply.getString("history"));
        assertEquals(String.valueOf(ids[1]), reply.getString("pinned"));
        assertEquals(3, FlashcardProgressStore.parseJson(reply.getString("practice")).get(card).box);
    }
}
