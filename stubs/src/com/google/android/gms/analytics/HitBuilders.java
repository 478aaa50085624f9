// Stand-in for Google Analytics v4's hit builders: each builds the map of fields a Tracker sends.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    protected static class HitBuilder<T extends HitBuilder<T>> {
        protected final Map<String, String> map = new HashMap<>();

        @SuppressWarnings("unchecked")
        public T set(String key, String value) { map.put(key, value); return (T) this; }

        public Map<String, String> build() { return new HashMap<>(map); }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() { set("&t", "event"); }
        public EventBuilder setCategory(String category) { return set("&ec", category); }
        public EventBuilder setAction(String action) { return set("&ea", action); }
        public EventBuilder setLabel(String label) { return set("&el", label); }
        public EventBuilder setValue(long value) { return set("&ev", Long.toString(value)); }
    }

    public static class AppViewBuilder extends HitBuilder<AppViewBuilder> {
        public AppViewBuilder() { set("&t", "screenview"); }
    }
}
