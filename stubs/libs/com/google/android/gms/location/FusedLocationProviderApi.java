// Stand-in for Google Play services' fused location provider: hands on to Android's LocationManager (GPS and network providers).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FusedLocationProviderApi {
    private final Map<GoogleApiClient, List<android.location.LocationListener>> mRegistrations = new HashMap<>();

    FusedLocationProviderApi() {
    }

    /** The newest last-known location over all the LocationManager's providers, or null. */
    public Location getLastLocation(GoogleApiClient client) {
        checkConnected(client);
        LocationManager manager = locationManager(client);
        Location newest = null;
        for (String provider : manager.getAllProviders()) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    /** Registers for GPS (and network, where present) updates on the main looper until the client disconnects. Needs a connected client, like the real API. */
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        checkConnected(client);
        LocationManager manager = locationManager(client);
        // A new forwarder is made on each call, so registering one listener twice gives it every
        // update twice; the library instead replaces that listener's earlier request.
        android.location.LocationListener forwarder = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }
        };
        List<String> providers = manager.getAllProviders();
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (providers.contains(provider)) {
                // Only the interval is used here; priority and fastest interval are ignored,
                // unlike the library, which uses them to pick location sources and to limit how
                // often updates arrive.
                manager.requestLocationUpdates(provider, request.interval, 0f, forwarder, Looper.getMainLooper());
            }
        }
        synchronized (mRegistrations) {
            List<android.location.LocationListener> list = mRegistrations.get(client);
            if (list == null) {
                list = new ArrayList<>();
                mRegistrations.put(client, list);
            }
            list.add(forwarder);
        }
    }

    void removeAll(GoogleApiClient client) {
        List<android.location.LocationListener> list;
        synchronized (mRegistrations) {
            list = mRegistrations.remove(client);
        }
        if (list == null) {
            return;
        }
        LocationManager manager = locationManager(client);
        for (android.location.LocationListener forwarder : list) {
            manager.removeUpdates(forwarder);
        }
    }

    private static void checkConnected(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    }

    private static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
