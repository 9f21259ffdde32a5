/*
 * Launches the splash with the launch intent that the package manager builds from the manifest and
 * checks what the splash sets up. It then lets the clock pass the 3 seconds and follows the intent
 * the splash starts into the main screen. The main screen's list fills from the server reply, so
 * the inherited waitFor is used until rows are laid out before they are printed and read. The
 * second test checks that pressing back during the splash cancels the timed start of the main
 * screen.
 */
package mobi.almetix.larzenegar;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.onesignal.OneSignal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import mobi.almetix.larzenegar.activity.MainPagerFragmentActivity;
import mobi.almetix.larzenegar.activity.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the app is launched as Android does, from the manifest's launcher intent, and the
 * main screen it reaches after the splash shows the rows the API server computed.
 */
public class StartAppTest extends AppTestCase {

    @Test
    public void launcherOpensSplashThenMainScreenWithLatestEarthquakes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Building the splash from this intent gives it the action and categories that the
        // manifest's launcher entry declares, and not a bare component intent.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        TextView copyright = (TextView) splash.findViewById(R.id.activity_splash_tv_copyright);
        assertTrue(copyright.getText().toString().endsWith("\nv 2.1"));
        // By the end of setup the splash has already stored the min_mag tag with OneSignal.
        assertEquals("3", OneSignal.getTags().get("min_mag"));

        // Moving the main looper's clock 3 seconds runs the splash's delayed start of the main
        // screen, after which the splash is finishing.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        // The shadow only records the started intent and launches nothing, so the next line builds
        // the main activity from that intent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainPagerFragmentActivity.class.getName(), next.getComponent().getClassName());

        MainPagerFragmentActivity main = Robolectric.buildActivity(MainPagerFragmentActivity.class, next).setup().get();
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.fragment_latest_eq_rv_list);
        // Both counts are checked because the adapter can hold items before the RecyclerView has
        // laid out any child views to read.
        waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);

        System.out.println("Main screen, latest earthquakes:");
        for (int i = 0; i < list.getChildCount(); i++)
            System.out.println("  " + rowText(list.getChildAt(i)));
        assertEquals("حوالی کهنوج", ((TextView) list.getChildAt(0).findViewById(R.id.layout_eq_list_row_tv_region)).getText().toString());
    }

    @Test
    public void backDuringSplashKeepsMainScreenClosed() {
        // Showing the window runs the ripple animation, which moves the clock past the 3 s.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().start().resume().get();
        // Back is pressed before the 3 seconds have run, so no activity may be started when the
        // clock later passes that point.
        splash.onBackPressed();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /**
     * Joins the text of each of these views that the row has, two spaces apart. Regular rows and
     * sticky date rows both give a line, because an id the row lacks gives null and is skipped.
     */
    private static String rowText(View row) {
        StringBuilder text = new StringBuilder();
        for (int id : new int[]{R.id.layout_eq_list_row_tv_mag, R.id.layout_eq_list_row_tv_region,
                R.id.layout_eq_list_row_tv_provice, R.id.layout_eq_list_row_tv_date,
                R.id.layout_eq_list_row_sticky_date_tv_title}) {
            TextView view = row.findViewById(id);
            if (view != null)
                text.append(view.getText()).append("  ");
        }
        return text.toString().trim();
    }
}
