/*
 * Maps depth names to depth values using two parallel string arrays from resources. Each list
 * loads lazily on first use and is cached in static fields for the life of the process.
 * getDepthValue finds the name's index in the name list and returns the value at the same index,
 * so both arrays must have the same length and order. The lists come from Arrays.asList, so they
 * are fixed-size and add or remove throws UnsupportedOperationException.
 */
package mobi.almetix.larzenegar.dialog.model;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

import mobi.almetix.larzenegar.R;

public class Depth {
    /**
     * Loaded from the first Context passed in; later calls reuse them, so resources changed after
     * that, such as a new locale, are not reread.
     */
    private static List<String> listDepth = null;
    private static List<String> listDepthValue = null;

    /**
     * An unknown name gives index -1, and get then throws IndexOutOfBoundsException.
     */
    public static String getDepthValue(Context context, String depthName) {
        int index = getList(context).indexOf(depthName);
        String value = (String) getValueList(context).get(index);
        return value;
    }

    public static List getList(Context context) {
        if (listDepth == null) {
            listDepth = init(context);
        }
        return listDepth;
    }
    public static List getValueList(Context context) {
        if (listDepthValue == null) {
            listDepthValue = initId(context);
        }
        return listDepthValue;
    }

    private static List<String> initId(Context context) {
        String[] array = context.getResources().getStringArray(R.array.depth_value_array);
        return Arrays.asList(array);
    }

    private static List init(Context context) {
        String[] array = context.getResources().getStringArray(R.array.depth_name_array);
        return Arrays.asList(array);
    }
}
