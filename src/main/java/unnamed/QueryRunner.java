package unnamed;

import android.database.Cursor;
import android.net.Uri;

/** Runs the search again for another search URI (VerbSearch retries). */
public interface QueryRunner {
    Cursor query(Uri uri);
}
