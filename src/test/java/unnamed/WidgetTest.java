/*
 * Seeds two favourites (verb ids 1 and 7) through the content provider, pins 7, binds widget id 5
 * to the favourites widget component in Robolectric's shadow AppWidgetManager and broadcasts an
 * update to it. It then idles the main looper until a view exists for id 5 and checks the rendered
 * rows. Next it clicks a row and replays the resulting intent into IndexActivity, which must
 * forward to the conjugation screen for that verb. The data and the pin are written before the
 * broadcast, because the rows the test expects depend on both.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.itipton.spanishverbs.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import verbs.itipton.com.verbconjugationsandroid.ConjugationsActivity;
import verbs.itipton.com.verbconjugationsandroid.IndexActivity;
import verbs.itipton.com.verbconjugationsandroid.VerbContentProvider;

/** The favourites widget: an update renders the favourites (pinned first); a row opens its verb. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    @Test
    public void widgetListsFavouritesAndRowOpensVerb() throws Exception {
        // Each favourite is a row holding only "verbid". Ids 1 and 7 go in that order.
        Application app = RuntimeEnvironment.getApplication();
        for (int verbId : new int[] {1, 7}) {
            ContentValues favourite = new ContentValues();
            favourite.put("verbid", verbId);
            app.getContentResolver().insert(VerbContentProvider.favouritesUri, favourite);
        }
        // Pinning 7 is what puts it above 1. Row 1 shows ser and row 2 shows hablar, and clicking
        // row 2 carries id 1, so hablar is 1 and the pinned ser is 7.
        ActionBarController.setPinned(app, 7, true);

        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        ShadowAppWidgetManager shadowManager = shadowOf(manager);
        // Binding id 5 to this component lets getViewFor(5) return whatever the component renders
        // for that widget.
        ComponentName provider = new ComponentName(app, FavouritesWidgetFactory.class);
        shadowManager.bindAppWidgetId(5, provider);
        // The options are stored before the broadcast, so the update already sees a maximum height
        // of 300.
        Bundle options = new Bundle();
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 300);
        manager.updateAppWidgetOptions(5, options);
        // The broadcast is addressed explicitly to the component and names only id 5.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {5}));
        // Polls for at most 500 rounds of idling and sleeping 10 ms, about five seconds, because
        // the view may appear only after several looper passes. If it never appears, the
        // assertNotNull below fails.
        for (int i = 0; i < 500 && shadowManager.getViewFor(5) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        View widget = shadowManager.getViewFor(5);
        assertNotNull(widget);
        assertEquals("Favourites", ((TextView) widget.findViewById(R.id.widget_title)).getText().toString());
        // With two favourites the empty view stays hidden and the third row slot is gone.
        assertEquals(View.GONE, widget.findViewById(R.id.widget_empty).getVisibility());
        assertEquals("ser", ((TextView) widget.findViewById(R.id.widget_row_verb_1)).getText().toString());
        assertEquals("hablar", ((TextView) widget.findViewById(R.id.widget_row_verb_2)).getText().toString());
        assertEquals("to speak, to talk", ((TextView) widget.findViewById(R.id.widget_row_translation_2)).getText().toString());
        assertEquals(View.GONE, widget.findViewById(R.id.widget_row_3).getVisibility());

        // The widget lives outside any activity, so the launch is read from the application's
        // shadow.
        widget.findViewById(R.id.widget_row_2).performClick();
        Intent rowIntent = shadowOf(app).getNextStartedActivity();
        assertTrue(rowIntent.getBooleanExtra("from_widget", false));
        assertEquals(1L, rowIntent.getLongExtra("selectedVerbId", -1));

        // Replaying the row's intent into IndexActivity mimics the launch from the widget. After
        // idling, the index must start ConjugationsActivity with the same id and hablar as its
        // language extra.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, rowIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(index).getNextStartedActivity();
        assertEquals(ConjugationsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1L, opened.getLongExtra("selectedVerbId", -1));
        assertEquals("hablar", opened.getStringExtra("selectedVerbLanguage"));
    }
}
