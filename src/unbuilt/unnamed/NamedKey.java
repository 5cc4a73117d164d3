package unnamed;

public final class NamedKey implements BaseKey {
 public final String value;

 public NamedKey(String value) {
  this.value = value;
 }
}
