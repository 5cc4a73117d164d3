/*
 * RecordBase subclass adding one mutable long field, time.
 */
package unnamed;

public final class TimedRecord extends RecordBase {
   public long time;
}
