/*
 * Holds shared notification setup: the system NotificationManager and a builder preset with the
 * app's small icon and all default alerts, both exposed as protected fields along with an unset
 * notification.
 */
package mobi.almetix.larzenegar.ui.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.app.NotificationCompat;

import mobi.almetix.larzenegar.R;

public class CustomNotification {

    protected Context               mContext;
    protected Resources             mRes;
    protected NotificationCompat.Builder  mBuilder;
    protected NotificationManager   mNotificationManager;
    protected   Notification notification;
    public CustomNotification(Context context) {
        mContext = context;
        mRes = mContext.getResources();

        mNotificationManager = (NotificationManager)
                mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setSmallIcon(R.drawable.ic_notification_icon);
        //default actions for notification
        mBuilder.setDefaults(Notification.DEFAULT_ALL);

    }

    /**
     * Broadcasting ACTION_CLOSE_SYSTEM_DIALOGS asks the system to collapse the notification shade
     * along with other system dialogs.
     */
    protected void closeNotificatoinDrawer() {
        Intent it = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        mContext.sendBroadcast(it);
    }
}
