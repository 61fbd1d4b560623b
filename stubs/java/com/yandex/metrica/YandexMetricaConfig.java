// Stand-in for AppMetrica's YandexMetricaConfig: the API key and whether the SDK logs its own work.
package com.yandex.metrica;

/**
 * Only the API key and log flag are kept; the real builder offers many more settings.
 */
public final class YandexMetricaConfig {
    final String apiKey;
    final boolean logs;

    private YandexMetricaConfig(String apiKey, boolean logs) {
        this.apiKey = apiKey;
        this.logs = logs;
    }

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder(apiKey);
    }

    public static class Builder {
        private final String apiKey;
        private boolean logs;

        private Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        public Builder withLogs() {
            logs = true;
            return this;
        }

        public YandexMetricaConfig build() {
            return new YandexMetricaConfig(apiKey, logs);
        }
    }
}
