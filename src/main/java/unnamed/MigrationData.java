package unnamed;

/**
 * Kind 25: the favourites (verb ids) and history (verb id to timestamp) read from an older
 * database, held until the new database is open and they can be written into it.
 */
public final class MigrationData {
    public final byte kind;
    public final boolean flag;
    public Object favourites;
    public Object history;

    public MigrationData(byte kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}
