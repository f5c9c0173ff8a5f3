// Stand-in for the Basic4Android runtime (Core): written from the app's call sites.
package anywheresoftware.b4a.keywords;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Dates and times as ticks (milliseconds since 1970, UTC). The date and time formats are
 * SimpleDateFormat patterns kept for every later call until they are set again.
 */
public class DateTime {
    public static final long TicksPerHour = 3600000L;
    public static final long TicksPerDay = 24 * TicksPerHour;
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    public static void setDateFormat(String pattern) {
        dateFormat = new SimpleDateFormat(pattern);
    }

    public static String getDateFormat() {
        return dateFormat.toPattern();
    }

    public static void setTimeFormat(String pattern) {
        timeFormat = new SimpleDateFormat(pattern);
    }

    public static long getNow() {
        return System.currentTimeMillis();
    }

    public static String Date(long ticks) {
        return dateFormat.format(new Date(ticks));
    }

    public static String Time(long ticks) {
        return timeFormat.format(new Date(ticks));
    }

    public static long DateParse(String date) {
        return parse(dateFormat, date);
    }

    /** Today at the time of day that the text gives. */
    public static long TimeParse(String time) {
        Calendar t = Calendar.getInstance();
        t.setTimeInMillis(parse(timeFormat, time));
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, t.get(Calendar.HOUR_OF_DAY));
        c.set(Calendar.MINUTE, t.get(Calendar.MINUTE));
        c.set(Calendar.SECOND, t.get(Calendar.SECOND));
        c.set(Calendar.MILLISECOND, t.get(Calendar.MILLISECOND));
        return c.getTimeInMillis();
    }

    public static long DateTimeParse(String date, String time) {
        return parse(new SimpleDateFormat(dateFormat.toPattern() + " " + timeFormat.toPattern()), date + " " + time);
    }

    /** The text must start with a valid date for the pattern, else this throws; text after it is not read. */
    private static long parse(SimpleDateFormat format, String text) {
        format.setLenient(false);
        Date d = format.parse(text, new ParsePosition(0));
        if (d == null)
            throw new IllegalArgumentException("Unparseable date: \"" + text + "\" (format: " + format.toPattern() + ")");
        return d.getTime();
    }
}
