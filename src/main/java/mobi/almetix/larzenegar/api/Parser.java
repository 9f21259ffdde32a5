/*
 * Reads typed values out of JSON objects for both Gson's JsonObject and org.json's JSONObject,
 * substituting fixed defaults instead of failing. The Gson overloads substitute a default only
 * when the key holds JSON null. The org.json overloads all go through parse, which picks the
 * matching getter for a ParsingType. On any thrown error, such as a missing key or a wrong type,
 * parse logs it and returns that type's default value.
 */
package mobi.almetix.larzenegar.api;

import com.google.gson.JsonObject;

import mobi.almetix.larzenegar.util.Logi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Parser {

    /**
     * The key must be present in obj, since these overloads call isJsonNull on whatever obj.get
     * returns. A JSON null then gives 0, null, false or 0.0 depending on the type.
     */
    public static int getInt(JsonObject obj, String key) {
        return (obj.get(key).isJsonNull() ? 0 : obj.get(key).getAsInt());
    }

    public static float getFloat(JsonObject obj, String key) {
        return (obj.get(key).isJsonNull() ? 0 : obj.get(key).getAsFloat());
    }

    public static String getString(JsonObject obj, String key) {
        return (obj.get(key).isJsonNull() ? null : obj.get(key).getAsString());
    }

    public static Long getLong(JsonObject obj, String key) {
        return (obj.get(key).isJsonNull() ? 0 : obj.get(key).getAsLong());
    }

    public static Double getDouble(JsonObject obj, String key) {
        return (obj.get(key).isJsonNull() ? 0.0 : obj.get(key).getAsDouble());
    }

    public static Boolean getBoolean(JsonObject obj, String key) {
        return (obj.get(key).isJsonNull() ? false : obj.get(key).getAsBoolean());
    }


    /**
     * The org.json getter turns a JSON null into the text "null", which is mapped to an empty
     * string here. A missing key already yields "" from the STRING default, so the result is never
     * null.
     */
    public static String getString(JSONObject obj, String key) {
        String result = (String) parse(ParsingType.STRING, obj, key);
        if (result.equals("null")) {
            result = "";
        }
        return result;
    }

    public static int getInt(JSONObject obj, String key) {
        // The cast unboxes the Integer from either getInt or the INTEGER default of 0.
        return (int) parse(ParsingType.INTEGER, obj, key);
    }

    public static long getLong(JSONObject obj, String key) {
        return (long) parse(ParsingType.LONG, obj, key);
    }

    /**
     * Returns null when the key is missing or its value is not an object, since JSONOBJECT's
     * default is null.
     */
    public static JSONObject getJsonObject(JSONObject obj, String key) {
        return (JSONObject) parse(ParsingType.JSONOBJECT, obj, key);
    }

    public static JSONArray getJsonArray(JSONObject obj, String key) {
        return (JSONArray) parse(ParsingType.JSONARRAY, obj, key);
    }

    public static Boolean getBoolean(JSONObject obj, String key) {
        return (Boolean) parse(ParsingType.BOOLEAN, obj, key);
    }

    public static double getDouble(JSONObject obj, String key) {
        return (double) parse(ParsingType.DOUBLE, obj, key);
    }

    /**
     * Catching Throwable sends every failure, including the Error Type exception for an unhandled
     * type, to the default. Callers cannot tell a stored value equal to the default from a
     * failure.
     */
    private static Object parse(ParsingType parsingType, JSONObject obj, String key) {
        Object result;
        try {
            switch (parsingType) {
                case INTEGER:
                    result = obj.getInt(key);
                    break;
                case STRING:
                    result = obj.getString(key);
                    break;
                case JSONOBJECT:
                    result = obj.getJSONObject(key);
                    break;
                case BOOLEAN:
                    result = obj.getBoolean(key);
                    break;
                case LONG:
                    result = obj.getLong(key);
                    break;
                case DOUBLE:
                    result = obj.getDouble(key);
                    break;
                case JSONARRAY:
                    result = obj.getJSONArray(key);
                    break;
                default:
                    throw new JSONException("Error Type");
            }
        } catch (Throwable t) {
            Logi.i(Parser.class, t + "");
            result = parsingType.getReturnDefaultType();
        }
        return result;
    }

    /**
     * Each default must be boxed as the type the getters cast to. LONG uses 0L and DOUBLE uses 0.0
     * because casting an Integer 0 to long or double would throw ClassCastException.
     */
    private enum ParsingType {
        STRING(""),
        JSONOBJECT(null),
        JSONARRAY(null),
        INTEGER(0),
        BOOLEAN(false),
        LONG(0L),
        DOUBLE(0.0);

        private Object returnDefaultType;

        private ParsingType(Object retrunDefaultType) {
            returnDefaultType = retrunDefaultType;
        }

        public Object getReturnDefaultType() {
            return returnDefaultType;
        }
    }


}
