/*
 * Finishes item changes without animating them: animateChange and queueMove only offset views and
 * record PendingChange or PendingMove entries, and runPendingAnimations or endAnimation later snap
 * each view to zero translation and full alpha and report it through dispatchAnimationFinished.
 * Work sits in three tiers of lists: pending lists filled since the last run, batch lists whose
 * elements are lists of entries, and lists of holders whose view animators may still be active.
 * isRunning looks across all of them, and animateChange and queueMove end a holder's earlier work
 * through endAnimationWithInterpolator before setting new offsets.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;

/**
 * Item animator that finishes pending add, remove, move and change operations at once
 * by resetting the item views instead of animating them.
 */
public final class TranslationItemAnimator extends BaseItemAnimator {
    /**
     * Shared by every instance and created on first use from a new ValueAnimator's default
     * interpolator.
     */
    public static TimeInterpolator interpolator;
    /**
     * Entries recorded since the last runPendingAnimations: removals and additions hold
     * ListItemHolder objects, moves hold PendingMove and changes hold PendingChange.
     */
    public ArrayList pendingRemovals;
    public ArrayList pendingAdditions;
    public ArrayList pendingMoves;
    public ArrayList pendingChanges;
    /**
     * Batch lists: each element is itself an ArrayList, of ListItemHolder for additions,
     * PendingMove for moves and PendingChange for changes; a batch is dropped once emptied.
     */
    public ArrayList additionsList;
    public ArrayList movesList;
    public ArrayList changesList;
    /**
     * Holders whose view animators may be running; cancelAnimations cancels them, and endAnimation
     * removes a holder here without dispatching again.
     */
    public ArrayList addAnimations;
    public ArrayList moveAnimations;
    public ArrayList removeAnimations;
    public ArrayList changeAnimations;
    public boolean running;

    /**
     * Cancels each holder's view animator, walking from the end; the holders stay in the list.
     */
    public static void cancelAnimations(ArrayList holders) {
        for (int i = holders.size() - 1; i >= 0; i--) {
            View view = ((ListItemHolder) holders.get(i)).itemView;
            view.animate().cancel();
        }
    }

    /**
     * The start comes from the pre-layout bounds and the end from the post-layout bounds, except
     * that an ignored new holder keeps its start as its end, so it has nothing to travel.
     */
    @Override
    public final boolean animateChange(ListItemHolder oldHolder, ListItemHolder newHolder, HolderBounds itemHolderInfo, HolderBounds itemHolderInfo2) {
        int fromX = itemHolderInfo.left;
        int fromY = itemHolderInfo.top;
        int toX;
        int toY;
        if (newHolder.isIgnored()) {
            toX = itemHolderInfo.left;
            toY = itemHolderInfo.top;
        } else {
            toX = itemHolderInfo2.left;
            toY = itemHolderInfo2.top;
        }
        // The same holder on both sides is handled as a plain move.
        if (oldHolder == newHolder) {
            return queueMove(oldHolder, fromX, fromY, toX, toY);
        }
        // Ending earlier work can reset the old view's translation and alpha, so they are read
        // first and put back afterwards.
        View oldView = oldHolder.itemView;
        float oldTranslationX = oldView.getTranslationX();
        float oldTranslationY = oldView.getTranslationY();
        float oldAlpha = oldView.getAlpha();
        endAnimationWithInterpolator(oldHolder);
        // Example: fromY 100, toY 300 and an old translationY of 20 give deltaY 300 - 100 - 20 =
        // 180, so the new view starts at translationY -180, drawn over the old one, at alpha 0.
        int deltaX = (int) (toX - fromX - oldTranslationX);
        int deltaY = (int) (toY - fromY - oldTranslationY);
        oldView.setTranslationX(oldTranslationX);
        oldView.setTranslationY(oldTranslationY);
        oldView.setAlpha(oldAlpha);
        View newView = newHolder.itemView;
        endAnimationWithInterpolator(newHolder);
        newView.setTranslationX(-deltaX);
        newView.setTranslationY(-deltaY);
        newView.setAlpha(0.0f);
        ArrayList arrayList = this.pendingChanges;
        // Both holders stay in the change until runPendingAnimations or endAnimation clears each
        // slot.
        PendingChange change = new PendingChange();
        change.oldHolder = oldHolder;
        change.newHolder = newHolder;
        change.fromX = fromX;
        change.fromY = fromY;
        change.toX = toX;
        change.toY = toY;
        arrayList.add(change);
        return true;
    }

