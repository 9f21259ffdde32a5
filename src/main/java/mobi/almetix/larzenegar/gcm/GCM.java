/*
 * Reports the push registration id to the app server at most once per install. startGCM checks a
 * stored flag, then asks OneSignal for the ids; its callback passes a non-null registration id to
 * registerDevice, which calls Client.registerDevice with the app's version code. Only the success
 * callback sets the flag, so a missing id or a failed request leaves it unset for the next call.
 */
package mobi.almetix.larzenegar.gcm;

import android.content.Context;

import com.onesignal.OneSignal;

import mobi.almetix.larzenegar.api.ApiCallback;
import mobi.almetix.larzenegar.api.ApiStatus;
import mobi.almetix.larzenegar.api.Client;
import mobi.almetix.larzenegar.util.AppUtil;
import mobi.almetix.larzenegar.util.Logi;
import mobi.almetix.larzenegar.util.Pref.AppPref;

/**
 * Sends this device's push registration id to the app server once per install. Until the server
 * accepts it, every call tries again.
 */
public class GCM {

    public static void startGCM(Context context) {
        // registerDevice sets this flag on success; once it is set, later calls return here
        // without contacting OneSignal.
        if (AppPref.isGcmSubmitted(context)) {
            return;
        }
        // The application context outlives the activity that started the registration.
        final Context appContext = context.getApplicationContext();
        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String userId, String registrationId) {
                // No flag is stored on this path, so the next startGCM call asks for the ids
                // again.
                if (registrationId == null) {
                    Logi.i(GCM.class, "No push registration id yet");
                    return;
                }
                registerDevice(appContext, registrationId);
            }
        });
    }

    private static void registerDevice(final Context context, String registrationId) {
        // AppUtil.getVersionCode gives 0 when the package info can not be read, and that 0 is sent
        // as is.
        Client.registerDevice(context, registrationId, AppUtil.getVersionCode(context), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                AppPref.setGcmSubmitted(context);
                Logi.i(GCM.class, "Device registered");
            }

            @Override
            public void onError(ApiStatus apiStatus) {
                Logi.i(GCM.class, "Device registration failed: " + apiStatus.getCode() + " " + apiStatus.getMessage());
            }
        });
    }
}
