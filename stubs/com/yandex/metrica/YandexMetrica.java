/*
 * Stand-in for Yandex's analytics SDK (an analytics service: the served SDK rejects the app's own
 * key at activation and needs Yandex's servers). It reports through android.util.Log instead:
 * each activation and each event, with its parameters, is one log line under the tag
 * "YandexMetrica".
 */
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class YandexMetrica {
	private static final String TAG = "YandexMetrica";

	private YandexMetrica() {
	}

	public static void activate(Context context, YandexMetricaConfig config) {
		Log.i(TAG, "activated for " + context.getPackageName());
	}

	public static void enableActivityAutoTracking(Application application) {
		Log.i(TAG, "activity auto tracking enabled");
	}

	public static void reportEvent(String eventName) {
		Log.i(TAG, "event " + eventName);
	}

	public static void reportEvent(String eventName, Map<String, Object> attributes) {
		Log.i(TAG, "event " + eventName + " " + attributes);
	}
}
