// Stand-in for OneSignal (push service): a received push notification.
package com.onesignal;

public class OSNotification {
    public OSNotificationPayload payload;
}
