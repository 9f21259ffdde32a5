/*
 * Shows recent earthquakes of magnitude 3 and up as small markers on a map and opens a detail
 * screen for a tapped marker. Once the map is ready, it moves to Iran, registers the marker
 * listener and starts the download. The result replaces earthquakesList, which both the pins and
 * the click lookup read. Two radio buttons switch between the normal and satellite map types. A
 * failed download shows an error whose retry clears the map and downloads again.
 */
package mobi.almetix.larzenegar.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

import mobi.almetix.larzenegar.R;
import mobi.almetix.larzenegar.api.listener.OnResultListener;
import mobi.almetix.larzenegar.api.model.Earthquake;
import mobi.almetix.larzenegar.api.model.EqListParam;
import mobi.almetix.larzenegar.ui.view.DownloadStatusView;
import mobi.almetix.larzenegar.util.MapUtil;

public class EarthquakeMapFragment extends MapFragment implements
        OnMapReadyCallback, CompoundButton.OnCheckedChangeListener {


    /**
     * Holds the last downloaded list; marker clicks are resolved against it by position, so it has
     * to match the pins on the map.
     */
    private ArrayList<Earthquake> earthquakesList = new ArrayList<>();
    private DownloadStatusView mDownloadStatusView;
    private RadioButton mRadioSatellite, mRadioGraphical;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_earthquake_map, null);
        initViews();
        // Checking the graphical button fires onCheckedChanged; if the map is not ready yet, the
        // null check there skips the call.
        mRadioGraphical.setChecked(true);
        return view;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        super.onMapReady(googleMap);
        MapUtil.moveToIranLocation(googleMap);
        mGoogleMap.setOnMarkerClickListener(mOnMarkerClickListener);

        // The download starts only here, after the map exists, because addPinsToMap writes markers
        // straight onto mGoogleMap.
        downloadEqList();
    }

    private GoogleMap.OnMarkerClickListener mOnMarkerClickListener = new GoogleMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {

            // Markers carry no link to their earthquake, so the match is by exact position
            // equality; if two earthquakes share coordinates, the break makes the first one in the
            // list win.
            for (Earthquake eq:earthquakesList){
                if(eq.getLatLng().equals(marker.getPosition())){
                    showDetailFragment(eq);
                    break;
                }
            }

            // Returning false keeps the map's default marker behavior, centering the camera and
            // opening the info window, alongside opening the detail screen.
            return false;
        }
    };

    private void showDetailFragment(Earthquake eq){
        // The detail screen is added over the map in the same container with a back-stack entry,
        // so Back returns to this map; only the JSON argument is set, so its push flag reads
        // false.
        EarthquakeDetailFragment fragment = new EarthquakeDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EarthquakeDetailFragment.ARG_EARTHQUAKE_DETAIL, eq.getEarthquakeJsonStr());
        fragment.setArguments(bundle);
        getFragmentManager().beginTransaction()
                .add(R.id.activity_fragment_holder_fl, fragment)
                .addToBackStack(null).commit();
    }

    private void downloadEqList(){
        EqListParam param = new EqListParam();
        param.setMinMag("3");
        Earthquake.downloadEqList(getActivity(),null, param, new OnResultListener() {
            @Override
            public void onSuccess(Object object) {
                super.onSuccess(object);
                // The new list replaces the old one entirely, and its pins are added on top of
                // whatever markers the map already holds.
                earthquakesList = (ArrayList<Earthquake>) object;
                addPinsToMap();
            }

            @Override
            public void onStart() {
                super.onStart();
                // Hides any earlier error view as a new request begins.
                mDownloadStatusView.hide();
            }

            @Override
            public void onFailed(String error) {
                super.onFailed(error);
                mDownloadStatusView.showError(error);
                mDownloadStatusView.setOnAcceptClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clearing the markers before retrying keeps pins from piling up when the
                        // list arrives again.
                        mGoogleMap.clear();
                        downloadEqList();
                    }
                });
            }
        });
    }

    private void addPinsToMap(){
        for (Earthquake eq:earthquakesList){
            addPinOnMap(eq);
        }
    }

    /**
     * Each pin uses the small icon and a title made of a resource prefix and the region name; its
     * position comes from latitude and longitude, which the click lookup compares with getLatLng.
     */
    private void addPinOnMap(Earthquake eq) {

        MarkerOptions m = new MarkerOptions();
        m.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_pointer_small));
        m.position(new LatLng(eq.getLatitude(), eq.getLongitude()));
        m.title(mRes.getString(R.string.map_persian_helper) + " " + eq.getRegionName());
        mGoogleMap.addMarker(m);
    }

    private void initViews() {
        mDownloadStatusView = new DownloadStatusView(getActivity(),view);

        mRadioSatellite = (RadioButton) view.findViewById(R.id.fragment_earthquake_map_radio_satellite);
        mRadioGraphical = (RadioButton) view.findViewById(R.id.fragment_earthquake_map_radio_graphical);
        mRadioGraphical.setOnCheckedChangeListener(this);
        mRadioSatellite.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only the button that became checked acts; the unchecked event from the other radio is
        // ignored, so each switch sets the map type once.
        if(b){
            switch (compoundButton.getId()){
                case R.id.fragment_earthquake_map_radio_satellite:
                    if(mGoogleMap !=null){
                        mGoogleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    }
                    break;
                case R.id.fragment_earthquake_map_radio_graphical:
                    if(mGoogleMap !=null){
                        mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    }
                    break;
            }
        }
    }
}
