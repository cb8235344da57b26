/*
 * Checks the settings screen under Robolectric. Its defaults and changes land in the wallpaper's
 * shared preferences, with the cloud speed kept as an int although its list gives strings. Opening
 * the screen logs an analytics event, and each promo or link row opens its link. A tap on a row in
 * the screen in front starts one activity even while another settings screen is stopped behind it.
 */
package com.garmelio.kolesov.mill.and.pond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MillAndPoundSettingsTest {

	@Test
	public void settingsAreWrittenWhereTheWallpaperReadsThem() {
		MillAndPoundSettings settings = Robolectric.buildActivity(MillAndPoundSettings.class).setup().get();
		// The file named by MillAndPound.SHARED_PREFS_NAME, which the checks below read.
		SharedPreferences prefs = settings.getSharedPreferences(MillAndPound.SHARED_PREFS_NAME, 0);

		assertEquals("0", prefs.getString("BackgroundMode", null));
		assertTrue(prefs.getBoolean("StarsOnOf", false));
		assertTrue(prefs.getBoolean("ShootingStarsOnOff", false));
		assertTrue(prefs.getBoolean("BoxOnOf", false));
		// The cloud speed default is stored as int 3, and choosing 9 in its list stores int 9.
		assertEquals(3, prefs.getInt("MillAndPoundSettings_cloudsspeed", 0));

		((ListPreference) settings.findPreference("BackgroundMode")).setValue("4");
		((ListPreference) settings.findPreference("MillAndPoundSettings_cloudsspeed")).setValue("9");
		// setValue writes through to the file at once.
		assertEquals("4", prefs.getString("BackgroundMode", null));
		assertEquals(9, prefs.getInt("MillAndPoundSettings_cloudsspeed", 0));

		// The analytics log holds a settings-show event.
		assertTrue(ShadowLog.getLogsForTag("YandexMetrica").stream()
		    .anyMatch(log -> log.msg.startsWith("event LWP_SETTINGS_SHOW ")));
	}

	@Test
	public void promoAndLinkRowsOpenTheirLinks() {
		MillAndPoundSettings settings = Robolectric.buildActivity(MillAndPoundSettings.class).setup().get();
		String[] keys = { "Promo_PT", "Promo_PF", "Promo_Farm", "ChristmasBears_promoMP", "Promo_NPC",
		    "Promo_PS", "Promo_PO", "PromoPJ", "MillAndPoundSettings_promotony",
		    "MillAndPoundSettings_moreapps" };
		String[] links = { "http://goo.gl/L1KhmA", "http://goo.gl/xeT4i3", "http://goo.gl/alOKpK",
		    "http://goo.gl/FaciwB", "http://goo.gl/zHqtLD", "http://goo.gl/hhYWvY", "http://goo.gl/utCl58",
		    "http://goo.gl/hqKpJ4", "http://goo.gl/lzvP8E", "market://search?q=pub:Example+Studio" };
		for (int i = 0; i < keys.length; i++) {
			// A row is built from its preference with no view to reuse; the last key is a link row
			// with linkButton, and the others are promo rows with PromoRowButton.
			View row = settings.findPreference(keys[i]).getView(null, settings.getListView());
			View button = row.findViewById(i < keys.length - 1 ? R.id.PromoRowButton : R.id.linkButton);
			button.performClick();
			// The key is the failure message, so a failure names the row whose link differs.
			assertEquals(keys[i], links[i], shadowOf(settings).getNextStartedActivity().getDataString());
		}
		// a row made in code, before it has a key, shows the plain promo
		assertEquals(R.layout.workspromo, new PromoPreference(settings).getWidgetLayoutResource());
	}

	@Test
	public void onlyTheScreenInFrontAnswersATap() {
		// An earlier settings screen is left stopped behind the one in front.
		Robolectric.buildActivity(MillAndPoundSettings.class).setup().pause().stop();
		MillAndPoundSettings front = Robolectric.buildActivity(MillAndPoundSettings.class).setup().get();

		View row = front.findPreference("Promo_PS").getView(null, front.getListView());
		row.findViewById(R.id.PromoRowButton).performClick();
		assertEquals("http://goo.gl/hhYWvY", shadowOf(front).getNextStartedActivity().getDataString());
		// The second read is null, so the tap started exactly one activity.
		assertNull(shadowOf(front).getNextStartedActivity());
	}
}
