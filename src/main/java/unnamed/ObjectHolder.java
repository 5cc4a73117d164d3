/*
 * Holds an Activity as payload and serves both as the purchase listener for a flashcard session
 * screen and as the favourites CSV exporter and importer. The three purchase callbacks cast the
 * payload to FlashcardSessionActivity and show a toast, and the success callback also hides the
 * upgrade link. Export queries the verbs content provider for favourites, appends rows built from
 * the flashcard progress store, writes everything to favourites.csv in the app's files directory
 * and offers it through a share chooser. Import reads a chosen CSV, adds each row whose first
 * field is a verb id as a favourite, then merges progress parsed from the same rows into the
 * store.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.itipton.spanishverbs.pro.R;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;

import verbs.itipton.com.verbconjugationsandroid.FlashcardSessionActivity;
import verbs.itipton.com.verbconjugationsandroid.VerbContentProvider;

/* Shared implementation whose behaviour depends on the kind given at construction. */
public final class ObjectHolder implements PurchaseListener {
    /**
     * Cast per method: the purchase callbacks need a FlashcardSessionActivity and the CSV methods
     * any Activity, so a payload of the wrong type fails with ClassCastException only when a
     * method is called.
     */
    public final Object payload;
    public final byte kind;

    public ObjectHolder(Object payload, byte kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void onPurchasePending() {
        Toast.makeText((FlashcardSessionActivity) this.payload, R.string.purchase_pending, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onPurchaseComplete() {
        FlashcardSessionActivity flashcardSessionActivity = (FlashcardSessionActivity) this.payload;
        // Gone rather than invisible, so the upgrade link also stops taking up layout space.
        flashcardSessionActivity.upgradeLink.setVisibility(View.GONE);
        Toast.makeText(flashcardSessionActivity, R.string.purchase_thanks, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onPurchaseFailed() {
        Toast.makeText((FlashcardSessionActivity) this.payload, R.string.purchase_failed, Toast.LENGTH_LONG).show();
    }

    /**
     * Wraps the value in double quotes and doubles any inner quote, so commas and quotes survive
     * CSV parsing; for example he said "hi" becomes "he said ""hi""". A null value throws
     * NullPointerException from replace.
     */
    public static String csvQuote(final String value) {
        return StringUtils.concat("\"", value.replace("\"", "\"\""), "\"");
    }

    public void exportFavouritesCsv() throws IOException {
        Activity activity = (Activity) this.payload;
        // The default language name also serves as the verb column name, both in the projection
        // and as the sort order of the query.
        String verbColumn = AppUtils2.getDefaultLanguage(activity);
        String translationCode = activity.getSharedPreferences(AppUtils2.getPrefsName(activity), Context.MODE_PRIVATE).getString("translation_language", "");
        // Maps the saved translation code to a column name. An unknown or empty code falls back to
        // the device locale's language, and to english if that matches none either; for example
        // code "de" gives german, while an empty code on a Portuguese-language device gives
        // portuguese.
        String translationColumn = "en".equals(translationCode) ? "english" : "fr".equals(translationCode) ? "french" : "de".equals(translationCode) ? "german" : "es".equals(translationCode) ? "spanish" : "pt".equals(translationCode) ? "portuguese" : "it".equals(translationCode) ? "italian" : "nl".equals(translationCode) ? "dutch" : "ar".equals(translationCode) ? "arabic" : "tr".equals(translationCode) ? "turkish" : ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "pt") ? "portuguese" : ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "fr") ? "french" : ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "de") ? "german" : ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "nl") ? "dutch" : ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "it") ? "italian" : ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "ar") ? "arabic" : ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "tr") ? "turkish" : ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "es") ? "spanish" : "english";
        Uri uri = Uri.parse("content://" + StringUtils.concat(activity.getPackageName(), ".VerbContentProvider") + "/verbs/favourites");
        // distinct keeps one row per verb id, and the alias ID is what getColumnIndexOrThrow("ID")
        // looks up below.
        String[] projection = {"distinct verb._id as ID", verbColumn, translationColumn};
        File file = new File(activity.getFilesDir(), "favourites.csv");
        // Try-with-resources closes cursor, stream and writer even when writing fails; the writer
        // is only flushed when the block closes it, which happens after startActivity returns.
        try (Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, verbColumn);
             FileOutputStream fileOutputStream = new FileOutputStream(file);
             OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream)) {
            // Header row of localised column titles, each quoted and joined with a comma and a
            // space like every data row.
            outputStreamWriter.write(String.join(", ", csvQuote(activity.getString(R.string.settings_export_file_id)), csvQuote(activity.getString(R.string.settings_export_file_verb)), csvQuote(activity.getString(R.string.settings_export_file_translation))) + "\n");
            // With a null cursor no favourite rows are written, leaving the header followed by the
            // progress rows.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    outputStreamWriter.write(String.join(", ", csvQuote(String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("ID")))), csvQuote(cursor.getString(cursor.getColumnIndexOrThrow(verbColumn))), csvQuote(cursor.getString(cursor.getColumnIndexOrThrow(translationColumn)))) + "\n");
                }
            }
            FlashcardProgressStore flashcardProgressStore = FlashcardProgressStore.getInstance(activity);
            HashMap progress;
            // Copies the loaded progress while holding the store's monitor, so the rows below are
            // built from this method's own map.
            synchronized (flashcardProgressStore) {
                progress = new HashMap(flashcardProgressStore.load());
            }
            // Progress rows follow the favourite rows in the same file; importVerbsCsv later hands
            // all rows to ThemeUtils.fromCsvRows to read them back.
            ArrayList rows = ThemeUtils.toCsvRows(verbColumn, progress);
            Iterator it = rows.iterator();
            while (it.hasNext()) {
                String[] row = (String[]) it.next();
                // Each field is quoted on its own before joining, matching the format of the
                // favourite rows.
                String[] quotedRow = new String[row.length];
                int i = 0;
                while (i < row.length) {
                    quotedRow[i] = csvQuote(row[i]);
                    i++;
                }
                outputStreamWriter.write(String.join(", ", quotedRow) + "\n");
            }
            // FileProvider.getUriForFile throws IllegalArgumentException if the file lies outside
            // the paths configured for the package-name-plus-.fileprovider authority.
            final Uri shareUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            Intent intent = new Intent("android.intent.action.SEND");
            // Lets the chosen app read the file through the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("text/csv");
            intent.putExtra("android.intent.extra.STREAM", shareUri);
            activity.startActivity(Intent.createChooser(intent, "Share File"));
        }
    }

    /**
     * Reads a CSV from the given URI: the first line is dropped as a header, each row whose first
     * field parses as a non-negative integer becomes a favourite, and all rows are then passed on
     * as flashcard progress. With importToFavourites true the existing favourites are cleared
     * first; otherwise rows are added to them.
     */
    public void importVerbsCsv(boolean importToFavourites, Uri uri) throws IOException {
        Activity activity = (Activity) this.payload;
        try (ParcelFileDescriptor parcelDescriptor = activity.getContentResolver().openFileDescriptor(uri, "r")) {
            // openFileDescriptor may return null; that case is logged and nothing is changed.
            if (parcelDescriptor == null) {
                Log.e("MainActivity", "File not found.");
                return;
            }
            FileDescriptor fileDescriptor = parcelDescriptor.getFileDescriptor();
            if (importToFavourites) {
                // Clearing happens before the file is read, so favourites stay cleared even if
                // reading later throws.
                activity.getContentResolver().delete(VerbContentProvider.favouritesUri, null, null);
            }
            CsvReader csvReader = new CsvReader(new FileReader(fileDescriptor));
            // Discards the first line, the header row that export writes.
            csvReader.readNext(false);
            // Rows are collected first because they are walked twice: once for favourites here and
            // once for the progress merge at the end.
            LinkedList rows = new LinkedList();
            while (csvReader.hasMore) {
                String[] row = csvReader.readNext(true);
                if (row != null) {
                    rows.add(row);
                }
            }
            Iterator it = rows.iterator();
            while (it.hasNext()) {
                String[] row = (String[]) it.next();
                if (row.length >= 1) {
                    // -1 marks a missing or non-numeric id, which adds no favourite. parseInt is
                    // given the untrimmed field, so "12" gives 12 while " 12" throws, is caught
                    // and stays -1.
                    Integer verbId = -1;
                    if (row[0] != null && !row[0].trim().isEmpty()) {
                        try {
                            verbId = Integer.parseInt(row[0]);
                        } catch (NumberFormatException unused) {
                        }
                    }
                    if (verbId.intValue() >= 0) {
                        // Deleting before inserting keeps a single favourite per verb id when the
                        // file repeats an id or the favourite already exists.
                        activity.getContentResolver().delete(VerbContentProvider.favouritesUri, "verbid" + "=?", new String[]{verbId + ""});
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("verbid", verbId);
                        activity.getContentResolver().insert(VerbContentProvider.favouritesUri, contentValues);
                    }
                }
            }
            // Observers of the favourites URI are notified once, after every row has been applied.
            activity.getContentResolver().notifyChange(VerbContentProvider.favouritesUri, null);
            FlashcardProgressStore flashcardProgressStore = FlashcardProgressStore.getInstance(activity);
            String language = AppUtils2.getDefaultLanguage(activity);
            // Progress is merged into the store, not replaced, using rows read against the current
            // default language column.
            flashcardProgressStore.mergeProgress(ThemeUtils.fromCsvRows(rows, language));
        } catch (FileNotFoundException e) {
            // A missing file is logged and swallowed; any other IOException reaches the caller.
            Log.e("MainActivity", "File not found.", e);
        }
    }
}
