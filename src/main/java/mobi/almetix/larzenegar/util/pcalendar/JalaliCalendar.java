/*
 * Converts between epoch milliseconds and Jalali dates through Julian Day Numbers. Going forward,
 * a GregorianCalendar in the default zone gives the year, month and day, gregorianToJdn turns them
 * into a JDN, and jdnToJalali counts days from the Farvardin 1 that jalCal places in March of that
 * Gregorian year. Going back, jalaliToJdn and jdnToGregorian give the date whose local midnight is
 * returned. Every path calls jalCal, which throws for years outside the range of BREAKS.
 */
package mobi.almetix.larzenegar.util.pcalendar;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Jalali (Persian) calendar conversions in the device's default time zone. Conversions go through
 * Julian Day Numbers, and Jalali leap years follow the 33-year cycles with the known "break" years
 * (valid for Jalali years -61 to 3177). Formatted text uses ASCII digits; callers convert them.
 */
public class JalaliCalendar {

    /**
     * Jalali years where the 33-year leap cycle is broken.
     */
    private static final int[] BREAKS = {-61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181, 1210,
            1635, 2060, 2097, 2192, 2262, 2324, 2394, 2456, 3178};

    /**
     * A Jalali date. The month is 0-based: 0 is Farvardin and 11 is Esfand.
     */
    public static class YearMonthDate {
        private int year;
        private int month;
        private int date;

        public YearMonthDate(int year, int month, int date) {
            this.year = year;
            this.month = month;
            this.date = date;
        }

        public int getYear() {
            return year;
        }

        public int getMonth() {
            return month;
        }

        public int getDate() {
            return date;
        }

        /**
         * Gives "year/month/day" with a 1-based month, for example "1405/09/25".
         */
        @Override
        public String toString() {
            return String.format(Locale.US, "%d/%02d/%02d", year, month + 1, date);
        }
    }

