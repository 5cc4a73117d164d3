/*
 * Holds one typed custom attribute value read from layout XML. parseAttributes resolves the styled
 * attributes on the parser's current tag, picks a name and one typed value, and stores a new
 * AttributeValue in the caller's map under that name. setValue then writes the value into the
 * field that matches the type code.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.TypedValue;
import android.util.Xml;

import java.util.HashMap;

public final class AttributeValue {
    public boolean boolValue;
    public int colorValue;
    public float floatValue;
    public int intValue;
    public boolean referenced = false;
    public String stringValue;
    public int type;

    public AttributeValue() {
    }

    /**
     * Copies only the type from source, not its referenced flag, then stores object in the field
     * for that type.
     */
    public AttributeValue(AttributeValue source, Object object) {
        this.type = source.type;
        setValue(object);
    }

    public static void parseAttributes(Context context, XmlResourceParser xmlResourceParser, HashMap hashMap) {
        TypedArray typedArray = context.obtainStyledAttributes(Xml.asAttributeSet(xmlResourceParser), AttrIds.CUSTOM_ATTRIBUTE);
        int count = typedArray.getIndexCount();
        String name = null;
        boolean referenced = false;
        int type = 0;
        Object value = null;
        // When several value attributes are present, the last one read sets both value and type;
        // the name likewise comes from whichever of index 0 or index 10 is read last.
        for (int i = 0; i < count; ++i) {
            int index = typedArray.getIndex(i);
            if (index == 0) {
                name = typedArray.getString(index);
                if (name != null && name.length() > 0) {
                    // For example "alpha" becomes "Alpha"; a name from index 10 is kept as
                    // written.
                    name = Character.toUpperCase(name.charAt(0)) + name.substring(1);
                }
            } else if (index == 10) {
                name = typedArray.getString(index);
                referenced = true;
            } else if (index == 1) {
                value = typedArray.getBoolean(index, false);
                type = 6;
            } else if (index == 3) {
                value = typedArray.getColor(index, 0);
                type = 3;
            } else if (index == 2) {
                value = typedArray.getColor(index, 0);
                type = 4;
            } else if (index == 7) {
                // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the dimension is also scaled by the
                // display density.
                value = TypedValue.applyDimension(1, typedArray.getDimension(index, 0.0f),
                        context.getResources().getDisplayMetrics());
                type = 7;
            } else if (index == 4) {
                value = typedArray.getDimension(index, 0.0f);
                type = 7;
            } else if (index == 5) {
                value = typedArray.getFloat(index, Float.NaN);
                type = 2;
            } else if (index == 6) {
                value = typedArray.getInteger(index, -1);
                type = 1;
            } else if (index == 9) {
                value = typedArray.getString(index);
                type = 5;
            } else if (index == 8) {
                // falls back to a plain integer when no resource reference is given
                int resourceId = typedArray.getResourceId(index, -1);
                if (resourceId == -1) {
                    resourceId = typedArray.getInt(index, -1);
                }
                value = resourceId;
                type = 8;
            }
        }
        // Nothing is added unless both a name and a value were found; an existing entry with the
        // same name is replaced.
        if (name != null && value != null) {
            AttributeValue attribute = new AttributeValue();
            attribute.type = type;
            attribute.referenced = referenced;
            attribute.setValue(value);
            hashMap.put(name, attribute);
        }
        // Returns the TypedArray to the system, so it must not be read after this point.
        typedArray.recycle();
    }

    public final void setValue(Object object) {
        // Dispatch uses the ordinal that ConjugationTypeMapper derives from type. A value whose
        // class doesn't match the cast throws ClassCastException, and unmatched ordinals leave
        // every field unchanged.
        switch (ConjugationTypeMapper.ordinalOf(this.type)) {
            case 0:
            case 7: {
                this.intValue = (Integer) object;
                return;
            }
            case 5: {
                this.boolValue = (Boolean) object;
                return;
            }
            case 4: {
                this.stringValue = (String) object;
                return;
            }
            case 3:
            case 2: {
                this.colorValue = (Integer) object;
                return;
            }
            case 1:
            case 6: {
                this.floatValue = (Float) object;
                return;
            }
            default:
                return;
        }
    }
}
