/*
 * Connects a child SupportMapFragment to this fragment: onViewCreated asks it for the map
 * asynchronously, and onMapReady stores the result for subclasses. mGoogleMap stays null until
 * that callback runs, so subclass code must check it before use.
 */
package mobi.almetix.larzenegar.fragment;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import mobi.almetix.larzenegar.R;

/**
 * Base for screens whose layout holds a SupportMapFragment under R.id.map. Once the view exists
 * the map is requested, and onMapReady keeps it in mGoogleMap. Subclasses call super.onMapReady
 * first.
 */
public class MapFragment extends BaseFragment implements OnMapReadyCallback {

    protected GoogleMap mGoogleMap;
    protected LatLng mSelectedLatLng;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findFragmentById returns null when the layout has no R.id.map, and the next line would
        // then throw NullPointerException.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
    }
}
