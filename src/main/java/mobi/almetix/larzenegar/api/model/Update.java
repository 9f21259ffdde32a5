/*
 * Asks the server whether a newer app build exists for this device and reports one of three
 * outcomes to a single listener. checkUpdate sends the installed version code and the Android API
 * level through Client, and on success reads the "update_found" and "is_adad_enabled" flags from
 * "metadata". A found update yields an Update built by parseJsonObject from "data", the second
 * flag alone yields Boolean true, and neither yields handleError with a null status. The
 * listener's onSuccess can therefore receive two different types, and callers must check which one
 * arrived.
 */
package mobi.almetix.larzenegar.api.model;

import android.content.Context;

import com.google.gson.JsonObject;

import mobi.almetix.larzenegar.api.ApiCallback;
import mobi.almetix.larzenegar.api.ApiStatus;
import mobi.almetix.larzenegar.api.Client;
import mobi.almetix.larzenegar.api.Parser;
import mobi.almetix.larzenegar.api.listener.ErrorHandler;
import mobi.almetix.larzenegar.api.listener.OnResultListener;
import mobi.almetix.larzenegar.util.AppUtil;
import mobi.almetix.larzenegar.util.DeviceUtil;

public class Update {

    private String versionName;
    private String messageEn;
    private String messageFa;
    private boolean forceUpdate;
    private int versionCode;

    public static void checkUpdate(final Context context, final OnResultListener onResultListener) {
        int appVersion = AppUtil.getVersionCode(context);
        int apiVersion = DeviceUtil.getAndroidApi();
        Client.checkUpdate(apiVersion, appVersion, new ApiCallback() {
            @Override
            public void onError(ApiStatus status) {
                ErrorHandler.handleError(context, onResultListener, status);
            }

            @Override
            public void onSuccess(Object object) {
                JsonObject wholeResponse = (JsonObject) object;
                // Both "data" and "metadata" are read before either flag is checked, so the
                // response must carry both objects even when no update is found; for a missing key
                // get returns null and the following getAsJsonObject call throws.
                JsonObject data = wholeResponse.get("data").getAsJsonObject();
                JsonObject metadata = wholeResponse.get("metadata").getAsJsonObject();
                boolean updateFound = Parser.getBoolean(metadata, "update_found");
                boolean isAdadEnabled = Parser.getBoolean(metadata, "is_adad_enabled");
                // update_found takes precedence: when both flags are true the listener gets the
                // Update and the Boolean is never sent.
                if (updateFound) {
                    Update update = parseJsonObject(data);
                    onResultListener.onSuccess(update);
                } else if (isAdadEnabled) {
                    onResultListener.onSuccess(true);
                } else {
                    ErrorHandler.handleError(context, onResultListener, null);
                }
            }
        });
    }

    /**
     * Maps the five server keys onto fields; it takes the inner "data" object, not the whole
     * response.
     */
    public static Update parseJsonObject(JsonObject jsonObject) {
        Update update = new Update();
        update.forceUpdate = Parser.getBoolean(jsonObject, "force_update");
        update.versionName = Parser.getString(jsonObject, "latest_version_name");
        update.messageEn = Parser.getString(jsonObject, "update_message_en");
        update.messageFa = Parser.getString(jsonObject, "update_message_fa");
        update.versionCode = Parser.getInt(jsonObject, "latest_version_code");
        return update;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getMessageEn() {
        return messageEn;
    }

    public void setMessageEn(String messageEn) {
        this.messageEn = messageEn;
    }

    public String getMessageFa() {
        return messageFa;
    }

    public void setMessageFa(String messageFa) {
        this.messageFa = messageFa;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
