/*
 * Corner size that adds a fixed offset to another CornerSize and never reports less than zero.
 * Wrapping an OffsetCornerSize flattens to one wrapper around the innermost size, with the offsets
 * summed.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

import com.google.android.material.shape.CornerSize;

public final class OffsetCornerSize implements CornerSize {
    public final CornerSize inner;
    public final float offset;

    public OffsetCornerSize(float offset, CornerSize perimeter) {
        // Collapse nested offsets into a single wrapper around the innermost size
        while (perimeter instanceof OffsetCornerSize) {
            OffsetCornerSize wrapper = (OffsetCornerSize) perimeter;
            perimeter = wrapper.inner;
            offset += wrapper.offset;
        }
        this.inner = perimeter;
        this.offset = offset;
    }

    @Override
    public float getCornerSize(RectF bounds) {
        // For example, an inner size of 8 with offset -10 gives max(0, -2) = 0.
        return Math.max(0.0F, this.inner.getCornerSize(bounds) + offset);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OffsetCornerSize target)) {
            return false;
        }
        // Because nesting is flattened, offset 2 around offset 3 around S equals offset 5 around
        // S.
        return inner.equals(target.inner) && offset == target.offset;
    }

    @Override
    public int hashCode() {
        Object[] parts = new Object[2];
        Float f = Float.valueOf(offset);
        parts[0] = inner;
        parts[1] = f;
        return Arrays.hashCode(parts);
    }
}
