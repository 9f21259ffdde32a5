/*
 * Returns the running device's API level from Build.VERSION.SDK_INT.
 */
package mobi.almetix.larzenegar.util;

import android.os.Build;

public class DeviceUtil {

    public static int getAndroidApi() {
        return Build.VERSION.SDK_INT;
    }
}
