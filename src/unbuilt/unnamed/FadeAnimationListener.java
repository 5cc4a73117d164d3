/*
 * Finishes a caption swap for its CaptionController. When the animator starts, it makes the
 * incoming view visible but fully transparent. When the animation ends, it stores the new caption
 * state on the controller, drops the controller's animator reference, hides the outgoing view and
 * resets the incoming one.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

public final class FadeAnimationListener extends AnimatorListenerAdapter {
    public final CaptionController owner;
    public final byte endState;

    public final TextView hideView;
    /**
     * A value of 1 also clears the controller's caption text after the outgoing view is hidden;
     * any other value leaves the text alone.
     */
    public final byte clearText;
    public final TextView showView;

    public FadeAnimationListener(CaptionController owner, int endState, TextView hideView, int clearText, TextView showView) {
        super();
        this.owner = owner;
        // The int arguments are narrowed to byte, so only values in -128..127 keep their value.
        this.endState = (byte) endState;
        this.hideView = hideView;
        this.clearText = (byte) clearText;
        this.showView = showView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        byte b = this.endState;
        CaptionController controller = this.owner;
        controller.displayedCaption = b;
        controller.captionAnimator = null;
        TextView textView = this.hideView;
        if (textView != null) {
            // 4 is View.INVISIBLE, so the view keeps its layout space.
            textView.setVisibility(4);
            if (this.clearText == 1) {
                TextView textView2 = controller.captionView;
                if (textView2 != null) {
                    textView2.setText((CharSequence) null);
                }
            }
        }
        TextView textView3 = this.showView;
        if (textView3 != null) {
            // Resetting translation and alpha leaves the incoming view at rest, even when the
            // animation is cancelled partway.
            textView3.setTranslationY(0.0f);
            textView3.setAlpha(1.0f);
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        TextView textView = this.showView;
        if (textView != null) {
            // 0 is View.VISIBLE; alpha starts at 0 so the animation can fade the view in.
            textView.setVisibility(0);
            textView.setAlpha(0.0f);
        }
    }
}
