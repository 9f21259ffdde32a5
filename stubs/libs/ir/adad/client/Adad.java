// Stand-in for the Adad ad network SDK: only remembers that it was initialised.
package ir.adad.client;

import android.content.Context;

public final class Adad {
    private static volatile boolean sInitialized;

    private Adad() {
    }

    public static void initialize(Context context) {
        sInitialized = true;
    }

    /** Stand-in only: whether initialize has been called. */
    public static boolean isInitialized() {
        return sInitialized;
    }
}
