/*
 * Message class with a version number, two flags and two repeated fields, items and extras. The
 * static block creates a single default instance and hands it to GeneratedMessageLite.m. From that
 * instance, q returns a new instance, a builder, the message info, the instance itself, or a
 * lazily built shared parser, depending on its argument. Both repeated fields start as a shared
 * empty list and are replaced by a mutable copy the first time a setter writes to them.
 */
package unnamed;

import java.util.List;

public final class ConfigMessage2 extends GeneratedMessageLite {
    private static final ConfigMessage2 DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    /**
     * Presence bits: bit 0 marks version as set and is what hasVersion tests.
     */
    private int bitField;
    private int version;
    private boolean flagOne;
    private boolean flagTwo;
    private ProtoList items;
    private ProtoList extras;

    static {
        ConfigMessage2 defaultInstance = new ConfigMessage2();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.m(ConfigMessage2.class, defaultInstance);
    }

    public ConfigMessage2() {
        // Both fields point at the same empty list until a setter copies it.
        ProtoList emptyList = ProtoArrayList.EMPTY;
        this.items = emptyList;
        this.extras = emptyList;
    }

    public final void setExtra(int i, ConfigExtra extra) {
        ProtoList list = this.extras;
        // Copy-on-write: a list that is not mutable, such as the shared empty one, is replaced by
        // a mutable copy before the write, so this setter never writes into it.
        if (!((AbstractProtoList) list).isMutable) {
            list = ProtoLists.mutableCopy(list);
            this.extras = list;
        }
        list.set(i, extra);
    }

    @Override
    public final Object q(int i) {
        // The argument is one-based: q(1) returns 1, q(3) the message info, q(4) a fresh instance,
        // q(5) a builder, q(6) the default instance and q(7) the parser; q(2) and any other value
        // reach default, where throw null raises NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ConfigItem.class, "", ConfigExtra.class, "", ""});
            case 3:
                return new ConfigMessage2();
            case 4:
                return new ConfigMessage2Builder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    // Double-checked locking: PARSER is volatile and is read again inside the
                    // lock, so callers racing here create only one ParserWrapper.
                    synchronized (ConfigMessage2.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new ParserWrapper(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            default:
                throw null;
        }
    }

    public final boolean hasVersion() {
        // getVersion returns the field whether or not this bit is set.
        return (this.bitField & 1) != 0;
    }

    public final int getVersion() {
        return this.version;
    }

    public final List getItems() {
        return this.items;
    }

    public final int getItemsCount() {
        return this.items.size();
    }

    public final ConfigItem getItem(int i) {
        return (ConfigItem) this.items.get(i);
    }

    public final ProtoList getExtras() {
        return this.extras;
    }

    public final int getExtrasCount() {
        return this.extras.size();
    }

    public final ConfigExtra getExtra(int i) {
        return (ConfigExtra) this.extras.get(i);
    }

    public final void setItem(int i, ConfigItem item) {
        ProtoList list = this.items;
        if (!((AbstractProtoList) list).isMutable) {
            list = ProtoLists.mutableCopy(list);
            this.items = list;
        }
        list.set(i, item);
    }
}
