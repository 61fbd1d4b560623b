// Stand-in for AppMetrica's YandexMetrica: events and activity sessions are written to the Android log.
package com.yandex.metrica;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.Map;

/** Log tag "AppMetrica": "event NAME {key=value, ...}" for each reported event. */
public final class YandexMetrica {
    public static final String TAG = "AppMetrica";

    private static volatile YandexMetricaConfig config;

    private YandexMetrica() {
    }

    public static void activate(Context context, YandexMetricaConfig config) {
        YandexMetrica.config = config;
        if (config.logs) Log.i(TAG, "activated with API key " + config.apiKey);
    }

    /** Logs each resumed and paused activity of the application. */
    public static void enableActivityAutoTracking(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.i(TAG, "activity resumed " + activity.getClass().getSimpleName());
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Log.i(TAG, "activity paused " + activity.getClass().getSimpleName());
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static void reportEvent(String eventName, Map<String, Object> attributes) {
        if (config == null) Log.w(TAG, "event reported before activate()");
        Log.i(TAG, "event " + eventName + " " + attributes);
    }
}
