package mobi.almetix.larzenegar.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens pages of the Cafe Bazaar market app through its documented intents.
 */
public class MarketUtil {

    private static final String BAZAAR_PACKAGE = "com.farsitel.bazaar";

    public static void showBazaarAppPage(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("bazaar://details?id=" + context.getPackageName()));
        // setPackage limits the intent to the Bazaar app; when it is not installed, startActivity
        // throws ActivityNotFoundException.
        intent.setPackage(BAZAAR_PACKAGE);
        context.startActivity(intent);
    }

    public static void showBazaarCommentPage(Context context) {
        // Same link as the app page: ACTION_EDIT in place of ACTION_VIEW is what selects the
        // comment page.
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setData(Uri.parse("bazaar://details?id=" + context.getPackageName()));
        intent.setPackage(BAZAAR_PACKAGE);
        context.startActivity(intent);
    }

    public static void showBazaarTeamPage(Context context, String developerId) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("bazaar://collection?slug=by_author&aid=" + developerId));
        intent.setPackage(BAZAAR_PACKAGE);
        context.startActivity(intent);
    }
}
