/*
 * Serializer for int values described as kotlin.Int. Reading decodes one int; writing accepts any
 * Number and encodes its intValue, so a Double of 3.9 is written as 3.
 */
package unnamed;

public final class IntSerializer implements SerializerBase {
    public static final IntSerializer INSTANCE = new IntSerializer();
    public static final IntDescriptor DESCRIPTOR = new IntDescriptor("kotlin.Int", IntKind.INT);

    @Override
    public final Object deserialize(ValueDecoder valueDecoder) {
        return valueDecoder.decodeInt();
    }

    @Override // unnamed.SerializerBase
    public final SerialDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public final void serialize(ValueEncoder valueEncoder, Object obj) {
        valueEncoder.encodeInt(((Number) obj).intValue());
    }
}