    /**
     * Cancels the view animator, then takes the holder out of every list, walking each backwards
     * so removals don't shift unvisited indexes; each pending or batched entry found resets the
     * view (translation 0 for moves, alpha 1 for additions and removals) and dispatches finished
     * for it.
     */
    @Override
    public final void endAnimation(ListItemHolder item) {
        ArrayList arrayList = this.additionsList;
        ArrayList arrayList2 = this.movesList;
        ArrayList arrayList3 = this.changesList;
        View view = item.itemView;
        view.animate().cancel();
        ArrayList arrayList4 = this.pendingMoves;
        for (int i = arrayList4.size() - 1; i >= 0; i--) {
            if (((PendingMove) arrayList4.get(i)).holder == item) {
                view.setTranslationY(0.0f);
                view.setTranslationX(0.0f);
                dispatchAnimationFinished(item);
                arrayList4.remove(i);
            }
        }
        // For changes only the matching slot is cleared; an entry is dropped once both of its
        // slots are empty.
        clearChangesFor(pendingChanges, item);
        if (pendingRemovals.remove(item)) {
            view.setAlpha(1.0f);
            dispatchAnimationFinished(item);
        }
        if (pendingAdditions.remove(item)) {
            view.setAlpha(1.0f);
            dispatchAnimationFinished(item);
        }
        for (int i2 = arrayList3.size() - 1; i2 >= 0; i2--) {
            ArrayList arrayList5 = (ArrayList) arrayList3.get(i2);
            clearChangesFor(arrayList5, item);
            if (arrayList5.isEmpty()) {
                arrayList3.remove(i2);
            }
        }
        // In each move batch only the first entry for this holder, scanning from the end, is
        // ended; the batch goes when that empties it.
        for (int i3 = arrayList2.size() - 1; i3 >= 0; i3--) {
            ArrayList arrayList6 = (ArrayList) arrayList2.get(i3);
            int innerSize = arrayList6.size() - 1;
            while (true) {
                if (innerSize < 0) {
                    break;
                }
                if (((PendingMove) arrayList6.get(innerSize)).holder == item) {
                    view.setTranslationY(0.0f);
                    view.setTranslationX(0.0f);
                    dispatchAnimationFinished(item);
                    arrayList6.remove(innerSize);
                    if (arrayList6.isEmpty()) {
                        arrayList2.remove(i3);
                    }
                    break;
                } else {
                    innerSize--;
                }
            }
        }
        for (int i4 = arrayList.size() - 1; i4 >= 0; i4--) {
            ArrayList arrayList7 = (ArrayList) arrayList.get(i4);
            if (arrayList7.remove(item)) {
                view.setAlpha(1.0f);
                dispatchAnimationFinished(item);
                if (arrayList7.isEmpty()) {
                    arrayList.remove(i4);
                }
            }
        }
        // Active-animation lists lose the holder without a second dispatch.
        removeAnimations.remove(item);
        addAnimations.remove(item);
        changeAnimations.remove(item);
        moveAnimations.remove(item);
        dispatchFinishedIfIdle();
    }

