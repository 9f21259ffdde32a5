/*
 * Sends the app's log calls to android.util.Log, turning any tag object into a String and a null
 * message into text.
 */
package mobi.almetix.larzenegar.util;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log. The tag of i may be a String (used as is), a Class (its
 * simple name) or any other object (the simple name of its class).
 */
public class Logi {

    private static final String TAG_ERROR = "Logi";

    public static void i(Object tag, String msg) {
        // Log throws on a null message, so String.valueOf logs it as the text null instead.
        Log.i(getTag(tag), String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(Throwable throwable) {
        // The throwable's toString becomes the message and its stack trace is passed as the third
        // argument; a null throwable logs the text null.
        Log.e(TAG_ERROR, String.valueOf(throwable), throwable);
    }

    private static String getTag(Object tag) {
        if (tag instanceof String) {
            return (String) tag;
        } else if (tag instanceof Class) {
            return ((Class<?>) tag).getSimpleName();
        } else if (tag != null) {
            return tag.getClass().getSimpleName();
        }
        return "null";
    }
}
