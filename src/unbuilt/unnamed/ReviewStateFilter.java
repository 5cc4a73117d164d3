/*
 * Filter whose kind selects one review condition, applied in two ways. matchesState tests a
 * ReviewState's review: due, late, status 2, status 3 (or 6 on API 30 and later), or marked.
 * matchesValue tests a raw value: kinds 0, 1 and the default negate a Boolean, while kinds 2 and 3
 * inspect a ReviewInfo.
 */
package unnamed;

import android.os.Build;

public final class ReviewStateFilter extends BaseStateFilter {
    public final byte kind;

    public ReviewStateFilter(StateSource adapter, byte kind) {
        super(adapter);
        this.kind = kind;
    }

    @Override
    public final boolean matchesState(ReviewState state) {
        byte kind = this.kind;

        switch (kind) {
            case 0:
                return state.review.isDue;
            case 1:
                return state.review.isLate;
            case 2:
                return state.review.status == 2;
            case 3:
                int status = state.review.status;

                if (status == 3) {
                    return true;
                }

                // Status 6 counts only from API 30. For example, status 6 on API 29 gives false,
                // and on API 30 gives true.
                int versionCode = Build.VERSION.SDK_INT;
                return versionCode >= 30 && status == 6;
            default:
                return state.review.isMarked;
        }
    }


    @Override
    public final boolean matchesValue(Object rawValue) {
        ReviewInfo reviewInfo;
        byte kind = this.kind;
        switch (kind) {
            case 0:
                // Unboxes a Boolean argument. A null argument throws NullPointerException.
                return !(boolean) rawValue;
            case 1:
                return !(boolean) rawValue;
            case 2:
                {
                    reviewInfo = (ReviewInfo) rawValue;
                    boolean hasReview = reviewInfo.hasReview;
                    boolean isPastReview = reviewInfo.isPastReview;

                    // Rejected only when the value has a review that is a past review. Every other
                    // combination passes.
                    if (hasReview && isPastReview) {
                        return false;
                    } else {
                        return true;
                    }
                }
            case 3:
                {
                    reviewInfo = (ReviewInfo) rawValue;
                    boolean hasReview = reviewInfo.hasReview;
                    boolean isNextReview = reviewInfo.isNextReview;

                    // Rejected only when there is a review that is not the next one. No review at
                    // all passes.
                    if (hasReview && !isNextReview) {
                        return false;
                    } else {
                        return true;
                    }
                }
            default:
                return !(boolean) rawValue;
        }
    }
}
