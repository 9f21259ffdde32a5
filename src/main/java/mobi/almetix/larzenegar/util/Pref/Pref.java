/*
 * Holds one lazily built SecurePreferences store shared by all subclasses; only the first Context
 * passed creates it.
 */
package mobi.almetix.larzenegar.util.Pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.securepreferences.SecurePreferences;

public class Pref {

    protected static SecurePreferences pref;

    protected static SharedPreferences getInstance(Context context) {
        if (pref == null) {
            pref = new SecurePreferences(context);
        }

        return pref;
    }
}
