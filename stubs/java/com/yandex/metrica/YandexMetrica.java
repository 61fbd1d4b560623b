// Stand-in for AppMetrica's YandexMetrica: each reported event is written with its attributes to the Android log.
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

/** Log tag "AppMetrica": "event NAME {key=value, ...}" for each reported event. */
public final class YandexMetrica {
    public static final String TAG = "AppMetrica";

    private YandexMetrica() {
    }

    public static void activate(Context context, YandexMetricaConfig config) {
        if (config.logs) Log.i(TAG, "activated with API key " + config.apiKey);
    }

    public static void enableActivityAutoTracking(Application application) {
        Log.i(TAG, "activity auto tracking enabled");
    }

    public static void reportEvent(String eventName, Map<String, Object> attributes) {
        Log.i(TAG, "event " + eventName + " " + attributes);
    }
}
