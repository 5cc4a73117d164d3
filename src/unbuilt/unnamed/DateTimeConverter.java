/*
 * Renders one date/time conversion of a format pattern. print rebuilds a "%t" or "%T" pattern from
 * the flags and the conversion character and delegates to String.format under FormatLocale.locale;
 * other argument types go to FormatWriter.appendFormatted.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

/** Formats a Date, Calendar or Long argument with a %t/%T conversion through String.format(). */
public final class DateTimeConverter extends FormatPart {
    public final ConversionSpec conversion;

    public DateTimeConverter(FormatFlags flags, int offsetEnd, ConversionSpec conversion) {
        super(flags, offsetEnd);
        this.conversion = conversion;

        // Builds the format string for the flags; the result is not kept.
        StringBuilder builder = new StringBuilder("%");
        flags.appendFlags(builder);
        builder.append(flags.isUpperCase() ? 'T' : 't').append(conversion.character);
    }

    @Override
    public final void print(FormatWriter writer, Object arg) {
        char c = conversion.character;
        FormatFlags flags = (FormatFlags) this.flags;
        StringBuilder output = (StringBuilder) writer.output;
        // Only Date, Calendar and Long reach String.format, which accepts them for %t; e.g. the
        // upper-case flag with character 'Y' gives "%TY".
        if (arg instanceof Date || arg instanceof Calendar || arg instanceof Long) {
            StringBuilder sb = new StringBuilder("%");
            flags.appendFlags(sb);
            sb.append(flags.isUpperCase() ? 'T' : 't').append(c);
            output.append(String.format(
                FormatLocale.locale, sb.toString(), arg
            ));
        } else {
            // Null and every other type land here, with the conversion character as a
            // one-character string passed as the format argument.
            int length = String.valueOf(c).length();
            FormatWriter.appendFormatted(output, arg, new StringBuilder(length + 2).append("").append(c).toString());
        }
    }
}
