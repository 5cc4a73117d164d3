/*
 * Reads styled XML attributes into public fields describing a transition. These cover scale,
 * duration, rotation, pivot, interpolator, from and to ids, and a resource given as a reference or
 * a name. ATTRIBUTE_KEYS translates each styleable index into the case number readAttributes
 * switches on. Only attributes actually present are visited, so fields whose attribute is absent
 * keep their current values.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseIntArray;

public final class ViewAttributes {
    /**
     * Keys are indices in the styleable array and values are readAttributes case numbers. An index
     * that is not listed yields 0 from get and matches no case.
     */
    public static final SparseIntArray ATTRIBUTE_KEYS = new SparseIntArray();
    public int duration;
    public int fromId;
    public int interpolatorType;
    public float pivot;
    public float rotation;
    public float scale;
    public int toId;
    public String resourceName;
    public int resourceId;

    // Maps styleable indices to the attribute handled in readAttributes
    static {
        ATTRIBUTE_KEYS.append(3, 1);
        ATTRIBUTE_KEYS.append(5, 2);
        ATTRIBUTE_KEYS.append(9, 3);
        ATTRIBUTE_KEYS.append(2, 4);
        ATTRIBUTE_KEYS.append(1, 5);
        ATTRIBUTE_KEYS.append(0, 6);
        ATTRIBUTE_KEYS.append(4, 7);
        ATTRIBUTE_KEYS.append(8, 8);
        ATTRIBUTE_KEYS.append(7, 9);
        ATTRIBUTE_KEYS.append(6, 10);
    }

    public void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.VIEW_ATTRIBUTES);
        // getIndexCount counts only the attributes set in XML, not the whole styleable array.
        int N = a.getIndexCount();
        for (int i = 0; i < N; i++) {
            int attr = a.getIndex(i);
            int attrId = ATTRIBUTE_KEYS.get(attr);
            switch (attrId) {
                case 1:
                    // Passing the current field value as the default means a missing value leaves
                    // the field untouched.
                    this.scale = a.getFloat(attr, this.scale);
                    break;
                case 2:
                    this.duration = a.getInt(attr, this.duration);
                    break;
                case 3:
                    // A string value (TypedValue type 3) is read as text. Otherwise the integer
                    // indexes ParcelWriter.TYPE_NAMES, and an index past its end throws
                    // ArrayIndexOutOfBoundsException.
                    if (a.peekValue(attr).type == 3) {
                        a.getString(attr);
                        break;
                    } else {
                        String easing = ParcelWriter.TYPE_NAMES[a.getInteger(attr, 0)];
                        break;
                    }
                case 4:
                    a.getInt(attr, 0);
                    break;
                case 5:
                    this.fromId = AttrReader.readValue(a, attr, this.fromId);
                    break;
                case 6:
                    this.toId = a.getInteger(attr, this.toId);
                    break;
                case 7:
                    this.rotation = a.getFloat(attr, this.rotation);
                    break;
                case 8:
                    this.interpolatorType = a.getInteger(attr, this.interpolatorType);
                    break;
                case 9:
                    this.pivot = a.getFloat(attr, this.pivot);
                    break;
                case 10:
                    // A reference (type 1) sets resourceId directly. A string is kept as
                    // resourceName, and its id is also resolved only when a slash appears after
                    // the first character; for example, "anim/fade" has a slash at index 4, so it
                    // resolves, while "fade" does not.
                    int type = a.peekValue(attr).type;
                    if (type == 1) {
                        this.resourceId = a.getResourceId(attr, -1);
                        break;
                    } else if (type == 3) {
                        this.resourceName = a.getString(attr);
                        if (this.resourceName.indexOf("/") <= 0) {
                            break;
                        } else {
                            this.resourceId = a.getResourceId(attr, -1);
                            break;
                        }
                    } else {
                        a.getInteger(attr, this.resourceId);
                        break;
                    }
            }
        }
        // Recycling hands the TypedArray back for reuse, so it must come after the last read.
        a.recycle();
    }
}
