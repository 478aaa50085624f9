// Stand-in for Firebase Remote Config (not served by the registry here): keeps the defaults the app
// sets and the values of the last activated fetch, and answers the getters from them (fetched value
// first, then default, then the type's zero). The remote side is a run: publishRemoteValues sets the
// values that the next fetch brings in; fetches are otherwise throttled by the minimum fetch interval.
package com.google.firebase.remoteconfig;

import android.os.SystemClock;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private static Map<String, String> published = new HashMap<>();
    private static boolean publishedNew;

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private long lastFetchMillis = -1;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    /** The remote side of a run: these values are what the next fetch brings in, whatever the fetch interval. */
    public static synchronized void publishRemoteValues(Map<String, String> values) {
        published = new HashMap<>(values);
        publishedNew = true;
    }

    /** Completes with true when the fetch brought in values that are now active. */
    public Task<Boolean> fetchAndActivate() {
        synchronized (FirebaseRemoteConfig.class) {
            long now = SystemClock.elapsedRealtime();
            boolean due = lastFetchMillis < 0 || now - lastFetchMillis >= settings.minimumFetchIntervalInSeconds * 1000;
            if (!due && !publishedNew) return Tasks.forResult(false);
            lastFetchMillis = now;
            publishedNew = false;
            boolean changed = !active.equals(published);
            synchronized (this) {
                active.clear();
                active.putAll(published);
            }
            return Tasks.forResult(changed);
        }
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        synchronized (this) {
            this.defaults.clear();
            for (Map.Entry<String, Object> entry : defaults.entrySet()) {
                if (entry.getValue() != null) this.defaults.put(entry.getKey(), entry.getValue().toString());
            }
        }
        return Tasks.forResult(null);
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public synchronized FirebaseRemoteConfigValue getValue(String key) {
        String value = active.get(key);
        return new FirebaseRemoteConfigValue(value != null ? value : defaults.get(key));
    }

    public String getString(String key) { return getValue(key).asString(); }

    public long getLong(String key) { return getValue(key).asLong(); }

    public double getDouble(String key) { return getValue(key).asDouble(); }

    public boolean getBoolean(String key) { return getValue(key).asBoolean(); }
}
