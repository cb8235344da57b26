/*
 * Reports app usage events to Yandex Metrica. initAPP activates the SDK with the application
 * context and turns on automatic activity tracking. The sendEvent overloads then report through
 * that same static YandexMetrica API. Each overload builds a parameter map per event that always
 * records whether the app is currently the user's live wallpaper, as KMpromo reports it. The
 * public string constants are event names for sendEvent.
 */
package com.garmelio.kolesov.utils.app.analytics;

import android.app.Application;
import android.content.Context;

import com.garmelio.kolesov.mill.and.pond.KMpromo;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import java.util.HashMap;
import java.util.Map;

public class KMAnalyticsHelper {
	public static final String LCHR_SHOW = "LCHR_SHOW";
	public static final String LCHR_GET_CLAYBEE_TAP = "LCHR_GET_CLAYBEE_TAP";
	public static final String LCHR_GETPAID_TAP = "LCHR_GETPAID_TAP";
	public static final String LCHR_MORE_KM_TAP = "LCHR_MORE_KM_TAP";
	public static final String LCHR_RATEUS_TAP = "LCHR_RATEUS_TAP";
	public static final String LCHR_SETTINGS_TAP = "LCHR_SETTINGS_TAP";
	public static final String LCHR_SHARE_TAP = "LCHR_SHARE_TAP";
	public static final String LCHR_SHARE_FB_TAP = "LCHR_SHARE_FB_TAP";
	public static final String LCHR_SHARE_GP_TAP = "LCHR_SHARE_GP_TAP";
	public static final String LCHR_SHARE_TW_TAP = "LCHR_SHARE_TW_TAP";
	public static final String LCHR_FOLLOW_FB_TAP = "LCHR_FOLLOW_FB_TAP";
	public static final String LCHR_FOLLOW_GP_TAP = "LCHR_FOLLOW_GP_TAP";
	public static final String LCHR_FOLLOW_TW_TAP = "LCHR_FOLLOW_TW_TAP";

	
	public static final String LCHR_OK_TAP = "LCHR_OK_TAP";
	public static final String LCHR_SETUPBUTTON_TAP = "LCHR_SETUPBUTTON_TAP";
	
	
	public static final String LWP_VISIBLITY_CHANGED = "LWP_VISIBLITY_CHANGED";
	public static final String LWP_SETTINGS_CHANGED = "LWP_SETTINGS_CHANGED";
	/**
	 * The reported name is LWP_SETTINGS_SHOW, which differs from the constant's own name, so
	 * lookups in the analytics data must use the value.
	 */
	public static final String LWP_SETTINGS_ACTIVITY_SHOW = "LWP_SETTINGS_SHOW";
	
	public static final String AD_SETTINGS_INT_SHOW = "AD_SETTINGS_INT_SHOW";
	private static final String KM_PARSE_APPID = "YOUR_PARSE_APP_ID";
	private static final String KM_PARSE_CLIENTKEY = "YOUR_PARSE_CLIENT_KEY";
    private static final String YAMETIKA_APIKEY = "YOUR_YANDEX_METRICA_API_KEY";
	
	public static void initAPP(final Application app)
	{
		// The config builder takes the API key constant. Auto tracking is enabled on the
		// Application itself, so activity lifecycle events are reported without further calls.
		YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder(YAMETIKA_APIKEY).build();
		YandexMetrica.activate(app.getApplicationContext(), config);
		YandexMetrica.enableActivityAutoTracking(app);
	}

	
	
	public static void sendEvent(Context context, String eventName, String eventParam, String paramValue) {
		Map<String, Object> params = new HashMap<String, Object>();
		// The live wallpaper flag is put after the caller's pair, so an eventParam equal to
		// is_current_user_lwp is overwritten by the flag. A null eventParam is accepted as a key
		// by HashMap.
		params.put(eventParam, paramValue);
		params.put("is_current_user_lwp", KMpromo.isCurrentLiveWallpaper(context));

		YandexMetrica.reportEvent(eventName, params);
	}

	/**
	 * Same as the four-argument overload, but the map carries only the live wallpaper flag.
	 */
	public static void sendEvent(Context context, String eventName) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("is_current_user_lwp", KMpromo.isCurrentLiveWallpaper(context));

		YandexMetrica.reportEvent(eventName, params);
	}

	
	private static void pushToParseAnalytics(Context context, String eventName, String eventParam, String paramValue)
	{
	}
	
	
	public static void saveClickToAnalytics(Context context, String eventName, String modeName)
	{
	}
	public static void saveClickToAnalytics(Context context, String eventName, String modeName, String push_id)
	{
	}
}
