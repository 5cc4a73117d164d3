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
    public final Object payload;
    public final byte kind;

    public ObjectHolder(Object value, byte type) {
        this.kind = type;
        this.payload = value;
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
     * Wraps the value in double quotes and doubles any quote inside it, so He said "hi" becomes
     * "He said ""hi""". A null value throws.
     */
    public static String csvQuote(final String value) {
        return StringUtils.concat("\"", value.replace("\"", "\"\""), "\"");
    }

    public void exportFavouritesCsv() throws IOException {
        Activity activity2 = (Activity) this.payload;
        String l = AppUtils2.getDefaultLanguage(activity2);
        String preferences7StringEntry = ((Activity) this.payload).getSharedPreferences(AppUtils2.getPrefsName(activity2), Context.MODE_PRIVATE).getString("translation_language", "");
        // A saved translation_language wins. With none saved, the device language is used if it is
        // supported, and otherwise the column is english.
        String str = "en".equals(preferences7StringEntry) ? "english" : "fr".equals(preferences7StringEntry) ? "french" : "de".equals(preferences7StringEntry) ? "german" : "es".equals(preferences7StringEntry) ? "spanish" : "pt".equals(preferences7StringEntry) ? "portuguese" : "it".equals(preferences7StringEntry) ? "italian" : "nl".equals(preferences7StringEntry) ? "dutch" : "ar".equals(preferences7StringEntry) ? "arabic" : "tr".equals(preferences7StringEntry) ? "turkish" : ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "pt") ? "portuguese" : ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "fr") ? "french" : ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "de") ? "german" : ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "nl") ? "dutch" : ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "it") ? "italian" : ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "ar") ? "arabic" : ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "tr") ? "turkish" : ConjugationTypeMapper.areEqual(Locale.getDefault().getLanguage(), "es") ? "spanish" : "english";
        Uri parse = Uri.parse("content://" + StringUtils.concat(((Activity) this.payload).getPackageName(), ".VerbContentProvider") + "/verbs/favourites");
        // The verb column doubles as the sort order of the query.
        String[] strArr = {"distinct verb._id as ID", l, str};
        File file = new File(((Activity) this.payload).getFilesDir(), "favourites.csv");
        try (Cursor contentResolverQuery = ((Activity) this.payload).getContentResolver().query(parse, strArr, null, null, l);
             FileOutputStream fileOutputStream = new FileOutputStream(file);
             OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream)) {
            // Header first. Every field is quoted and fields are joined by ", ".
            outputStreamWriter.write(String.join(", ", csvQuote(((Activity) this.payload).getString(R.string.settings_export_file_id)), csvQuote(((Activity) this.payload).getString(R.string.settings_export_file_verb)), csvQuote(((Activity) this.payload).getString(R.string.settings_export_file_translation))) + "\n");
            // A null cursor still produces a file with the header and the progress rows.
            if (contentResolverQuery != null) {
                while (contentResolverQuery.moveToNext()) {
                    outputStreamWriter.write(String.join(", ", csvQuote(String.valueOf(contentResolverQuery.getLong(contentResolverQuery.getColumnIndexOrThrow("ID")))), csvQuote(contentResolverQuery.getString(contentResolverQuery.getColumnIndexOrThrow(l))), csvQuote(contentResolverQuery.getString(contentResolverQuery.getColumnIndexOrThrow(str)))) + "\n");
                }
            }
            FlashcardProgressStore flashcardProgressStore = FlashcardProgressStore.getInstance((Activity) this.payload);
            HashMap progress;
            synchronized (flashcardProgressStore) {
                // The progress map is copied under the store's lock, so the rows are built from a
                // stable snapshot.
                progress = new HashMap(flashcardProgressStore.load());
            }
            ArrayList v = ThemeUtils.toCsvRows(l, progress);
            Iterator it = v.iterator();
            while (it.hasNext()) {
                String[] strArr2 = (String[]) it.next();
                String[] strArr3 = new String[strArr2.length];
                int i = 0;
                while (i < strArr2.length) {
                    strArr3[i] = csvQuote(strArr2[i]);
                    i++;
                }
                outputStreamWriter.write(String.join(", ", strArr3) + "\n");
            }
            final Uri uriC = FileProvider.getUriForFile((Activity) this.payload, ((Activity) this.payload).getPackageName() + ".fileprovider", file);
            Intent intent = new Intent("android.intent.action.SEND");
            // Lets the chosen app read the file through the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("text/csv");
            intent.putExtra("android.intent.extra.STREAM", uriC);
            ((Activity) this.payload).startActivity(Intent.createChooser(intent, "Share File"));
        }
    }

    /**
     * With importToFavourites true, existing favourites are cleared before the file's rows are
     * added. With it false, the rows are added to the existing ones.
     */
    public void importVerbsCsv(boolean importToFavourites, Uri uri) throws IOException {
        Activity activity2 = (Activity) this.payload;
        try (ParcelFileDescriptor parcelFileDescriptorOpenFileDescriptor = activity2.getContentResolver().openFileDescriptor(uri, "r")) {
            if (parcelFileDescriptorOpenFileDescriptor == null) {
                Log.e("MainActivity", "File not found.");
                return;
            }
            FileDescriptor fileDescriptor = parcelFileDescriptorOpenFileDescriptor.getFileDescriptor();
            if (importToFavourites) {
                activity2.getContentResolver().delete(VerbContentProvider.favouritesUri, null, null);
            }
            CsvReader csvReader = new CsvReader(new FileReader(fileDescriptor));
            // The first row is read and discarded as the header.
            csvReader.readNext(false);
            // All rows are kept in memory because the same list feeds both the favourites and the
            // flashcard progress merge.
            LinkedList linkedList = new LinkedList();
            while (csvReader.hasMore) {
                String[] row = csvReader.readNext(true);
                if (row != null) {
                    linkedList.add(row);
                }
            }
            Iterator it = linkedList.iterator();
            while (it.hasNext()) {
                String[] strArr = (String[]) it.next();
                if (strArr.length >= 1) {
                    Integer numValueOf = -1;
                    // Blank, non-numeric or negative ids are skipped. " 12" counts as non-numeric
                    // because only the emptiness check trims.
                    if (strArr[0] != null && !strArr[0].trim().isEmpty()) {
                        try {
                            numValueOf = Integer.parseInt(strArr[0]);
                        } catch (NumberFormatException unused) {
                        }
                    }
                    if (numValueOf.intValue() >= 0) {
                        // Deleting before inserting keeps each verb id in favourites at most once,
                        // even when the file repeats an id.
                        activity2.getContentResolver().delete(VerbContentProvider.favouritesUri, "verbid" + "=?", new String[]{numValueOf + ""});
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("verbid", numValueOf);
                        activity2.getContentResolver().insert(VerbContentProvider.favouritesUri, contentValues);
                    }
                }
            }
            // Observers are notified once, after all rows are written, rather than once per row.
            activity2.getContentResolver().notifyChange(VerbContentProvider.favouritesUri, null);
            FlashcardProgressStore flashcardProgressStore = FlashcardProgressStore.getInstance(activity2);
            String stringCurrentLanguage = AppUtils2.getDefaultLanguage(activity2);
            flashcardProgressStore.mergeProgress(ThemeUtils.fromCsvRows(linkedList, stringCurrentLanguage));
        } catch (FileNotFoundException e) {
            Log.e("MainActivity", "File not found.", e);
        }
    }
}
