/*
 * Key that combines an object compared by reference with a string compared by value; equals and
 * hashCode both use identity for the object, so two equal-looking objects still give distinct
 * keys.
 */
package unnamed;

public final class IdentityKey {
   public final Object identity;
   public final String key;

   public IdentityKey(Object identity, String key) {
      this.identity = identity;
      this.key = key;
   }

   @Override
   public final boolean equals(Object other) {
      return this == other ? true : (other instanceof IdentityKey && this.identity == ((IdentityKey)other).identity && this.key.equals(((IdentityKey)other).key) ? true : false);
   }

   @Override
   public final int hashCode() {
      return System.identityHashCode(this.identity) * 31 + this.key.hashCode();
   }
}
