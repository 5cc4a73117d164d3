/*
 * Base activity that turns on edge-to-edge drawing when it is created and attaches a window-insets
 * listener to the content frame after each setContentView overload. It holds the SessionPresenter
 * obtained in the constructor. onCreate initializes that presenter with the activity and onDestroy
 * stops it. onResume restarts its engine, but only when the static settingsRequested flag is set
 * and the presenter reports an error or missing-language state.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

/**
 * An activity that sets up edge-to-edge system bars on create and re-installs the insets listener
 * every time content is set. It also starts the app's speech presenter (TtsHelper) for the activity.
 */
public abstract class FlashcardHost extends AppCompatActivity {
  /**
   * Obtained from SessionPresenter.getInstance() during construction, before any lifecycle
   * callback runs, so onCreate, onResume and onDestroy all act on this one reference.
   */
  public final SessionPresenter speechPresenter;

  public FlashcardHost() {
    this.speechPresenter = SessionPresenter.getInstance();
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    // Runs after the super call, so the content-frame lookup in installInsetsListener sees the
    // view hierarchy that was just set.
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

    // Edge-to-edge lets the window draw behind the system bars, which is why each setContentView
    // attaches an insets listener to the content frame.
    EdgeToEdge.enable(this);
    this.speechPresenter.init(this);
  }

  @Override
  public void onDestroy() {
    // The presenter is stopped before super.onDestroy, while the activity is still valid.
    this.speechPresenter.stop();
    super.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();
    // A restart needs both conditions: the flag is set, and the state is STATE_ERROR or
    // STATE_LANGUAGE_MISSING. Any other combination falls through the empty branches and does
    // nothing. Example: with the flag true and the state STATE_ERROR, the flag is cleared, the
    // engine is shut down and init runs again.
    if (!SessionPresenter.settingsRequested) {
      ;
    } else if (speechPresenter.state != SessionPresenter.STATE_ERROR && speechPresenter.state != SessionPresenter.STATE_LANGUAGE_MISSING) {
      ;
    } else {
      // Clearing the flag first limits this to one restart each time the flag is set, even if
      // later resumes still see an error state.
      SessionPresenter.settingsRequested = false;
      speechPresenter.shutdownEngine();
      speechPresenter.init(this);
    }
  }

  @Override  // android.app.Activity
  public final void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    this.installInsetsListener();
  }

  public final void installInsetsListener() {
    // Returns early when there is no content frame, so a call before any content exists does
    // nothing.
    View contentView = this.findViewById(android.R.id.content);
    if (contentView == null) {
      return;
    }

    // A new listener is made on each call and replaces whatever listener the content view had
    // before.
    InsetsListener listener = new InsetsListener();
    ViewCompat.setOnApplyWindowInsetsListener(contentView, listener);
  }
}
