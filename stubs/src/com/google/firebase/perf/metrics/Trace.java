// Stand-in for Firebase Performance Monitoring (not served by the registry here): a named timing;
// stop() records how long it ran and logs it.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

public class Trace {
    private final String name;
    private long startMillis = -1;
    private long durationMillis = -1;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        startMillis = SystemClock.elapsedRealtime();
        durationMillis = -1;
    }

    public void stop() {
        if (startMillis < 0 || durationMillis >= 0) return;
        durationMillis = SystemClock.elapsedRealtime() - startMillis;
        Log.d("Performance", "trace " + name + ": " + durationMillis + " ms");
    }
}
