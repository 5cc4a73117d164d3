/*
 * Keeps a key and two colliding values, and builds an IllegalArgumentException for the caller to
 * throw; the class itself is not a Throwable.
 */
package unnamed;

public final class DuplicateKeyException {
  public final Object key;
  public final Object v1;
  public final Object v2;

  public DuplicateKeyException(Object key, Object v1, Object v2) {
    this.key = key;
    this.v1 = v1;
    this.v2 = v2;
  }

  public final IllegalArgumentException duplicateKeyException() {
    String s0 = String.valueOf(key);
    String s1 = String.valueOf(v1);
    // The key is formatted again so that each value in the message appears paired with it.
    String s2 = String.valueOf(key);
    String s3 = String.valueOf(v2);
    return new IllegalArgumentException(StringConcat.concat(
        MessageBuilder.buildMessage("Multiple entries with same key: ", s0, "=", s1, " and "), s2, "=", s3
    ));
  }
}
