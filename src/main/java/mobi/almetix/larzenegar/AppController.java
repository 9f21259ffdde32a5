/*
 * Sets up app-wide services when the process starts: onCreate stores the running instance in a
 * static field and starts the OneSignal push SDK with a handler for tapped notifications. The
 * handler turns a tap into an intent for MainPagerFragmentActivity and passes the push's
 * additional data as JSON text. getInstance returns null until onCreate has run, and
 * getDefaultTracker builds one analytics tracker on demand and gives the same one to every caller.
 */
package mobi.almetix.larzenegar;

import android.app.Application;
import android.content.Intent;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

import mobi.almetix.larzenegar.activity.MainPagerFragmentActivity;
import mobi.almetix.larzenegar.fragment.EarthquakeDetailFragment;
import mobi.almetix.larzenegar.util.Logi;

/**
 * The application: keeps the running instance, the analytics tracker and starts the push service.
 */
public class AppController extends Application {

    private static final String GA_TRACKING_ID = "UA-00000000-1";

    private static AppController mInstance;
    private Tracker mTracker;

    /**
     * A tapped push opens the main screen in a new task. When the push carries an earthquake as
     * its additional data, the main screen shows that earthquake's detail on top.
     */
    private OneSignal.NotificationOpenedHandler mNotificationOpenedHandler = new OneSignal.NotificationOpenedHandler() {
        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            Intent intent = new Intent(AppController.this, MainPagerFragmentActivity.class);
            // The intent is started from the application context, not from an activity, and
            // Android needs FLAG_ACTIVITY_NEW_TASK for that.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            JSONObject data = result.notification.payload.additionalData;
            if (data != null) {
                intent.putExtra(EarthquakeDetailFragment.ARG_IS_FROM_PUSH, true);
                // An intent extra can not hold a JSONObject, so the object travels as its JSON
                // text.
                intent.putExtra(EarthquakeDetailFragment.ARG_EARTHQUAKE_DETAIL, data.toString());
            } else {
                Logi.i(AppController.class, "Push opened without additional data");
            }
            startActivity(intent);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        OneSignal.startInit(this).setNotificationOpenedHandler(mNotificationOpenedHandler).init();
    }

    public static AppController getInstance() {
        return mInstance;
    }

    /**
     * The tracker is made on the first call and shared afterwards.
     */
    public synchronized Tracker getDefaultTracker() {
        // Because the method is synchronized, two threads making the first call at the same time
        // can not each build a tracker.
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(GA_TRACKING_ID);
        }
        return mTracker;
    }
}
