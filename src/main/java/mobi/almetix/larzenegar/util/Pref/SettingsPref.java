/*
 * Keeps the user's notification settings (minimum magnitude, an enable flag and the chosen
 * province ids) in the store shared through Pref. Province ids are saved as a single comma-joined
 * string. On reading, the never-saved case, which returns every province from Province.getIdList,
 * is told apart from a saved empty choice, which returns no provinces.
 */
package mobi.almetix.larzenegar.util.Pref;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

import mobi.almetix.larzenegar.dialog.model.Province;

public class SettingsPref extends Pref {
    private static String SETTING_PREF_ENABLE_GCM = "setting_pref_enable_gcm";
    private static String SETTING_PREF_PROVINCE_IDS = "settings_pref_province_ids";
    private static String SETTING_PREF_MIN_MAG = "settings_pref_min_mag";

    public static boolean hasntMinMag(Context context) {
        // Uses -1 as the marker for "never saved", so a stored -1 also reads as unset, while
        // getMinMag falls back to 3.
        return Pref.getInstance(context).getInt(SETTING_PREF_MIN_MAG, -1) == -1;
    }

    public static int getMinMag(Context context) {
        return Pref.getInstance(context).getInt(SETTING_PREF_MIN_MAG, 3);
    }

    public static void setMinMag(Context context, int minMag) {
        Pref.getInstance(context).edit().putInt(SETTING_PREF_MIN_MAG, minMag).commit();
    }

    public static boolean isGcmEnable(Context context) {
        return Pref.getInstance(context).getBoolean(SETTING_PREF_ENABLE_GCM, true);
    }

    public static void setGcmEnable(Context context, boolean gcmEnable) {
        Pref.getInstance(context).edit().putBoolean(SETTING_PREF_ENABLE_GCM, gcmEnable).commit();
    }

    public static ArrayList<String> getProvinceIds(Context context) {
        // The "-1" default means nothing was saved yet, which selects all provinces below.
        String provIdsStr = Pref.getInstance(context).getString(SETTING_PREF_PROVINCE_IDS, "-1");
        ArrayList<String> provIds;
        if (provIdsStr.trim().equals("-1")) {
            provIds = new ArrayList<String>(Province.getIdList(context));
        } else if (provIdsStr.trim().length() == 0) {
            // An empty string is what setProvinceIds writes for an empty list, so it reads back as
            // no provinces chosen.
            provIds = new ArrayList<>();
        } else {
            // String.split drops trailing empty strings, so the trailing comma is harmless:
            // "12,7," gives ["12", "7"].
            provIds = new ArrayList<String>(Arrays.asList(provIdsStr.split(",")));
        }
        return provIds;
    }

    public static void setProvinceIds(Context context, ArrayList<String> provIds) {
        String provIdsStr = "";
        for (int i = 0; i < provIds.size(); i++) {
            // Every id is followed by a comma, including the last; an empty list saves "", not
            // "-1".
            provIdsStr += provIds.get(i) + ",";
        }
        Pref.getInstance(context).edit().putString(SETTING_PREF_PROVINCE_IDS, provIdsStr).commit();
    }
}
