// Stand-in for OneSignal (push service): keeps tags, the opened-notification handler and this install's ids locally; sends nothing.
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class OneSignal {
    static final String PREFS_NAME = "onesignal_stand_in";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_REGISTRATION_ID = "registration_id";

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

        public void init() {
            synchronized (OneSignal.class) {
                Context app = mContext == null ? null : mContext.getApplicationContext();
                sContext = app != null ? app : mContext;
                sOpenedHandler = mHandler;
            }
        }
    }

    private static final Map<String, String> sTags = new LinkedHashMap<>();
    private static Context sContext;
    private static NotificationOpenedHandler sOpenedHandler;
    private static String sUserId;
    private static String sRegistrationId;

    private OneSignal() {
    }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    /** Keeps the tag; a null value removes it. */
    public static synchronized void sendTag(String key, String value) {
        if (value == null) {
            sTags.remove(key);
        } else {
            sTags.put(key, value);
        }
    }

    /** Stand-in only: a copy of the tags sent so far. */
    public static synchronized Map<String, String> getTags() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(sTags));
    }

    /**
     * Answers at once with this install's ids, made once (UUIDs) and kept in the SharedPreferences
     * file "onesignal_stand_in" of the init context (in memory if init has not run).
     */
    public static void idsAvailable(IdsAvailableHandler handler) {
        String userId;
        String registrationId;
        synchronized (OneSignal.class) {
            if (sUserId == null) {
                sUserId = UUID.randomUUID().toString();
                sRegistrationId = UUID.randomUUID().toString();
            }
            if (sContext != null) {
                SharedPreferences prefs = sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                if (!prefs.contains(KEY_USER_ID) || !prefs.contains(KEY_REGISTRATION_ID)) {
                    prefs.edit().putString(KEY_USER_ID, sUserId)
                            .putString(KEY_REGISTRATION_ID, sRegistrationId).commit();
                }
                sUserId = prefs.getString(KEY_USER_ID, sUserId);
                sRegistrationId = prefs.getString(KEY_REGISTRATION_ID, sRegistrationId);
            }
            userId = sUserId;
            registrationId = sRegistrationId;
        }
        if (handler != null) {
            handler.idsAvailable(userId, registrationId);
        }
    }

    /** Stand-in only: the user taps a notification carrying additionalData; the registered handler (if any) is told. */
    public static void openNotification(JSONObject additionalData) {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = new OSNotification();
        result.notification.payload = new OSNotificationPayload();
        result.notification.payload.additionalData = additionalData;
        NotificationOpenedHandler handler;
        synchronized (OneSignal.class) {
            handler = sOpenedHandler;
        }
        if (handler != null) {
            handler.notificationOpened(result);
        }
    }
}
