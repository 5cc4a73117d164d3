/*
 * Animator listener for one side of a change animation whose ChangeInfo holds an old and a new
 * holder. When the animation ends it detaches itself from the ViewPropertyAnimator, resets the
 * view's alpha and translation, reports its holder as finished to the owning animator, removes
 * that holder from changeAnimations, and then lets the owner check whether every animation is
 * done. The start callback does no work beyond a null check of the owner.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ViewAnimationListener
extends AnimatorListenerAdapter {
    public final ChangeInfo item;
    public final ViewPropertyAnimator animator;
    public final View target;
    public final TranslationItemAnimator owner;
    // 0 finishes the old holder of the change, any other value the new holder.
    public final byte kind;

    public ViewAnimationListener(TranslationItemAnimator translationItemAnimator, ChangeInfo changeInfo, ViewPropertyAnimator viewPropertyAnimator, View view, byte kind) {
        this.kind = kind;
        this.owner = translationItemAnimator;
        this.item = changeInfo;
        this.animator = viewPropertyAnimator;
        this.target = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            default: {
                ChangeInfo changeInfo = this.item;
                TranslationItemAnimator translationItemAnimator = this.owner;
                View view = this.target;
                ViewPropertyAnimator viewPropertyAnimator = this.animator;
                // Clearing the listener first stops this listener from firing again when the same
                // view's animator is reused.
                viewPropertyAnimator.setListener(null);
                // Alpha and both translations go back to their resting values so a recycled view
                // does not keep the animated offsets.
                view.setAlpha(1.0f);
                view.setTranslationX(0.0f);
                view.setTranslationY(0.0f);
                // The holder is reported and removed before dispatchFinishedIfIdle runs, so that
                // check no longer counts this animation.
                translationItemAnimator.dispatchAnimationFinished(changeInfo.newHolder);
                translationItemAnimator.changeAnimations.remove(changeInfo.newHolder);
                translationItemAnimator.dispatchFinishedIfIdle();
                return;
            }
            case 0: 
        }
        ChangeInfo changeInfo = this.item;
        TranslationItemAnimator translationItemAnimator = this.owner;
        View view = this.target;
        ViewPropertyAnimator viewPropertyAnimator = this.animator;
        viewPropertyAnimator.setListener(null);
        view.setAlpha(1.0f);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
        translationItemAnimator.dispatchAnimationFinished(changeInfo.oldHolder);
        translationItemAnimator.changeAnimations.remove(changeInfo.oldHolder);
        translationItemAnimator.dispatchFinishedIfIdle();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (this.kind) {
            default: {
                // getClass only throws when owner is null; nothing else happens at animation
                // start.
                this.owner.getClass();
                return;
            }
            case 0: 
        }
        this.owner.getClass();
    }
}
