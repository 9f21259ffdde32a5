/*
 * Opens the map tab of the main activity and checks the pins drawn from the stub server's quakes,
 * the initial camera, the map type radios, and that tapping a pin pushes that quake's detail onto
 * the back stack. A second test makes ApiServer fail, so the download status bar shows with the
 * server error and its retry loads the pins. mapOf reaches the GoogleMap through the tab's child
 * SupportMapFragment and is package-visible for use elsewhere.
 */
package mobi.almetix.larzenegar;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import mobi.almetix.larzenegar.activity.MainPagerFragmentActivity;
import mobi.almetix.larzenegar.fragment.EarthquakeDetailFragment;
import mobi.almetix.larzenegar.fragment.EarthquakeMapFragment;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The map tab: a pin per quake of magnitude 3 or more, pin tap to detail, map type, retry. */
public class EarthquakeMapTest extends AppTestCase {

    @Test
    public void mapTabPinsQuakesOverIranAndOpensTappedQuakeDetail() throws Exception {
        MainPagerFragmentActivity main = Robolectric.buildActivity(MainPagerFragmentActivity.class).setup().get();
        main.findViewById(R.id.view_main_pager_footer_rb_map).performClick();
        ShadowLooper.idleMainLooper();
        Fragment mapTab = main.getSupportFragmentManager().findFragmentById(R.id.activity_fragment_holder_fl);
        assertTrue(mapTab instanceof EarthquakeMapFragment);
        GoogleMap map = mapOf(mapTab);
        // Markers appear only after the load completes, so the test polls until all ten exist.
        waitFor(() -> map.getMarkers().size() == 10);

        List<String> titles = new ArrayList<>();
        for (Marker marker : map.getMarkers())
            titles.add(marker.getTitle().replace("\u200F", "").trim());
        assertEquals("[حوالی کهنوج, حوالی جوانرود, حوالی جوانرود, حوالی حاجی‌آباد, حوالی سیریک, حوالی مهر, "
                + "حوالی جیرفت, حوالی اسلام‌آباد غرب, حوالی بندر لنگه, حوالی ایذه]", titles.toString());
        CameraPosition camera = map.getCameraPosition();
        // The first camera is a fixed centre and zoom, whatever the pins are.
        assertEquals(new LatLng(32.657876, 53.4375), camera.target);
        assertEquals(4.5f, camera.zoom, 0.001f);

        // Each radio sets the map type straight away, with no looper idle needed.
        main.findViewById(R.id.fragment_earthquake_map_radio_satellite).performClick();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        main.findViewById(R.id.fragment_earthquake_map_radio_graphical).performClick();
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());

        // The third pin shares its region with the second, so the magnitude 5.6 is what shows the
        // tapped quake was opened.
        map.clickMarker(map.getMarkers().get(2));
        ShadowLooper.idleMainLooper();
        Fragment top = main.getSupportFragmentManager().findFragmentById(R.id.activity_fragment_holder_fl);
        assertTrue(top instanceof EarthquakeDetailFragment);
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
        View detail = top.getView();
        assertEquals("حوالی جوانرود", text(detail, R.id.fragment_earthquake_detail_tv_region));
        assertEquals("۵٫۶", text(detail, R.id.fragment_earthquake_detail_tv_mag));
    }

    @Test
    public void failedLoadShowsBarWhoseTryAgainLoadsThePins() throws Exception {
        ApiServer.setFailing(true);
        MainPagerFragmentActivity main = Robolectric.buildActivity(MainPagerFragmentActivity.class).setup().get();
        main.findViewById(R.id.view_main_pager_footer_rb_map).performClick();
        ShadowLooper.idleMainLooper();
        Fragment mapTab = main.getSupportFragmentManager().findFragmentById(R.id.activity_fragment_holder_fl);
        GoogleMap map = mapOf(mapTab);
        View bar = mapTab.getView().findViewById(R.id.view_download_status_ll_holder);
        waitFor(() -> bar.getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.toast_error_server_error), text(mapTab.getView(), R.id.view_download_status_tv_text));
        // While the server fails, no pins are drawn.
        assertEquals(0, map.getMarkers().size());

        ApiServer.setFailing(false);
        // Turning failure off before the tap lets the retry load succeed.
        mapTab.getView().findViewById(R.id.view_download_status_tv_yes).performClick();
        waitFor(() -> map.getMarkers().size() == 10);
        ShadowLooper.idleMainLooper();
        assertEquals(10, map.getMarkers().size());
    }

    static GoogleMap mapOf(Fragment fragment) {
        // The map arrives only through a callback: the one-element array lets the lambda store it,
        // and idling the looper runs the callback before returning; the result is null if it never
        // ran.
        SupportMapFragment mapFragment = (SupportMapFragment) fragment.getChildFragmentManager().findFragmentById(R.id.map);
        GoogleMap[] map = new GoogleMap[1];
        mapFragment.getMapAsync(m -> map[0] = m);
        ShadowLooper.idleMainLooper();
        return map[0];
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
