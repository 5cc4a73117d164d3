/*
 * Each animation frame hands the animator's current value to a progress ring, so the ring's fill
 * follows the animation.
 */
package unnamed;

import android.animation.ValueAnimator;

import verbs.itipton.com.verbconjugationsandroid.views.ProgressRingView;

/** Kind 4: an animated value drives a progress ring. */
public final class RingProgressUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final ProgressRingView ring;
    public final byte kind;

    public RingProgressUpdater(ProgressRingView ring, byte kind) {
        this.ring = ring;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast expects the animator to produce Float values (as a float animator does); an
        // animator of ints would throw ClassCastException here.
        ring.setProgress((Float) animation.getAnimatedValue());
    }
}
