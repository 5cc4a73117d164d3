/*
 * Wraps a mutable raw HashSet and bases equality and hash code only on its current contents, so
 * instances holding equal items compare and hash alike.
 */
package unnamed;

import java.util.HashSet;

public final class ItemSet {
	public final HashSet items = new HashSet();
	
	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Because ItemSet is final, the exact class match admits only ItemSets.
		if (obj != null && this.getClass() == obj.getClass()) {
			ItemSet that = (ItemSet) obj;
			return this.items.equals(that.items);
		}
		return false;
	}
	
	@Override
	public final int hashCode() {
		// Follows the mutable items, so changing them changes this value.
		return this.items.hashCode();
	}
}
