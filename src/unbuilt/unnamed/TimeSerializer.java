/*
 * Serializes a three-element time value of longs and reads it back in any element order. When
 * writing, the first element is always emitted. The other two are emitted only when they differ
 * from values derived from the first, or when the encoder asks for defaults.
 */
package unnamed;

public final class TimeSerializer implements StructSerializer {
    public static final TimeSerializer INSTANCE = new TimeSerializer();
    private static final TypeDescriptor descriptor;

    static {
        // Three elements, all long-valued per elementSerializers; the second and third are marked
        // with true.
        GeneratedTypeDescriptor generatedDescriptor = new GeneratedTypeDescriptor("com.google.firebase.sessions.Time", INSTANCE, 3);
        generatedDescriptor.addField("", false);
        generatedDescriptor.addField("", true);
        generatedDescriptor.addField("seconds", true);
        descriptor = generatedDescriptor;
    }

    @Override // unnamed.StructSerializer
    public final Object deserialize(ValueDecoder valueDecoder) {
        TypeDescriptor serialDescriptor = descriptor;
        ValueDecoder decoder = valueDecoder.beginStructure(serialDescriptor);
        // Elements absent from the input stay 0.
        long seconds = 0;
        boolean reading = true;
        // Bit 1, 2 or 4 is set when element 0, 1 or 2 is read, and the mask is passed on with the
        // values.
        int seenMask = 0;
        long microseconds = 0;
        long milliseconds = 0;
        while (reading) {
            int index = decoder.decodeElementIndex(serialDescriptor);
            // -1 from the decoder ends the structure.
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                milliseconds = decoder.decodeLong(serialDescriptor, 0);
                seenMask |= 1;
            } else if (index == 1) {
                microseconds = decoder.decodeLong(serialDescriptor, 1);
                seenMask |= 2;
            } else {
                if (index != 2) {
                    // Any index other than -1, 0, 1 or 2 fails the decode.
                    throw new UnknownElementException(index);
                }
                seconds = decoder.decodeLong(serialDescriptor, 2);
                seenMask |= 4;
            }
        }
        decoder.endStructure(serialDescriptor);
        return new TimeValue(seenMask, milliseconds, microseconds, seconds);
    }

    @Override // unnamed.StructSerializer
    public final TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // unnamed.StructSerializer
    public final void serialize(ValueEncoder valueEncoder, Object obj) {
        TimeValue value = (TimeValue) obj;
        TypeDescriptor serialDescriptor = descriptor;
        ValueEncoder encoder = valueEncoder.beginStructure(serialDescriptor);
        long milliseconds = value.milliseconds;
        long seconds = value.seconds;
        long microseconds = value.microseconds;
        encoder.encodeLong(serialDescriptor, 0, milliseconds);
        // Element 1 is skipped when it equals element 0 times 1000; for example, 2500 and 2500000
        // writes only 2500 here.
        if (encoder.shouldEncodeDefaults(serialDescriptor) || microseconds != milliseconds * 1000) {
            encoder.encodeLong(serialDescriptor, 1, microseconds);
        }
        // Element 2 is skipped when it equals element 0 divided by 1000 with truncation; for
        // example, 2500 gives 2.
        if (encoder.shouldEncodeDefaults(serialDescriptor) || seconds != milliseconds / 1000) {
            encoder.encodeLong(serialDescriptor, 2, seconds);
        }
        encoder.endStructure(serialDescriptor);
    }

    @Override // unnamed.StructSerializer
    public final SerializerBase[] elementSerializers() {
        LongValueSerializer longSerializer = LongValueSerializer.INSTANCE;
        return new SerializerBase[]{longSerializer, longSerializer, longSerializer};
    }
}
