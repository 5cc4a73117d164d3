/*
 * Renders a layout for each given app widget and pushes it through the AppWidgetManager, then
 * finishes the broadcast's PendingResult. A RuntimeException from rendering or updating ends the
 * loop early and is logged. The finally block still calls finish, so the asynchronous broadcast is
 * released whatever happens.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.util.Log;

public final class AppWidgetUpdateTask implements Runnable {
	public final WidgetRenderer renderer;
	public final int[] widgetIds;
	public final AppWidgetManager widgetManager;
	public final Context appContext;
	public final BroadcastReceiver.PendingResult pendingResult;

	public AppWidgetUpdateTask(final WidgetRenderer renderer, final int[] widgetIds, final AppWidgetManager widgetManager, final Context appContext, final BroadcastReceiver.PendingResult pendingResult) {
		this.renderer = renderer;
		this.widgetIds = widgetIds;
		this.widgetManager = widgetManager;
		this.appContext = appContext;
		this.pendingResult = pendingResult;
	}

	@Override
	public final void run() {
		try {
			for (final int widgetId : widgetIds) {
				// The renderer receives that widget's own options, as read from the manager, along
				// with the shared context.
				widgetManager.updateAppWidget(widgetId, renderer.render(appContext, widgetManager.getAppWidgetOptions(widgetId)));
			}
		} catch (final RuntimeException ex) {
			Log.w("VerbWidgets", "Widget update failed", ex); //$NON-NLS-1$ //$NON-NLS-2$
		} finally {
			// Runs after a failure too, so a failed widget never leaves the broadcast pending.
			pendingResult.finish();
		}
	}
}
