// Stand-in for Google Analytics v4's Tracker: keeps the screen name and every hit sent.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final Map<String, String> fields = new HashMap<>();
    private final List<Map<String, String>> hits = new ArrayList<>();

    public void setScreenName(String screenName) { fields.put("&cd", screenName); }

    public void set(String key, String value) { fields.put(key, value); }

    public void enableAdvertisingIdCollection(boolean enabled) { fields.put("&aip", enabled ? "0" : "1"); }

    public void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(fields);
        sent.putAll(hit);
        hits.add(sent);
    }

    /** What a run reads back: every hit sent so far. */
    public List<Map<String, String>> getHits() { return hits; }
}
