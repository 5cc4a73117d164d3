/*
 * Collects int-keyed entries into four independent buffers, one each for int, float, String and
 * boolean values. An entry's key and value share one index, and the matching count field marks how
 * many slots are filled. Each add method writes at the current count and then advances it, first
 * growing the key and value arrays together when the key array is full. This class never allocates
 * the arrays, so callers must set them, each with at least one slot, before the first add. Nothing
 * is removed or deduplicated, so adding a key twice stores two entries.
 */
package unnamed;

import java.util.Arrays;

// Parallel key/value arrays per value type; each pair of arrays doubles when full.
public final class PrimitiveArrayBuffers {
    public int[] intKeys;
    public int[] intValues;
    public int intCount;
    public int[] floatKeys;
    public float[] floatValues;
    public int floatCount;
    public int[] stringKeys;
    public String[] stringValues;
    public int stringCount;
    public int[] boolKeys;
    public boolean[] boolValues;
    public int boolCount;

    public final void addBool(int i, boolean z) {
        int i2 = this.boolCount;
        int[] iArr = this.boolKeys;
        // Only the key array's length is checked before both arrays double, for example from 4 to
        // 8 slots when a fifth entry arrives, so each value array must be at least as long as its
        // key array.
        if (i2 >= iArr.length) {
            this.boolKeys = Arrays.copyOf(iArr, iArr.length * 2);
            boolean[] zArr = this.boolValues;
            this.boolValues = Arrays.copyOf(zArr, zArr.length * 2);
        }
        int[] iArr2 = this.boolKeys;
        int i3 = this.boolCount;
        iArr2[i3] = i;
        boolean[] zArr2 = this.boolValues;
        this.boolCount = i3 + 1;
        zArr2[i3] = z;
    }

    public final void addFloat(int i, float f) {
        int i2 = this.floatCount;
        int[] iArr = this.floatKeys;
        if (i2 >= iArr.length) {
            this.floatKeys = Arrays.copyOf(iArr, iArr.length * 2);
            float[] fArr = this.floatValues;
            this.floatValues = Arrays.copyOf(fArr, fArr.length * 2);
        }
        int[] iArr2 = this.floatKeys;
        int i3 = this.floatCount;
        iArr2[i3] = i;
        float[] fArr2 = this.floatValues;
        this.floatCount = i3 + 1;
        fArr2[i3] = f;
    }

    public final void addInt(int i, int i2) {
        int i3 = this.intCount;
        int[] iArr = this.intKeys;
        if (i3 >= iArr.length) {
            this.intKeys = Arrays.copyOf(iArr, iArr.length * 2);
            int[] iArr2 = this.intValues;
            this.intValues = Arrays.copyOf(iArr2, iArr2.length * 2);
        }
        int[] iArr3 = this.intKeys;
        int i4 = this.intCount;
        iArr3[i4] = i;
        int[] iArr4 = this.intValues;
        this.intCount = i4 + 1;
        iArr4[i4] = i2;
    }

    public final void addString(int i, String str) {
        int i2 = this.stringCount;
        int[] iArr = this.stringKeys;
        if (i2 >= iArr.length) {
            this.stringKeys = Arrays.copyOf(iArr, iArr.length * 2);
            String[] strArr = this.stringValues;
            this.stringValues = Arrays.copyOf(strArr, strArr.length * 2);
        }
        int[] iArr2 = this.stringKeys;
        int i3 = this.stringCount;
        iArr2[i3] = i;
        String[] strArr2 = this.stringValues;
        this.stringCount = i3 + 1;
        strArr2[i3] = str;
    }
}
