/*
 * Sends GET, POST and DELETE requests through Ion and routes each reply to an ApiCallback in two
 * steps. The headers callback runs first and replaces the callback's apiStatus with the HTTP code
 * and message. The completion callback then reads that status, together with any transport
 * exception, to choose between onSuccess and onError. Both steps write and read the same apiStatus
 * field, so one ApiCallback instance should serve only one request at a time. getHashmap builds
 * the single-value maps used for both headers and form fields.
 */
package mobi.almetix.larzenegar.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.HeadersCallback;
import com.koushikdutta.ion.HeadersResponse;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.koushikdutta.ion.builder.LoadBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.almetix.larzenegar.AppController;
import mobi.almetix.larzenegar.api.listener.ErrorHandler;
import mobi.almetix.larzenegar.util.Logi;

public class ApiUtil {
    /**
     * Expects a complete URL with any query string already attached, as Client builds it with
     * addParamsToUrl; the reply body is read as a generic JsonElement.
     */
    public static void get(final String fullUrl, final ApiCallback apiCallback) {
        Logi.i(ApiUtil.class, "Get Request Url: " + fullUrl);

        getIon()
                .load(fullUrl)
                .onHeaders(mOnHeaderCallback(apiCallback))
                .as(JsonElement.class)
                .setCallback(mOnFutureCallback(apiCallback));
    }

    public static void post(String url, JsonObject postParams, final ApiCallback apiCallback) {

        // Declares a JSON content type before delegating, so the body set by setJsonObjectBody is
        // sent as JSON.
        Map<String, List<String>> headers = new HashMap<>();
        headers.putAll(getHashmap("content-type", "application/json"));
        post(url, postParams, apiCallback, headers);
    }

    public static void post(String url, JsonObject postParams, final ApiCallback apiCallback, Map<String, List<String>> headers) {
        Logi.i(ApiUtil.class, "POST Request Url: " + url);
        Logi.i(ApiUtil.class, "POST Params: " + postParams);


        getIon()
                .load("POST", url)
                .onHeaders(mOnHeaderCallback(apiCallback))
                .addHeaders(headers)
                .setJsonObjectBody(postParams)
                .as(JsonElement.class)
                .setCallback(mOnFutureCallback(apiCallback));
    }

    /**
     * Sends postParams as form body parameters. A null headers map skips addHeaders entirely,
     * while an empty map, as Client.registerDevice passes, takes the second branch and adds
     * nothing.
     */
    public static void post(final String fullUrl, Map<String, List<String>> postParams, final ApiCallback callback, Map<String, List<String>> headers) {
        Logi.i(ApiUtil.class, "POST Request Url: " + fullUrl);
        Logi.i(ApiUtil.class, "POST Params: " + postParams);


        if (headers == null) {

            getIon()
                    .load("POST", fullUrl)
                    .onHeaders(mOnHeaderCallback(callback))
                    .setBodyParameters(postParams)
                    .as(JsonElement.class)
                    .setCallback(mOnFutureCallback(callback));

        } else {

            getIon()
                    .load("POST", fullUrl)
                    .onHeaders(mOnHeaderCallback(callback))
                    .addHeaders(headers)
                    .setBodyParameters(postParams)
                    .as(JsonElement.class)
                    .setCallback(mOnFutureCallback(callback));
        }


    }

    public static void delete(final String fullUrl, JsonObject postParams, final ApiCallback callback) {
        Logi.i(ApiUtil.class, "DELETE Request Url: " + fullUrl);
        Logi.i(ApiUtil.class, "DELETE Params: " + postParams);

        // Uses the same content-type header as the JSON POST, since this DELETE also carries a
        // JSON body.
        Map<String, List<String>> headers = new HashMap<>();
        headers.putAll(getHashmap("content-type", "application/json"));

        getIon()
                .load("DELETE", fullUrl)
                .onHeaders(mOnHeaderCallback(callback))
                .addHeaders(headers)
                .setJsonObjectBody(postParams)
                .as(JsonElement.class)
                .setCallback(mOnFutureCallback(callback));

    }

    private static HeadersCallback mOnHeaderCallback(final ApiCallback apiCallback) {
        return new HeadersCallback() {
            @Override
            public void onHeaders(HeadersResponse headers) {
                // A new ApiStatus is built for each response instead of changing the existing one.
                // If no headers ever arrive, this never runs and apiStatus keeps whatever the
                // callback already held, which for a new callback is the one from its constructor.
                ApiStatus apiStatus = new ApiStatus();
                apiStatus.setCode(headers.code());
                apiStatus.setMessage(headers.message());
                apiCallback.apiStatus = apiStatus;
            }
        };
    }

    private static FutureCallback<JsonElement> mOnFutureCallback(final ApiCallback callback) {
        return new FutureCallback<JsonElement>() {

            @Override
            public void onCompleted(Exception e, JsonElement result) {


                // Success needs both no exception and a status that ErrorHandler accepts; that
                // status was stored by the headers callback, which runs when the headers arrive,
                // before the body completes.
                if (e == null && ErrorHandler.isSuccessful(callback.apiStatus)) {

                    callback.onSuccess(result);
                } else {

                    // The response body, if any, replaces the status message so onError can see
                    // the server's error payload; on a transport failure result is null and the
                    // header message, if set, stays.
                    if (result != null)
                        callback.apiStatus.setMessage(result);

                    callback.onError(callback.apiStatus);
                }
            }


        };
    }

    /**
     * Wraps one value in a single-element list under one key, matching the multi-value map shape
     * Ion takes for headers and body parameters. Callers merge several such maps with putAll,
     * where a repeated key overwrites the earlier entry.
     */
    public static Map<? extends String, ? extends List<String>> getHashmap(String headerKey, String headerValue) {

        Map<String, List<String>> postParams = new HashMap<>();
        ArrayList<String> listPostParams = new ArrayList<>();
        listPostParams.add(headerValue);
        postParams.put(headerKey, listPostParams);
        return postParams;
    }

    /**
     * Every request is bound to the application instance returned by AppController, not to an
     * activity.
     */
    public static LoadBuilder<Builders.Any.B> getIon() {
        return Ion.with(AppController.getInstance());
    }
}
