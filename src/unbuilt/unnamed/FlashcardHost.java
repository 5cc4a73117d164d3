package unnamed;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.WeakHashMap;

// Lines of FlashcardHost not in src/main/java: the AppCompatActivity constructor internals and the
// androidx.activity edge-to-edge internals (EdgeToEdge.enable does that work).
public abstract class FlashcardHost extends BaseActivity {

  /**
   * Registering in the constructor puts the saved-state provider and context listener in place
   * before onCreate runs.
   */
  public FlashcardHost() {
    ((SavedStateOwner) this.owner.savedStateRegistry).registerSavedStateProvider("androidx:appcompat", new AppCompatSavedStateProvider(this));
    this.addOnContextAvailableListener(new AppCompatContextListener(this));
  }

    NightModeCheck detector = NightModeCheck.INSTANCE;
    SystemBarStyle defaultStyle = new SystemBarStyle(0, 0, detector);
    SystemBarStyle darkStyle = new SystemBarStyle(SystemBarStyles.LIGHT_SCRIM, SystemBarStyles.DARK_SCRIM, detector);
    View decorView = this.getWindow().getDecorView();
    Resources darkResources = decorView.getResources();
    // Both flags are read from the same decor view resources.
    boolean isNightDark = ((Boolean)detector.invoke(darkResources)).booleanValue();
    Resources lightResources = decorView.getResources();
    boolean isNightLight = ((Boolean)detector.invoke(lightResources)).booleanValue();

    EdgeToEdgeImpl edgeToEdgeImpl;
    int sdkverion = Build.VERSION.SDK_INT;
    // The implementation is chosen by API level: 30 and up, 29, then the base version.
    if (sdkverion >= 30) {
      edgeToEdgeImpl = new EdgeToEdgeApi30();
    } else if (sdkverion >= 29) {
      edgeToEdgeImpl = new EdgeToEdgeApi29();
    } else {
      edgeToEdgeImpl = new EdgeToEdgeBase();
    }

    Window window = this.getWindow();
    edgeToEdgeImpl.apply(defaultStyle, darkStyle, window, decorView, isNightDark, isNightLight);
    Window window2 = this.getWindow();
    edgeToEdgeImpl.setup(window2);
  }

  @Override  // android.app.Activity
  public final void setContentView(int layoutResID) {
    View contentRoot = this.findViewById(android.R.id.content).getRootView();
  }

  public final void installInsetsListener() {
    WeakHashMap tags = ViewTags.TAGS;
    WindowInsetsSupport.setOnApplyWindowInsetsListener(contentView, listener);
  }
}
