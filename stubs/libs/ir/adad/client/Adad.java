// Stand-in for the Adad ad network SDK: there is no ad service to set up here.
package ir.adad.client;

import android.content.Context;

public final class Adad {
    private Adad() {
    }

    public static void initialize(Context context) {
    }
}
