/*
 * Encoder singleton whose encode always throws the error returned by ErrorUtils.unsupported for
 * the value; the static block only builds a field descriptor.
 */
package unnamed;

public final class ClientMetricsEncoder implements Encoder {
   public static final ClientMetricsEncoder INSTANCE = new ClientMetricsEncoder();

   static {
      FieldDescriptor.of("clientMetrics");
   }

   public ClientMetricsEncoder() {
   }

   @Override
   public final void encode(Object value, Object context) {
      throw ErrorUtils.unsupported(value);
   }
}
