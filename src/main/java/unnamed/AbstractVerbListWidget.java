/*
 * Builds the home-screen widget's RemoteViews from favourite verbs. It sets a title, a root tap
 * that opens IndexActivity, an empty-state message, and up to eight verb/translation rows that
 * each have their own click intent. buildRemoteViews is final and runs the whole pass, calling the
 * overridable getTitle, getEmptyText, loadFavourites and getRowLimit, so a subclass can change the
 * content but not the layout logic. The number of rows shown depends on the height the host
 * reports in the options bundle.
 */
package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import com.itipton.spanishverbs.pro.R;

import java.util.ArrayList;
import java.util.List;

import verbs.itipton.com.verbconjugationsandroid.IndexActivity;

/** Shared rendering logic for list-style verb widgets. */
public abstract class AbstractVerbListWidget extends WidgetRenderer {

    static final int MAX_ROWS = 8;

    // Height in dp assumed when the host reports no maximum height.
    static final int FALLBACK_TARGET_CELLS = 110;

    // Dp of widget chrome/padding/gaps not available to the rows.
    static final int WIDGET_FIXED_OVERHEAD_DP = 44;
    static final int ROW_HEIGHT_DP = 40;

    /**
     * Index i in rowIds, verbIds and translationIds names the views of row i, so the three arrays
     * must stay in step and each hold exactly MAX_ROWS ids; the render loop reads indices 0 to
     * MAX_ROWS - 1 from all of them.
     */
    public static final int[] rowIds = {
            R.id.widget_row_1, R.id.widget_row_2, R.id.widget_row_3, R.id.widget_row_4,
            R.id.widget_row_5, R.id.widget_row_6, R.id.widget_row_7, R.id.widget_row_8
    };
    public static final int[] verbIds = {
            R.id.widget_row_verb_1, R.id.widget_row_verb_2, R.id.widget_row_verb_3,
            R.id.widget_row_verb_4, R.id.widget_row_verb_5, R.id.widget_row_verb_6,
            R.id.widget_row_verb_7, R.id.widget_row_verb_8
    };
    public static final int[] translationIds = {
            R.id.widget_row_translation_1, R.id.widget_row_translation_2, R.id.widget_row_translation_3,
            R.id.widget_row_translation_4, R.id.widget_row_translation_5, R.id.widget_row_translation_6,
            R.id.widget_row_translation_7, R.id.widget_row_translation_8
    };

    @Override
    public final RemoteViews buildRemoteViews(Context context, Bundle opts) {

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_verb_list);
        views.setTextViewText(R.id.widget_title, getTitle(context));
        // Tapping the widget opens the index screen.
        views.setOnClickPendingIntent(R.id.widget_root,
                PendingIntent.getActivity(context, 3,
                        new Intent(context, IndexActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        List<VerbSuggestion> entries = loadFavourites(context);
        views.setViewVisibility(R.id.widget_empty, entries.isEmpty() ? View.VISIBLE : View.GONE);
        // In the empty state show only the message.
        views.setTextViewText(R.id.widget_empty, entries.isEmpty() ? getEmptyText(context) : "");

        int available = entries.size();
        // getInt returns 0 when the host did not put this key in the bundle, and the check below
        // treats 0 or less as unknown.
        int maxHeightDp = opts.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 0);
        // Fall back to a default height if the host does not report one.
        if (maxHeightDp <= 0) {
            maxHeightDp = FALLBACK_TARGET_CELLS;
        }
        int usableDp = maxHeightDp - WIDGET_FIXED_OVERHEAD_DP;
        // The 110 dp fallback leaves 66 dp usable, and 66 / 40 gives 1 row; a reported 300 dp
        // gives 256 / 40 = 6 rows; 500 dp gives 11, capped at 8. max(1, ...) keeps one row when
        // usable height is tiny or negative, but the outer min with the list size still gives 0
        // rows when there are no favourites.
        int rowsToShow = Math.min(available, Math.max(1, Math.min(MAX_ROWS, usableDp / ROW_HEIGHT_DP)));

        // Visits every slot, not just the filled ones, so each row past rowsToShow is set GONE
        // explicitly rather than left in the layout's own state.
        for (int i = 0; i < MAX_ROWS; i++) {
            if (i >= rowsToShow) {
                views.setViewVisibility(rowIds[i], View.GONE);
                continue;
            }
            VerbSuggestion item = entries.get(i);
            views.setViewVisibility(rowIds[i], View.VISIBLE);
            views.setTextViewText(verbIds[i], item.verb);
            views.setTextViewText(translationIds[i], item.translation);
            views.setOnClickPendingIntent(rowIds[i], buildRowIntent(context, item, getRowLimit()));
        }
        return views;
    }

    public String getEmptyText(Context context) {
        return context.getString(R.string.favourites_empty);
    }

    /** Value passed along with each row's click intent. */
    public int getRowLimit() {
        return 1;
    }

    public String getTitle(Context context) {
        return context.getString(R.string.tabs_favourites);
    }

    public ArrayList<VerbSuggestion> loadFavourites(Context context) {

        // Pinned favourites are ordered first.
        String lang = AppUtils2.getDefaultLanguage(context);
        // The default language string becomes the ORDER BY term; buildOrderClause returns it
        // unchanged when nothing is pinned, and otherwise puts a CASE term in front of it so
        // pinned ids sort first.
        return AppHelpers.queryVerbs(context,
                Uri.withAppendedPath(AppHelpers.getVerbsUri(context), "favourites"),
                true, ActionBarController.buildOrderClause(lang, ActionBarController.getPinnedIds(context)));
    }
}
