/*
 * Drives the update check that the main screen runs when it starts, using the stub API server.
 * Each test puts its settings on the server before building the activity, and
 * restoreServerSettings sets them back to null afterwards. The reply decides between an update
 * dialog, a banner in the ad holder, or only a log line. The tests use waitFor until that outcome
 * appears and then read it through ShadowDialog, the ad holder's children and ShadowLog. The
 * settings are set through static calls on ApiServer, so any setting left behind would change the
 * outcome of later tests.
 */
package mobi.almetix.larzenegar;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import ir.adad.client.Banner;
import mobi.almetix.larzenegar.activity.MainPagerFragmentActivity;
import mobi.almetix.larzenegar.dialog.UpdateDialog;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update check when the main screen starts: update dialog, Adad banner, or neither. */
public class UpdateCheckTest extends AppTestCase {

    @After
    public void restoreServerSettings() {
        // @After runs whether the test passed or failed, so one test's version or ad settings
        // never reach the next test.
        for (String key : new String[]{"latest_version_code", "latest_version_name", "update_message_fa", "adad_enabled"})
            ApiServer.setSetting(key, null);
    }

    @Test
    public void newerVersionShowsUpdateDialogWhoseButtonOpensBazaarPage() throws Exception {
        ApiServer.setSetting("latest_version_code", "13");
        ApiServer.setSetting("latest_version_name", "2.2.0");
        ApiServer.setSetting("update_message_fa", "رفع اشکال نقشه");
        ApiServer.setSetting("adad_enabled", "true");
        MainPagerFragmentActivity main = Robolectric.buildActivity(MainPagerFragmentActivity.class).setup().get();
        // The dialog appears only after the server's reply, so the test waits for it instead of
        // checking right after setup.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String text = ((TextView) dialog.findViewById(R.id.dialog_alert_tv_text)).getText().toString();
        // The text has three lines: a fixed heading, the version name with its digits turned
        // Persian ("2.2.0" becomes "۲.۲.۰"), and the server's message.
        assertEquals("نسخه جدید برنامه منتشر شده است.\nلرزه‌نگار نسخه ۲.۲.۰\nرفع اشکال نقشه", text);
        // Ads are on here, but with an update offered no banner is added.
        assertEquals(0, adHolder(main).getChildCount());

        // The button with the cancel id carries the download label and starts the download.
        TextView download = dialog.findViewById(R.id.dialog_alert_btn_cancel);
        assertEquals("دریافت", download.getText().toString());
        download.performClick();
        // The click opens the app's store page through an intent bound to the store app's package.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("bazaar://details?id=mobi.almetix.larzenegar"), intent.getData());
        assertEquals("com.farsitel.bazaar", intent.getPackage());
    }

    @Test
    public void updateAnsweredAfterTheScreenWasLeftShowsNoDialogThere() throws Exception {
        ApiServer.setSetting("latest_version_code", "13");
        // create() alone starts this first screen's update request. The screen is finished and
        // destroyed before the reply arrives, so the test can show that a late reply puts no
        // dialog on the dead screen.
        ActivityController<MainPagerFragmentActivity> left = Robolectric.buildActivity(MainPagerFragmentActivity.class).create();
        left.get().finish();
        left.destroy();
        MainPagerFragmentActivity main = Robolectric.buildActivity(MainPagerFragmentActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        // One more second gives any late dialog for the destroyed screen time to show, so the
        // count below would catch it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // The dialog's context wraps the second activity, which shows that the one dialog belongs
        // to the live screen.
        assertSame(main, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }

    @Test
    public void noUpdateWithAdsOnShowsOneBanner() throws Exception {
        ApiServer.setSetting("adad_enabled", "true");
        MainPagerFragmentActivity main = Robolectric.buildActivity(MainPagerFragmentActivity.class).setup().get();
        LinearLayout holder = adHolder(main);
        // The holder is filled only after the server's reply, so the test waits for its first
        // child.
        waitFor(() -> holder.getChildCount() > 0);

        // The count must be exactly one, so adding the banner twice for one reply would fail here.
        assertEquals(1, holder.getChildCount());
        assertTrue(holder.getChildAt(0) instanceof Banner);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void neitherUpdateNorAdsOnlyLogsTryAgain() throws Exception {
        MainPagerFragmentActivity main = Robolectric.buildActivity(MainPagerFragmentActivity.class).setup().get();
        // With no settings on the server, the reply ends in an error log. The test waits for the
        // message prefix and then checks the full text.
        waitFor(() -> ShadowLog.getLogsForTag("MainPagerFragmentActivity").stream()
                .anyMatch(log -> log.msg.startsWith("Update Error")));

        assertTrue(ShadowLog.getLogsForTag("MainPagerFragmentActivity").stream()
                .anyMatch(log -> log.msg.equals("Update Error: " + main.getString(R.string.toast_error_try_again))));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, adHolder(main).getChildCount());
        // The error leaves the screen open.
        assertFalse(main.isFinishing());
    }

    private static LinearLayout adHolder(MainPagerFragmentActivity main) {
        return (LinearLayout) main.findViewById(R.id.activity_main_pager_fragment_holder_ll_ad_holder);
    }
}
