// Stand-in for the B4A runtime (no registry serves it): written from the project's calls only.
package anywheresoftware.b4a.keywords;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Date and time keywords: ticks are milliseconds since 1970, shown in the local time zone. */
public class DateTime {

    public static long getNow() {
        return System.currentTimeMillis();
    }

    /** The date of ticks as MM/dd/yyyy. */
    public static String Date(long ticks) {
        return new SimpleDateFormat("MM/dd/yyyy").format(new Date(ticks));
    }

    /** The time of ticks as HH:mm:ss. */
    public static String Time(long ticks) {
        return new SimpleDateFormat("HH:mm:ss").format(new Date(ticks));
    }
}
