// Stand-in for OneSignal (push service): what the app is told when the user opens a notification.
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification;
}
