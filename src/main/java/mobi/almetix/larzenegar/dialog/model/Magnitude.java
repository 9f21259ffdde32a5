/*
 * Maps magnitude names to magnitude values through two parallel resource arrays, lazily loaded and
 * cached statically. A lookup takes the name's index in the name list and reads the value at that
 * index, so the arrays must line up entry for entry.
 */
package mobi.almetix.larzenegar.dialog.model;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

import mobi.almetix.larzenegar.R;

public class Magnitude {
    /**
     * Filled once from the first Context given and never reloaded afterwards.
     */
    private static List<String> listMagnitude = null;
    private static List<String> listMagnitudeValue = null;

    /**
     * An unknown name gives indexOf -1, and get then throws IndexOutOfBoundsException; a name at
     * index 2 returns the value at index 2.
     */
    public static String getMagnitudeValue(Context context, String magnitudeName) {
        int index = getList(context).indexOf(magnitudeName);
        String value = (String) getValueList(context).get(index);
        return value;
    }

    public static List getList(Context context) {
        if (listMagnitude == null) {
            listMagnitude = init(context);
        }
        return listMagnitude;
    }
    public static List getValueList(Context context) {
        if (listMagnitudeValue == null) {
            listMagnitudeValue = initId(context);
        }
        return listMagnitudeValue;
    }

    private static List<String> initId(Context context) {
        String[] array = context.getResources().getStringArray(R.array.mag_value_array);
        return Arrays.asList(array);
    }

    private static List init(Context context) {
        String[] array = context.getResources().getStringArray(R.array.mag_name_array);
        return Arrays.asList(array);
    }
}
