/*
 * Reads this app's own version name and version code from the PackageManager, and logs and returns
 * a default if the lookup throws.
 */
package mobi.almetix.larzenegar.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppUtil {

    /**
     * Returns "" when the package info can not be read.
     */
    public static String getVersionName(Context context) {
        try {
            // Flags 0 asks for the basic package info, which already holds versionName and
            // versionCode.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logi.error(e);
            return "";
        }
    }

    /**
     * Returns 0 when the package info can not be read.
     */
    public static int getVersionCode(Context context) {
        try {
            // GCM.registerDevice sends this value to the server, so a failed lookup reports
            // version 0.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logi.error(e);
            return 0;
        }
    }
}
