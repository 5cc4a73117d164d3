/*
 * Message with four repeated fields: two PrimitiveLists and two ProtoLists. Every instance starts
 * with the shared EMPTY constants. Each addAll method first swaps an immutable list for a mutable
 * copy and then appends, while each clear method points the field back at EMPTY. dispatch answers
 * operation codes like other messages and also builds a parser lazily, once.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ScoreRecord extends DelegateOwner {
    /**
     * Volatile so the double-checked creation in dispatch publishes a fully built parser.
     */
    private static volatile MessageParser parser;
    private static final ScoreRecord defaultInstance;
    // Field names are read reflectively by the message schema.
    private PrimitiveList zzb;
    private PrimitiveList zze;
    private ProtoList zzf;
    private ProtoList zzg;

    static {
        DelegateOwner.registerDefaultInstance(ScoreRecord.class, defaultInstance = new ScoreRecord());
    }

    public ScoreRecord() {
        // All four fields share immutable empty constants, so no add may write to them directly.
        this.zze = this.zzb = PrimitiveArrayList.EMPTY;
        this.zzg = this.zzf = ProtoArrayList.EMPTY;
    }

    public static ScoreRecord getDefaultInstance() {
        return ScoreRecord.defaultInstance;
    }

    public static ScoreRecordBuilder newBuilder() {
        return (ScoreRecordBuilder) ScoreRecord.defaultInstance.createBuilder();
    }

    public void addAllPrimary(Iterable value) {
        PrimitiveList list = this.zzb;
        // A list that is not mutable is replaced by a copy with capacity twice its size. For
        // example, size 3 gives capacity 6, and the EMPTY list of size 0 gives 0.
        if (!((AbstractProtoList) list).isMutable) {
            final int size = list.size();
            list = ((PrimitiveArrayList) list).mutableCopyWithCapacity(size + size);
            this.zzb = list;
        }
        MessageLists.addAll(value, list);
    }



    public void clearPrimary() {
        // Clearing swaps the reference and does not empty the old list, so any list returned
        // earlier keeps its items.
        this.zzb = PrimitiveArrayList.EMPTY;
    }

    public void addAllSecondary(final List list) {
        PrimitiveList set = this.zze;
        if (!((AbstractProtoList) set).isMutable) {
            final int size = set.size();
            set = ((PrimitiveArrayList) set).mutableCopyWithCapacity(size + size);
            this.zze = set;
        }
        MessageLists.addAll(list, set);
    }



    public void clearSecondary() {
        this.zze = PrimitiveArrayList.EMPTY;
    }

    public void addAllTertiary(ArrayList list) {
        ProtoList set = this.zzf;
        if (!((AbstractProtoList) set).isMutable) {
            // Message lists are copied with mutableCopy, with no capacity given.
            set = ProtoLists.mutableCopy(set);
            this.zzf = set;
        }
        MessageLists.addAll(list, set);
    }




    public void clearTertiary() {
        this.zzf = ProtoArrayList.EMPTY;
    }

    public void addAllQuaternary(Iterable iterable) {
        ProtoList set = this.zzg;
        if (!((AbstractProtoList) set).isMutable) {
            set = ProtoLists.mutableCopy(set);
            this.zzg = set;
        }
        MessageLists.addAll(iterable, set);
    }



    public void clearQuaternary() {
        this.zzg = ProtoArrayList.EMPTY;
    }


    @Override
    public Object dispatch(int n) {
        // n=7 returns the shared parser and n=5 a new ScoreRecordBuilder. The other codes match
        // ProtoRecord: 1, 3, 4 and 6; any other value throws NullPointerException.
        switch (n - 1) {
            default: {
                throw null;
            }
            case 6: {
                MessageParser item = ScoreRecord.parser;
                if (item == null) {
                    Class<ScoreRecord> clazz = ScoreRecord.class;
                    synchronized (clazz) {
                        // Read again under the class lock, so two threads racing past the first
                        // null check still create only one parser.
                        item = ScoreRecord.parser;
                        if (item == null) {
                            item = new ParserWrapper(ScoreRecord.defaultInstance);
                            ScoreRecord.parser = item;
                        }
                        return item;
                    }
                }
                return item;
            }
            case 5: {
                return ScoreRecord.defaultInstance;
            }
            case 4: {
                return new ScoreRecordBuilder(ScoreRecord.defaultInstance);
            }
            case 3: {
                return new ScoreRecord();
            }
            case 2: {
                return new SchemaInfo(ScoreRecord.defaultInstance, "", new Object[] { "", "", "", ScoreEntry.class, "", ScoreDetail.class });
            }
            case 0: {
                return (byte) 1;
            }
        }
    }

    /**
     * Each getter returns the field itself. After a copying add or a clear, a reference taken
     * earlier still points at the old list.
     */
    public List getPrimaryList() {
        return this.zzb;
    }

    public int getPrimaryCount() {
        return this.zzb.size();
    }

    public List getSecondaryList() {
        return this.zze;
    }

    public int getSecondaryCount() {
        return this.zze.size();
    }

    public ProtoList getTertiaryList() {
        return this.zzf;
    }

    public int getTertiaryCount() {
        return this.zzf.size();
    }

    public ProtoList getQuaternaryList() {
        return this.zzg;
    }

    public int getQuaternaryCount() {
        return this.zzg.size();
    }
}
