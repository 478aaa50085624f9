// Stand-in for Firebase Performance Monitoring (not served by the registry here): network
// monitoring is not done, so a connection is handed back as it is.
package com.google.firebase.perf.network;

import java.net.URLConnection;

public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {}

    public static Object instrument(Object connection) {
        return (URLConnection) connection;
    }
}
