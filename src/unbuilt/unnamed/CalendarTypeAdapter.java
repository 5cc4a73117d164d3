/*
 * Serializes a Calendar as a JSON object of six integer fields and reads one back into a
 * GregorianCalendar. write emits year, month, dayOfMonth, hourOfDay, minute and second from the
 * matching Calendar fields. read accepts them in any order, leaves absent ones at 0 and ignores
 * unknown names. A null value is written as JSON null and read back as null.
 */
package unnamed;

import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class CalendarTypeAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader jsonReader) throws IoFailureException {
        // 9: null token
        if(jsonReader.peek() == 9) {
            jsonReader.nextNull();
            return null;
        }

        jsonReader.beginObject();

        int year = 0;
        int month = 0;
        int dayOfMonth = 0;
        int hourOfDay = 0;
        int minute = 0;
        int second = 0;

        // 4: end of object token
        while(jsonReader.peek() != 4) {
            String property = jsonReader.nextName();
            // Every value is read as an int before its name is checked, so an unknown property is
            // skipped only if its value is an integer.
            int value = jsonReader.nextInt();

            switch(property) {
                case "year":
                    year = value;
                    break;
                case "month":
                    month = value;
                    break;
                case "dayOfMonth":
                    dayOfMonth = value;
                    break;
                case "hourOfDay":
                    hourOfDay = value;
                    break;
                case "minute":
                    minute = value;
                    break;
                case "second":
                    second = value;
                    break;
            }
        }

        jsonReader.endObject();

        // month is zero-based in both directions, matching Calendar.MONTH. The calendar uses the
        // default time zone, since none is stored. A missing dayOfMonth stays 0, which the lenient
        // calendar rolls back to the last day of the previous month.
        return new GregorianCalendar(year, month, dayOfMonth, hourOfDay, minute, second);
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object value) throws IOException {
        Calendar cal = (Calendar) value;
        if(cal == null) {
            jsonWriter.nullValue();
            return;
        }

        jsonWriter.beginObject();

        jsonWriter.name("year");
        jsonWriter.value(cal.get(Calendar.YEAR));

        jsonWriter.name("month");
        jsonWriter.value(cal.get(Calendar.MONTH));

        jsonWriter.name("dayOfMonth");
        jsonWriter.value(cal.get(Calendar.DAY_OF_MONTH));

        jsonWriter.name("hourOfDay");
        jsonWriter.value(cal.get(Calendar.HOUR_OF_DAY));

        jsonWriter.name("minute");
        jsonWriter.value(cal.get(Calendar.MINUTE));

        jsonWriter.name("second");
        jsonWriter.value(cal.get(Calendar.SECOND));

        jsonWriter.endObject();
    }
}
