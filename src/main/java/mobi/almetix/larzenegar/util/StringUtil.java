/*
 * Checks strings with regular expressions and formats date and time strings. Every pattern is
 * compiled anew on each call, and matches() requires the whole input to fit. dateToTimestamp turns
 * a yyyy-MM-dd date into epoch milliseconds in the default time zone and returns 0 when parsing
 * fails. The FA helpers put each separator between U+202A and U+202C directional marks, so the
 * numbers keep left-to-right order inside right-to-left text.
 */
package mobi.almetix.larzenegar.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {


    public static boolean isValidEmail(String email) {
        Pattern pattern = Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    public static boolean isValidHamrahAvalPhoneNumber(String phoneNumber) {
        // The whole input must be "091" followed by exactly eight digits, eleven characters in
        // all, as in "09121234567".
        Pattern pattern = Pattern.compile("091\\d{8}", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(phoneNumber);
        return matcher.matches();
    }

    public static boolean isValidUserPass(String s) {
        // Accepts runs of letters, digits, underscores and hyphens joined by single dots; "a..b",
        // a leading dot and the empty string all fail.
        Pattern pattern = Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(s);
        return matcher.matches();
    }

    public static long dateToTimestamp(String joinDate) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Date d;
        long timestamp = 0L;
        try {
            // Uses the default time zone, so the same date string yields different timestamps on
            // devices in different zones.
            d = f.parse(joinDate);
            timestamp = d.getTime();
        } catch (ParseException e) {

        }


        // Returns 0 on a parse failure, which can't be told apart from a real epoch-zero result.
        return timestamp;
    }

    public static String correctDateForFA(String date) {
        try {
            String t[] = date.split("-");
            // "1399-05-12" becomes the three parts joined by marked slashes; input with fewer than
            // three parts, or null, hits the catch and is returned unchanged.
            date = t[0] + '\u202a' + "/" + '\u202c' + t[1] + '\u202a' + "/" + '\u202c' + t[2];
        } catch (Throwable e) { }
        return date;
    }

    public static String correctTimeForFA(String time) {
        String t[] = time.split(":");
        // Keeps only the first two parts, so "12:30:45" gives hour and minute only; input without
        // a colon throws because t[1] doesn't exist.
        return t[0] + '\u202a' + ":" + '\u202c' + t[1];
    }
}
