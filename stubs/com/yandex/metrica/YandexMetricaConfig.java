/*
 * Stand-in for Yandex's analytics configuration (see YandexMetrica): built from the app's API key,
 * which the stand-in sends nowhere.
 */
package com.yandex.metrica;

public final class YandexMetricaConfig {

	private YandexMetricaConfig() {
	}

	public static Builder newConfigBuilder(String apiKey) {
		return new Builder();
	}

	public static final class Builder {
		public YandexMetricaConfig build() {
			return new YandexMetricaConfig();
		}
	}
}
