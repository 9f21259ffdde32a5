/*
 * Map helpers that reverse-geocode a coordinate into a locality name in a Persian locale, and
 * animate a GoogleMap camera to a fixed wide view.
 */
package mobi.almetix.larzenegar.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class MapUtil {

    /**
     * Get location attribute
     *
     * @param position the location to look up
     */
    public static String getNameByLocation(Context context, LatLng position) {
        // get location city name

        String locationName;

        Locale locale = new Locale("fa");
        Geocoder geocoder = new Geocoder(context, locale);
        try {
            // Up to 10 results are requested but only the first is used, and its locality may be
            // null when the address has no city. An empty result and an IOException, such as no
            // network, both fall back to the same fixed label.
            List<Address> listAddresses = geocoder.getFromLocation(
                    position.latitude, position.longitude, 10);
            if (listAddresses.size() > 0) {
                locationName = listAddresses.get(0).getLocality();
            } else {
                locationName = "موقعیت مشخص شده";
            }

        } catch (IOException e) {
            locationName = "موقعیت مشخص شده";
        }
        return locationName;
    }
    public static void moveToIranLocation(GoogleMap map) {
        // Zoom 4.5 with bearing 0 keeps north up at country scale around the fixed target.
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .zoom(4.5F)
                .target(new LatLng(32.657876, 53.437500))
                .bearing(0).build();
        map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }
}
