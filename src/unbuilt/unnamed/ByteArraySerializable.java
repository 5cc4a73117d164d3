/*
 * Serializes a message into a byte array of exact size. It asks the message for its serialized
 * size, allocates that many bytes, and has the schema registered for the message's class write
 * into a writer over the array. Afterwards it checks that the writer filled the whole array. The
 * cast requires every subclass to be a GeneratedMessageLite, or a ClassCastException is thrown.
 */
package unnamed;

import java.io.IOException;

public abstract class ByteArraySerializable {
    public abstract int computeSize(SchemaWriter protoLiteSchema);

    protected int cachedSize;

    public final byte[] toByteArray() {
        try {
            GeneratedMessageLite msg = (GeneratedMessageLite) this;
            int argSize = msg.getSerializedSize();
            byte[] result = new byte[argSize];
            CodedByteWriter output = new CodedByteWriter(result, argSize);
            SchemaWriter schema = SchemaRegistry.INSTANCE.schemaFor(msg.getClass());
            TaggedDelegate delegate = output.wrapper;
            // Reuses the writer's existing wrapper when there is one; a new wrapper is not stored
            // back on output.
            if (delegate == null) {
                delegate = new TaggedDelegate(output);
            }
            schema.writeTo(msg, delegate);
            // Throws when the schema wrote fewer bytes than the size predicted. For example, a
            // size of 10 with the position left at 8 fails here.
            if (argSize - output.position != 0) {
                throw new IllegalStateException("Did not write as much data as expected.");
            } else {
                return result;
            }
        } catch (IOException e) {
            String name = getClass().getName();
            StringBuilder sb = new StringBuilder(name.length() + 62);
            sb.append("Serializing ");
            sb.append(name);
            sb.append(" to a byte array threw an IOException (should never happen).");
            Logger2.logError(sb.toString(), e);
            return null;
        }
    }
}
