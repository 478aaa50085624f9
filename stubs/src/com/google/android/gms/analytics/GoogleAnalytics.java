// Stand-in for Google Analytics v4 (play-services-analytics 8.4.0, whose internals no longer run
// against today's Play services base): trackers keep the hits the app sends.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    /** A tracker configured by the given xml resource (0 for none). */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
