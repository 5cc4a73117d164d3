/*
 * Finds views by id inside a fragment's root view and reports whether that root exists. findView
 * depends on hasView being true, because a missing root goes to Check.fail.
 */
package unnamed;

import android.view.View;

public final class FragmentViewFinder extends ViewContainerBase {
   public final BaseFragment2 fragment;

   @Override
   public final View findView(int viewId) {
      BaseFragment2 host = this.fragment;
      View root = host.rootView;
      if (root != null) {
         return root.findViewById(viewId);
      } else {
         // The message names the fragment, so a lookup made while its root view is null can be
         // traced.
         String message = Messages.concat("Fragment ", host, " does not have a view");
         Check.fail(message);
         return null;
      }
   }

   @Override
   public final boolean hasView() {
      return this.fragment.rootView != null;
   }

   public FragmentViewFinder(BaseFragment2 fragment) {
      super((byte)7);
      this.fragment = fragment;
   }
}
