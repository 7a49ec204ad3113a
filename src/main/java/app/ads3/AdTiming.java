/*
 * Timing helpers for ad scheduling, based on the clock in the fixed GMT-5 zone. One picks a delay
 * band at random, and the other sorts the current moment into a quiet-period type.
 */
package app.ads3;

import android.app.Application;

import java.util.Calendar;
import java.util.TimeZone;

public abstract class AdTiming {
    public static final TimeZone timeZone = TimeZone.getTimeZone("GMT-5");

    /**
     * About half the calls use the 2–10 minute bounds, three in ten use 10–30 minutes, and the
     * rest use 30–60 minutes. The chosen pair of bounds is passed to a helper that returns the
     * value.
     */
    public static long randomDelayMillis() {
        double random = Math.random();
        long longValue;
        if (random < 0.5d) {
            jb.f_2.n.getClass();
            longValue = jb.f_2.u.f(120000L, 600000L);
        } else if (random < 0.8d) {
            jb.f_2.n.getClass();
            longValue = jb.f_2.u.f(600000L, 1800000L);
        } else {
            jb.f_2.n.getClass();
            longValue = jb.f_2.u.f(1800000L, 3600000L);
        }
        Application application = AppContextHolder.application;
        return longValue;
    }
    /**
     * Calendar fields 11, 12 and 13 are the hour of day, minute and second. The method returns 1
     * from 00:00 through 00:03, 2 in the first 30 seconds of any other hour, and 0 otherwise. For
     * example, 14:00:20 gives 2, while 00:05 gives 0 because hour zero never reaches the second
     * check.
     */
    public static int getQuietPeriodType() {
        Calendar instance = Calendar.getInstance(timeZone);
        int i = instance.get(11);
        int i2 = instance.get(12);
        if (i == 0) {
            if (i2 <= 3) {
                return 1;
            }
        } else if (i2 == 0 && instance.get(13) <= 30) {
            return 2;
        }
        return 0;
    }
}
