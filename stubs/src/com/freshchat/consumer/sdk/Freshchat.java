// Stand-in for the Freshchat support SDK (not served by the registry here): there is no support
// service to reach, so the instance keeps what the app tells it (config, user, properties, push
// token, locale) and what it was asked to do: the support screens opened and the support pushes it
// was handed, which a run can read back. A push is the SDK's own when its data says "source" is
// "freshchat".
package com.freshchat.consumer.sdk;

import android.content.Context;
import com.google.firebase.messaging.RemoteMessage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Freshchat {
    private static Freshchat instance;

    private FreshchatConfig config;
    private FreshchatUser user = new FreshchatUser();
    private String externalId;
    private String restoreId;
    private String pushToken;
    private Locale locale;
    private final Map<String, String> userProperties = new HashMap<>();
    /** What was opened ("conversations" or "faqs") and which pushes came in, in order. */
    public final List<String> screensShown = new ArrayList<>();
    public final List<RemoteMessage> messagesHandled = new ArrayList<>();

    private Freshchat() {}

    public static synchronized Freshchat getInstance(Context context) {
        if (instance == null) instance = new Freshchat();
        return instance;
    }

    public void init(FreshchatConfig config) { this.config = config; }

    public FreshchatConfig getConfig() { return config; }

    public FreshchatUser getUser() { return user; }

    public void setUser(FreshchatUser user) { this.user = user; }

    public void identifyUser(String externalId, String restoreId) {
        this.externalId = externalId;
        this.restoreId = restoreId;
    }

    public String getExternalId() { return externalId; }

    public void setUserProperty(String key, String value) { userProperties.put(key, value); }

    public void setUserProperties(Map<String, String> properties) { userProperties.putAll(properties); }

    public Map<String, String> getUserProperties() { return userProperties; }

    public void setPushRegistrationToken(String token) { pushToken = token; }

    public String getPushRegistrationToken() { return pushToken; }

    public static boolean isFreshchatNotification(RemoteMessage message) {
        return "freshchat".equals(message.getData().get("source"));
    }

    public static void handleFcmMessage(Context context, RemoteMessage message) {
        getInstance(context).messagesHandled.add(message);
    }

    public static void notifyAppLocaleChange(Context context) {
        getInstance(context).locale = context.getResources().getConfiguration().getLocales().get(0);
    }

    public Locale getLocale() { return locale; }

    public static void showConversations(Context context) { getInstance(context).screensShown.add("conversations"); }

    public static void showFAQs(Context context) { getInstance(context).screensShown.add("faqs"); }

    /** Forgets the user, as on logout; the config stays. */
    public static void resetUser(Context context) {
        Freshchat freshchat = getInstance(context);
        freshchat.user = new FreshchatUser();
        freshchat.externalId = null;
        freshchat.restoreId = null;
        freshchat.userProperties.clear();
    }
}
