/*
 * Shows one earthquake on a detail screen. onCreate rebuilds an Earthquake from the JSON string in
 * the arguments. onCreateView inflates the layout, binds the text views and fills them. onMapReady
 * centers the inherited map on the quake and drops a single marker. The share button offers either
 * a text summary or an image that ScrShotUtil builds from the map and the info panel;
 * onRequestPermissionsResult repeats the image share once ScrShotUtil accepts a permission result.
 */
package mobi.almetix.larzenegar.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import mobi.almetix.larzenegar.R;
import mobi.almetix.larzenegar.api.model.Earthquake;
import mobi.almetix.larzenegar.ui.view.FloatingShareView;
import mobi.almetix.larzenegar.util.Logi;
import mobi.almetix.larzenegar.util.ScrShotUtil;
import mobi.almetix.larzenegar.util.ShareUtil;
import mobi.almetix.ui.TextViewi;

public class EarthquakeDetailFragment extends MapFragment implements
        OnMapReadyCallback {

    /**
     * Argument key for the earthquake serialized as a JSON string; onCreate parses it back with
     * Gson and Earthquake.parseJsonObject.
     */
    public static String ARG_EARTHQUAKE_DETAIL = "arg_earthquake_detail";
    /**
     * Argument key for a boolean; a missing key reads as false, so callers that pass only the
     * earthquake, as the map screen does, get false.
     */
    public static String ARG_IS_FROM_PUSH = "arg_is_from_push";

    private TextViewi mTvRegion, mTvProvince, mTvMag, mTvDepth, mTvTime;
    private LinearLayout mLlInfoHolder;
    private FloatingShareView mFloatingShareView;
    private Earthquake mEarthquake;

    private boolean isFromPush = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments only an error is logged, and mEarthquake is left unset.
        if (getArguments() != null) {
            isFromPush = getArguments().getBoolean(ARG_IS_FROM_PUSH);

            String json = getArguments().getString(ARG_EARTHQUAKE_DETAIL);
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = jsonParser.parse(json).getAsJsonObject();
            mEarthquake = Earthquake.parseJsonObject(jsonObject);
        } else {
            Logi.e(EarthquakeDetailFragment.class.getSimpleName(), "No Earthquake Json Bundle Found!");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_earthquake_detail, null);
        // initViews must run before populateValues, because populateValues writes into the views
        // that initViews binds.
        initViews();
        populateValues();
        return view;
    }

    /**
     * Fills the panel from mEarthquake: depth goes through a format string resource, and the
     * province name gets a resource word in front. Date and time share one view on two lines, and
     * the magnitude view's background comes from the earthquake's own drawable choice.
     */
    private void populateValues() {
        mTvRegion.setPersianText(mEarthquake.getRegionName());
        mTvProvince.setPersianText(mRes.getString(R.string.province) + " " + mEarthquake.getProvinceNameFa());
        mTvDepth.setPersianText(mRes.getString(R.string.eq_detail_depth, mEarthquake.getDepth()));

        // The ASCII dot in the magnitude is swapped for the Arabic decimal separator, so a value
        // like 4.5 is shown with the Persian-style mark.
        mTvMag.setPersianText(mEarthquake.getMagFa().replace(".","٫"));

        String date = mEarthquake.getDate();
        String time = mEarthquake.getTime();
        mTvTime.setPersianText(date + "\n" + time);

        mTvMag.setBackgroundResource(mEarthquake.getMagLevelDrawableResId(true));
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The base call runs first; moveToPosition and addPinOnMap both use mGoogleMap afterwards.
        super.onMapReady(googleMap);

        moveToPosition();
        LatLng latLng = new LatLng(mEarthquake.getLatitude(), mEarthquake.getLongitude());
        addPinOnMap(latLng);
    }

    protected void moveToPosition() {

        // Zoom level 7 centered on the epicenter, with bearing 0 so north stays up; animateCamera
        // moves there smoothly instead of jumping.
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .zoom(7)
                .target(new LatLng(mEarthquake.getLatitude(), mEarthquake.getLongitude()))
                .bearing(0)
                .build(); // Creates a CameraPosition from the builder
        mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    private void addPinOnMap(LatLng latLng) {

        // Clearing first means the map holds only this one marker, even if onMapReady runs again.
        mGoogleMap.clear();
        MarkerOptions m = new MarkerOptions();
        m.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_pointer_big));
        m.position(latLng);
        m.title(mRes.getString(R.string.map_persian_helper) + " " + mEarthquake.getRegionName());
        mGoogleMap.addMarker(m);

        // Records the pinned position in the inherited mSelectedLatLng field.
        mSelectedLatLng = latLng;
    }


    private void initViews() {

        // The floating share view gets two separate listeners: the text share builds its string in
        // this class, and the image share goes through shareImage.
        mFloatingShareView = new FloatingShareView(getActivity(), view);
        mFloatingShareView.setOnShareTextListener(mOnShareTextClickListener);
        mFloatingShareView.setOnShareImageListener(mOnShareImageClickListener);


        mTvDepth = (TextViewi) view.findViewById(R.id.fragment_earthquake_detail_tv_depth);
        mLlInfoHolder = (LinearLayout) view.findViewById(R.id.fragment_earthquake_detail_ll_info_holder);
        mTvMag = (TextViewi) view.findViewById(R.id.fragment_earthquake_detail_tv_mag);
        mTvProvince = (TextViewi) view.findViewById(R.id.fragment_earthquake_detail_tv_province);
        mTvRegion = (TextViewi) view.findViewById(R.id.fragment_earthquake_detail_tv_region);
        mTvTime = (TextViewi) view.findViewById(R.id.fragment_earthquake_detail_tv_time);

    }

    private View.OnClickListener mOnShareImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            shareImage();
        }
    };

    /**
     * Hands this fragment, the map and the info panel to ScrShotUtil; onRequestPermissionsResult
     * calls this method again when ScrShotUtil.isPermissionGranted accepts the result.
     */
    private void shareImage() {
        ScrShotUtil.takeEarthquakeInfoScrshot(this, mGoogleMap, mLlInfoHolder);
    }

    private View.OnClickListener mOnShareTextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The share text fills the resource format with magnitude, region, province, date,
            // time and depth in that order, so the placeholders in eq_detail_share_text must
            // follow the same order.
            String text = mRes.getString(R.string.eq_detail_share_text, mEarthquake.getMagFa(),
                    mEarthquake.getRegionName(), mEarthquake.getProvinceNameFa(),
                    mEarthquake.getDate(), mEarthquake.getTime(), mEarthquake.getDepthFa());

            ShareUtil.shareText(getActivity(), text);
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only a result that ScrShotUtil.isPermissionGranted accepts repeats the image share; any
        // other result does nothing here.
        if (ScrShotUtil.isPermissionGranted(mContext, requestCode, permissions, grantResults)) {
            shareImage();
        }
    }

    /**
     * Exposes the panel that the image share captures.
     */
    public LinearLayout getInfoHolderLinearLayout() {
        return mLlInfoHolder;
    }

    public Earthquake getEarthquake() {
        return mEarthquake;
    }

    public GoogleMap getMap() {
        return mGoogleMap;
    }

}
