/*
 * ListRow that holds one string value, fixed at construction.
 */
package unnamed;

public final class NamedKey implements ListRow {
 public final String value;

 public NamedKey(String value) {
  this.value = value;
 }
}
