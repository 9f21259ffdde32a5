// Stand-in for Google Analytics' HitBuilders (Google Play services): builds hit parameter maps.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    static final String KEY_HIT_TYPE = "&t";
    static final String HIT_TYPE_SCREENVIEW = "screenview";

    public static class ScreenViewBuilder {
        public ScreenViewBuilder() {
        }

        /** A map with hit type "&t" = "screenview". */
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put(KEY_HIT_TYPE, HIT_TYPE_SCREENVIEW);
            return hit;
        }
    }
}
