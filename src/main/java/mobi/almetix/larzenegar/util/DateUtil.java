/*
 * Prepares numbers for Persian display by swapping ASCII digits for Persian ones.
 */
package mobi.almetix.larzenegar.util;

public class DateUtil {

    /**
     * Turns the ASCII digits 0-9 into the Persian digits U+06F0 to U+06F9 and keeps every other
     * character. Returns null for null.
     */
    public static String getArabicFormOfEngNumber(String number) {
        if (number == null) {
            return null;
        }
        char[] chars = number.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            if (c >= '0' && c <= '9') {
                // Each digit keeps its offset from '0': '7' becomes U+06F0 + 7, which is U+06F7,
                // so "12:05" keeps its colon and only its four digits change.
                chars[i] = (char) ('\u06F0' + (c - '0'));
            }
        }
        return new String(chars);
    }
}
