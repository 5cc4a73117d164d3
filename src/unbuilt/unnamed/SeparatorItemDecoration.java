/*
 * Draws a divider under list items whose holders are PreferenceViewHolder entries and reserves
 * room for it. shouldDrawDivider decides for each child: the child must allow a divider below, and
 * either the following visible child allows one above or, for the last visible child, drawLast
 * decides. getItemOffsets and onDraw both use it, so the reserved space and the drawing agree.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SeparatorItemDecoration extends ListDecoration {
   public final PreferenceListHost host;
   public Drawable divider;
   public int dividerHeight;
   public boolean drawLast;

   public SeparatorItemDecoration(PreferenceListHost host) {
      this.host = host;
      this.drawLast = true;
   }

   @Override
   public final void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView) {
      if (this.shouldDrawDivider(view, recyclerView)) {
         // Only the bottom offset is set, adding dividerHeight pixels below the item.
         outRect.bottom = this.dividerHeight;
      }

   }

   @Override
   public final void onDraw(Canvas canvas, RecyclerView parent) {
      if (this.divider != null) {
         int childCount = parent.getChildCount();
         int width = parent.getWidth();
         for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (this.shouldDrawDivider(child, parent)) {
               // getY includes translation, so the divider follows an item while it moves.
               // Example: an item at y 100 with height 48 and dividerHeight 2 gets bounds from (0,
               // 148) to (width, 150).
               int top = (int)child.getY();
               int bottom = child.getHeight() + top;
               this.divider.setBounds(0, bottom, width, this.dividerHeight + bottom);
               this.divider.draw(canvas);
            }
         }
      }

   }

   public final boolean shouldDrawDivider(View child, RecyclerView parent) {
      BaseViewHolder holder = parent.L(child);
      if (holder instanceof PreferenceViewHolder && ((PreferenceViewHolder)holder).allowDividerBelow) {
         boolean drawLast = this.drawLast;
         int index = parent.indexOfChild(child);
         // The last attached child has no following item to check, so drawLast decides.
         if (index >= parent.getChildCount() - 1) {
            return drawLast;
         }

         BaseViewHolder next = parent.L(parent.getChildAt(index + 1));
         if (next instanceof PreferenceViewHolder && ((PreferenceViewHolder)next).allowDividerAbove) {
            return true;
         }
      }

      return false;
   }
}
