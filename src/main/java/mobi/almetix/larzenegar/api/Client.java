/*
 * Builds the endpoint URL and parameters for each server call and hands them to ApiUtil, which
 * delivers the reply to the given ApiCallback. Query calls fill a Params set and append it with
 * addParamsToUrl before a GET. Device registration instead sends form fields in a POST. Paged list
 * calls take a nextUrl that, when present, is fetched as it stands in place of the built URL.
 */
package mobi.almetix.larzenegar.api;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.almetix.larzenegar.api.model.EqListParam;
import mobi.almetix.larzenegar.util.Logi;

import static mobi.almetix.larzenegar.api.Urls.CHECK_UPDATE;
import static mobi.almetix.larzenegar.api.Urls.EARTHQUAKES_LIST;
import static mobi.almetix.larzenegar.api.Urls.FIELD_APP_REG_ID;
import static mobi.almetix.larzenegar.api.Urls.FIELD_APP_VERSION;
import static mobi.almetix.larzenegar.api.Urls.FIELD_APP_VERSION_CODE;
import static mobi.almetix.larzenegar.api.Urls.FIELD_LAT;
import static mobi.almetix.larzenegar.api.Urls.FIELD_LONG;
import static mobi.almetix.larzenegar.api.Urls.FIELD_PLATFORM;
import static mobi.almetix.larzenegar.api.Urls.FIELD_PLATFORM_VALUE;
import static mobi.almetix.larzenegar.api.Urls.FIELD_PLATFORM_VERSION;
import static mobi.almetix.larzenegar.api.Urls.FIELD_PROVINCE_ID;
import static mobi.almetix.larzenegar.api.Urls.GCM;
import static mobi.almetix.larzenegar.api.Urls.NEARBY_EARTHQUAKES;
import static mobi.almetix.larzenegar.api.Urls.PROVINCE_DATA_CHART;

public class Client {

    private static final String TAG = Client.class.getSimpleName();

    /**
     * The version code is turned into text with + "" because form values are string lists; the
     * empty header map adds no headers.
     */
    public static void registerDevice(Context mContext, String googleToken, int applicationVersionCode, final ApiCallback apiCallback) {
        String url = GCM;
        Map<String, List<String>> postParams = new HashMap<>();
        postParams.putAll(ApiUtil.getHashmap(FIELD_APP_VERSION_CODE, applicationVersionCode + ""));
        postParams.putAll(ApiUtil.getHashmap(FIELD_APP_REG_ID, googleToken));

        ApiUtil.post(url, postParams, apiCallback, new HashMap<String, List<String>>());

    }

    public static void checkUpdate(int currentPlatformVersion, int currentAppVersion, final ApiCallback apiCallback) {

        String url = CHECK_UPDATE;
        Params params = new Params();
        // Example: with platform version 23 and app version 5 the request goes to CHECK_UPDATE,
        // then "?", then the text Params produces from platform=android, platform_version=23 and
        // app_version=5.
        params.put(FIELD_PLATFORM, FIELD_PLATFORM_VALUE);
        params.put(FIELD_PLATFORM_VERSION, currentPlatformVersion);
        params.put(FIELD_APP_VERSION, currentAppVersion);

        String finalUrl = addParamsToUrl(url, params);

        ApiUtil.get(finalUrl, apiCallback);
    }


    public static void downloadNearbyEarthquake(LatLng latLng, final ApiCallback apiCallback) {

        String url = NEARBY_EARTHQUAKES;

        Params params = new Params();
        params.put(FIELD_LAT, latLng.latitude);
        params.put(FIELD_LONG, latLng.longitude);

        String finalUrl = addParamsToUrl(url, params);

        ApiUtil.get(finalUrl, apiCallback);

    }

    public static void downloadEqList(String nextUrl, EqListParam eqListParam, final ApiCallback apiCallback) {

        String url = EARTHQUAKES_LIST;

        // The filtered URL is built even when nextUrl is set but is then dropped, so eqListParam
        // affects only requests made without nextUrl.
        url = addParamsToUrl(url, eqListParam.getParams());

        if (nextUrl != null) {
            //Load next if set
            ApiUtil.get(nextUrl, apiCallback);
        } else {
            ApiUtil.get(url, apiCallback);
        }

    }

    public static void downloadLatestEqList(String nextUrl, final ApiCallback apiCallback) {

        // Unlike downloadEqList, no query string is added, so a call without nextUrl requests the
        // bare list endpoint.
        String url = EARTHQUAKES_LIST;

        if (nextUrl != null) {
            //Load next if set
            ApiUtil.get(nextUrl, apiCallback);
        } else {
            ApiUtil.get(url, apiCallback);
        }

    }


    public static void downloadChartDetail(String provinceId, final ApiCallback apiCallback) {

        String url = PROVINCE_DATA_CHART;

        Params params = new Params();
        params.put(FIELD_PROVINCE_ID, provinceId);

        String finalUrl = addParamsToUrl(url, params);

        ApiUtil.get(finalUrl, apiCallback);

    }

    /**
     * Always appends "?", even when params holds nothing, and whatever Params.toString() returns
     * follows it unchanged.
     */
    private static String addParamsToUrl(String url, Params params) {
        String finalUrl = url;
        finalUrl += "?";
        finalUrl += params.toString();
        Logi.i(TAG, finalUrl);
        return finalUrl;
    }

}
