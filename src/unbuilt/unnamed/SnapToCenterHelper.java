/*
 * Snaps a ViewPager2's list so that the child nearest the middle of the visible area becomes
 * centered. findSnapView picks the child whose center is closest to the container's center, and
 * calculateDistance measures how far that child's center is from the container's. snapToTarget
 * passes the two offsets to the list only when either is non-zero. Both OrientationMetrics objects
 * are built lazily and cached per layout manager.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class SnapToCenterHelper extends SnapBehavior {
   public PagerRecyclerView recyclerView;
   public final SnapScrollListener scrollListener = new SnapScrollListener(this);
   public final ViewPager2 viewPager;
   public OrientationMetrics verticalHelper;
   public OrientationMetrics horizontalHelper;

   public SnapToCenterHelper(ViewPager2 viewPager) {
      this.viewPager = viewPager;
   }

   /**
    * Child center minus container center, using integer halves. Example: a child starting at 10
    * with size 100, in a space starting at 0 with size 200, gives 60 - 100 = -40.
    */
   public static int distanceToCenter(View targetView, OrientationMetrics helper) {
      return helper.getDecoratedStart(targetView) + helper.getDecoratedSize(targetView) / 2 - (helper.getStartAfterPadding() + helper.getTotalSpace() / 2);
   }

   /**
    * Returns null when there are no children. When distances are equal the earlier child wins,
    * because only a strictly smaller distance replaces the current best.
    */
   public static View findCenterView(androidx.recyclerview.widget.a layoutManager, OrientationMetrics helper) {
      int childCount = layoutManager.G();
      View closest = null;
      if (childCount == 0) {
         return null;
      } else {
         int start = helper.getStartAfterPadding();
         int center = helper.getTotalSpace() / 2 + start;
         int bestDistance = Integer.MAX_VALUE;

         for(int i = 0; i < childCount; ++i) {
            View child = layoutManager.F(i);
            int childStart = helper.getDecoratedStart(child);
            int distance = Math.abs(helper.getDecoratedSize(child) / 2 + childStart - center);
            if (distance < bestDistance) {
               closest = child;
               bestDistance = distance;
            }
         }

         return closest;
      }
   }

   /**
    * Index 0 comes from the kind-0 metrics when o() is true, and index 1 from the kind-1 metrics
    * when p() is true; each is 0 otherwise.
    */
   public final int[] calculateDistance(androidx.recyclerview.widget.a layoutManager, View targetView) {
      int[] distance = new int[2];
      if (layoutManager.o()) {
         OrientationMetrics helper = this.getVerticalHelper(layoutManager);
         distance[0] = distanceToCenter(targetView, helper);
      } else {
         distance[0] = 0;
      }

      if (layoutManager.p()) {
         OrientationMetrics helper = this.getHorizontalHelper(layoutManager);
         distance[1] = distanceToCenter(targetView, helper);
      } else {
         distance[1] = 0;
      }

      return distance;
   }

   public final View findSnapView(androidx.recyclerview.widget.a layoutManager) {
      Object adapter = this.viewPager.n.a;
      // The kind-1 metrics are tried first when p() is true. If neither p() nor o() is true, there
      // is no snap view.
      if (layoutManager.p()) {
         return findCenterView(layoutManager, this.getHorizontalHelper(layoutManager));
      } else {
         return layoutManager.o() ? findCenterView(layoutManager, this.getVerticalHelper(layoutManager)) : null;
      }
   }

   public final OrientationMetrics getVerticalHelper(androidx.recyclerview.widget.a layoutManager) {
      // The kind-0 metrics are cached in the horizontalHelper field and rebuilt whenever a
      // different layout manager is passed.
      OrientationMetrics helper = this.horizontalHelper;
      if (helper != null && helper.layoutManager == layoutManager) {
         return helper;
      }

      return this.horizontalHelper = new OrientationMetrics(layoutManager, (byte) 0);
   }

   public final OrientationMetrics getHorizontalHelper(androidx.recyclerview.widget.a layoutManager) {
      // The kind-1 metrics are cached in the verticalHelper field and rebuilt whenever a different
      // layout manager is passed.
      OrientationMetrics helper = this.verticalHelper;
      if (helper != null && helper.layoutManager == layoutManager) {
         return helper;
      }

      return this.verticalHelper = new OrientationMetrics(layoutManager, (byte) 1);
   }

   public final void snapToTarget() {
      // Does nothing until recyclerView is set, or when there is no layout manager or no child to
      // snap to.
      RecyclerView view = this.recyclerView;
      if (view != null) {
         androidx.recyclerview.widget.a layoutManager = view.getLayoutManager();
         if (layoutManager != null) {
            View snapView = this.findSnapView(layoutManager);
            if (snapView != null) {
               int[] distance = this.calculateDistance(layoutManager, snapView);
               int dx = distance[0];
               if (dx != 0 || distance[1] != 0) {
                  this.recyclerView.i0(dx, distance[1], false);
               }
            }
         }
      }

   }
}
