package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import verbs.itipton.com.verbconjugationsandroid.IndexActivity;

/**
 * Base of the app's verb widgets: each update is rendered off the main thread (the rows come from
 * the content provider) while goAsync keeps the broadcast alive, and each row opens its verb.
 */
public abstract class WidgetRenderer extends AppWidgetProvider {
    public static final Executor executor = Executors.newSingleThreadExecutor();

    public abstract RemoteViews buildRemoteViews(Context context, Bundle opts);

    public final RemoteViews render(Context context, Bundle opts) {
        return buildRemoteViews(context, opts);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        executor.execute(new AppWidgetUpdateTask(this, appWidgetIds, appWidgetManager,
                context.getApplicationContext(), goAsync()));
    }

    /** The number of rows follows the widget's height, so a resize renders it again. */
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        onUpdate(context, appWidgetManager, new int[] {appWidgetId});
    }

    /**
     * Opens the row's verb on the index screen (IndexActivity.handleWidgetIntent). The request code
     * joins the widget's value and the verb id, so that each row keeps its own extras.
     */
    public PendingIntent buildRowIntent(Context context, VerbSuggestion item, int limit) {
        Intent intent = new Intent(context, IndexActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("from_widget", true)
                .putExtra("selectedVerbId", item.id)
                .putExtra("selectedVerbLanguage", item.verb)
                .putExtra("selectedVerbLocalised", item.translation)
                .putExtra("selectedVerbIsFavourite", item.favourite);
        return PendingIntent.getActivity(context, limit * 100000 + (int) item.id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
