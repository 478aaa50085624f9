// Stand-in for the Play install referrer library (it needs the Play Store on a device): the
// referrer text of the app's install.
package com.android.installreferrer.api;

public class ReferrerDetails {
    private final String installReferrer;

    ReferrerDetails(String installReferrer) {
        this.installReferrer = installReferrer;
    }

    public String getInstallReferrer() { return installReferrer; }
}
