package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

/**
 * An activity that sets up edge-to-edge system bars on create and re-installs the insets listener
 * every time content is set.
 */
public abstract class FlashcardHost extends AppCompatActivity {

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    installInsetsListener();
  }

  @Override
  public final void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    installInsetsListener();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    EdgeToEdge.enable(this);
  }

  @Override  // android.app.Activity
  public final void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    this.installInsetsListener();
  }

  public final void installInsetsListener() {
    View contentView = this.findViewById(android.R.id.content);
    // Nothing is installed while the activity has no content view.
    if (contentView == null) {
      return;
    }

    InsetsListener listener = new InsetsListener();
    ViewCompat.setOnApplyWindowInsetsListener(contentView, listener);
  }
}
