/*
 * Checks and requests runtime permissions. A request goes out only when at least one listed
 * permission is missing. It goes through the fragment when one is given, so the fragment's own
 * result callback receives it, and through the activity otherwise. Below API 23 every permission
 * counts as granted, since permissions are granted at install time there.
 */
package mobi.almetix.larzenegar.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

import mobi.almetix.larzenegar.AppController;

/**
 * manager for requesting permissions and checking states both for v23+ and lower apis
 */
public class PermissionManager {
    private static String PERMISSIONS[] = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    private static String LOCATION_PERMISSIONS[] = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};



    public static void requestPermission(Activity activity, Fragment fragment, int requestCode, String permission) {
        String permissions[] = new String[] {permission};
        requestPermission(activity, fragment, requestCode, permissions);
    }

    /**
     * The whole array is requested again even if only one permission is missing. An empty array
     * requests nothing.
     */
    public static void requestPermission(Activity activity, Fragment fragment, int requestCode, String[] permissions) {
        boolean isAnyPermissionRemoved = false;
        for (int i = 0; i < permissions.length; i++) {
            if (!isPermissionGranted(permissions[i]))
                isAnyPermissionRemoved = true;
        }
        if (isAnyPermissionRemoved) {
            if (fragment != null) fragment.requestPermissions(permissions,requestCode);
            else ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    public static boolean isPermissionGranted(String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The check uses the application instance, so callers need not pass a context.
            int result = ActivityCompat.checkSelfPermission(AppController.getInstance(), permission);
            if (result == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }
    public static boolean isLocationPermitted(Context context) {
        // Unlike isPermissionGranted, this check runs on every API level and needs both fine and
        // coarse location. If either is denied, the result is false.
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

}
