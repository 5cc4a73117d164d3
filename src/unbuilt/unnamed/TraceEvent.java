/*
 * Lite protobuf message with a name, label, data bytes, timestamp, flags and a string-keyed
 * attribute map. Parsing goes through the runtime schema for the class. A shared default instance
 * is created once and registered, then used as the template for new instances, builders and the
 * lazily created parser.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

public final class TraceEvent extends GeneratedMessageLite {
    private static final TraceEvent DEFAULT_INSTANCE;
    /**
     * Volatile so the double-checked creation in invokeMethod publishes a fully built parser.
     */
    private static volatile MessageParser PARSER;
    private MapFieldLite attributes_ = MapFieldLite.EMPTY_MAP_FIELD;
    private int flags_;
    private String name_ = "";
    private ByteString data_ = ByteString.EMPTY;
    private String label_ = "";
    private long timestamp_;

    static {
        TraceEvent abstractMessageLite = new TraceEvent();
        DEFAULT_INSTANCE = abstractMessageLite;
        GeneratedMessageLite.registerDefaultInstance(TraceEvent.class, abstractMessageLite);
    }

    public static TraceEvent parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        // Parses into a fresh mutable instance so the shared default is never changed.
        GeneratedMessageLite message = DEFAULT_INSTANCE.newMutableInstance();
        try {
            Schema schema = Protobuf.INSTANCE.schemaFor(message.getClass());
            // Reuses the stream's existing reader wrapper when present and creates one otherwise.
            CodedInputStreamReader reader = input.wrapper;
            if (reader == null) {
                reader = new CodedInputStreamReader(input);
            }
            schema.mergeFrom(message, reader, extensionRegistry);
            // Frozen after merging, before the initialization check below.
            schema.makeImmutable(message);
        } catch (InvalidProtocolBufferException e) {
            // An error raised by the underlying stream is rewrapped; other parse errors are
            // rethrown unchanged.
            if (e.wasThrownFromInputStream) {
                throw new InvalidProtocolBufferException(e.getMessage(), e);
            }
            throw e;
        } catch (UninitializedMessageException e2) {
            throw e2.asInvalidProtocolBufferException();
        } catch (IOException e3) {
            // IO and runtime failures that wrap a protocol buffer error are unwrapped to that
            // error. Other IO failures are wrapped, and other runtime exceptions propagate
            // unchanged.
            Throwable cause = e3.getCause();
            if (cause instanceof InvalidProtocolBufferException) {
                throw ((InvalidProtocolBufferException) cause);
            }
            throw new InvalidProtocolBufferException(e3.getMessage(), e3);
        } catch (RuntimeException e4) {
            Throwable cause2 = e4.getCause();
            if (cause2 instanceof InvalidProtocolBufferException) {
                throw ((InvalidProtocolBufferException) cause2);
            }
            throw e4;
        }
        // Rejects a message whose required content is missing.
        GeneratedMessageLite.checkMessageInitialized(message);
        return (TraceEvent) message;
    }

    public static TraceEvent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // unnamed.GeneratedMessageLite
    public final Object invokeMethod(int i) {
        // Dispatches on a method code offset by one. Code 1 returns 1 as a byte, 3 message info, 4
        // a new instance, 5 a builder, 6 the default instance and 7 the parser; code 2 and
        // unlisted codes throw.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", TraceEventAttributeEntryDefaultEntryHolder.defaultEntry});
            case 3:
                return new TraceEvent();
            case 4:
                return new TraceEventBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // The first read avoids locking once the parser exists; the second read under the
                // lock keeps two threads from each creating one.
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (TraceEvent.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new ParserWrapper(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
        }
    }

    public final int getAttributesCount() {
        return this.attributes_.size();
    }

    public final Map getAttributesMap() {
        // Read-only view; callers cannot change the message's attributes through it.
        return Collections.unmodifiableMap(this.attributes_);
    }

    public final String getName() {
        return this.name_;
    }

    public final ByteString getData() {
        return this.data_;
    }

    public final String getLabel() {
        return this.label_;
    }

    public final long getTimestamp() {
        return this.timestamp_;
    }
}
