/*
 * A chain of extras maps. Each node holds its own entries and may point to a parent that must
 * already be frozen. freeze seals a node and collapses an empty child into its parent.
 * containsMarker and toString walk the chain from child to root.
 */
package unnamed;

public abstract class SpanExtras {
  public static final MarkerKey MARKER_KEY = new MarkerKey();

  public final StringMap entries;
  public final SpanExtras parent;
  public boolean frozen = false;

  public SpanExtras(SpanExtras parent, StringMap entries) {
    if (parent != null) {
      // A child can only be built on a frozen parent, so freeze must be called on a node before it
      // can serve as a parent.
      Checks.checkState(parent.frozen);
    }
    this.parent = parent;
    this.entries = entries;
  }

  public final SpanExtras freeze() {
    if (frozen) {
      Check.fail("Already frozen");
      return null;
    }
    frozen = true;
    // An empty child with a parent adds nothing, so the parent is returned in its place. A root or
    // a non-empty node returns itself.
    return parent != null && entries.isEmpty() ? parent : this;
  }

  public final boolean containsMarker() {
    if (entries.containsKey(MARKER_KEY)) {
      return true;
    }
    return parent != null && parent.containsMarker();
  }

  @Override
  public final String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("SpanExtras<");
    SpanExtras current = this;
    while (current != null) {
      // Keys are listed from the child first and then from each ancestor in turn. Values are not
      // printed.
      for (int index = 0; index < current.entries.size; index++) {
        builder.append("[");
        builder.append(current.entries.keyAt(index));
        builder.append("], ");
      }
      current = current.parent;
    }
    builder.append(">");
    return builder.toString();
  }
}