    /**
     * Snaps every pending move, removal, addition and change to its end state at once, dispatching
     * finished for each; removals are dispatched without touching the view's alpha.
     */
    @Override
    public final void runPendingAnimations() {
        ArrayList arrayList = this.pendingChanges;
        ArrayList arrayList2 = this.changesList;
        ArrayList arrayList3 = this.additionsList;
        ArrayList arrayList4 = this.movesList;
        ArrayList arrayList5 = this.pendingAdditions;
        ArrayList arrayList6 = this.pendingRemovals;
        ArrayList arrayList7 = this.pendingMoves;
        for (int i = arrayList7.size() - 1; i >= 0; i--) {
            PendingMove pendingMove = (PendingMove) arrayList7.get(i);
            View view = pendingMove.holder.itemView;
            view.setTranslationY(0.0f);
            view.setTranslationX(0.0f);
            dispatchAnimationFinished(pendingMove.holder);
            arrayList7.remove(i);
        }
        for (int i2 = arrayList6.size() - 1; i2 >= 0; i2--) {
            ListItemHolder holder = (ListItemHolder) arrayList6.get(i2);
            dispatchAnimationFinished(holder);
            arrayList6.remove(i2);
        }
        for (int i3 = arrayList5.size() - 1; i3 >= 0; i3--) {
            ListItemHolder holder2 = (ListItemHolder) arrayList5.get(i3);
            holder2.itemView.setAlpha(1.0f);
            dispatchAnimationFinished(holder2);
            arrayList5.remove(i3);
        }
        for (int i4 = arrayList.size() - 1; i4 >= 0; i4--) {
            PendingChange change = (PendingChange) arrayList.get(i4);
            ListItemHolder oldHolder = change.oldHolder;
            if (oldHolder != null) {
                endChangeForHolder(change, oldHolder);
            }
            ListItemHolder newHolder = change.newHolder;
            if (newHolder != null) {
                endChangeForHolder(change, newHolder);
            }
        }
        // The loop above only emptied each change's slots; clear drops the entries themselves.
        arrayList.clear();
        // Past this point only batch lists and active-animation lists can keep isRunning true, and
        // they are flushed the same way as the pending ones.
        if (!isRunning()) {
            return;
        }
        // Each move batch is drained from its end, resetting translation, and dropped from the
        // outer list once empty.
        for (int i5 = arrayList4.size() - 1; i5 >= 0; i5--) {
            ArrayList arrayList8 = (ArrayList) arrayList4.get(i5);
            for (int j = arrayList8.size() - 1; j >= 0; j--) {
                PendingMove move = (PendingMove) arrayList8.get(j);
                View moveView = move.holder.itemView;
                moveView.setTranslationY(0.0f);
                moveView.setTranslationX(0.0f);
                dispatchAnimationFinished(move.holder);
                arrayList8.remove(j);
                if (arrayList8.isEmpty()) {
                    arrayList4.remove(arrayList8);
                }
            }
        }
        for (int i6 = arrayList3.size() - 1; i6 >= 0; i6--) {
            ArrayList arrayList9 = (ArrayList) arrayList3.get(i6);
            for (int j2 = arrayList9.size() - 1; j2 >= 0; j2--) {
                ListItemHolder holder3 = (ListItemHolder) arrayList9.get(j2);
                holder3.itemView.setAlpha(1.0f);
                dispatchAnimationFinished(holder3);
                arrayList9.remove(j2);
                if (arrayList9.isEmpty()) {
                    arrayList3.remove(arrayList9);
                }
            }
        }
        // Change batches end the old and new holder of each entry through endChangeForHolder.
        for (int i7 = arrayList2.size() - 1; i7 >= 0; i7--) {
            ArrayList arrayList10 = (ArrayList) arrayList2.get(i7);
            for (int j3 = arrayList10.size() - 1; j3 >= 0; j3--) {
                PendingChange change2 = (PendingChange) arrayList10.get(j3);
                ListItemHolder changeOldHolder = change2.oldHolder;
                if (changeOldHolder != null) {
                    endChangeForHolder(change2, changeOldHolder);
                }
                ListItemHolder changeNewHolder = change2.newHolder;
                if (changeNewHolder != null) {
                    endChangeForHolder(change2, changeNewHolder);
                }
                if (arrayList10.isEmpty()) {
                    arrayList2.remove(arrayList10);
                }
            }
        }
        // Views whose animators may still run are cancelled last; their holders stay in these
        // lists.
        cancelAnimations(removeAnimations);
        cancelAnimations(moveAnimations);
        cancelAnimations(addAnimations);
        cancelAnimations(changeAnimations);
        ArrayList arrayList11 = this.finishedListeners;
        if (arrayList11.size() > 0) {
            throw ErrorUtils.newLeftoverException(0, arrayList11);
        }
        arrayList11.clear();
    }

