/*
 * Plain JUnit tests of the Jalali calendar conversions in both directions, the Persian-digit
 * formatter, and the order and encoding of Params query strings. localTime builds instants in the
 * JVM's default time zone, so each Jalali helper is checked against local wall-clock dates and
 * times. The round-trip loop checks that converting a Jalali date back to a timestamp lands on the
 * same Jalali day for every day across eight years.
 */
package mobi.almetix.larzenegar;

import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;

import mobi.almetix.larzenegar.api.Params;
import mobi.almetix.larzenegar.util.DateUtil;
import mobi.almetix.larzenegar.util.pcalendar.JalaliCalendar;
import mobi.almetix.larzenegar.util.pcalendar.JalaliCalendar.YearMonthDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules every dated, numbered or requested screen rests on: the Jalali calendar, digits, queries. */
public class UtilRulesTest {

    private static long localTime(int year, int month, int day, int hour, int minute) {
        // Calendar months count from 0, hence month - 1; localTime(2025, 3, 20, 12, 0) is 20 March
        // 2025 at noon local time.
        Calendar calendar = new GregorianCalendar(year, month - 1, day, hour, minute);
        return calendar.getTimeInMillis();
    }

    @Test
    public void jalaliDatesBothWays() {
        long day = localTime(2026, 12, 16, 9, 5);
        assertEquals("1405/09/25", JalaliCalendar.getPersianDate(day));
        assertEquals("09:05", JalaliCalendar.calculateTime(day));
        // Month index 8 goes with the "09" printed above: the year-month-date holds months from 0,
        // while the string shows them from 1.
        assertEquals(8, JalaliCalendar.getPersianYearMonthDate(day).getMonth());
        assertEquals(1405, JalaliCalendar.getPersianYear(day));
        // 20 and 21 March 2025 fall on either side of the Jalali new year, and day 30 of month 12
        // exists because 1403 is a leap year, as checked below.
        assertEquals("1403/12/30", JalaliCalendar.getPersianDate(localTime(2025, 3, 20, 12, 0)));
        assertEquals("1404/01/01", JalaliCalendar.getPersianDate(localTime(2025, 3, 21, 12, 0)));

        // The reverse conversion gives local midnight of the day, so YearMonthDate(1405, 0, 1)
        // maps to 21 March 2026 at 00:00.
        assertEquals(localTime(2026, 3, 21, 0, 0), JalaliCalendar.jalaliToGregorianTimestamp(new YearMonthDate(1405, 0, 1)));
        assertEquals(localTime(2025, 3, 20, 0, 0), JalaliCalendar.jalaliToGregorianTimestamp(new YearMonthDate(1403, 11, 30)));

        // The loop steps one day at a time from noon. Starting at noon keeps every step on the
        // intended local date, even across a daylight-saving shift of one hour.
        for (long ms = localTime(2019, 1, 1, 12, 0); ms < localTime(2027, 1, 1, 0, 0); ms += 86400000L) {
            YearMonthDate ymd = JalaliCalendar.getPersianYearMonthDate(ms);
            assertEquals(JalaliCalendar.getPersianDate(ms), JalaliCalendar.getPersianDate(JalaliCalendar.jalaliToGregorianTimestamp(ymd)));
        }
    }

    @Test
    public void jalaliLeapYears() {
        assertTrue(JalaliCalendar.isLeepYear(1399));
        assertTrue(JalaliCalendar.isLeepYear(1403));
        assertFalse(JalaliCalendar.isLeepYear(1402));
        assertFalse(JalaliCalendar.isLeepYear(1404));
    }

    @Test
    public void onlyAsciiDigitsBecomePersian() {
        assertEquals("۴.۵ در ۱۴۰۵/۰۹", DateUtil.getArabicFormOfEngNumber("4.5 در 1405/09"));
        assertNull(DateUtil.getArabicFormOfEngNumber(null));
    }

    @Test
    public void paramsKeepOrderAndEncodeValues() {
        Params params = new Params();
        params.put("province_id", -1);
        params.put("lat", 34.5);
        params.put("region", "سر پل&x");
        // Keys keep the order they were put in and numbers print in Java's default form. Values
        // are form-encoded as UTF-8, so a space becomes + and & becomes %26, which keeps the &
        // from splitting the pair.
        assertEquals("province_id=-1&lat=34.5&region=%D8%B3%D8%B1+%D9%BE%D9%84%26x", params.toString());
    }
}
