/*
 * Event object carrying one Location, set once in the constructor and read by subscribers through
 * getLocation.
 */
package mobi.almetix.larzenegar.event;

import android.location.Location;

/**
 * Posted with the last known location and with every location update.
 */
public class EventLastLocationReceived {

    private Location mLocation;

    public EventLastLocationReceived(Location location) {
        this.mLocation = location;
    }

    public Location getLocation() {
        return mLocation;
    }
}
