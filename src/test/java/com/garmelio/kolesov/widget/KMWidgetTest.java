/*
 * Checks the home-screen widget through Robolectric's app widget shadow. Every created widget's
 * settings button must start MillAndPoundSettings. The configure screen must show its ad view and
 * start out cancelled, then on Add return OK with that widget's id and finish.
 */
package com.garmelio.kolesov.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

import com.garmelio.kolesov.mill.and.pond.MillAndPoundSettings;
import com.garmelio.kolesov.mill.and.pond.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class KMWidgetTest {

	/**
	 * Clicks the button in the widget's inflated view and returns the next activity the
	 * application was asked to start, or null if none.
	 */
	private static Intent tapSettingsButton(View widget) {
		Application app = RuntimeEnvironment.getApplication();
		widget.findViewById(R.id.settingsButton).performClick();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void everyWidgetsButtonOpensTheSettings() {
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
		// Two widgets, so each instance's button is checked, not just the first.
		int first = widgets.createWidget(KMWidgetProvider.class, R.layout.widget_km);
		int second = widgets.createWidget(KMWidgetProvider.class, R.layout.widget_km);

		for (int id : new int[] { first, second }) {
			Intent started = tapSettingsButton(widgets.getViewFor(id));
			assertEquals(MillAndPoundSettings.class.getName(), started.getComponent().getClassName());
		}
	}

	@Test
	public void configureScreenShowsItsAdAndAddReturnsOkForThatWidget() {
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
		int id = widgets.createWidget(KMWidgetProvider.class, R.layout.widget_km);
		Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
		    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
		// setup() runs the activity through resume, enough for its views and its result.
		KMWidgetConfigure screen = Robolectric.buildActivity(KMWidgetConfigure.class, configure).setup().get();

		assertEquals(View.VISIBLE, screen.findViewById(R.id.ConfigureAds).getVisibility());
		// Until Add is pressed the result stays cancelled, so leaving the screen does not place
		// the widget.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());

		screen.findViewById(R.id.AddWidgetButton).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		// The default −1 tells a missing extra apart from the real id.
		assertEquals(id, shadowOf(screen).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
		assertTrue(screen.isFinishing());

		// After configuring, the same widget's button still opens the settings.
		Intent started = tapSettingsButton(widgets.getViewFor(id));
		assertEquals(MillAndPoundSettings.class.getName(), started.getComponent().getClassName());
	}
}
