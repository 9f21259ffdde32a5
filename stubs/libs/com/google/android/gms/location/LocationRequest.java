// Stand-in for Google Play services' LocationRequest: holds priority and intervals for location updates.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    /**
     * Defaults to high accuracy here; the library's default priority is balanced power accuracy.
     */
    int priority = PRIORITY_HIGH_ACCURACY;
    long interval = 60 * 60 * 1000;
    long fastestInterval = interval;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }
}
