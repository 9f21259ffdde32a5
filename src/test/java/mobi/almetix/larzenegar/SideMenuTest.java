/*
 * Builds the main screen once and uses tapRow to tap each of the six left-menu rows in order,
 * checking what each one starts. tapRow opens the drawer with the action-bar menu button, checks
 * the row's title, clicks the row, checks that the drawer has closed and returns the intent that
 * was started. settle runs after each click so the drawer's slide finishes before isDrawerOpen is
 * read. The same activity and drawer serve every row, so each tap must leave the drawer closed
 * before the next one opens it again.
 */
package mobi.almetix.larzenegar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import mobi.almetix.larzenegar.activity.AboutIRSC;
import mobi.almetix.larzenegar.activity.AboutUsActivity;
import mobi.almetix.larzenegar.activity.MainPagerFragmentActivity;
import mobi.almetix.larzenegar.activity.SettingsActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The side menu's rows, each starting its screen or intent and closing the drawer. */
public class SideMenuTest extends AppTestCase {

    @Test
    public void eachRowStartsItsTargetAndClosesTheDrawer() {
        // setup() runs the activity through create, start and resume and makes its window visible,
        // so the list's row views exist before tapRow reads them by position.
        MainPagerFragmentActivity main = Robolectric.buildActivity(MainPagerFragmentActivity.class).setup().get();

        assertEquals(SettingsActivity.class.getName(), tapRow(main, 0, "تنظیمات").getComponent().getClassName());
        assertEquals(AboutUsActivity.class.getName(), tapRow(main, 1, "درباره ما").getComponent().getClassName());

        // The contact row wraps its email intent in a chooser, so the send intent with its address
        // and subject is read from the chooser's EXTRA_INTENT extra.
        Intent chooser = tapRow(main, 2, "تماس با ما");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertArrayEquals(new String[]{"info@company.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("نظر و پیشنهاد درباره برنامه لرزه‌نگار", email.getStringExtra(Intent.EXTRA_SUBJECT));

        // Both store rows name the store app's package as well as a store URI, so the intent goes
        // to that app and not to whatever else handles the scheme.
        Intent comment = tapRow(main, 3, "ارسال نظر");
        assertEquals(Intent.ACTION_EDIT, comment.getAction());
        assertEquals(Uri.parse("bazaar://details?id=mobi.almetix.larzenegar"), comment.getData());
        assertEquals("com.farsitel.bazaar", comment.getPackage());

        assertEquals(AboutIRSC.class.getName(), tapRow(main, 4, "درباره مرکز لرزه‌نگاری").getComponent().getClassName());

        Intent otherApps = tapRow(main, 5, "برنامه‌های دیگر ما");
        assertEquals(Intent.ACTION_VIEW, otherApps.getAction());
        assertEquals(Uri.parse("bazaar://collection?slug=by_author&aid=almetix"), otherApps.getData());
        assertEquals("com.farsitel.bazaar", otherApps.getPackage());
    }

    /**
     * getNextStartedActivity removes the intent it returns from the shadow's queue, so each call
     * gives only the intent from its own tap, or null if the tap started nothing.
     */
    private static Intent tapRow(MainPagerFragmentActivity main, int position, String title) {
        DrawerLayout drawer = main.getMenuDrawer();
        // The drawer is opened through the action-bar image's click listener rather than by
        // calling openDrawer, so that wiring is tested too.
        main.findViewById(R.id.view_actionbar_img_menu).performClick();
        settle(main);
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        ListView list = (ListView) main.findViewById(R.id.fragment_left_menu_lst_items);
        // getChildAt counts only the rows that are laid out, so finding a row by its position
        // works only while all six rows are visible without scrolling.
        View row = list.getChildAt(position);
        assertEquals(title, ((TextView) row.findViewById(R.id.layout_right_menu_row_tv_title)).getText().toString());
        // performItemClick calls the list's item click listener with the row, its position and its
        // id.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        settle(main);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        return shadowOf(main).getNextStartedActivity();
    }

    /** Draws frames for a second, as the display would, so the drawer's slide runs to its end. */
    private static void settle(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size, so the window must already be laid out; a zero
        // width or height would make createBitmap throw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // Twenty rounds of 50 ms give one second on the clock. Each idle runs the main looper's
        // due tasks, and each draw calls the drawer's computeScroll, which advances its settling
        // slide; moving the clock alone would leave the slide where it was.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            root.draw(canvas);
        }
    }
}
