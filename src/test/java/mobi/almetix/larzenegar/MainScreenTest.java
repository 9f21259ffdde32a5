/*
 * Drives the main pager activity under Robolectric to check which fragment sits in the fragment
 * holder after each footer tab, how the action-bar menu button opens the side drawer or acts as
 * back when a detail is stacked, and how the push registration id reaches ApiServer only once.
 * Each test builds its own activity with setup(), then idles the main looper after a click so the
 * fragment transaction commits before shownFragment reads the holder. Drawer checks go through
 * settle instead, because the drawer slides over many frames and a single idle leaves it mid-way.
 */
package mobi.almetix.larzenegar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;

import com.onesignal.OneSignal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import mobi.almetix.larzenegar.activity.MainPagerFragmentActivity;
import mobi.almetix.larzenegar.fragment.ChartPagerFragment;
import mobi.almetix.larzenegar.fragment.EarthquakeDetailFragment;
import mobi.almetix.larzenegar.fragment.EarthquakeMapFragment;
import mobi.almetix.larzenegar.fragment.LatestEqFragment;
import mobi.almetix.larzenegar.fragment.NearbyEarthquakesFragment;
import mobi.almetix.larzenegar.fragment.SearchFragment;
import mobi.almetix.larzenegar.util.Pref.AppPref;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: footer tabs, drawer, back stack and push-id registration. */
public class MainScreenTest extends AppTestCase {

    @Test
    public void footerTabsShowTheirFragments() {
        MainPagerFragmentActivity main = Robolectric.buildActivity(MainPagerFragmentActivity.class).setup().get();
        // The activity opens on the latest-earthquakes fragment before any tab is touched.
        assertEquals(LatestEqFragment.class, shownFragment(main).getClass());

        // tabs and fragments are parallel arrays: clicking tabs[i] must show fragments[i], so both
        // must keep the same length and order. The last pair goes back to the latest tab, proving
        // the first fragment can be shown again.
        int[] tabs = {R.id.view_main_pager_footer_rb_nearby, R.id.view_main_pager_footer_rb_map,
                R.id.view_main_pager_footer_rb_chart, R.id.view_main_pager_footer_rb_search,
                R.id.view_main_pager_footer_rb_latest_eq};
        Class<?>[] fragments = {NearbyEarthquakesFragment.class, EarthquakeMapFragment.class,
                ChartPagerFragment.class, SearchFragment.class, LatestEqFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // A click only posts the fragment transaction; without this idle the holder would
            // still hold the previous fragment.
            ShadowLooper.idleMainLooper();
            assertEquals(fragments[i], shownFragment(main).getClass());
        }
    }

    @Test
    public void menuButtonTogglesDrawerAndBackClosesItFirst() {
        MainPagerFragmentActivity main = Robolectric.buildActivity(MainPagerFragmentActivity.class).setup().get();
        DrawerLayout drawer = main.getMenuDrawer();
        ImageButton menu = (ImageButton) main.findViewById(R.id.view_actionbar_img_menu);

        menu.performClick();
        // The drawer opens by animation, so settle runs frames until the slide ends before its
        // state is read.
        settle(main);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        menu.performClick();
        settle(main);
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        menu.performClick();
        settle(main);
        // With the drawer open, back must close the drawer and leave the activity running rather
        // than finishing it.
        main.onBackPressed();
        settle(main);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(main.isFinishing());
    }

    @Test
    public void withBackStackMenuButtonIsBack() throws Exception {
        MainPagerFragmentActivity main = Robolectric.buildActivity(MainPagerFragmentActivity.class).setup().get();
        ImageButton menu = (ImageButton) main.findViewById(R.id.view_actionbar_img_menu);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.fragment_latest_eq_rv_list);
        // The list is filled asynchronously from ApiServer, so the test waits until at least one
        // row is bound before clicking the first one.
        waitFor(() -> list.getChildCount() > 0);

        list.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(EarthquakeDetailFragment.class, shownFragment(main).getClass());
        // With a detail on the back stack the menu button shows the back icon and the drawer is
        // locked closed, so the button cannot open it.
        assertEquals(R.drawable.ic_back, shadowOf(menu.getDrawable()).getCreatedFromResId());
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, main.getMenuDrawer().getDrawerLockMode(Gravity.START));

        menu.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(LatestEqFragment.class, shownFragment(main).getClass());
        // The click popped the only back-stack entry, which restores the menu icon; the next click
        // opens the drawer as usual.
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(R.drawable.ic_actionbar_menu, shadowOf(menu.getDrawable()).getCreatedFromResId());
        menu.performClick();
        settle(main);
        assertTrue(main.getMenuDrawer().isDrawerOpen(Gravity.START));
    }

    @Test
    public void pushIdIsRegisteredOnceAfterTheServerAcceptsIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A one-slot array lets the lambda hand the registration id out, since locals captured by
        // a lambda must be effectively final.
        String[] regId = new String[1];
        OneSignal.idsAvailable((userId, registrationId) -> regId[0] = registrationId);
        // Counting existing registrations first keeps the later checks relative to whatever
        // earlier tests already sent.
        int before = ApiServer.registrations().size();

        // First launch with ApiServer failing: a failure line appears under the GCM log tag and
        // the submitted flag stays false.
        ApiServer.setFailing(true);
        Robolectric.buildActivity(MainPagerFragmentActivity.class).setup();
        waitFor(() -> ShadowLog.getLogsForTag("GCM").stream().anyMatch(l -> l.msg.startsWith("Device registration failed")));
        assertFalse(AppPref.isGcmSubmitted(context));
        ApiServer.setFailing(false);

        // Second launch with the server healthy adds exactly one registration, whose first field
        // is the id OneSignal reported and whose second is the fixed value checked below.
        Robolectric.buildActivity(MainPagerFragmentActivity.class).setup();
        waitFor(() -> AppPref.isGcmSubmitted(context));
        List<String[]> registrations = ApiServer.registrations();
        assertEquals(before + 1, registrations.size());
        assertEquals(regId[0], registrations.get(before)[0]);
        assertEquals("12", registrations.get(before)[1]);

        // Third launch, after the flag is set, must not register again; the sleep gives any
        // background send time to arrive before the count is rechecked.
        Robolectric.buildActivity(MainPagerFragmentActivity.class).setup();
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals(before + 1, ApiServer.registrations().size());
    }

    /** Draws frames for a second, as the display would, so the drawer's slide runs to its end. */
    static void settle(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's size and is only a target for the draw calls; its
        // pixels are never read.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // Twenty steps of 50 ms advance the looper clock by one second in all, with a draw after
        // each step as a frame would.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            root.draw(canvas);
        }
    }

    /**
     * Returns whatever fragment currently occupies the activity's fragment holder, or null if none
     * has been added.
     */
    private static Fragment shownFragment(MainPagerFragmentActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.activity_fragment_holder_fl);
    }
}
