/*
 * Reapplies a checkable button's own content description through ViewHelper.applyDescription. Kind
 * 0 targets the holder's start button, and any other kind targets the end button.
 */
package unnamed;

import com.google.android.material.internal.CheckableImageButton;

public final class ContentDescriptionTask implements Action {
   public final byte kind;
   public final ButtonHolder holder;

   public ContentDescriptionTask(ButtonHolder holder, byte kind) {
      this.kind = kind;
      this.holder = holder;
   }

   @Override
   public final void perform() {
      byte kind = this.kind;
      ButtonHolder holder = this.holder;
      switch(kind) {
      case 0:
         CheckableImageButton startButton = holder.startButton;
         ViewHelper.applyDescription(startButton, startButton.getContentDescription());
         // Returning keeps kind 0 from falling through to the end button.
         return;
      default:
         CheckableImageButton endButton = holder.endButton;
         ViewHelper.applyDescription(endButton, endButton.getContentDescription());
      }
   }
}
