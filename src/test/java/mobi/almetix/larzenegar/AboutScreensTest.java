/*
 * Robolectric tests for the two about screens. The cloud test pauses the Choreographer in aboutUs,
 * so animation frames run only when the main looper is idled by one frame delay; it then steps
 * through 30 seconds of clock time and checks that each cloud's animation restarted. The link test
 * clicks each icon and reads the VIEW intent it starts. The IRSC test compares the shown text with
 * the Base64 string resource decoded as UTF-8 and passed through DateUtil's digit conversion.
 */
package mobi.almetix.larzenegar;

import android.content.Intent;
import android.os.SystemClock;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import mobi.almetix.larzenegar.activity.AboutIRSC;
import mobi.almetix.larzenegar.activity.AboutUsActivity;
import mobi.almetix.larzenegar.util.DateUtil;
import mobi.almetix.larzenegar.util.Font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About us: looping clouds and link icons; about IRSC: bold title and decoded text. */
public class AboutScreensTest extends AppTestCase {

    private static final int[] CLOUDS = {R.id.activity_about_us_img_cloud_1,
            R.id.activity_about_us_img_cloud_2, R.id.activity_about_us_img_cloud_3};

    @Test
    public void cloudsAnimateAndStartAgainWhenTheyEnd() {
        AboutUsActivity about = aboutUs();
        // Idling for one frame delay lets the first animation frame run, which sets the start
        // times read below.
        ShadowLooper.idleMainLooper(ShadowChoreographer.getFrameDelay().toMillis(), TimeUnit.MILLISECONDS);
        Animation[] animations = new Animation[CLOUDS.length];
        long[] firstStarts = new long[CLOUDS.length];
        for (int i = 0; i < CLOUDS.length; i++) {
            animations[i] = about.findViewById(CLOUDS[i]).getAnimation();
            assertNotNull(animations[i]);
            assertTrue(animations[i].hasStarted());
            firstStarts[i] = animations[i].getStartTime();
        }

        // idleMainLooper advances the clock by its argument, so this loop ends after 30 seconds of
        // simulated uptime.
        long end = SystemClock.uptimeMillis() + 30000;
        while (SystemClock.uptimeMillis() < end)
            ShadowLooper.idleMainLooper(ShadowChoreographer.getFrameDelay().toMillis(), TimeUnit.MILLISECONDS);

        for (int i = 0; i < CLOUDS.length; i++) {
            View cloud = about.findViewById(CLOUDS[i]);
            // The same Animation object, still running and started later than its first start plus
            // one duration, shows the cloud restarted its animation rather than stopping or
            // getting a new one.
            assertSame(animations[i], cloud.getAnimation());
            assertFalse(animations[i].hasEnded());
            assertTrue(animations[i].getStartTime() >= firstStarts[i] + animations[i].getDuration());
        }
    }

    @Test
    public void iconsOpenTheirOwnLinks() {
        AboutUsActivity about = aboutUs();
        assertLink(about, R.id.activity_about_us_img_website, "https://company.example");
        assertLink(about, R.id.activity_about_us_img_email, "mailto:info@company.example");
        assertLink(about, R.id.activity_about_us_img_linkedin, "https://www.linkedin.com/company/example-company/");
        assertLink(about, R.id.activity_about_us_img_twitter, "https://twitter.com/examplecompany");
    }

    @Test
    public void aboutIrscShowsBoldTitleAndDecodedPersianText() {
        AboutIRSC irsc = Robolectric.buildActivity(AboutIRSC.class).setup().get();
        TextView title = (TextView) irsc.findViewById(R.id.activity_about_irsc_tv_title);
        TextView text = (TextView) irsc.findViewById(R.id.activity_about_irsc_tv_text);

        assertEquals(irsc.getString(R.string.about_irsc_title), title.getText().toString());
        // assertSame expects Font to return the very Typeface instance the title uses, not an
        // equal copy.
        assertSame(Font.getTypeface(irsc, Font.FontType.VAZIR_BOLD), title.getTypeface());
        assertNotSame(Font.getDefault(irsc), title.getTypeface());

        // Flag 0 is Base64.DEFAULT.
        String decoded = new String(Base64.decode(irsc.getString(R.string.about_irsc_tv_text), 0), StandardCharsets.UTF_8);
        assertEquals(DateUtil.getArabicFormOfEngNumber(decoded), text.getText().toString());
        // The regex needs at least three characters in a row from U+0622 to U+06CC somewhere in
        // the text, and (?s) lets the dots match across line breaks.
        assertTrue(text.getText().toString().matches("(?s).*[\\u0622-\\u06CC]{3,}.*"));
    }

    /** The clouds loop for ever: with frames run only as the clock is moved, showing the screen ends. */
    private static AboutUsActivity aboutUs() {
        ShadowChoreographer.setPaused(true);
        return Robolectric.buildActivity(AboutUsActivity.class).setup().get();
    }

    private static void assertLink(AboutUsActivity about, int iconId, String url) {
        // The click must start its activity synchronously; otherwise getNextStartedActivity
        // returns null and the test fails on getAction.
        about.findViewById(iconId).performClick();
        Intent intent = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }
}
