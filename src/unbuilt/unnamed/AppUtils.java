/*
 * Gathers static helpers that share no state. They cover building stepped integer ranges, escaping
 * bytes for display, and checking index and range arguments with formatted messages. They also
 * configure a thread pool's size and keep-alive, and open and close nested Android trace sections.
 * Others read and write little-endian integers, deflate, inflate and gzip byte data, and look up a
 * security provider. A further group sorts serialization descriptors into JSON structure modes.
 * The trace helpers must be called in pairs on the same span, and the reading helpers expect exact
 * byte counts.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Trace;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Provider;
import java.security.Security;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.Inflater;

import verbs.itipton.com.verbconjugationsandroid.ConjugationsActivity;

public abstract class AppUtils {

    /**
     * findSecurityProvider tries these names in this order, and the first installed one wins.
     */
    public static final String[] providerNames = {"GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt"};
    public static final NamedSymbol stateReg = new NamedSymbol("STATE_REG", (byte) 8);
    public static final NamedSymbol stateCompleted = new NamedSymbol("STATE_COMPLETED", (byte) 8);
    public static final NamedSymbol stateCancelled = new NamedSymbol("STATE_CANCELLED", (byte) 8);
    public static final NamedSymbol noResult = new NamedSymbol("NO_RESULT", (byte) 8);
    public static final NamedSymbol paramClause0 = new NamedSymbol("PARAM_CLAUSE_0", (byte) 8);
    public static final TaggedValue marker = new TaggedValue((byte) 22);
    public static final Object lock = new Object();
    public static volatile SharedInstance primaryCache;
    public static volatile SharedInstance instanceCache;

    /**
     * The first and last bounds are kept and the step magnitude is replaced, with the sign taken
     * from the range's direction. For example, a range from 10 down to 1 with step -1 and a new
     * step of 3 gives (10, 1, -3). A zero or negative step throws.
     */
    public static final IntStepSpan withStep(IntSpan range, int step) {
        // getClass throws NullPointerException when range is null.
        range.getClass();
        if (!(step > 0)) {
            String str = "Step must be positive, was: " + step + ".";
            throw new IllegalArgumentException(str.toString());
        }
        int first = range.first;
        int last = range.last;
        int signedStep = range.step <= 0 ? -step : step;
        return new IntStepSpan(first, last, signedStep);
    }

    // Escapes quotes and backslashes, named control characters, and other non-printable bytes as octal.
    public static final String escapeBytes(ByteSequence input) {
        StringBuilder out = new StringBuilder(input.size());
        int i = 0;
        while (i < input.size()) {
            byte current = input.byteAt(i);
            // The literal values are double quote (34), single quote (39) and backslash (92).
            // Backslash is handled in the final else.
            if (current == 34) {
                out.append("\\\"");
            } else if (current == 39) {
                out.append("\\'");
            } else if (current != 92) {
                switch (current) {
                    case 7:
                        out.append("\\a");
                        break;
                    case 8:
                        out.append("\\b");
                        break;
                    case 9:
                        out.append("\\t");
                        break;
                    case 10:
                        out.append("\\n");
                        break;
                    case 11:
                        out.append("\\v");
                        break;
                    case 12:
                        out.append("\\f");
                        break;
                    case 13:
                        out.append("\\r");
                        break;
                    default:
                        // Only printable ASCII is copied as is. Negative bytes fail the lower
                        // bound and are written in octal.
                        if (32 <= current && current <= 126) {
                            out.append((char) current);
                            break;
                        } else {
                            out.append('\\');
                            // The byte is sign-extended to int, but the masks keep only its low 8
                            // bits, giving three octal digits. For example, byte 200 (stored as
                            // -56, bits 11001000) becomes \310, because 3·64 + 1·8 + 0 = 200.
                            out.append((char) (((current >>> 6) & 3) + 48));
                            out.append((char) (((current >>> 3) & 7) + 48));
                            out.append((char) ((current & 7) + 48));
                            break;
                        }
                }
            } else {
                out.append("\\\\");
            }
            i++;
        }
        return out.toString();
    }

    /**
     * Accepts 0 ≤ index < size. For example, index 5 with size 3 produces "index (5) must be less
     * than size (3)".
     */
    public static void checkElementIndex(int index, int size) {
        String str;
        if (index < 0 || index >= size) {
            if (index >= 0) {
                // A negative size is reported as an argument problem rather than an index problem.
                if (size < 0) {
                    Check.rejectArgument(Texts.concat(size, "negative size: "));
                    return;
                }
                str = Formats.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size);
            } else {
                str = Formats.lenientFormat("%s (%s) must not be negative", "index", index);
            }
            throw new IndexOutOfBoundsException(str);
        }
    }

    // Raises the maximum first when growing so the core size never exceeds it.
    public static void configureThreadPool(ThreadPoolExecutor executor, int poolSize, ads_mobile_sdk.ey0 flags) {
        flags.getClass();
        int companionId = TimeSpan.companionId;
        long defaultKeepAlive = TimeSpans.of(10, TimeSpanUnit.SECONDS);
        // The keep-alive time is read from the flags under the given key, with 10 seconds as the
        // default.
        executor.setKeepAliveTime(TimeSpan.toMillis(((TimeSpan) flags.a("gad:thread_keep_alive_time",
                new TimeSpan(defaultKeepAlive), ads_mobile_sdk.as.a$6)).rawValue), TimeUnit.MILLISECONDS);
        if (poolSize > executor.getMaximumPoolSize()) {
            executor.setMaximumPoolSize(poolSize);
            executor.setCorePoolSize(poolSize);
            return;
        }
        // When shrinking, the core size is lowered first. ThreadPoolExecutor rejects a maximum
        // below the current core. For example, from 4 and 4 down to 2, setting the maximum to 2
        // first would throw.
        executor.setCorePoolSize(poolSize);
        executor.setMaximumPoolSize(poolSize);
    }

    public static void checkNonNullReturn(Object object) {
        if (object == null) {
            Failures.nullPointer("Cannot return null from a non- @Provides method");
        }
    }

    /**
     * A span compares its recorded thread with the caller's thread.
     */
    public static boolean isOtherThread(TraceSpan span) {
        return span.thread != Thread.currentThread();
    }

    // Trace section names are limited to 127 characters.
    public static void beginTraceSection(TraceSpan span) {
        String name = span.name;
        AtomicReference current = TraceContext.current;
        if (name.length() > 127) {
            name = name.substring(0, 127);
        }
        Trace.beginSection(name);
    }

    /**
     * On the span's own thread the chain is walked to the root first, so sections open from root
     * to leaf. A root span, or a span from another thread, opens a section named rootName before
     * its own section. A same-thread chain A→B→C therefore opens four sections: rootName, A, B, C.
     */
    public static void beginTraceSectionRecursive(TraceSpan span) {
        if (!isOtherThread(span) && span.parent != null) {
            beginTraceSectionRecursive(span.parent);
            beginTraceSection(span);
            return;
        }
        Trace.beginSection(span.rootName);
        beginTraceSection(span);
    }

    /**
     * Mirrors beginTraceSectionRecursive, ending one section per span and one extra at the root.
     * Android trace sections must be ended on the same thread in reverse order, so both calls need
     * the same span.
     */
    public static void endTraceSectionRecursive(TraceSpan span) {
        if (!isOtherThread(span) && span.parent != null) {
            Trace.endSection();
            endTraceSectionRecursive(span.parent);
            return;
        }
        Trace.endSection();
        Trace.endSection();
    }

    public static void requireSet(Object object, Class cls) {
        if (object == null) {
            throw new IllegalStateException(cls.getCanonicalName() + " must be set");
        }
    }

    /**
     * Writes the low-order byte first, and bits above size·8 are dropped. For example, 0x1234 with
     * size 2 writes 0x34 then 0x12.
     */
    public static void writeLittleEndian(OutputStream os, long value, int size) throws IOException {
        byte[] payload = new byte[size];
        for (int i = 0; i < size; i++) {
            payload[i] = (byte) ((value >> (i * 8)) & 255);
        }
        os.write(payload);
    }

    public static void writeShort(ByteArrayOutputStream os, int value) throws IOException {
        writeLittleEndian(os, (long) value, 2);
    }

    /**
     * Builds the message for a position outside 0 to size. A negative size is rejected and null is
     * returned.
     */
    public static String badPositionMessage(int index, String desc, int size) {
        if (index < 0) {
            return Formats.lenientFormat("%s (%s) must not be negative", desc, index);
        }
        if (size >= 0) {
            return Formats.lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size);
        }
        Check.rejectArgument(Texts.concat(size, "negative size: "));
        return null;
    }

    /**
     * Unlike checkElementIndex, index equal to size is allowed, because a position may sit after
     * the last element.
     */
    public static void checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) {
            Failures.indexOutOfBounds(badPositionMessage(index, "index", size));
        }
    }

    public static byte[] readFully(InputStream inputStream, int size) throws IOException {
        byte[] b = new byte[size];
        int bytesRead = 0;
        // A single read may return fewer bytes than asked, so reading repeats until size bytes
        // arrive. End of stream before that is a failure.
        while (bytesRead < size) {
            int read = inputStream.read(b, bytesRead, size - bytesRead);
            if (read < 0) {
                Check.fail(Texts.concat(size, "Not enough bytes to read: "));
                return null;
            }
            bytesRead += read;
        }
        return b;
    }

    public static long readLittleEndianLong(InputStream inputStream, int size) throws IOException {
        byte[] b = readFully(inputStream, size);
        long result = 0;
        for (int i = 0; i < size; i++) {
            // Masking with 255 stops negative bytes from sign-extending. The bytes [0x34, 0x12]
            // give 0x1234, which inverts writeLittleEndian.
            int unsigned = b[i] & 255;
            result += ((long) unsigned) << (i * 8);
        }
        return result;
    }

    // Clamps to the range of plus or minus (2^62 - 1).
    public static long clampLong(long value) {
        if (value < -4611686018427387903L) {
            return -4611686018427387903L;
        }
        return value > 4611686018427387903L ? 4611686018427387903L : value;
    }

    /**
     * An empty range throws. Otherwise the value is clamped to its bounds, so 15 with range 1..10
     * gives 10, and -3 gives 1.
     */
    public static long coerceInRange(long value, LongSpan range) {
        long max = range.last;
        long min = range.first;

        if (range.isEmpty()) {
            String str = "Cannot coerce value to an empty range: " + range + ".";
            throw new IllegalArgumentException(str.toString());
        }
        if (value < min) {
            return min;
        }
        if (value > max) {
            value = max;
        }
        return value;
    }

    public static void checkStartEndIndex(int start, int end, int size) {
        String bad;
        // Problems are reported in a fixed order: start first, then end, then ordering. For
        // example, start 5 and end 3 with size 10 give "end index (3) must not be less than start
        // index (5)".
        if (start < 0 || end < start || end > size) {
            if (start < 0 || start > size) {
                bad = badPositionMessage(start, "start index", size);
            } else if (end < 0 || end > size) {
                bad = badPositionMessage(end, "end index", size);
            } else {
                bad = Formats.lenientFormat("end index (%s) must not be less than start index (%s)",
                        end, start);
            }
            throw new IndexOutOfBoundsException(bad);
        }
    }

    public static byte[] deflate(byte[] data) throws IOException {
        // Level 1 is Deflater.BEST_SPEED.
        Deflater compresser = new Deflater(1);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Closing the stream finishes the deflate data before bos is read. A Deflater passed in is
        // not ended by the stream, so the finally block ends it to free native memory.
        try (DeflaterOutputStream out = new DeflaterOutputStream(bos, compresser)) {
            out.write(data);
        } finally {
            compresser.end();
        }
        return bos.toByteArray();
    }


    public static Provider findSecurityProvider() {
        for (String name : providerNames) {
            Provider provider = Security.getProvider(name);
            if (provider != null) {
                return provider;
            }
        }
        return null;
    }

    /**
     * totalRead is the number of compressed bytes to consume, and totalSize is the exact size of
     * the output buffer.
     */
    public static byte[] inflateStream(FileInputStream inputStream, int totalRead, int totalSize) throws IOException {
        Inflater inflater = new Inflater();
        try {
            byte[] output = new byte[totalSize];
            byte[] buffer = new byte[2048];
            int totalBytesRead = 0;
            int totalBytesWritten = 0;
            // Stops at the end of the deflate stream, when a preset dictionary is required, or
            // once totalRead bytes are consumed. Reads come in chunks of up to 2048 bytes and never
            // go past totalRead.
            while (!inflater.finished() && !inflater.needsDictionary() && totalBytesRead < totalRead) {
                int bytesRead = inputStream.read(buffer, 0, Math.min(buffer.length, totalRead - totalBytesRead));
                if (bytesRead < 0) {
                    throw new IllegalStateException("Invalid zip data. Stream ended after " + totalBytesRead + " bytes. Expected " + totalRead + " bytes");
                }
                inflater.setInput(buffer, 0, bytesRead);
                try {
                    int maxLen = totalSize - totalBytesWritten;
                    int bytesWritten = inflater.inflate(output, totalBytesWritten, maxLen);
                    totalBytesWritten += bytesWritten;
                    totalBytesRead += bytesRead;
                } catch (DataFormatException e) {
                    throw new IllegalStateException(e.getMessage());
                }
            }
            // Success needs both all totalRead bytes consumed and a finished deflate stream. A
            // stream that ends early, or stops for a dictionary, leaves bytes unread and throws.
            if (totalBytesRead == totalRead) {
                if (inflater.finished()) {
                    return output;
                } else {
                    throw new IllegalStateException("Inflater did not finish");
                }
            } else {
                throw new IllegalStateException("Didn't read enough bytes during decompression. expected=" + totalRead + " actual=" + totalBytesRead);
            }
        } finally {
            // end releases the inflater's native memory on every path.
            inflater.end();
        }
    }

    public static final CapturedType unwrapKind(Descriptor descriptor) {
        descriptor.getClass();
        if (!(descriptor instanceof WrappedDescriptor)) {
            return null;
        }
        // Follows the chain of original descriptors through each WrappedDescriptor layer.
        descriptor = ((WrappedDescriptor) descriptor).original;
        return unwrapKind(descriptor);
    }

    public static final Descriptor unwrapNestedElement(Descriptor mapKeyDescriptor, SerializerRegistry registry) {

        mapKeyDescriptor.getClass();
        registry.getClass();
        DescriptorKind kind = mapKeyDescriptor.getKind();
        if (Equality.areEqual(kind, SpecialKinds.CONTEXTUAL)) {
            unwrapKind(mapKeyDescriptor);
            return mapKeyDescriptor;
        } else if (!mapKeyDescriptor.isInline()) {
            return mapKeyDescriptor;
        } else {
            return unwrapNestedElement(mapKeyDescriptor.getElementDescriptor(0), registry);
        }
    }

    /**
     * Polymorphic kinds give POLY_OBJ and lists give LIST. Maps give MAP only when the key, after
     * inline unwrapping, is primitive or enum, and other keys throw. Every other kind gives OBJ.
     */
    public static final StructureMode classifyKind(JsonFormat json, Descriptor desc) {

        desc.getClass();
        DescriptorKind kind = desc.getKind();
        if (kind instanceof PolymorphicDescriptorKind) {
            return StructureMode.POLY_OBJ;
        }
        if (Equality.areEqual(kind, StructureKinds.LIST)) {
            return StructureMode.LIST;
        }
        if (!Equality.areEqual(kind, StructureKinds.MAP)) {
            return StructureMode.OBJ;
        }

        Descriptor keyDescriptor = unwrapNestedElement(desc.getElementDescriptor(0), json.registry);
        DescriptorKind unwrappedKind = keyDescriptor.getKind();

        if (!(unwrappedKind instanceof PrimitiveDescriptorKind) && !Equality.areEqual(unwrappedKind, SpecialKinds.ENUM)) {
            throw new JsonFormatException(
                    "Value of type '" + keyDescriptor.getSerialName() + "' can't be used in JSON as a key in the map. " +
                            "It should have either primitive or enum kind, but its kind is '" + keyDescriptor.getKind() + "'.\n" +
                            "Use 'allowStructuredMapKeys = true' in 'Json {}' builder to convert such maps to [key1, value1, key2, value2,...] arrays."
            );
        }

        return StructureMode.MAP;
    }

    // The upper bound is exclusive, so nothing lies below Integer.MIN_VALUE.
    public static IntSpan makeIntRange(int low, int high) {
        // Returning EMPTY here prevents high - 1 from wrapping around to Integer.MAX_VALUE.
        // makeIntRange(0, 5) gives 0..4 with step 1.
        if (high <= Integer.MIN_VALUE) {
            IntSpan empty = IntSpan.EMPTY;
            return IntSpan.EMPTY;
        }
        return new IntSpan(low, high - 1, 1);
    }

    public static void gzipToFile(File outputFile, InputStream inputStream) throws IOException {
        byte[] buffer = new byte[8192];
        GZIPOutputStream os = null;
        try {
            os = new GZIPOutputStream(new FileOutputStream(outputFile));
            while (true) {
                // Data is copied in chunks of up to 8192 bytes until read returns -1 or 0. The
                // input stream is left open for the caller.
                int bytesRead = inputStream.read(buffer);
                if (bytesRead <= 0) {
                    break;
                }
                os.write(buffer, 0, bytesRead);
            }
            // finish writes the gzip trailer. The finally block then closes the file stream even
            // when a read or write fails.
            os.finish();
        } finally {
            Streams.closeQuietly(os);
        }
    }
}
