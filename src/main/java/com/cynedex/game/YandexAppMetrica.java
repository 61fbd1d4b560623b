/*
 * Implements EventAnalytics by forwarding events to AppMetrica; init activates it with SDK logging
 * and automatic activity tracking, and it must run before any report is sent. Each report method
 * except the map overload packs its values into a new HashMap and sends it under a fixed or given
 * event name.
 */
package com.cynedex.game;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.cynedex.game.analytics.EventAnalytics;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import java.util.HashMap;
import java.util.Map;

public class YandexAppMetrica implements EventAnalytics {

    private static final String ID = "YOUR_APPMETRICA_API_KEY";
    private AndroidApplication application;

    public void init(AndroidApplication applicationListener){
        this.application = applicationListener;
        YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder(ID)
                .withLogs()
                .build();
        YandexMetrica.activate(application.getApplicationContext(), config);

        // Автоматический трекинг активити.
        YandexMetrica.enableActivityAutoTracking(applicationListener.getApplication());
    }

    @Override
    public void reportPerson(String name, int age){
        // Attributes are name and age, with age stored as an Integer value.
        Map<String, Object> eventService = new HashMap<>();
        eventService.put("name", name);
        eventService.put("age", age);

        YandexMetrica.reportEvent("Person", eventService);
    }

    @Override
    public void reportCategory(String name, int figCount) {
        Map<String, Object> eventService = new HashMap<>();
        eventService.put("name", name);
        eventService.put("fig_count", figCount);

        YandexMetrica.reportEvent("Category", eventService);
    }

    @Override
    public void reportEvent(String name, Map<String, Object> params) {
        YandexMetrica.reportEvent(name, params);
    }

    @Override
    public void reportEvent(String name, String key, Object object) {
        // A one-pair map lets callers send a single attribute without building a map themselves.
        Map<String, Object> eventService = new HashMap<>();
        eventService.put(key, object);
        YandexMetrica.reportEvent(name, eventService);
    }


}
