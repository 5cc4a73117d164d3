package unnamed;

public final class NumericString extends Number {

  /**
   * This Number implementation internally sets the value to the string provided as parameter.
   */
  public NumericString(String value) {
    this.value = value;
  }

  public final String value;

  @Override
  public int intValue() {
    String v = value;
    try {
      return Integer.parseInt(v);
    } catch (NumberFormatException nfe) {
      // so it wasn't an int
    }
    try {
      return (int) Long.parseLong(v);
    } catch (NumberFormatException nfe) {
      // nor a long
    }
    return ObjectsUtil.parseLargeNumber(v).intValue();
  }

  @Override
  public long longValue() {
    String v = value;
    try {
      return Long.parseLong(v);
    } catch (NumberFormatException nfe) {
      // so it wasn't a long
    }
    return ObjectsUtil.parseLargeNumber(v).longValue();
  }

  @Override
  public float floatValue() {
    return Float.parseFloat(value);
  }

  @Override
  public double doubleValue() {
    return Double.parseDouble(value);
  }

  @Override
  public String toString() {
    return value;
  }

  @Override
  public int hashCode() {
    return value.hashCode();
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj instanceof NumericString) {
      NumericString other = (NumericString) obj;
      return (this.value.equals(other.value));
    }
    return false;
  }
}
