package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Xml;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

/**
 * Holds a list of constraint sets and the current position in it. A single static instance is
 * shared through findByStateId and reset.
 */
// Parts of FlashcardSessionState not yet in src/main/java, unchanged: ConstraintLayout's state
// parsing (library).
public final class FlashcardSessionState {
  public FlashcardSessionState(Context context, XmlResourceParser parser) {
    this.constraintSets = new ArrayList();
    // Attribute 1 below replaces this -1 with a resource id.
    this.currentIndex = -1;
    android.util.AttributeSet attrSet = Xml.asAttributeSet(parser);
    TypedArray typedArray = context.obtainStyledAttributes(attrSet, AttrIds.ATTRS);
    int attrCount = typedArray.getIndexCount();

    for(int i = 0; i < attrCount; ++i) {
      int attrIndex = typedArray.getIndex(i);
      switch (attrIndex) {
        case 0:
          this.stateId = typedArray.getResourceId(attrIndex, this.stateId);
          break;
        case 1:
          int attrRes = typedArray.getResourceId(attrIndex, this.currentIndex);
          this.currentIndex = attrRes;
          String resType = context.getResources().getResourceTypeName(attrRes);
          String resName = context.getResources().getResourceName(attrRes);
          // Only layout resources are inflated and read. Other resource types are just recorded in
          // currentIndex.
          if ("layout".equals(resType)) {
            new AttrReader().read(
                (ConstraintLayout)
                    LayoutInflater.from(context).inflate(attrRes, null));
          }
          break;
        default:
          break;
      }
    }

    // The TypedArray must be recycled once all attributes are read.
    typedArray.recycle();
  }
}
