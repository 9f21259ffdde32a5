/*
 * Fetches a summary of earthquakes near a map position and turns the server's JSON into a Nearby
 * value for the caller. downloadNearbyEarthquake checks readiness through ErrorHandler, sends the
 * position via Client, and on success hands the "data" object to parseResponse, whose result goes
 * to the listener. Request errors and parse failures both end in ErrorHandler.handleError.
 * parseResponse reads the count from the top level and every other value from the nested "max_eq"
 * object, then builds the Persian date and time strings from the timestamp. The getters ending in
 * Fa return digit-converted strings for display.
 */
package mobi.almetix.larzenegar.api.model;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;

import mobi.almetix.larzenegar.api.ApiCallback;
import mobi.almetix.larzenegar.api.ApiStatus;
import mobi.almetix.larzenegar.api.Client;
import mobi.almetix.larzenegar.api.Parser;
import mobi.almetix.larzenegar.api.listener.ErrorHandler;
import mobi.almetix.larzenegar.api.listener.OnResultListener;
import mobi.almetix.larzenegar.util.DateUtil;
import mobi.almetix.larzenegar.util.pcalendar.JalaliCalendar;

public class Nearby {

    private String date;
    private String time;
    private int count;
    private float maxMag;
    private String maxRegion;
    private int provinceId;
    private String provinceNameEn;
    private String provinceNameFa;
    private long timestamp;

    public static void downloadNearbyEarthquake(final Context context, LatLng latLng, final OnResultListener onResultListener) {
        // When isEverythingReady returns false no request is sent from here; what the listener
        // hears in that case is left to ErrorHandler.
        if (ErrorHandler.isEverythingReady(context, onResultListener)) {
            Client.downloadNearbyEarthquake(latLng, new ApiCallback() {
                @Override
                public void onError(ApiStatus status) {
                    ErrorHandler.handleError(context, onResultListener, status);
                }

                @Override
                public void onSuccess(Object object) {
                    // The cast assumes Client delivers a Gson JsonObject for this request.
                    JsonObject json = (JsonObject) object;
                    json = json.getAsJsonObject("data");
                    // The listener call sits inside the try, so an exception thrown by the
                    // listener's own onSuccess is also routed to handleError with a null status,
                    // the same as a malformed response.
                    try {
                        Nearby nearby = parseResponse(json);
                        onResultListener.onSuccess(nearby);
                    } catch (Throwable e) {
                        ErrorHandler.handleError(context, onResultListener, null);
                    }
                }
            });
        }
    }

    private static Nearby parseResponse(JsonObject jsonData) {
        Nearby nearby = new Nearby();
        nearby.count = Parser.getInt(jsonData, "count");
        // Gson's get returns null for an absent key, so a response without "max_eq" throws here
        // and ends in the caller's catch.
        JsonObject maxEq = jsonData.get("max_eq").getAsJsonObject();
        nearby.maxMag = Parser.getFloat(maxEq, "mag");
        nearby.maxRegion = Parser.getString(maxEq, "region");
        nearby.timestamp = Parser.getLong(maxEq, "time");
        nearby.provinceId = Parser.getInt(maxEq, "province_id");
        nearby.provinceNameEn = Parser.getString(maxEq, "province_en");
        nearby.provinceNameFa = Parser.getString(maxEq, "province_fa");
        // These two lines must follow the timestamp assignment, because both format
        // getTimestamp(), which is zero until that field is set.
        nearby.time = JalaliCalendar.calculateTime(nearby.getTimestamp());
        nearby.date = JalaliCalendar.getPersianDate(nearby.getTimestamp());
        return nearby;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public int getCount() {
        return count;
    }

    public String getCountFa() {
        // Appending "" makes a decimal string first; for example, a count of 12 becomes "12"
        // before DateUtil converts its digits.
        return DateUtil.getArabicFormOfEngNumber(getCount() +"");
    }

    public void setCount(int count) {
        this.count = count;
    }

    public float getMaxMag() {
        return maxMag;
    }

    public String getMaxMagFa() {
        // Float concatenation follows Float.toString, so 4.5 becomes "4.5" and a whole 5 becomes
        // "5.0" before the digits are converted.
        return DateUtil.getArabicFormOfEngNumber(getMaxMag() +"");
    }

    public void setMaxMag(float maxMag) {
        this.maxMag = maxMag;
    }

    public String getMaxRegion() {
        return maxRegion;
    }

    public String getProvinceNameFa() {
        return provinceNameFa;
    }

    public void setProvinceNameFa(String provinceNameFa) {
        this.provinceNameFa = provinceNameFa;
    }

    public String getProvinceNameEn() {
        return provinceNameEn;
    }

    public void setProvinceNameEn(String provinceNameEn) {
        this.provinceNameEn = provinceNameEn;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setMaxRegion(String maxRegion) {
        this.maxRegion = maxRegion;
    }

    public long getTimestamp() {
        // The field holds the server's "time" value and is scaled by 1000 on every read, while
        // setTimestamp stores its argument unscaled, so passing getTimestamp() back into the
        // setter would multiply it twice.
        return timestamp * 1000;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
