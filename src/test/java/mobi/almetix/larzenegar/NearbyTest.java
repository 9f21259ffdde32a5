/*
 * Exercises the nearby tab end to end: location permissions and a last known GPS fix are set
 * through Robolectric shadows, the tab is opened on a fresh activity, and the test waits for the
 * summary views, map camera and marker to reflect ApiServer's answer. Tapping the map moves the
 * marker and offers, through the download status bar, to load the summary for that point, whose
 * text and picture shares are then checked. The permission test walks the explaining dialog, a
 * denied system request and a retry that is finally granted. openNearbyTab sets controller, main
 * and tab, which the helpers share, and closeActivity tears the activity down after each test.
 */
package mobi.almetix.larzenegar;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import mobi.almetix.larzenegar.activity.MainPagerFragmentActivity;
import mobi.almetix.larzenegar.dialog.PermissionRequestDialog;
import mobi.almetix.larzenegar.fragment.NearbyEarthquakesFragment;
import mobi.almetix.larzenegar.ui.custom.Toasti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The nearby tab: location permission path, summary near the device and near a tapped point, share text, toasts. */
public class NearbyTest extends AppTestCase {

    /**
     * Coarse then fine location; the permission test compares the requested array with this list,
     * so the order matters there.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    private ActivityController<MainPagerFragmentActivity> controller;
    private MainPagerFragmentActivity main;
    private View tab;

    @After
    public void closeActivity() {
        // controller stays null in tests that never open the tab, such as the toast test, so
        // teardown skips them.
        if (controller != null)
            controller.pause().stop().destroy();
    }

    @Test
    public void summaryNearDeviceThenNearTappedPointAndShareText() throws Exception {
        // Permission and fix are set before the tab opens, so the first load already sees both.
        grantLocationAt(34.46, 45.86);
        GoogleMap map = openNearbyTab();
        // The count is shown in Persian digits, so expected values are written that way; the wait
        // covers the asynchronous fetch.
        waitFor(() -> text(R.id.fragment_nearby_earthquakes_tv_count).equals("۱۰"));
        assertEquals("۵.۶", text(R.id.fragment_nearby_earthquakes_tv_max));
        assertEquals("حوالی جوانرود", text(R.id.fragment_nearby_earthquakes_tv_region));
        assertEquals("کرمانشاه", text(R.id.fragment_nearby_earthquakes_tv_province));
        // The time view holds a date line and a time line joined by a newline; hours and minutes
        // are matched as any two Persian digits, so the check does not hang on the exact clock
        // time.
        assertTrue(text(R.id.fragment_nearby_earthquakes_tv_time).matches("۱۴۰۵/۰۹/۲۳\n[۰-۹]{2}:[۰-۹]{2}"));

        // Camera moves animate, so a second of looper time runs before the target is read.
        // Latitude may be off by half a degree but longitude only by 0.01, so the check tolerates
        // a vertical shift of the centre and not a horizontal one.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        CameraPosition camera = map.getCameraPosition();
        assertEquals(34.46, camera.target.latitude, 0.5);
        assertEquals(45.86, camera.target.longitude, 0.01);
        // Exactly one marker must exist, placed at the set fix and titled with the you-are-here
        // string.
        Marker here = map.getMarkers().get(0);
        assertEquals(1, map.getMarkers().size());
        assertEquals(new LatLng(34.46, 45.86), here.getPosition());
        assertTrue(here.getTitle().contains(main.getString(R.string.you_are_here)));

        // A map tap moves the single marker at once but loads nothing; the status bar asks whether
        // to show data for the chosen point, and its yes button starts the load.
        map.clickMap(new LatLng(27.0, 55.6));
        assertEquals(new LatLng(27.0, 55.6), map.getMarkers().get(0).getPosition());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.view_download_status_ll_holder).getVisibility());
        assertEquals(main.getString(R.string.nearby_show_selected_pos_info), text(R.id.view_download_status_tv_text));
        tab.findViewById(R.id.view_download_status_tv_yes).performClick();
        waitFor(() -> text(R.id.fragment_nearby_earthquakes_tv_count).equals("۵"));
        assertEquals("۶.۴", text(R.id.fragment_nearby_earthquakes_tv_max));
        assertEquals("حوالی بندر خمیر", text(R.id.fragment_nearby_earthquakes_tv_region));
        assertEquals("هرمزگان", text(R.id.fragment_nearby_earthquakes_tv_province));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(27.0, map.getCameraPosition().target.latitude, 0.5);
        assertEquals(new LatLng(27.0, 55.6), map.getMarkers().get(0).getPosition());

        // The text share goes through a chooser whose wrapped intent carries the summary for the
        // tapped point; the date may come in Latin or Persian digits, so either form passes.
        tab.findViewById(R.id.view_floating_share_btn_share_text).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        for (String part : new String[]{"موقعیت مشخص شده", "۵ زمین‌لرزه", "۶.۴", "حوالی بندر خمیر", "استان هرمزگان"})
            assertTrue(shared, shared.contains(part));
        assertTrue(shared, shared.contains("1400/08/23") || shared.contains("۱۴۰۰/۰۸/۲۳"));

        // The picture share is tested with storage write permission already granted; the idle lets
        // posted work start the chooser, whose inner intent must be typed image/jpeg.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tab.findViewById(R.id.view_floating_share_btn_share_pic).performClick();
        ShadowLooper.idleMainLooper();
        chooser = shadowOf(main).getNextStartedActivity();
        assertEquals("image/jpeg", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    @Test
    public void pointWithNoQuakeNearShowsErrorBar() throws Exception {
        // This fix yields no summary, shown as the error text with a try-again button on the
        // status bar.
        grantLocationAt(32.65, 51.67);
        openNearbyTab();
        View bar = tab.findViewById(R.id.view_download_status_ll_holder);
        waitFor(() -> bar.getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.toast_error_try_again), text(R.id.view_download_status_tv_text));
        assertEquals(main.getString(R.string.try_again), text(R.id.view_download_status_tv_yes));

        // With no summary loaded, the text share starts no activity.
        tab.findViewById(R.id.view_floating_share_btn_share_text).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void toastShowsTheIconItIsGiven() {
        // Built on the application context with no activity, since only the toast's view is
        // examined and it is never shown.
        Toasti toast = new Toasti(RuntimeEnvironment.getApplication());
        toast.setIcon(R.drawable.ic_notification_icon);
        ImageView icon = toast.getView().findViewById(R.id.toast_custom_img_icon);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(R.drawable.ic_notification_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void withoutPermissionExplainsAsksAndOffersRetry() throws Exception {
        // No permission was granted in this test, so opening the tab shows the
        // permission-explaining dialog first.
        openNearbyTab();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PermissionRequestDialog);
        assertEquals(main.getString(R.string.alert_permission_location),
                ((TextView) dialog.findViewById(R.id.dialog_alert_tv_text)).getText().toString());

        // Backing out of the dialog counts as refusal: the bar shows the permission error, and its
        // yes button opens a new dialog instance rather than reshowing the old one.
        dialog.onBackPressed();
        assertEquals(main.getString(R.string.toast_error_location_permission), text(R.id.view_download_status_tv_text));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.view_download_status_ll_holder).getVisibility());
        tab.findViewById(R.id.view_download_status_tv_yes).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());

        // Submitting closes the dialog and requests exactly LOCATION; a denial then repeats the
        // explanation as a toast and keeps the error on the bar.
        again.findViewById(R.id.dialog_alert_btn_submit).performClick();
        assertFalse(again.isShowing());
        assertEquals(Arrays.asList(LOCATION), Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));
        answerPermissionRequest(PackageManager.PERMISSION_DENIED);
        assertEquals(main.getString(R.string.alert_permission_location), toastText());
        assertEquals(main.getString(R.string.toast_error_location_permission), text(R.id.view_download_status_tv_text));

        tab.findViewById(R.id.view_download_status_tv_yes).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alert_btn_submit).performClick();
        // Permission and fix are set before the granted answer is delivered, so the load that
        // follows finds a location and fills the count.
        grantLocationAt(34.46, 45.86);
        answerPermissionRequest(PackageManager.PERMISSION_GRANTED);
        waitFor(() -> text(R.id.fragment_nearby_earthquakes_tv_count).equals("۱۰"));
    }

    /** Answers the pending system request as Android does (which also ends the pending request). */
    private void answerPermissionRequest(int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Every permission in the request gets the same result, in an array sized to the request.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        // Clearing this private flag by reflection lets the retry later in the same test issue a
        // second request.
        ReflectionHelpers.setField(main, "mHasCurrentPermissionsRequest", false);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private void grantLocationAt(double lat, double lng) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        setLastLocation(lat, lng);
    }

    private static void setLastLocation(double lat, double lng) {
        // Only the GPS provider gets a last known location, stamped with the current time.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    private GoogleMap openNearbyTab() {
        // Builds a new activity on every call and keeps it in controller and main so closeActivity
        // and the helpers can reach it.
        controller = Robolectric.buildActivity(MainPagerFragmentActivity.class).setup();
        main = controller.get();
        main.findViewById(R.id.view_main_pager_footer_rb_nearby).performClick();
        ShadowLooper.idleMainLooper();
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.activity_fragment_holder_fl);
        assertTrue(fragment instanceof NearbyEarthquakesFragment);
        tab = fragment.getView();
        // The map is obtained from the fragment through EarthquakeMapTest.mapOf.
        return EarthquakeMapTest.mapOf(fragment);
    }

    private String text(int id) {
        // Looks ids up in the nearby fragment's root view, not the whole activity.
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    private static String toastText() {
        // Reads the custom text view of the newest toast; it fails with a NullPointerException if
        // no toast has been shown.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_custom_tv_text)).getText().toString();
    }
}
