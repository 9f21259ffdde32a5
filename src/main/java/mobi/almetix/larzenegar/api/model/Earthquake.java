/*
 * Model for one earthquake event, plus static methods that fetch pages of events and parse them.
 * Both download methods run the ready check, call Client and pass a successful response to
 * parseEqDownloadListJsonObject. That method parses every element of "data" and attaches the
 * page's MetaData, which carries the next-page URL. parseJsonObject copies fields from one JSON
 * event and derives a LatLng and Persian date and time strings from the timestamp. The remaining
 * methods are accessors, digit-converted strings for display, and a choice of background drawable
 * by magnitude band.
 */
package mobi.almetix.larzenegar.api.model;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import mobi.almetix.larzenegar.R;
import mobi.almetix.larzenegar.adapter.EqListAdapter;
import mobi.almetix.larzenegar.api.ApiCallback;
import mobi.almetix.larzenegar.api.ApiStatus;
import mobi.almetix.larzenegar.api.Client;
import mobi.almetix.larzenegar.api.Parser;
import mobi.almetix.larzenegar.api.listener.ErrorHandler;
import mobi.almetix.larzenegar.api.listener.OnResultListener;
import mobi.almetix.larzenegar.util.DateUtil;
import mobi.almetix.larzenegar.util.pcalendar.JalaliCalendar;

public class Earthquake {

    /**
     * Every parsed event starts with the detail view type; only setViewType changes it.
     */
    private int viewType = EqListAdapter.VIEW_TYPE_DETAIL;
    private String date;
    private String time;
    /**
     * Raw JSON text of the event as received, taken from the source object's toString.
     */
    private String earthquakeJsonStr;
    private MetaData metaData;
    private int id;
    private String regionName;
    private Double longitude;
    private Double latitude;
    private LatLng latLng;
    private int depth;
    private String provinceNameFa;
    private String provinceNameEn;
    private int provinceId;
    private float magnitude;
    private long timestamp;

    /**
     * nextUrl and param are passed to Client unchanged; only the success and error handling is
     * done here.
     */
    public static void downloadEqList(final Context context, String nextUrl, EqListParam param, final OnResultListener onResultListener) {
        if(!ErrorHandler.isEverythingReady(context, onResultListener))
            return;
        Client.downloadEqList(nextUrl, param, new ApiCallback() {
            @Override
            public void onError(ApiStatus status) {
                ErrorHandler.handleError(context, onResultListener, status);
            }

            @Override
            public void onSuccess(Object object) {
                parseEqDownloadListJsonObject(context, object, onResultListener);
            }
        });
    }

    public static void downloadLatestEqList(final Context context, String nextUrl, final OnResultListener onResultListener) {
        if (!ErrorHandler.isEverythingReady(context, onResultListener))
            return;
        Client.downloadLatestEqList(nextUrl, new ApiCallback() {
            @Override
            public void onError(ApiStatus status) {
                ErrorHandler.handleError(context, onResultListener, status);
            }

            @Override
            public void onSuccess(Object object) {
                parseEqDownloadListJsonObject(context, object, onResultListener);
            }
        });
    }

    /**
     * object must be a JsonObject holding a "data" array and a "metadata" member, or the cast or
     * Gson access throws.
     */
    private static void parseEqDownloadListJsonObject(Context context, Object object, OnResultListener onResultListener) {
        JsonObject jsonObject = (JsonObject) object;
        JsonArray jsonArrayData = jsonObject.get("data").getAsJsonArray();
        // One MetaData instance is shared by every event on the page, so
        // getMetaData().getNextUrl() on any of them gives the same next-page URL.
        MetaData metaData = MetaData.parseJsonObject(jsonObject);
        Earthquake earthquake;
        JsonObject jsonEarthquake;
        ArrayList<Earthquake> earthquakes = new ArrayList<>();
        for(int i = 0; i < jsonArrayData.size(); i++) {
            jsonEarthquake = jsonArrayData.get(i).getAsJsonObject();
            earthquake = Earthquake.parseJsonObject(jsonEarthquake);
            earthquake.metaData = metaData;
            earthquakes.add(earthquake);
        }
        // An empty page goes to onFailed with the no-more-items message, not to onSuccess with an
        // empty list. Code that pages forward therefore sees the end of the list as a failure.
        if(earthquakes.size() > 0)
            onResultListener.onSuccess(earthquakes);
        else
            onResultListener.onFailed(context.getResources().getString(R.string.toast_error_no_more_items));
    }

