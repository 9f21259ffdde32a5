/*
 * Stores app flags, saved earthquake-list search parameters and chart province choices in the
 * store shared through Pref.getInstance. Callers write search parameters as raw JSON strings, and
 * the getters parse them back with Gson into EqListParam objects; when nothing is stored, they
 * return the defaults of a fresh EqListParam. Chart province ids and names take one key per array
 * slot, with the slot index appended to a prefix. Every write uses commit(), so it finishes before
 * the method returns.
 */
package mobi.almetix.larzenegar.util.Pref;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import mobi.almetix.larzenegar.api.model.EqListParam;

public class AppPref extends Pref {
    private static final String FIELD_GCM_SUBMITTED = "field_gcm_submitted";
    private static final String FIELD_RATE_US = "rate_us";
    private static final String FIELD_EQ_PARAM_STR = "eq_params_str";
    private static final String FIELD_EQ_PARAM_NAME_STR = "eq_params_name_str";
    /**
     * Prefix only: the slot index is appended, so slot 0 is stored under
     * "chart_province_names_array_0".
     */
    private static final String FIELD_CHART_PROVINCE_NAMES_ARRAY = "chart_province_names_array_";
    private static final String FIELD_CHART_PROVINCE_IDS_ARRAY = "chart_province_ids_array_";

    public static boolean isGcmSubmitted(Context context) {
        return getInstance(context).getBoolean(FIELD_GCM_SUBMITTED, false);
    }

    public static void setGcmSubmitted(Context context) {
        // Only ever stores true; nothing in this class resets the flag.
        getInstance(context).edit().putBoolean(FIELD_GCM_SUBMITTED, true).commit();
    }


    public static void setNeedShowRateUsDialog(Context mContext, boolean status) {
        getInstance(mContext).edit().putBoolean(FIELD_RATE_US, status).commit();
    }

    public static boolean needShowRateUsDialog(Context context) {
        // Defaults to true, so the dialog counts as needed until setNeedShowRateUsDialog stores
        // false.
        return getInstance(context).getBoolean(FIELD_RATE_US, true);
    }

    public static void setSearchedParamsJson(Context context, String paramsStr) {
        getInstance(context).edit().putString(FIELD_EQ_PARAM_STR, paramsStr).commit();
    }


    public static EqListParam getSearchedParams(Context context) {
        EqListParam param = new EqListParam();
        // A null default marks "never saved"; in that case the fresh EqListParam built above is
        // returned unchanged.
        String str = getInstance(context).getString(FIELD_EQ_PARAM_STR, null);
        if (str != null) {
            JsonParser parser = new JsonParser();
            // The stored text must be a JSON object, because getAsJsonObject is called on the
            // parse result.
            JsonObject jsonObject = parser.parse(str).getAsJsonObject();
            param = EqListParam.convertJsonToParam(jsonObject);
        }
        return param;
    }

    public static void setSearchParamsNameJson(Context context, String paramNameStr) {
        getInstance(context).edit().putString(FIELD_EQ_PARAM_NAME_STR, paramNameStr).commit();
    }

    public static EqListParam.Names getSearchParamsNames(Context context) {
        // Default names come from a new EqListParam, so callers get a Names object even before
        // anything is saved.
        EqListParam.Names names = new EqListParam().getNames();
        String str = getInstance(context).getString(FIELD_EQ_PARAM_NAME_STR, null);
        if (str != null) {
            JsonParser parser = new JsonParser();
            JsonObject jsonObject = parser.parse(str).getAsJsonObject();
            names = EqListParam.convertJsonToNames(jsonObject);
        }
        return names;
    }


    public static void setChartProveIds(Context context, String[] strArrProvinceId) {
        for (int i = 0; i < strArrProvinceId.length; i++) {
            // Each slot gets its own edit and commit; writing fewer slots than before leaves the
            // higher, older slots in place.
            getInstance(context).edit().putString(FIELD_CHART_PROVINCE_IDS_ARRAY + i, strArrProvinceId[i]).commit();
        }
    }

    public static void setChartProveName(Context context, String[] strArrProvince) {
        for (int i = 0; i < strArrProvince.length; i++) {
            getInstance(context).edit().putString(FIELD_CHART_PROVINCE_NAMES_ARRAY + i, strArrProvince[i]).commit();
        }
    }

    public static String[] getChartProvIds(Context context) {
        // Reads exactly slots 0 to 2; a slot never written comes back null, and any slot a setter
        // wrote above index 2 is never read.
        String[] arr = new String[]{null, null, null};
        for (int i = 0; i < arr.length; i++) {
            arr[i] = getInstance(context).getString(FIELD_CHART_PROVINCE_IDS_ARRAY + i, null);
        }
        return arr;
    }

    public static String[] getChartProvNames(Context context) {
        String[] arr = new String[]{null, null, null};
        for (int i = 0; i < arr.length; i++) {
            arr[i] = getInstance(context).getString(FIELD_CHART_PROVINCE_NAMES_ARRAY + i, null);
        }
        return arr;
    }
}
