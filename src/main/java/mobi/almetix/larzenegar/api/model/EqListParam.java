/*
 * Holds the optional search filters for the earthquake list as strings, with null meaning unset. A
 * parallel Names object holds another string for each of the same five filters. Filters convert to
 * and from JSON under the plain key constants, and Names under the "_value" constants.
 * getSavedParams and getSavedNames read stored copies through AppPref. getParams turns the filters
 * that are set into request Params with the server's field names.
 */
package mobi.almetix.larzenegar.api.model;

import android.content.Context;

import com.google.gson.JsonObject;

import mobi.almetix.larzenegar.api.Params;
import mobi.almetix.larzenegar.api.Parser;
import mobi.almetix.larzenegar.util.Pref.AppPref;

public class EqListParam {

    public static final String MIN_MAG = "minMag";
    /**
     * Both convertParamToJson and convertJsonToParam use these key strings. Changing one affects
     * both directions alike, and JSON written with the old key is no longer read back.
     */
    public static final String PROVINCE_ID = "provinceName";
    public static final String MAX_DEPTH = "maxDepth";
    public static final String BEGIN_TIMESTAMP = "beginTimestamp";
    public static final String END_TIMESTAMP = "endTimestamp";

    public static final String MIN_MAG_VALUE = "minMag_value";
    public static final String PROVINCE_ID_VALUE = "provinceId_value";
    public static final String MAX_DEPTH_VALUE = "maxDepth_value";
    public static final String BEGIN_TIMESTAMP_VALUE = "beginTimestamp_value";
    public static final String END_TIMESTAMP_VALUE = "endTimestamp_value";
    private String minMag = null;
    private String provinceId = null;
    private String maxDepth = null;
    private String beginTimestamp = null;
    private String endTimestamp = null;

    /**
     * Gson's addProperty writes a null String as JsonNull, so unset filters still appear as keys
     * with null values.
     */
    public static JsonObject convertParamToJson(EqListParam eqListParam) {
        JsonObject jsonEqListParam = new JsonObject();
        jsonEqListParam.addProperty(MIN_MAG, eqListParam.minMag);
        jsonEqListParam.addProperty(PROVINCE_ID, eqListParam.provinceId);
        jsonEqListParam.addProperty(MAX_DEPTH, eqListParam.maxDepth);
        jsonEqListParam.addProperty(BEGIN_TIMESTAMP, eqListParam.beginTimestamp);
        jsonEqListParam.addProperty(END_TIMESTAMP, eqListParam.endTimestamp);
        return jsonEqListParam;
    }

    public static EqListParam convertJsonToParam(JsonObject jsonObject) {
        EqListParam eqListParam = new EqListParam();
        eqListParam.minMag = Parser.getString(jsonObject, MIN_MAG);
        eqListParam.provinceId = Parser.getString(jsonObject, PROVINCE_ID);
        eqListParam.maxDepth = Parser.getString(jsonObject, MAX_DEPTH);
        eqListParam.beginTimestamp = Parser.getString(jsonObject, BEGIN_TIMESTAMP);
        eqListParam.endTimestamp = Parser.getString(jsonObject, END_TIMESTAMP);
        return eqListParam;
    }

    public static EqListParam getSavedParams(Context context) {
        return AppPref.getSearchedParams(context);
    }

    /**
     * True if at least one of the five filters is non-null; an empty string counts as set.
     */
    public static boolean isAnyFieldSet(EqListParam eqListParam) {
        return eqListParam.endTimestamp != null || eqListParam.beginTimestamp != null || eqListParam.maxDepth != null || eqListParam.minMag != null || eqListParam.provinceId != null;
    }

    public static JsonObject convertNamesToJson(Names names) {
        JsonObject jsonNames = new JsonObject();
        jsonNames.addProperty(PROVINCE_ID_VALUE, names.provinceName);
        jsonNames.addProperty(MAX_DEPTH_VALUE, names.maxDepth);
        jsonNames.addProperty(MIN_MAG_VALUE, names.minMag);
        jsonNames.addProperty(BEGIN_TIMESTAMP_VALUE, names.beginTimestamp);
        jsonNames.addProperty(END_TIMESTAMP_VALUE, names.endTimestamp);
        return jsonNames;
    }

    public static Names convertJsonToNames(JsonObject jsonObject) {
        // Names is an inner class, so a throwaway EqListParam is created only to supply its
        // enclosing instance.
        Names names = new EqListParam().getNames();
        names.beginTimestamp = Parser.getString(jsonObject, BEGIN_TIMESTAMP_VALUE);
        names.endTimestamp = Parser.getString(jsonObject, END_TIMESTAMP_VALUE);
        names.maxDepth = Parser.getString(jsonObject, MAX_DEPTH_VALUE);
        names.minMag = Parser.getString(jsonObject, MIN_MAG_VALUE);
        names.provinceName = Parser.getString(jsonObject, PROVINCE_ID_VALUE);
        return names;
    }

    public static Names getSavedNames(Context context) {
        return AppPref.getSearchParamsNames(context);
    }

    public Names getNames() {
        return new Names();
    }

    public String getMinMag() {
        return minMag;
    }

    public void setMinMag(String minMag) {
        this.minMag = minMag;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getMaxDepth() {
        return maxDepth;
    }

    public void setMaxDepth(String maxDepth) {
        this.maxDepth = maxDepth;
    }

    public String getBeginTimestamp() {
        return beginTimestamp;
    }

    public String getEndTimestamp() {
        return endTimestamp;
    }

    public void setBeginTimestamp(String beginTimestamp) {
        this.beginTimestamp = beginTimestamp;
    }

    public void setEndTimestamp(String endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    /**
     * min_mag, province_id and max_depth are each sent only when non-null. The time range is sent
     * whole or not at all: if begin is set and end is null, neither timestamp is sent. With no
     * filters set, the Params come back empty.
     */
    public Params getParams() {

        Params params = new Params();

        if (minMag != null)
            params.put("min_mag", minMag);

        if (provinceId != null)
            params.put("province_id", provinceId);

        if (maxDepth != null)
            params.put("max_depth", maxDepth);

        if (beginTimestamp != null && endTimestamp != null) {
            params.put("begin_timestamp", beginTimestamp);
            params.put("end_timestamp", endTimestamp);
        }

        return params;
    }

    /**
     * Mirrors the five filters with its own strings. Here the province field is provinceName,
     * while the filter itself holds provinceId.
     */
    public class Names {

        private String minMag = null;
        private String provinceName = null;
        private String maxDepth = null;
        private String beginTimestamp = null;
        private String endTimestamp = null;

        public String getMinMag() {
            return minMag;
        }

        public void setMinMag(String minMag) {
            this.minMag = minMag;
        }

        public String getEndTimestamp() {
            return endTimestamp;
        }

        public void setEndTimestamp(String endTimestamp) {
            this.endTimestamp = endTimestamp;
        }

        public String getBeginTimestamp() {
            return beginTimestamp;
        }

        public void setBeginTimestamp(String beginTimestamp) {
            this.beginTimestamp = beginTimestamp;
        }

        public String getMaxDepth() {
            return maxDepth;
        }

        public void setMaxDepth(String maxDepth) {
            this.maxDepth = maxDepth;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

    }
}
