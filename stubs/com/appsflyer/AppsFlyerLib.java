// Stand-in for the AppsFlyer SDK, which would send to its servers: it keeps the started dev key and
// the tracked events in memory and logs them.
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public String devKey;
    public final List<Map.Entry<String, Map<String, Object>>> events = new ArrayList<>();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void startTracking(Application application, String key) {
        devKey = key;
        Log.v("AppsFlyer", "tracking started");
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        events.add(Map.entry(eventName, eventValues));
        Log.v("AppsFlyer", eventName + " " + eventValues);
    }
}
