/*
 * Converts dp to pixels and reads screen size, orientation, action bar height and status bar
 * height from a Context's Resources. getInstance keeps one shared instance made from the first
 * Context passed and ignores later arguments. Display metrics and configuration are read again on
 * each call, so results follow the current state of that first Context's resources.
 */
package mobi.almetix.larzenegar.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.TypedValue;

public class SizeUtil {


    private Context mContext;
    private Resources mRes;
    private static SizeUtil sizeUtil = null;

    public SizeUtil(Context context) {
        this.mContext = context;
        this.mRes = mContext.getResources();
    }

    public static SizeUtil getInstance(Context context) {
        if (sizeUtil == null) {
            sizeUtil = new SizeUtil(context);
        }
        return sizeUtil;
    }

    public int getScreenHeight() {
        return mRes.getDisplayMetrics().heightPixels;
    }

    public int getScreenWidth() {
        return mRes.getDisplayMetrics().widthPixels;
    }

    public boolean isOrientationPortrait() {
        Configuration configuration = mRes.getConfiguration();
        return mRes.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public float getPxFromDp(int size) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, size, mRes.getDisplayMetrics());
    }

    public int getRootPxFromDp(int size) {
        // Truncates rather than rounds: 5dp at density 2.625 is 13.125px, which gives 13.
        return (int) getPxFromDp(size);
    }

    public int getActionbarHeight() {
        // Calculate ActionBar height
        TypedValue tv = new TypedValue();
        // Resolves actionBarSize from the current theme and returns 0 when the theme doesn't
        // define it.
        if (mContext.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            return TypedValue.complexToDimensionPixelSize(tv.data, mContext.getResources().getDisplayMetrics());
        }
        return 0;
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimen by name at run time; an id of 0 means
        // not found, and 0 is returned.
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