    public static Earthquake parseJsonObject(JsonObject jsonObjectEq) {
        Earthquake earthquake = new Earthquake();

        earthquake.earthquakeJsonStr = jsonObjectEq.toString();

        earthquake.id = Parser.getInt(jsonObjectEq, "event_id");

        earthquake.regionName = Parser.getString(jsonObjectEq, "region");

        earthquake.longitude = Parser.getDouble(jsonObjectEq, "long");

        earthquake.latitude = Parser.getDouble(jsonObjectEq, "lat");

        // LatLng takes latitude first, which is the reverse of the order the two keys are read
        // above.
        earthquake.latLng = new LatLng(earthquake.latitude, earthquake.longitude);

        earthquake.depth = Parser.getInt(jsonObjectEq, "depth");

        earthquake.provinceNameFa = Parser.getString(jsonObjectEq, "province_fa");

        earthquake.provinceNameEn = Parser.getString(jsonObjectEq, "province_en");

        earthquake.magnitude = Parser.getFloat(jsonObjectEq, "mag");

        earthquake.timestamp = Parser.getLong(jsonObjectEq, "timestamp");

        // Date and time come from getTimestamp, which is in milliseconds, not from the stored
        // seconds. For example, a stored 1500000000 is passed on as 1500000000000.
        earthquake.date = JalaliCalendar.getPersianDate(earthquake.getTimestamp());

        earthquake.time = JalaliCalendar.calculateTime(earthquake.getTimestamp());

        earthquake.provinceId = Parser.getInt(jsonObjectEq, "province_id");

        return earthquake;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setEarthquakeJsonStr(String earthquakeJsonStr) {
        this.earthquakeJsonStr = earthquakeJsonStr;
    }

    public String getEarthquakeJsonStr() {
        return earthquakeJsonStr;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;

    }

    // stored in seconds, returned in milliseconds
    public long getTimestamp() {
        return timestamp * 1000;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public MetaData getMetaData() {
        return metaData;
    }


    public void setMetaData(MetaData metaData) {
        this.metaData = metaData;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }


    public int getDepth() {
        return depth;
    }

    /**
     * Depth is turned into its decimal string before DateUtil converts the digits; for example,
     * depth 10 becomes "10".
     */
    public String getDepthFa() {
        return DateUtil.getArabicFormOfEngNumber("" + getDepth());
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }


    public String getProvinceNameEn() {
        return provinceNameEn;
    }

    public void setProvinceNameEn(String provinceNameEn) {
        this.provinceNameEn = provinceNameEn;
    }

    public String getProvinceNameFa() {
        return provinceNameFa;
    }

    public void setProvinceNameFa(String provinceNameFa) {
        this.provinceNameFa = provinceNameFa;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }


    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public float getMagnitude() {
        return magnitude;
    }

    /**
     * Concatenation uses Float's string form, so 4.5f gives "4.5" and 5.0f gives "5.0", including
     * the trailing ".0", before the digits are converted.
     */
    public String getMagFa() {
        return DateUtil.getArabicFormOfEngNumber(getMagnitude() + "");
    }

    public void setMagnitude(float magnitude) {
        this.magnitude = magnitude;
    }

    /**
     * Bands are tested from the top with >=, so a boundary value falls in the higher band. 5.0
     * picks level 6, 4.99 picks level 5, 7.0 and above pick level 8, and anything under 2.0,
     * negatives included, picks level 2. isDetailMode chooses between the detail and the list-row
     * drawable of the same level.
     */
    public int getMagLevelDrawableResId(boolean isDetailMode) {
        if (magnitude >= 7.0) {
            return isDetailMode ? R.drawable.eq_detail_mag_lev_8_bg_shape : R.drawable.eq_list_row_mag_lev_8_bg_shape;
        } else if (magnitude >= 6.0) {
            return isDetailMode ? R.drawable.eq_detail_mag_lev_7_bg_shape : R.drawable.eq_list_row_mag_lev_7_bg_shape;
        } else if (magnitude >= 5.0) {
            return isDetailMode ? R.drawable.eq_detail_mag_lev_6_bg_shape : R.drawable.eq_list_row_mag_lev_6_bg_shape;
        } else if (magnitude >= 4.0) {
            return isDetailMode ? R.drawable.eq_detail_mag_lev_5_bg_shape : R.drawable.eq_list_row_mag_lev_5_bg_shape;
        } else if (magnitude >= 3.0) {
            return isDetailMode ? R.drawable.eq_detail_mag_lev_4_bg_shape : R.drawable.eq_list_row_mag_lev_4_bg_shape;
        } else if (magnitude >= 2.0) {
            return isDetailMode ? R.drawable.eq_detail_mag_lev_3_bg_shape : R.drawable.eq_list_row_mag_lev_3_bg_shape;
        } else {
            return isDetailMode ? R.drawable.eq_detail_mag_lev_2_bg_shape : R.drawable.eq_list_row_mag_lev_2_bg_shape;
        }
    }

}
