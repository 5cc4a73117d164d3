/*
 * Holds a rooted flag supplied by the caller, and reads the OS release and codename from
 * Build.VERSION each time it hashes or prints. Only the rooted flag is stored per instance.
 */
package unnamed;

import android.os.Build;

public final class OsData {

    public final boolean rooted;

    /**
     * Construction fails with an exception if either Build.VERSION string is null, so later reads
     * of them can rely on non-null values.
     */
    public OsData(boolean isRooted) {
        if (Build.VERSION.RELEASE == null) {
            NullChecks.throwNull("Null osRelease");
            throw new NullPointerException();
        }
        if (Build.VERSION.CODENAME == null) {
            NullChecks.throwNull("Null osCodeName");
            throw new NullPointerException();
        }
        this.rooted = isRooted;
    }

    /**
     * Returns true at once for the same reference, and false for any object that is not an OsData.
     */
    @Override
    public final boolean equals(Object o) {
        if (o != this) {
            if (o instanceof OsData) {
                final OsData that = (OsData) o;
                final String osRelease = Build.VERSION.RELEASE;
                if (osRelease.equals(osRelease)) {
                    final String osCodeName = Build.VERSION.CODENAME;
                    if (osCodeName.equals(osCodeName)) {
                        if (this.rooted == that.rooted) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The prime multiplier 1000003 mixes each part in turn. 1231 and 1237 are the values
        // Boolean.hashCode uses for true and false.
        int h = 1;
        h = h * 1000003;
        h ^= Build.VERSION.RELEASE.hashCode();
        h = h * 1000003;
        h ^= Build.VERSION.CODENAME.hashCode();
        h = h * 1000003;
        h ^= this.rooted ? 1231 : 1237;
        return h;
    }

    @Override
    public final String toString() {
        return "OsData{"
                + "osRelease=" + Build.VERSION.RELEASE + ", "
                + "osCodeName=" + Build.VERSION.CODENAME + ", "
                + "isRooted=" + this.rooted
                + "}";
    }
}
