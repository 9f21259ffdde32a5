/*
 * Launches the main activity under Robolectric, waits for the latest list to fill, taps a row and
 * checks the detail fragment pushed onto the back stack: its texts, magnitude background, map pin
 * and back navigation, plus the text and image share buttons. openFirstRowDetail sets the shared
 * main and detail fields that the tests and assertSharedImage read, so it must run before them.
 * The image tests set the storage permission on the application shadow before opening the detail,
 * since that decides whether the tap shares at once or explains and asks first.
 */
package mobi.almetix.larzenegar;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import mobi.almetix.larzenegar.activity.MainPagerFragmentActivity;
import mobi.almetix.larzenegar.adapter.EqListAdapter;
import mobi.almetix.larzenegar.api.model.Earthquake;
import mobi.almetix.larzenegar.dialog.PermissionRequestDialog;
import mobi.almetix.larzenegar.fragment.EarthquakeDetailFragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The earthquake detail opened from a row of the latest list, with its text and image shares. */
public class EarthquakeDetailTest extends AppTestCase {

    /**
     * The permission the image share depends on; tests grant or deny it on the application shadow.
     */
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Set by openFirstRowDetail or directly by a test, then read by the assertions and helpers.
     */
    private MainPagerFragmentActivity main;
    private EarthquakeDetailFragment detail;

    @Test
    public void rowTapShowsDetailWithPinAndBackReturns() throws Exception {
        openFirstRowDetail();

        // Expected on-screen texts use Persian digits, and the magnitude uses the Arabic decimal
        // separator rather than a dot.
        View view = detail.getView();
        assertEquals("حوالی کهنوج", text(view, R.id.fragment_earthquake_detail_tv_region));
        assertEquals("استان کرمان", text(view, R.id.fragment_earthquake_detail_tv_province));
        assertEquals("عمق: ۴۰ کیلومتر", text(view, R.id.fragment_earthquake_detail_tv_depth));
        assertEquals("۴٫۴", text(view, R.id.fragment_earthquake_detail_tv_mag));
        assertEquals("۱۴۰۵/۰۹/۲۳\n۱۵:۰۴", text(view, R.id.fragment_earthquake_detail_tv_time));
        // Magnitude 4.4 has whole part 4, and level is whole part plus one, so the detail
        // background is the level 5 shape.
        assertEquals(R.drawable.eq_detail_mag_lev_5_bg_shape,
                shadowOf(view.findViewById(R.id.fragment_earthquake_detail_tv_mag).getBackground()).getCreatedFromResId());

        // Exactly one pin, at the quake's latitude and longitude, and the camera is centred on
        // that same point.
        GoogleMap map = detail.getMap();
        LatLng epicentre = new LatLng(27.95, 57.70);
        assertEquals(1, map.getMarkers().size());
        assertEquals(epicentre, map.getMarkers().get(0).getPosition());
        assertEquals(epicentre, map.getCameraPosition().target);

        // Back pops the single back-stack entry the row tap pushed; idling runs the pending
        // fragment transaction, so the detail is detached and the list shows again.
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(detail.isAdded());
        assertTrue(main.findViewById(R.id.fragment_latest_eq_rv_list).isShown());
    }

    @Test
    public void rowTapAfterAnInsertAboveOpensTheQuakeNowInThatRow() throws Exception {
        // Waits for more than two rows so index 2 of the adapter data exists to be reinserted.
        main = Robolectric.buildActivity(MainPagerFragmentActivity.class).setup().get();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.fragment_latest_eq_rv_list);
        waitFor(() -> list.getChildCount() > 2);
        EqListAdapter adapter = (EqListAdapter) list.getAdapter();
        Earthquake first = adapter.getListData().get(0);
        Earthquake inserted = adapter.getListData().get(2);

        // Putting the third quake at the top shifts the former first quake to position 1, so
        // tapping that row must open the quake found at its position at tap time, not the one at
        // the position it was bound with.
        adapter.add(0, inserted);
        assertSame(inserted, adapter.getListData().get(0));
        assertSame(first, adapter.getListData().get(1));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowLooper.idleMainLooper();
        Fragment top = main.getSupportFragmentManager().findFragmentById(R.id.activity_fragment_holder_fl);
        // The detail fragment receives its quake as a JSON string argument, so the strings are
        // compared.
        assertEquals(first.getEarthquakeJsonStr(), top.getArguments().getString(EarthquakeDetailFragment.ARG_EARTHQUAKE_DETAIL));
    }

    @Test
    public void shareTextOpensChooserWithTheQuakeDetails() throws Exception {
        openFirstRowDetail();

        detail.getView().findViewById(R.id.view_floating_share_btn_share_text).performClick();

        // The share goes through a chooser that wraps an ACTION_SEND intent carrying the text.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The share text takes the magnitude with a plain dot, the bare province name and
        // Latin-digit date and time, unlike the texts shown on screen.
        assertEquals(main.getString(R.string.eq_detail_share_text, "۴.۴", "حوالی کهنوج", "کرمان", "1405/09/23", "15:04", "۴۰"),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareImageWithStoragePermissionSavesJpegAndOpensChooser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the tap, so the tap skips the explanation and saves and shares at once.
        shadowOf(app).grantPermissions(WRITE);
        openFirstRowDetail();

        detail.getView().findViewById(R.id.view_floating_share_btn_share_pic).performClick();
        // Idling lets work the tap posted to the main thread finish before the chooser is checked.
        ShadowLooper.idleMainLooper();

        assertSharedImage();
    }

    @Test
    public void shareImageWithoutPermissionExplainsThenRequestsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(WRITE);
        openFirstRowDetail();

        detail.getView().findViewById(R.id.view_floating_share_btn_share_pic).performClick();
        ShadowLooper.idleMainLooper();

        // Without the permission the tap shows the explanation dialog and starts no activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PermissionRequestDialog);
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.alert_permission_external_storage),
                ((TextView) dialog.findViewById(R.id.dialog_alert_tv_text)).getText().toString());
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        // Submitting asks for the storage permission alone and closes the dialog.
        dialog.findViewById(R.id.dialog_alert_btn_submit).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{WRITE}, request.requestedPermissions);
        assertFalse(dialog.isShowing());

        // The shadow is granted before the result is delivered, so any permission check made while
        // handling it passes too; the share then ends as in the granted case.
        shadowOf(app).grantPermissions(WRITE);
        main.onRequestPermissionsResult(request.requestCode, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();
        assertSharedImage();
    }

    /**
     * Builds the activity through its full lifecycle, waits for the first row, taps it and
     * requires exactly one back-stack entry holding the detail fragment.
     */
    private void openFirstRowDetail() throws Exception {
        main = Robolectric.buildActivity(MainPagerFragmentActivity.class).setup().get();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.fragment_latest_eq_rv_list);
        waitFor(() -> list.getChildCount() > 0);

        list.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        Fragment top = main.getSupportFragmentManager().findFragmentById(R.id.activity_fragment_holder_fl);
        assertTrue(top instanceof EarthquakeDetailFragment);
        detail = (EarthquakeDetailFragment) top;
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    /**
     * Consumes the next started activity, so each share can be checked only once.
     */
    private void assertSharedImage() {
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertNotNull("no chooser", chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        // The JPEG must also be saved: listFiles returns null when the folder is missing, and the
        // first .jpeg must be non-empty.
        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures/Larzenegar");
        File[] saved = dir.listFiles((d, name) -> name.endsWith(".jpeg"));
        assertNotNull(saved);
        assertTrue(saved.length > 0);
        assertTrue(saved[0].length() > 0);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
