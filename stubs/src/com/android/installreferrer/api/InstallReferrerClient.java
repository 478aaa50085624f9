// Stand-in for the Play install referrer library (it needs the Play Store on a device): the referrer
// is the one a run records for the install (setInstallReferrer, as a store would); with none, there
// is no store to ask and the service is unavailable. Listeners hear back on the main thread.
package com.android.installreferrer.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InstallReferrerClient {
    public static final class InstallReferrerResponse {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int SERVICE_UNAVAILABLE = 1;
        public static final int FEATURE_NOT_SUPPORTED = 2;
        public static final int DEVELOPER_ERROR = 3;

        private InstallReferrerResponse() {}
    }

    private static String recordedReferrer;
    private boolean connected;

    /** The install's referrer as a store would keep it (for example "utm_source=a&utm_medium=b"), or null for none. */
    public static void setInstallReferrer(String referrer) { recordedReferrer = referrer; }

    public static Builder newBuilder(Context context) { return new Builder(); }

    public static final class Builder {
        public InstallReferrerClient build() { return new InstallReferrerClient(); }
    }

    public void startConnection(InstallReferrerStateListener listener) {
        connected = recordedReferrer != null;
        int response = connected ? InstallReferrerResponse.OK : InstallReferrerResponse.SERVICE_UNAVAILABLE;
        new Handler(Looper.getMainLooper()).post(() -> listener.onInstallReferrerSetupFinished(response));
    }

    public ReferrerDetails getInstallReferrer() {
        if (!connected) throw new IllegalStateException("not connected; call startConnection first");
        return new ReferrerDetails(recordedReferrer);
    }

    public void endConnection() { connected = false; }
}
