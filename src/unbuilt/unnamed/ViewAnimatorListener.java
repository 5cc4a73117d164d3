/*
 * Animator listener that finishes item animations for a TranslationItemAnimator. kind is fixed by
 * which constructor runs. On end, both kinds detach from the ViewPropertyAnimator, report the
 * holder finished, drop it from a tracking list and ask the animator to report if idle. Kind 0
 * uses removeAnimations and restores full alpha on end; kind 1 uses addAnimations and restores
 * alpha only on cancel.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ViewAnimatorListener extends AnimatorListenerAdapter {
    public final ViewPropertyAnimator animator;
    public final TranslationItemAnimator holder;
    public final ItemHolder viewHolder;
    public final byte kind;
    public final View view;

    /**
     * Passing the animator before the view selects kind 0.
     */
    public ViewAnimatorListener(TranslationItemAnimator itemAnimator, ItemHolder itemHolder, ViewPropertyAnimator viewPropertyAnimator, View view) {
        this.kind = 0;
        this.holder = itemAnimator;
        this.viewHolder = itemHolder;
        this.animator = viewPropertyAnimator;
        this.view = view;
    }

    /**
     * Passing the view before the animator selects kind 1.
     */
    public ViewAnimatorListener(TranslationItemAnimator itemAnimator, ItemHolder itemHolder, View view, ViewPropertyAnimator viewPropertyAnimator) {
        this.kind = 1;
        this.holder = itemAnimator;
        this.viewHolder = itemHolder;
        this.view = view;
        this.animator = viewPropertyAnimator;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
        switch (this.kind) {
            case 0:
                // The AnimatorListenerAdapter method is empty, so a cancel has no effect for kind
                // 0 here.
                super.onAnimationCancel(animator);
                return;
            default:
                // For kind 1, a cancelled animation leaves the view fully opaque; onAnimationEnd
                // follows and does the bookkeeping.
                this.view.setAlpha(1.0f);
                return;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        byte b = this.kind;
        ItemHolder itemHolder = this.viewHolder;
        TranslationItemAnimator itemAnimator = this.holder;
        ViewPropertyAnimator viewPropertyAnimator = this.animator;
        switch (b) {
            case 0:
                // The listener is cleared first because the view's ViewPropertyAnimator is reused,
                // and later animations on it would otherwise call this listener again.
                viewPropertyAnimator.setListener(null);
                this.view.setAlpha(1.0f);
                // The holder is removed from removeAnimations after dispatchFinished and before
                // dispatchFinishedIfIdle, so the idle check no longer counts it.
                itemAnimator.dispatchFinished(itemHolder);
                itemAnimator.removeAnimations.remove(itemHolder);
                itemAnimator.dispatchFinishedIfIdle();
                return;
            default:
                viewPropertyAnimator.setListener(null);
                itemAnimator.dispatchFinished(itemHolder);
                // Same order as kind 0, but the tracking list is addAnimations and alpha is left
                // as the animation set it.
                itemAnimator.addAnimations.remove(itemHolder);
                itemAnimator.dispatchFinishedIfIdle();
                return;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        // Both branches only call getClass on holder, which throws for a null holder and otherwise
        // does nothing.
        switch (this.kind) {
            case 0:
                this.holder.getClass();
                return;
            default:
                this.holder.getClass();
                return;
        }
    }
}
