/*
 * Encoder singleton that writes one field, profilingTrigger, taking the trigger from a
 * ProfilingManagerInfo value into an ObjectEncoderContext.
 */
package unnamed;

import java.io.IOException;

public final class ProfilingTriggerEncoder implements Encoder {
   public static final ProfilingTriggerEncoder INSTANCE = new ProfilingTriggerEncoder();
   public static final FieldDescriptor PROFILING_TRIGGER_KEY = FieldDescriptor.of("profilingTrigger");

   public ProfilingTriggerEncoder() {
   }

   @Override
   public final void encode(Object value, Object context) throws IOException {
      // Both arguments are cast, so only a ProfilingManagerInfo value with an ObjectEncoderContext
      // can be encoded.
      ProfilingManagerInfo info = (ProfilingManagerInfo)((EventWrapper)value);
      ObjectEncoderContext encoderContext = (ObjectEncoderContext)context;
      SessionData trigger = info.trigger;
      encoderContext.add(PROFILING_TRIGGER_KEY, trigger);
   }
}