    public static YearMonthDate getPersianYearMonthDate(long ms) {
        Calendar calendar = getCalendar(ms);
        int jdn = gregorianToJdn(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
        return jdnToJalali(jdn);
    }

    public static int getPersianYear(long ms) {
        return getPersianYearMonthDate(ms).getYear();
    }

    /**
     * Gives "year/month/day" with a 1-based month and two-digit month and day, for example
     * "1405/09/25".
     */
    public static String getPersianDate(long ms) {
        return getPersianYearMonthDate(ms).toString();
    }

    /**
     * Gives the 24-hour local time as "HH:mm".
     */
    public static String calculateTime(long ms) {
        Calendar calendar = getCalendar(ms);
        return String.format(Locale.US, "%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE));
    }

    /**
     * Gives the local midnight that starts the given Jalali day, in milliseconds.
     */
    public static long jalaliToGregorianTimestamp(YearMonthDate ymd) {
        int jdn = jalaliToJdn(ymd.getYear(), ymd.getMonth() + 1, ymd.getDate());
        int[] gregorian = jdnToGregorian(jdn);
        Calendar calendar = new GregorianCalendar(TimeZone.getDefault());
        calendar.clear();
        calendar.set(gregorian[0], gregorian[1] - 1, gregorian[2], 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * True when the Jalali year has 366 days, so Esfand has 30 days.
     */
    public static boolean isLeepYear(int jalaliYear) {
        return jalCal(jalaliYear)[0] == 0;
    }

    private static Calendar getCalendar(long ms) {
        Calendar calendar = new GregorianCalendar(TimeZone.getDefault());
        calendar.setTimeInMillis(ms);
        return calendar;
    }

    /**
     * Returns {leap, gregorianYear, march}: leap is the number of years since the last leap year
     * (0 means jy is leap), and march is the day in March of the Gregorian year jy + 621 on which
     * Farvardin 1 falls.
     */
    private static int[] jalCal(int jy) {
        int bl = BREAKS.length;
        int gy = jy + 621;
        int leapJ = -14;
        int jp = BREAKS[0];
        int jump = 0;

        if (jy < jp || jy >= BREAKS[bl - 1]) {
            throw new IllegalArgumentException("Invalid Jalali year " + jy);
        }

        // Finds the break period of jy, counting the leap years before it.
        for (int i = 1; i < bl; i++) {
            int jm = BREAKS[i];
            jump = jm - jp;
            if (jy < jm) {
                break;
            }
            // A finished period adds 8 leap years for each whole 33 years, plus one for every 4
            // remaining years.
            leapJ = leapJ + jump / 33 * 8 + (jump % 33) / 4;
            jp = jm;
        }
        int n = jy - jp;

        // Leap years up to jy within its period.
        leapJ = leapJ + n / 33 * 8 + (n % 33 + 3) / 4;
        // The period gets one extra leap year when its length leaves 4 over a multiple of 33 and
        // jy is exactly 4 years before its end.
        if (jump % 33 == 4 && jump - n == 4) {
            leapJ += 1;
        }

        // Gregorian leap years up to gy.
        int leapG = gy / 4 - (gy / 100 + 1) * 3 / 4 - 150;

        // Worked for jy 1403: the loop stops at break 1635 with jp 1210 and leapJ 294, so n is 193
        // and leapJ becomes 294 + 40 + 7 = 341. gy is 2024 and leapG is 506 - 15 - 150 = 341, so
        // march is 20.
        int march = 20 + leapJ - leapG;

        // This runs after march is computed, so it changes only leap: n moves by (jump + 4) / 33 *
        // 33 - jump, which is 33 - 29 = 4 in the 29-year period from 9 to 38.
        if (jump - n < 6) {
            n = n - jump + (jump + 4) / 33 * 33;
        }
        // For 1403, (194 % 33 - 1) % 4 = 28 % 4 = 0, which marks a leap year. When (n + 1) % 33 is
        // 0, Java gives -1 here, and the next lines map it to 4.
        int leap = ((n + 1) % 33 - 1) % 4;
        if (leap == -1) {
            leap = 4;
        }
        return new int[]{leap, gy, march};
    }

    /**
     * jm is 1-based.
     */
    private static int jalaliToJdn(int jy, int jm, int jd) {
        int[] r = jalCal(jy);
        // Months 1 to 6 add 31 days each and later months add 30: jm 8 gives 7 * 31 - 1 * 1 = 216,
        // which is 186 + 30.
        return gregorianToJdn(r[1], 3, r[2]) + (jm - 1) * 31 - jm / 7 * (jm - 7) + jd - 1;
    }

    private static YearMonthDate jdnToJalali(int jdn) {
        int gy = jdnToGregorian(jdn)[0];
        int jy = gy - 621;
        int[] r = jalCal(jy);
        int jdn1f = gregorianToJdn(gy, 3, r[2]);
        // k counts days from Farvardin 1 of Jalali year gy - 621; a negative k means the day is
        // still in the previous Jalali year.
        int k = jdn - jdn1f;
        int jm;
        int jd;

        if (k >= 0) {
            if (k <= 185) {
                // The first six months have 31 days.
                jm = 1 + k / 31;
                jd = k % 31 + 1;
                // Example: k 40 gives month 1 + 40 / 31 = 2 and day 40 % 31 + 1 = 10, stored with
                // the 0-based month 1.
                return new YearMonthDate(jy, jm - 1, jd);
            } else {
                // 186 days pass in the six 31-day months, so k 200 becomes 14, giving month 7 + 14
                // / 30 = 7 and day 15.
                k -= 186;
            }
        } else {
            // The day is in the last months of the previous Jalali year.
            jy -= 1;
            // 179 counts back from month 7 of the previous year: k -1 becomes 178, giving month 7
            // + 178 / 30 = 12 and day 178 % 30 + 1 = 29.
            k += 179;
            // A leap value of 1 means jy - 1 was a leap year, whose month 12 has 30 days, so k -1
            // becomes 179 and gives day 30.
            if (r[0] == 1) {
                k += 1;
            }
        }
        jm = 7 + k / 30;
        jd = k % 30 + 1;
        return new YearMonthDate(jy, jm - 1, jd);
    }

    /**
     * gm is 1-based.
     */
    private static int gregorianToJdn(int gy, int gm, int gd) {
        // (gm - 8) / 6 is -1 only for months 1 and 2, and (gm + 9) % 12 makes March month 0, so
        // January and February count with the previous year.
        int d = (gy + (gm - 8) / 6 + 100100) * 1461 / 4
                + (153 * ((gm + 9) % 12) + 2) / 5
                + gd - 34840408;
        d = d - (gy + 100100 + (gm - 8) / 6) / 100 * 3 / 4 + 752;
        return d;
    }

    /**
     * Returns {year, month (1-based), day}.
     */
    private static int[] jdnToGregorian(int jdn) {
        int j = 4 * jdn + 139361631;
        j = j + (4 * jdn + 183187720) / 146097 * 3 / 4 * 4 - 3908;
        int i = (j % 1461) / 4 * 5 + 308;
        int gd = (i % 153) / 5 + 1;
        int gm = (i / 153) % 12 + 1;
        int gy = j / 1461 - 100100 + (8 - gm) / 6;
        return new int[]{gy, gm, gd};
    }
}
