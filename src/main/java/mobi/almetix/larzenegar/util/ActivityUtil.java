/*
 * Launches activities and swaps fragments with fewer arguments. The two shorter startActivity
 * overloads pass a null bundle and a zero flag to the four-argument one, which builds the explicit
 * intent. The class also builds a timestamped JPEG path in a public pictures folder, and replaces
 * the content of a fixed holder view with a given fragment.
 */
package mobi.almetix.larzenegar.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import mobi.almetix.larzenegar.R;
import mobi.almetix.larzenegar.fragment.BaseFragment;

public class ActivityUtil {

    public static void startActivity(Context context, Class<?> className) {
        startActivity(context, null, className);
    }

    public static void startActivity(Context context, Bundle bundle, Class<?> className) {
        startActivity(context, bundle, className, 0);
    }

    /**
     * setFlags replaces any flags already on the intent rather than adding to them, and 0 means
     * none. Extras are copied only when a bundle is given.
     */
    public static void startActivity(Context context, Bundle bundle, Class<?> className, int flag) {
        Intent intent = new Intent(context, className);
        intent.setFlags(flag);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    private static File getCameraImageFile() {
        File folderDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_PICTURES),
                "HamrahangCameraCaptured");
        if (!folderDir.exists()) {
            folderDir.mkdirs();
        }
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                .format(new Date());
        File fileDir = new File(folderDir.getPath() + File.separator + timestamp
                + ".jpg");
        return fileDir;
    }

    /**
     * The arguments are set before the transaction, so the fragment finds its extras once it is
     * created.
     */
    public static void startFragment(FragmentManager supportFragmentManager, BaseFragment fragment, Bundle extras) {
        fragment.setArguments(extras);
        supportFragmentManager.beginTransaction().replace(R.id.activity_fragment_holder_fl, fragment).commit();
    }
}
