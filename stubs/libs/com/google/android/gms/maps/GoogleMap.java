// Stand-in for Google Maps (Google Play services): keeps markers, camera, map type and listeners; draws nothing.
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    /** Colour the snapshot bitmap is filled with (a light map-like grey). */
    private static final int SNAPSHOT_COLOR = 0xFFE5E3DF;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private final SupportMapFragment mFragment;
    private final List<Marker> mMarkers = new ArrayList<>();
    private CameraPosition mCameraPosition = new CameraPosition.Builder().target(new LatLng(0, 0)).build();
    private int mMapType = MAP_TYPE_NORMAL;
    private OnMarkerClickListener mOnMarkerClickListener;
    private OnMapClickListener mOnMapClickListener;

    /** Stand-in only: a map not attached to any fragment (its snapshot is 1x1). */
    public GoogleMap() {
        this(null);
    }

    GoogleMap(SupportMapFragment fragment) {
        mFragment = fragment;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        mMarkers.add(marker);
        return marker;
    }

    public void clear() {
        mMarkers.clear();
    }

    public void animateCamera(CameraUpdate update) {
        // Moves at once; the library animates the camera over time.
        mCameraPosition = update.getCameraPosition();
    }

    public void setMapType(int type) {
        mMapType = type;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mOnMapClickListener = listener;
    }

    /** Hands a one-colour bitmap the size of the map's view to the callback, posted on the main thread. */
    public void snapshot(final SnapshotReadyCallback callback) {
        View view = mFragment == null ? null : mFragment.getView();
        int width = view == null ? 1 : Math.max(1, view.getWidth());
        int height = view == null ? 1 : Math.max(1, view.getHeight());
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(SNAPSHOT_COLOR);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSnapshotReady(bitmap);
            }
        });
    }

    /** Stand-in only: the markers currently on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(mMarkers));
    }

    /** Stand-in only. */
    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    /** Stand-in only. */
    public int getMapType() {
        return mMapType;
    }

    /** Stand-in only: a tap on the map at the given point. */
    public void clickMap(LatLng latLng) {
        if (mOnMapClickListener != null) {
            mOnMapClickListener.onMapClick(latLng);
        }
    }

    /**
     * Stand-in only: a tap on a marker. Returns the listener's answer (false if none); when it is
     * false the camera is centred on the marker, as a real map does.
     */
    public boolean clickMarker(Marker marker) {
        boolean consumed = mOnMarkerClickListener != null && mOnMarkerClickListener.onMarkerClick(marker);
        // No info window is opened here, though the library also shows the marker's info window in
        // this case.
        if (!consumed) {
            mCameraPosition = new CameraPosition.Builder()
                    .target(marker.getPosition())
                    .zoom(mCameraPosition.zoom)
                    .bearing(mCameraPosition.bearing)
                    .build();
        }
        return consumed;
    }
}
