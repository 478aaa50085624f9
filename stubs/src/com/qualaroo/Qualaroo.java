// Stand-in for the Qualaroo survey SDK (not served by the registry here): keeps the API key, user
// properties and preferred language the app sets; showSurvey shows the survey (event "shown" to the
// app's QualarooSurveyEventReceiver subclasses in its manifest). There is no survey service, so the
// person's answer comes from a run: sendSurveyEvent(id, EVENT_TYPE_FINISHED or _DISMISSED).
package com.qualaroo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import java.util.HashMap;
import java.util.Map;

public class Qualaroo {
    private static Qualaroo instance;

    private final Context context;
    private final String apiKey;
    private final Map<String, String> userProperties = new HashMap<>();
    private String preferredLanguage;
    private String shownSurvey;

    private Qualaroo(Context context, String apiKey) {
        this.context = context;
        this.apiKey = apiKey;
    }

    public static Builder initializeWith(Context context) { return new Builder(context.getApplicationContext()); }

    public static Qualaroo getInstance() {
        if (instance == null) throw new IllegalStateException("Qualaroo.initializeWith(context)...init() was not called");
        return instance;
    }

    public static class Builder {
        private final Context context;
        private String apiKey;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setApiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public void init() {
            if (apiKey == null || apiKey.isEmpty()) throw new IllegalArgumentException("no API key");
            instance = new Qualaroo(context, apiKey);
        }
    }

    public void setUserProperty(String key, String value) { userProperties.put(key, value); }

    public void setPreferredLanguage(String language) { preferredLanguage = language; }

    public Map<String, String> getUserProperties() { return userProperties; }

    public String getPreferredLanguage() { return preferredLanguage; }

    /** The survey on screen, or null. */
    public String getShownSurvey() { return shownSurvey; }

    public void showSurvey(String alias) {
        if (shownSurvey != null) return;
        shownSurvey = alias;
        Log.d("Qualaroo", "survey " + alias + " shown (key " + apiKey + ", language " + preferredLanguage + ", " + userProperties + ")");
        sendSurveyEvent(alias, QualarooSurveyEventReceiver.EVENT_TYPE_SHOWN);
    }

    /** Delivers a survey event to the app's receivers on the main thread; finished or dismissed takes the survey off screen. */
    public void sendSurveyEvent(String alias, int eventType) {
        if (eventType != QualarooSurveyEventReceiver.EVENT_TYPE_SHOWN && alias.equals(shownSurvey)) shownSurvey = null;
        Intent intent = new Intent().setPackage(context.getPackageName())
                .putExtra(QualarooSurveyEventReceiver.EXTRA_SURVEY_ID, alias)
                .putExtra(QualarooSurveyEventReceiver.EXTRA_EVENT_TYPE, eventType);
        new Handler(Looper.getMainLooper()).post(() -> {
            ActivityInfo[] receivers;
            try {
                receivers = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS).receivers;
            } catch (PackageManager.NameNotFoundException e) {
                return;
            }
            if (receivers == null) return;
            for (ActivityInfo receiver : receivers) {
                try {
                    Class<?> type = Class.forName(receiver.name, false, context.getClassLoader());
                    if (!QualarooSurveyEventReceiver.class.isAssignableFrom(type)) continue;
                    ((QualarooSurveyEventReceiver) type.getDeclaredConstructor().newInstance()).onReceive(context, intent);
                } catch (ReflectiveOperationException e) {
                    Log.w("Qualaroo", "cannot deliver to " + receiver.name, e);
                }
            }
        });
    }
}
