// Stand-in for Google Analytics' Tracker (Google Play services): remembers the screen views it is sent instead of uploading them.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final String mTrackingId;
    private final List<String> mSentScreenNames = new ArrayList<>();
    private String mScreenName;

    Tracker(String trackingId) {
        mTrackingId = trackingId;
    }

    public synchronized void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    /** Records the current screen name for each screen-view hit. */
    public synchronized void send(Map<String, String> params) {
        // Hits of any other type are dropped; the library sends every hit it is given.
        if (params != null && HitBuilders.HIT_TYPE_SCREENVIEW.equals(params.get(HitBuilders.KEY_HIT_TYPE))) {
            mSentScreenNames.add(mScreenName);
        }
    }

    /** Stand-in only: the screen name current at each screen view sent, oldest first. */
    public synchronized List<String> getSentScreenNames() {
        return new ArrayList<>(mSentScreenNames);
    }
}
