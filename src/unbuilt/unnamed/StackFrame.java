/*
 * Holds one stack frame (program counter, symbol, file, offset and importance), and equals,
 * hashCode and toString all use every field.
 */
package unnamed;

public final class StackFrame extends AbstractStackFrame {

    public final long pc;
    public final String symbol;
    public final String file;
    public final long offset;
    public final int importance;

    public StackFrame(long pc, String symbol, String file, long offset, int importance) {
        this.pc = pc;
        this.symbol = symbol;
        this.file = file;
        this.offset = offset;
        this.importance = importance;
    }

    @Override
    public final boolean equals(Object obj) {
        StackFrame other;
        if (obj == this) {
            return true;
        }
        // symbol is dereferenced here and in hashCode without a null check, so it must be
        // non-null, while file may be null and is compared null-safely.
        if (obj instanceof AbstractStackFrame && this.pc == (other = (StackFrame) (AbstractStackFrame) obj).pc && this.symbol.equals(other.symbol)) {
            String file = this.file;
            String otherFile = other.file;
            if ((file == null ? otherFile == null : file.equals(otherFile)) && this.offset == other.offset && this.importance == other.importance) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long pc = this.pc;
        // pc is folded to an int by XORing its high and low halves, so 0x1_0000_0002 gives 3, and
        // this is seeded with 1000003 like the other fields.
        int hashCode = ((((int) (pc ^ (pc >>> 32))) ^ 1000003) * 1000003 ^ this.symbol.hashCode()) * 1000003;
        String file = this.file;
        hashCode = (hashCode ^ (file == null ? 0 : file.hashCode())) * 1000003;
        long offset = this.offset;
        // importance is XORed in last, with no multiply after it.
        return ((hashCode ^ ((int) (offset ^ (offset >>> 32)))) * 1000003) ^ this.importance;
    }

    @Override
    public final String toString() {
        // Builds text such as "Frame{pc=4096, symbol=main, file=null, offset=16, importance=", and
        // StringUtils.appendInt adds importance and the closing brace.
        StringBuilder sb = new StringBuilder("Frame{pc=");
        sb.append(this.pc);
        sb.append(", symbol=");
        sb.append(this.symbol);
        sb.append(", file=");
        sb.append(this.file);
        sb.append(", offset=");
        sb.append(this.offset);
        sb.append(", importance=");
        return StringUtils.appendInt(this.importance, "}", sb);
    }
}
