/*
 * Starts outside apps to open a link, share plain text or write an email, each through an implicit
 * intent started from the given context.
 */
package mobi.almetix.larzenegar.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ShareUtil {

    public static void showLink(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Uri.parse does not check the URL, and when no app handles its scheme startActivity
        // throws ActivityNotFoundException.
        context.startActivity(intent);
    }

    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // createChooser with a null title shows the system's default chooser title and makes the
        // user pick an app every time.
        context.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * The body and the attachment are optional: each extra is added only when it is not null.
     */
    public static void launchEmailClient(Context context, String address, String subject, String body, Uri attachment) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type narrows the chooser to apps that handle email messages.
        intent.setType("message/rfc822");
        // EXTRA_EMAIL takes an array of recipients; here it always holds exactly one.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (body != null) {
            intent.putExtra(Intent.EXTRA_TEXT, body);
        }
        if (attachment != null) {
            intent.putExtra(Intent.EXTRA_STREAM, attachment);
        }
        context.startActivity(Intent.createChooser(intent, null));
    }
}
