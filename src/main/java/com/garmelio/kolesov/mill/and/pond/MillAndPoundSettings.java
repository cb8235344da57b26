package com.garmelio.kolesov.mill.and.pond;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.garmelio.kolesov.utils.app.analytics.KMAnalyticsHelper;

/**
 * The wallpaper's settings screen. Its preferences live in the file the running wallpaper listens
 * to, so a change reaches it at once. Promo and link rows store the time of each tap under their
 * key; the screen answers that by opening the matching link.
 */
public class MillAndPoundSettings extends PreferenceActivity implements
    SharedPreferences.OnSharedPreferenceChangeListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getPreferenceManager().setSharedPreferencesName(MillAndPound.SHARED_PREFS_NAME);
		addPreferencesFromResource(R.xml.settings);
	}

	@Override
	protected void onResume() {
		super.onResume();
		getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
		KMAnalyticsHelper.sendEvent(this, KMAnalyticsHelper.LWP_SETTINGS_ACTIVITY_SHOW);
	}

	@Override
	protected void onPause() {
		getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		super.onPause();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		if ("Promo_PT".equals(key)) KMpromo.PromoRateApp(this);
		else if ("Promo_PF".equals(key)) KMpromo.getPlasticineWidgetsLite(this);
		else if ("Promo_Farm".equals(key)) KMpromo.getPlaypad(this);
		else if ("ChristmasBears_promoMP".equals(key)) KMpromo.getPlasticineChristmasWidgets(this);
		else if ("Promo_NPC".equals(key)) KMpromo.getNPC(this);
		else if ("Promo_PS".equals(key)) KMpromo.getPS(this);
		else if ("Promo_PO".equals(key)) KMpromo.Promo1Button(this);
		else if ("PromoPJ".equals(key)) KMpromo.Promo2Button(this);
		else if ("MillAndPoundSettings_promotony".equals(key)) KMpromo.Promo3Button(this);
		else if ("MillAndPoundSettings_moreapps".equals(key)) KMpromo.PromoMoreButton(this);
	}
}
