/*
 * Connects to Google Play services' fused location provider and posts each fix as an
 * EventLastLocationReceived on the default EventBus. The owner calls onStart to connect and onStop
 * to disconnect. Once connected, the last known location is posted if there is one, and then
 * high-accuracy updates start. Each later fix from onLocationChanged is posted the same way, and a
 * suspended connection reconnects itself.
 */
package mobi.almetix.larzenegar.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import mobi.almetix.larzenegar.event.EventLastLocationReceived;

import org.greenrobot.eventbus.EventBus;

/**
 * helper for handle location updating and calculating location
 */
public class LocationServiceHelper implements
        GoogleApiClient.OnConnectionFailedListener,
        GoogleApiClient.ConnectionCallbacks,
        LocationListener {
    private static final String TAG = LocationServiceHelper.class
            .getSimpleName();
    /**
     * Both intervals are in milliseconds: 1000 * 5 asks for a fix about every five seconds and no
     * faster.
     */
    private static final long INTERVAL = 1000 * 5;
    private static final long FASTEST_INTERVAL = 1000 * 5;
    private Location mLocation;
    private GoogleApiClient mGoogleApiClient;
    private LocationManager mLocationManager;
    private LocationRequest mLocationRequest;
    private Context mContext;

    public LocationServiceHelper(Context context) {
        mContext = context;
        initGooogleClient();
        mLocationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The helper serves as both the connection callback and the failure listener, so onConnected
     * drives the whole flow.
     */
    private void initGooogleClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(mContext, this, this)
                .addApi(LocationServices.API).build();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        calculateCurrentLocation();
    }

    /**
     * Runs only when both fine and coarse location permissions are held. Otherwise nothing is
     * posted and no updates are requested until the next connect.
     */
    private void calculateCurrentLocation() {
        if (PermissionManager.isLocationPermitted(mContext)) {
            mLocation = LocationServices.FusedLocationApi
                    .getLastLocation(mGoogleApiClient);
            if (mLocation != null) {
                EventBus.getDefault().post(
                        new EventLastLocationReceived(mLocation));
            } else {
                Logi.error(new Exception("Location is null for first time"));
            }
            startUpdatingLocation();
        }
    }

    private void startUpdatingLocation() {
        mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(INTERVAL).setFastestInterval(FASTEST_INTERVAL);
        // The permission is checked again because requestLocationUpdates needs it at the moment of
        // the call.
        if (PermissionManager.isLocationPermitted(mContext)) {
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient, mLocationRequest, this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        EventBus.getDefault().post(new EventLastLocationReceived(location));
    }

    @Override
    public void onConnectionSuspended(int cause) {
        mGoogleApiClient.connect();
    }

    /**
     * connect returns at once, and onConnected runs later, when the connection is made.
     */
    public void onStart() {
        mGoogleApiClient.connect();
    }

    public void onStop() {
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }
}
