/*
 * Shows earthquake statistics near a point on a map and lets the user share them. The starting
 * point comes from EventLastLocationReceived events, delivered through EventBus once
 * LocationServiceHelper runs. A map tap can choose another point after confirmation. Either path
 * stores mSelectedLatLng and calls downloadNearbyEarthquake, whose callbacks drive the ripple, the
 * info panels, the marker and the camera. isLocationFounded is set when any download starts and
 * stops later location events from replacing the point. Location permission is checked when the
 * view is created, and a denial leads to a retry prompt in DownloadStatusView.
 */
package mobi.almetix.larzenegar.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.skyfishjy.library.RippleBackground;

import mobi.almetix.larzenegar.R;
import mobi.almetix.larzenegar.api.listener.OnResultListener;
import mobi.almetix.larzenegar.api.model.Nearby;
import mobi.almetix.larzenegar.dialog.PermissionRequestDialog;
import mobi.almetix.larzenegar.event.EventLastLocationReceived;
import mobi.almetix.larzenegar.ui.custom.Toasti;
import mobi.almetix.larzenegar.ui.view.DownloadStatusView;
import mobi.almetix.larzenegar.ui.view.FloatingShareView;
import mobi.almetix.larzenegar.util.LocationServiceHelper;
import mobi.almetix.larzenegar.util.Logi;
import mobi.almetix.larzenegar.util.MapUtil;
import mobi.almetix.larzenegar.util.PermissionManager;
import mobi.almetix.larzenegar.util.ScrShotUtil;
import mobi.almetix.larzenegar.util.ShareUtil;
import mobi.almetix.larzenegar.util.pcalendar.JalaliCalendar;
import mobi.almetix.ui.TextViewi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NearbyEarthquakesFragment extends MapFragment implements GoogleMap.OnMapClickListener {
    private RippleBackground mRippleBackground;
    private TextViewi mTvCount, mTvTime, mTvProvince, mTvRegion, mTvMax;
    private LinearLayout mLlMaxHolder, mLLCountHolder, mLLInfoHolder;
    private LocationServiceHelper mLocationServiceHelper;
    private Animation mAnimSlideFromTop, mAnimSlideFromTopCount, mAnimFadeOut;
    private DownloadStatusView mDownloadStatusView;
    private Nearby mNearby = null;
    private FloatingShareView mFloatingShareView;
    /**
     * False until a download starts; while false, each location event starts a download for the
     * new position.
     */
    private boolean isLocationFounded = false;

    private View.OnClickListener mOnShareImageClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            shareScrShot();
        }
    };

    private View.OnClickListener mOnShareTextClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // mNearby is only set after a successful download; before that there is nothing to
            // share.
            if (mNearby == null)
                return;
            String name = MapUtil.getNameByLocation(mContext, mSelectedLatLng);
            // The arguments fill the share string in this order: place name, count, date, maximum
            // magnitude, its region and the province.
            String text = mRes.getString(R.string.nearby_earthquakes_share_text, name, mNearby.getCountFa(), mNearby.getDate(), mNearby.getMaxMagFa(), mNearby.getMaxRegion(), mNearby.getProvinceNameFa());
            ShareUtil.shareText(mContext, text);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so onLocationReceived gets events
        // for the fragment's whole lifetime.
        EventBus.getDefault().register(NearbyEarthquakesFragment.this);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_nearby_earthquakes, null);
        initViews();
        // The helper is created here, before onStart runs, because onStart and onStop both call
        // it.
        mLocationServiceHelper = new LocationServiceHelper(mContext);
        mLocationServiceHelper.onStart();
        showRibbonAnimation();
        checkPermission();
        return view;
    }

    /**
     * Does nothing when location is already permitted. Otherwise it asks for both coarse and fine
     * location, and dismissing the dialog shows the permission-required prompt with a retry
     * button.
     */
    private void checkPermission() {
        if (PermissionManager.isLocationPermitted(mContext) == false) {
            PermissionRequestDialog.show(NearbyEarthquakesFragment.this, mRes.getString(R.string.alert_permission_location), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    showPermissionRequiredSnack();
                }
            });
        }
    }

    @Subscribe
    public void onLocationReceived(EventLastLocationReceived event) {
        // Once a map tap or an earlier location has started a download, later location updates no
        // longer move the chosen point.
        if (isLocationFounded == false) {
            moveToCurrentLocation(event.getLocation());
        }
    }

    private void downloadNearbyEarthquake() {
        Nearby.downloadNearbyEarthquake(mContext, mSelectedLatLng, new OnResultListener() {
            @Override
            public void onStart() {
                super.onStart();
                // Set on start rather than on success, so location events stop being handled even
                // if this download then fails; the retry reuses mSelectedLatLng.
                isLocationFounded = true;
                showRibbonAnimation();
            }

            @Override
            public void onFailed(String error) {
                super.onFailed(error);
                hideRibbonAnimation();
                mDownloadStatusView.showError(error);
                // The retry button calls this method again with the same mSelectedLatLng.
                mDownloadStatusView.setOnAcceptClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        downloadNearbyEarthquake();
                    }
                });

            }

            @Override
            public void onSuccess(Object object) {
                super.onSuccess(object);
                // populateValues stores the result in mNearby first, which enables text sharing;
                // animateLayouts then reveals the panels and moves the camera back to the selected
                // point after a delay.
                Nearby nearby = (Nearby) object;
                populateValues(nearby);
                hideRibbonAnimation();
                MapUtil.moveToIranLocation(mGoogleMap);
                animateLayouts();

            }
        });
    }

    private void animateLayouts() {
        // The camera move to the selected point waits one second, so it follows the
        // MapUtil.moveToIranLocation call made in onSuccess.
        animateCameraToCurrentLoactionByDelay();

        // The holders start INVISIBLE and become VISIBLE only when their slide-in ends; a view
        // with a running animation is still drawn, so the slide shows while they are hidden.
        this.mLlMaxHolder.setVisibility(View.INVISIBLE);
        this.mLLCountHolder.setVisibility(View.INVISIBLE);
        this.mLlMaxHolder.startAnimation(mAnimSlideFromTop);
        this.mLLCountHolder.startAnimation(mAnimSlideFromTopCount);
        // The listeners are set right after the animations start; they still catch the end
        // callback, which arrives later.
        mAnimSlideFromTopCount.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLLCountHolder.setVisibility(View.VISIBLE);
            }
        });
        mAnimSlideFromTop.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLlMaxHolder.setVisibility(View.VISIBLE);

            }
        });

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        super.onMapReady(googleMap);
        // Registers for map taps so onMapClick can offer data for a tapped point.
        mGoogleMap.setOnMapClickListener(this);
    }

    private void showRibbonAnimation() {
        mRippleBackground.startRippleAnimation();
        // Made visible again each time a download starts, because hideRibbonAnimation leaves the
        // view GONE.
        mRippleBackground.setVisibility(View.VISIBLE);
    }

    private void hideRibbonAnimation() {
        // Waits one second (a single 1000 ms tick) before stopping the ripple, then fades it out
        // and sets it GONE only when the fade ends.
        new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                mRippleBackground.stopRippleAnimation();
                mRippleBackground.startAnimation(mAnimFadeOut);
                mAnimFadeOut.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mRippleBackground.setVisibility(View.GONE);
                    }
                });

            }
        }.start();

    }

    private void populateValues(Nearby nearby) {
        mNearby = nearby;
        mTvCount.setPersianText(nearby.getCount() + "");
        mTvRegion.setPersianText(nearby.getMaxRegion());
        mTvProvince.setPersianText(nearby.getProvinceNameFa());
        mTvMax.setPersianText(nearby.getMaxMag() + "");
        mTvTime.setPersianText(JalaliCalendar.getPersianDate(nearby.getTimestamp()) + "\n" + JalaliCalendar.calculateTime(nearby.getTimestamp()));
    }

    /**
     * Called only from location events; converts the platform Location to a map LatLng and starts
     * a download for it.
     */
    private void moveToCurrentLocation(Location location) {

        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        mSelectedLatLng = latLng;
        downloadNearbyEarthquake();

    }

    private void showPermissionRequiredSnack() {
        // The accept button reruns checkPermission, which shows the request dialog again if
        // permission is still missing.
        mDownloadStatusView.showError(mRes.getString(R.string.toast_error_location_permission));
        mDownloadStatusView.setOnAcceptClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                checkPermission();

            }
        });

    }

    private void animateCameraToCurrentLoactionByDelay() {
        new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                animateCameraToCurrentLoaction();
            }
        }.start();
    }

    private void animateCameraToCurrentLoaction() {
        Logi.i(NearbyEarthquakesFragment.class, "Animate");
        addMarker();

        // shift the camera north so the marker is not hidden behind the info panel
        double dis = 0.389341;
        // Example: a selected latitude of 35.7 puts the camera target at 36.089341, while the
        // marker stays at 35.7; zoom 8 and bearing 0 are fixed.
        LatLng latLngCamera = new LatLng(mSelectedLatLng.latitude + dis, mSelectedLatLng.longitude);
        CameraPosition camPos = new CameraPosition.Builder().zoom(8).target(latLngCamera).bearing(0).build();

        mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(camPos));

    }

    private void addMarker() {
        // Clearing the map first keeps a single marker, the one for the selected point.
        mGoogleMap.clear();
        mGoogleMap.addMarker(new MarkerOptions().position(mSelectedLatLng).title(mRes.getString(R.string.map_persian_helper) + mRes.getString(R.string.you_are_here)));
        mGoogleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning true consumes the tap, so the map neither opens the marker's info
                // window nor moves the camera to it.
                return true;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop, so location work runs only while the fragment is started; on first
        // display this call comes after the start already made in onCreateView.
        mLocationServiceHelper.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mLocationServiceHelper.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, the default EventBus would keep delivering location events to a destroyed
        // fragment.
        EventBus.getDefault().unregister(NearbyEarthquakesFragment.this);
    }

    private void shareScrShot() {
        ScrShotUtil.takeNearbyEarthquakeScrShot(this, mGoogleMap, mLLInfoHolder);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When the result grants the permission that ScrShotUtil checks for, the screenshot share
        // is retried.
        if (ScrShotUtil.isPermissionGranted(mContext, requestCode, permissions, grantResults)) {
            shareScrShot();
        }

        // Runs for every result, whatever the screenshot check above decided.
        handleLocationPermission(requestCode, permissions, grantResults);
    }

    private void handleLocationPermission(int requestCode, String[] permissions, int[] grantResults) {

        // Only results for REQ_CODE_PERMISSION are treated as location results.
        if (requestCode == REQ_CODE_PERMISSION) {
            // Fine and coarse are checked separately. A request for both therefore restarts the
            // helper twice when both are granted, and shows the toast and the prompt twice when
            // both are denied.
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION) || permissions[i].equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        // Restarting the helper begins location work again now that permission is
                        // granted.
                        mLocationServiceHelper.onStop();
                        mLocationServiceHelper.onStart();

                    } else {
                        Toasti.show(mContext, R.string.alert_permission_location);
                        showPermissionRequiredSnack();

                    }

                }
            }
        }

    }

    private void initViews() {
        mTvCount = (TextViewi) view.findViewById(R.id.fragment_nearby_earthquakes_tv_count);
        mTvTime = (TextViewi) view.findViewById(R.id.fragment_nearby_earthquakes_tv_time);
        mTvProvince = (TextViewi) view.findViewById(R.id.fragment_nearby_earthquakes_tv_province);
        mTvRegion = (TextViewi) view.findViewById(R.id.fragment_nearby_earthquakes_tv_region);
        mTvMax = (TextViewi) view.findViewById(R.id.fragment_nearby_earthquakes_tv_max);
        mRippleBackground = (RippleBackground) view.findViewById(R.id.fragent_nearby_earthquakes_ribon);
        mLLInfoHolder = (LinearLayout) view.findViewById(R.id.fragment_nearby_earthquakes_ll_info_holder);
        // DownloadStatusView and FloatingShareView are built on the inflated view, so initViews
        // needs view to be set by onCreateView first.
        mDownloadStatusView = new DownloadStatusView(getActivity(), view);
        mFloatingShareView = new FloatingShareView(getActivity(), view);
        mLlMaxHolder = (LinearLayout) view.findViewById(R.id.fragment_nearby_earthquakes_ll_max_holder);
        mLLCountHolder = (LinearLayout) view.findViewById(R.id.fragment_nearby_earthquakes_ll_count_holder);
        this.mAnimSlideFromTop = AnimationUtils.loadAnimation(mContext, R.anim.nearby_slide_in);
        this.mAnimSlideFromTopCount = AnimationUtils.loadAnimation(mContext, R.anim.nearby_count_slide_in);
        mFloatingShareView.setOnShareTextListener(mOnShareTextClickListener);
        mFloatingShareView.setOnShareImageListener(mOnShareImageClickListener);
        mAnimFadeOut = AnimationUtils.loadAnimation(mContext, R.anim.abc_fade_out);
    }

    /**
     * Asks before downloading. The marker moves to the tapped point and mSelectedLatLng changes at
     * once, but data loads only when the user accepts; rejecting leaves the marker and the
     * selection as they are.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        mDownloadStatusView.showQuestion(mRes.getString(R.string.nearby_show_selected_pos_info));
        mDownloadStatusView.setAcceptText(mRes.getString(R.string.yes));
        mDownloadStatusView.setRejectText(mRes.getString(R.string.no));
        mSelectedLatLng = latLng;
        addMarker();
        mDownloadStatusView.setOnAcceptClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                downloadNearbyEarthquake();
            }
        });
        mDownloadStatusView.setOnRejectClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

    }
}
