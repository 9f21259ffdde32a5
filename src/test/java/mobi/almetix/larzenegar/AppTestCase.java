/*
 * Shared setup for the app's Robolectric tests. A static block starts ApiServer once, when the
 * class loads. Each test starts in UTC, with the app's Pref and Toasti singletons cleared and the
 * server answering normally, and the original zone is restored afterwards. waitFor lets tests poll
 * for the results of real network calls.
 */
package mobi.almetix.larzenegar;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import mobi.almetix.larzenegar.ui.custom.Toasti;
import mobi.almetix.larzenegar.util.Pref.Pref;
import stubserver.ApiServer;

/**
 * Base of the app's Robolectric tests: the stand-in API server runs (and the app points at it)
 * before any of the app's classes read their URL.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    static {
        ApiServer.start();
    }

    private final TimeZone mZone = TimeZone.getDefault();

    @Before
    public void forgetPreviousApplication() throws Exception {
        // Times are shown in the device's zone; the expected ones are written in UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // The app keeps these in static fields, made from the first test's application.
        setStatic(Pref.class, "pref");
        setStatic(Toasti.class, "toasti");
        // Without this reset, a test that turned failure on and ended early would make later tests
        // fail.
        ApiServer.setFailing(false);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(mZone);
    }

    private static void setStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs the main looper until the network answer has been handled and the condition holds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // The timeout uses wall-clock time because answers come from real threads; the 10 ms sleep
        // between looper runs gives them time to arrive.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("condition not met in time");
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
