package verbs.itipton.com.verbconjugationsandroid.utils;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import unnamed.ActionBarController;
import unnamed.FlashcardProgressStore;
import unnamed.SyncUserData;
import verbs.itipton.com.verbconjugationsandroid.Manifest;

/**
 * The pro app's side of the hand-over of user data to the lite app (ProDataImporter there):
 * call("snapshot") answers with the favourites ("1,2,3"), the history ("id:timestamp,..."), the
 * pinned favourites and the practice progress (JSON). Only callers holding the signature-level
 * READPERMISSION get an answer.
 */
public final class ProDataProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"snapshot".equals(method)) {
            return null;
        }
        getContext().enforceCallingOrSelfPermission(Manifest.permission.READPERMISSION, "snapshot");
        ContentResolver resolver = getContext().getContentResolver();
        Bundle reply = new Bundle();
        reply.putString("favourites", SyncUserData.favouritesToString(SyncUserData.queryFavouriteIds(resolver)));
        reply.putString("history", SyncUserData.historyToString(SyncUserData.queryHistory(resolver)));
        reply.putString("pinned", SyncUserData.favouritesToString(ActionBarController.getPinnedIds(getContext())));
        reply.putString("practice", FlashcardProgressStore.getInstance(getContext()).exportJson());
        return reply;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
