/*
 * Predicate over ISO date strings: it passes a value that cannot be parsed or that falls strictly
 * before the cutoff, and rejects any date on or after the cutoff.
 */
package unnamed;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.function.Predicate;

public final class DateNotBeforeFilter implements Predicate {

    public final byte kind;

    public final LocalDate cutoff;

    public DateNotBeforeFilter(LocalDate cutoff, byte kind) {
       this.kind = kind;
       this.cutoff = cutoff;
    }

    @Override
    public final boolean test(Object rawValue) {
        // The argument must be a String; any other type fails this cast with ClassCastException.
        final String dateString = (String) rawValue;
        LocalDate date;

        switch (kind) {
            case 0:

                try {
                    date = LocalDate.parse(dateString);
                } catch (DateTimeParseException e) {
                    date = null;
                }

                // An unparseable value leaves date null and passes. A date equal to the cutoff is
                // rejected, while the day before it passes.
                if (date != null && !date.isBefore(cutoff)) {
                    return false;
                } else {
                    return true;
                }
            // Every kind other than 0 runs the same parse and test as kind 0, so kind never
            // changes the result.
            default:
                try {
                    date = LocalDate.parse(dateString);
                } catch (DateTimeParseException e) {
                    date = null;
                }

                if (date != null && !date.isBefore(cutoff)) {
                    return false;
                } else {
                    return true;
                }
        }
    }
}
