/*
 * Holds an insertion-ordered map of extras in an abstract base whose equality, hash and text all
 * come from that map alone, so two instances of any subclasses with equal maps compare equal.
 */
package unnamed;

import java.util.LinkedHashMap;

public abstract class CreationExtras {
    public final LinkedHashMap extras;

    public CreationExtras() {
        this.extras = new LinkedHashMap();
    }

    public final boolean equals(Object obj) {
        if (obj instanceof CreationExtras) {
            if (this.extras.equals(((CreationExtras) obj).extras)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        return this.extras.hashCode();
    }

    public final String toString() {
        return "CreationExtras(extras=" + this.extras + ")";
    }
}
