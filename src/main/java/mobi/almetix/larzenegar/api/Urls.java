/*
 * Holds the server endpoint addresses, request field names and a few time spans shared by Client
 * and its callers.
 */
package mobi.almetix.larzenegar.api;

public class Urls {

    /**
     * Read once, when the class loads, from the larzenegar.api.url system property, with a
     * fallback default. Every endpoint below is built from it: GCM, for example, is this base
     * followed by /api/v1/register_phone.
     */
    public static final String BASE_URL = System.getProperty("larzenegar.api.url", "http://api.example/quakes");
    private static final String API_VER = "v1";
    private static final String API_URL = BASE_URL + "/api/" + API_VER;
    public static final String GCM = API_URL + "/register_phone";
    public static final String EARTHQUAKES_LIST = API_URL + "/list";
    public static final String CHECK_UPDATE = API_URL + "/check_update";
    public static final String NEARBY_EARTHQUAKES = API_URL + "/nearby_earthquakes";
    public static final String PROVINCE_DATA_CHART = API_URL + "/chart";

    public static final String FIELD_APP_REG_ID = "regid";
    public static final String FIELD_APP_VERSION_CODE = "app_versioncode";

    public static final String FIELD_LAT = "lat";
    public static final String FIELD_LONG = "long";

    public static final String FIELD_MAX_DEPTH = "max_depth";
    public static final String FIELD_MIN_MAG = "min_mag";
    public static final String FIELD_PROVINCE_ID = "province_id";
    public static final String FIELD_BEGIN_TIMESTAMP = "begin_timestamp";
    public static final String FIELD_END_TIMESTAMP = "end_timestamp";

    public static final String FIELD_PLATFORM = "platform";
    public static final String FIELD_PLATFORM_VALUE = "android";
    public static final String FIELD_PLATFORM_VERSION = "platform_version";
    public static final String FIELD_APP_VERSION = "app_version";

    /**
     * 15 * 60 * 1000 is 900000 milliseconds, fifteen minutes.
     */
    public static final int A_QUARTER_IN_MILL = 15 * 60 * 1000;
    /**
     * 7 * 24 * 60 * 60 * 1000 is 604800000 milliseconds, still below the int limit of about 2.1
     * billion; a span of 25 days or more would overflow an int.
     */
    public static final int WEEK_IN_MILL = 7 * 24 * 60 * 60 * 1000;

}
