/*
 * Holds one fixed version code, shared through CURRENT, and orders and compares instances by that
 * code; toString returns fixed text that is not derived from it.
 */
package unnamed;

public final class SdkVersion implements Comparable {
    public static final SdkVersion CURRENT = new SdkVersion();
    public final int versionCode;

    public SdkVersion() {
        this.versionCode = 131594;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        SdkVersion other = (SdkVersion) obj;
        // Throws NullPointerException for a null argument before the subtraction.
        other.getClass();
        // Every instance gets the same code from the constructor, so this always returns 0 and
        // equals is true for any two instances.
        return this.versionCode - other.versionCode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        SdkVersion other;
        if (obj instanceof SdkVersion) {
            other = (SdkVersion) obj;
        } else {
            other = null;
        }
        if (other == null) {
            return false;
        }
        return this.versionCode == other.versionCode;
    }

    @Override
    public final int hashCode() {
        return this.versionCode;
    }

    @Override
    public final String toString() {
        return "2.2.10";
    }
}
