/*
 * Queries the verb's rows through the app's content provider and lets TenseGuide pick the row that
 * matches the guide's tense. It then posts the filling of the example view to the handler. The
 * dialog is checked only when the posted task runs, so an example found after the guide has closed
 * is dropped.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

/** Loads an example of the tense guide's tense for a verb, and shows it while the guide is open. */
public final class GuideLoader implements Runnable {
    public final Context context;
    public final long verbId;
    public final TenseEntry tense;
    public final Handler handler;
    public final AlertDialog dialog;
    public final Context activity;
    public final View view;

    public GuideLoader(Context context, long verbId, TenseEntry tense, Handler handler, AlertDialog dialog,
            Context activity, View view) {
        this.context = context;
        this.verbId = verbId;
        this.tense = tense;
        this.handler = handler;
        this.dialog = dialog;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        // The URI ends with the verb id, so only that verb's rows come back; the order of the
        // projection fixes the column indexes 0 to 11 that each ExampleRow is built from.
        Uri uri = Uri.parse("content://" + context.getPackageName() + ".VerbContentProvider/verbs/" + verbId);
        String[] projection = {"pronoun", "verb", "conjugation_type_id", "sample_en", "sample_es", "sample_fr",
                "sample_it", "sample_pt", "sample_de", "sample_nl", "sample_pl", "sample_ar"};
        ArrayList<ExampleRow> rows = new ArrayList<>();
        // A null cursor ends the loop with no rows, and try-with-resources skips closing a null
        // resource.
        try (Cursor c = context.getContentResolver().query(uri, projection, null, null, null)) {
            while (c != null && c.moveToNext()) {
                rows.add(new ExampleRow(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4),
                        c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9),
                        c.getString(10), c.getString(11)));
            }
        }
        // With no matching row, nothing is posted.
        ExampleRow example = TenseGuide.findMatchingConjugation(context, rows, tense);
        if (example != null) {
            handler.post(() -> {
                // isShowing is tested on the handler's thread at the moment the view would be
                // filled, not when the query ended.
                if (dialog.isShowing()) TenseGuide.fillExampleView(activity, view, example);
            });
        }
    }
}
