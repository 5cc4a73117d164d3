/*
 * Holds one shared schema pairing a string field with a message field.
 */
package unnamed;

public abstract class MessageSchemas {
    public static final MessageSchema schema = new MessageSchema(FieldType.STRING, FieldType.MESSAGE, DescriptorFactory.getDefaultInstance());
}
