// Stand-in for the Freshchat support SDK (not served by the registry here): the app id, key and
// domain of the support account.
package com.freshchat.consumer.sdk;

public class FreshchatConfig {
    private final String appId;
    private final String appKey;
    private String domain;

    public FreshchatConfig(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public String getAppId() { return appId; }

    public String getAppKey() { return appKey; }

    public String getDomain() { return domain; }

    public void setDomain(String domain) { this.domain = domain; }
}
