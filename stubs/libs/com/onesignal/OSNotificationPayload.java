// Stand-in for OneSignal (push service): the content of a push notification.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    public JSONObject additionalData;
}