    /**
     * True while any of the eleven lists holds an entry; runPendingAnimations and
     * dispatchFinishedIfIdle use it to tell when everything has been flushed.
     */
    @Override
    public final boolean isRunning() {
        return (pendingAdditions.isEmpty() && pendingChanges.isEmpty() && pendingMoves.isEmpty() && pendingRemovals.isEmpty()
                && moveAnimations.isEmpty() && removeAnimations.isEmpty() && addAnimations.isEmpty()
                && changeAnimations.isEmpty() && movesList.isEmpty() && additionsList.isEmpty()
                && changesList.isEmpty()) ? false : true;
    }

    /**
     * The start is the drawn position, layout start plus translation, read before earlier work is
     * ended. Example: fromX 10 with translationX 5 starts at 15; toX 40 gives dx 25, so
     * translationX becomes -25, keeping the view drawn at 15 once laid out at 40. Zero on both
     * axes dispatches finished at once and returns false with nothing queued.
     */
    public final boolean queueMove(ListItemHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        int deltaX = (int) (fromX + view.getTranslationX());
        int deltaY = (int) (fromY + holder.itemView.getTranslationY());
        endAnimationWithInterpolator(holder);
        int dx = toX - deltaX;
        int dy = toY - deltaY;
        if (dx == 0 && dy == 0) {
            dispatchAnimationFinished(holder);
            return false;
        }
        // Translation is set only on an axis that changes.
        if (dx != 0) {
            view.setTranslationX(-dx);
        }
        if (dy != 0) {
            view.setTranslationY(-dy);
        }
        ArrayList arrayList = this.pendingMoves;
        PendingMove pendingMove = new PendingMove();
        pendingMove.holder = holder;
        pendingMove.fromX = deltaX;
        pendingMove.fromY = deltaY;
        pendingMove.toX = toX;
        pendingMove.toY = toY;
        arrayList.add(pendingMove);
        return true;
    }

    /**
     * Acts only once isRunning is false, that is when every pending, batch and active list is
     * empty.
     */
    public final void dispatchFinishedIfIdle() {
        if (!isRunning()) {
            ArrayList arrayList = this.finishedListeners;
            if (arrayList.size() > 0) {
                throw ErrorUtils.newLeftoverException(0, arrayList);
            }
            arrayList.clear();
        }
    }

    /**
     * Clears whichever slot holds the item, the new slot first, then resets the view to alpha 1
     * and zero translation and dispatches finished. Returns false, touching nothing, when the item
     * is in neither slot.
     */
    public final boolean endChangeForHolder(PendingChange changeInfo, ListItemHolder item) {
        if (changeInfo.newHolder == item) {
            changeInfo.newHolder = null;
        } else if (changeInfo.oldHolder == item) {
            changeInfo.oldHolder = null;
        } else {
            return false;
        }
        View view = item.itemView;
        View view2 = item.itemView;
        view.setAlpha(1.0f);
        view2.setTranslationX(0.0f);
        view2.setTranslationY(0.0f);
        dispatchAnimationFinished(item);
        return true;
    }

    /**
     * A backward scan, so removing an entry doesn't skip the next one; an entry goes only when
     * ending this holder left both slots null.
     */
    public final void clearChangesFor(ArrayList list, ListItemHolder holder) {
        for (int i = list.size() - 1; i >= 0; i--) {
            PendingChange info = (PendingChange) list.get(i);
            if (endChangeForHolder(info, holder) && info.oldHolder == null && info.newHolder == null) {
                list.remove(info);
            }
        }
    }

    /**
     * Gives the view's animator the shared interpolator before endAnimation cancels it and flushes
     * the holder's queued work.
     */
    public final void endAnimationWithInterpolator(ListItemHolder item) {
        if (interpolator == null) {
            interpolator = new ValueAnimator().getInterpolator();
        }
        item.itemView.animate().setInterpolator(interpolator);
        endAnimation(item);
    }
}
