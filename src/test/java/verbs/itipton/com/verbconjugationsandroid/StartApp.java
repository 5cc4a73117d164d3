/*
 * Launches whichever activity the package manager resolves as this app's launcher, on a fixed
 * phone-sized screen with native graphics. It prints the application class, the activity class and
 * its title, and every visible non-empty text on the screen. It then draws the whole window into a
 * PNG under target/screenshots. The test finds the launcher through an
 * ACTION_MAIN/CATEGORY_LAUNCHER query rather than naming a class, and print walks the decor view
 * tree before the window is rendered.
 */
package verbs.itipton.com.verbconjugationsandroid;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The start command (README): launches the manifest's launcher activity, prints its screen, saves a PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // get(0) takes the first match and throws if the package declares no launcher activity.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // visible() attaches the window so the decor view is laid out, which gives it the non-zero
        // width and height that createBitmap needs.
        Activity activity = Robolectric.buildActivity(type, main).setup().visible().get();
        System.out.println("Application: " + app.getClass().getName());
        System.out.println("Activity: " + type.getName() + ", title: " + activity.getTitle());
        View root = activity.getWindow().getDecorView();
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/start.png");
        // The path is relative to the working directory; mkdirs creates the folder if missing, and
        // an existing start.png is overwritten.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    private static void print(View view) {
        // isShown is false for any view under a hidden ancestor, so returning here skips the whole
        // hidden subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
