// Stand-in for OneSignal (push service): keeps tags, the opened-notification handler and this install's ids locally; sends nothing.
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class OneSignal {
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    private static final Map<String, String> sTags = new HashMap<>();
    private static Context sContext;
    private static NotificationOpenedHandler sOpenedHandler;

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    public static final class Builder {
        private final Context mContext;
        private NotificationOpenedHandler mHandler;

        private Builder(Context context) {
            mContext = context;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            mHandler = handler;
            return this;
        }

        /**
         * OneSignal's init also reads the app id and registers this device with its service, but
         * this one only keeps the application context and the handler. idsAvailable and
         * openNotification rely on these, so init must run before either is called.
         */
        public void init() {
            sContext = mContext.getApplicationContext();
            sOpenedHandler = mHandler;
        }
    }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    /** Keeps the tag; a null value removes it. */
    public static synchronized void sendTag(String key, String value) {
        if (value == null)
            sTags.remove(key);
        else
            sTags.put(key, value);
    }

    /** Stand-in only: a copy of the tags sent so far. */
    public static synchronized Map<String, String> getTags() {
        return new HashMap<>(sTags);
    }

    /** Answers at once with this install's ids, made once and kept in the app's preferences. */
    public static void idsAvailable(IdsAvailableHandler handler) {
        SharedPreferences prefs = sContext.getSharedPreferences("onesignal_stand_in", Context.MODE_PRIVATE);
        if (!prefs.contains(KEY_REGISTRATION_ID)) {
            prefs.edit().putString(KEY_USER_ID, UUID.randomUUID().toString())
                    .putString(KEY_REGISTRATION_ID, UUID.randomUUID().toString()).commit();
        }
        handler.idsAvailable(prefs.getString(KEY_USER_ID, null), prefs.getString(KEY_REGISTRATION_ID, null));
    }

    /** Stand-in only: the user taps a notification carrying additionalData; the registered handler is told. */
    public static void openNotification(JSONObject additionalData) {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = new OSNotification();
        result.notification.payload = new OSNotificationPayload();
        result.notification.payload.additionalData = additionalData;
        sOpenedHandler.notificationOpened(result);
    }
}
