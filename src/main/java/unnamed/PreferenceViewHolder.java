/*
 * RecyclerView holder for a preference row. It caches the row's title, summary, icon and
 * icon-frame views by id, and keeps the row background and title text colors as they were at
 * construction. findViewCached serves later lookups from the same cache.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.itipton.spanishverbs.pro.R;

public final class PreferenceViewHolder extends RecyclerView.ViewHolder {
    public PreferenceViewHolder(View itemView) {
        super(itemView);
        TextView title;

        // views is non-null here because field initializers run right after super() returns. Ids
        // with no matching view are stored as null.
        SparseArray cache = this.views;

        title = itemView.findViewById(android.R.id.title);
        cache.put(android.R.id.title, title);
        cache.put(android.R.id.summary, itemView.findViewById(android.R.id.summary));
        cache.put(android.R.id.icon, itemView.findViewById(android.R.id.icon));
        cache.put(R.id.icon_frame, itemView.findViewById(R.id.icon_frame));
        cache.put(android.R.id.icon_frame, itemView.findViewById(android.R.id.icon_frame));

        this.background = itemView.getBackground();
        // titleColors stays null when the row has no title view.
        if (title != null) {
            this.titleColors = title.getTextColors();
        }
    }

    public final View findViewCached(int id) {
        SparseArray mViews = views;
        View cached = (View) mViews.get(id);
        if (cached != null) {
            return cached;
        } else {
            View found = itemView.findViewById(id);
            // Only views that are found get cached, so a missing id, or one stored as null by the
            // constructor, is searched again on each call.
            if (found != null) {
                mViews.put(id, found);
            }

            return found;
        }
    }

    public final Drawable background;
    public boolean titleTinted;
    public boolean iconFramed;

    public ColorStateList titleColors;
    public final SparseArray views = new SparseArray(4);
}
