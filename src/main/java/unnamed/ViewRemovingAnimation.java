/*
 * AnimationSet that runs one animation on a view and then calls the parent's endViewTransition for
 * that view. The end comes either after the animation finishes or once frames stop arriving.
 * getTransformation sets needsCheck on every frame. run, first posted by the constructor, keeps
 * reposting itself while frames keep arriving. When the animation ends, a one-shot pre-draw
 * listener runs run again, which ends the transition and sets finished.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;

public final class ViewRemovingAnimation extends AnimationSet implements Runnable {

    public final View view;
    public final ViewGroup parent;
    public boolean needsCheck;
    public boolean finished;
    public boolean ended;

    public ViewRemovingAnimation(Animation animation, ViewGroup group, View overlay) {
        super(false);
        needsCheck = true;
        this.parent = group;
        this.view = overlay;
        addAnimation(animation);
        group.post(this);
    }

    @Override
    public final boolean getTransformation(long currentTime, Transformation outTransformation) {
        this.needsCheck = true;

        if (this.ended) {
            // After the inner animation ends, it keeps reporting true until run has ended the
            // transition, then false.
            return !this.finished;
        } else {
            if (!super.getTransformation(currentTime, outTransformation)) {
                this.ended = true;
                // Deferring to the next pre-draw means the transition is ended from run, not
                // inside the drawing pass.
                androidx.core.view.OneShotPreDrawListener.add(this.parent, this);
            }

            return true;
        }
    }

    @Override
    public final boolean getTransformation(long currentTime, Transformation outTransformation, float scale) {
        needsCheck = true;

        if (this.ended) {
            return !this.finished;
        } else {
            if (!super.getTransformation(currentTime, outTransformation, scale)) {
                ended = true;
                androidx.core.view.OneShotPreDrawListener.add(this.parent, this);
            }

            return true;
        }
    }

    @Override
    public final void run() {
        // Trace: the constructor set needsCheck, so the first run clears it and reposts. If no
        // frame set it again before the next run, the else branch ends the transition even though
        // the animation never reported its end.
        if (!this.ended && this.needsCheck) {
            this.needsCheck = false;
            this.parent.post(this);
        } else {
            this.parent.endViewTransition(this.view);
            this.finished = true;
        }
    }
}
