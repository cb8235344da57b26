/*
 * Checks the rate-us promotion. The first launcher start records the first launch time and
 * schedules one wall-clock alarm two hours later; the alarm opens an activity that posts a
 * notification and finishes; tapping that notification opens an activity that starts the rate link
 * and finishes. It also checks that later launches schedule nothing and keep the stored first
 * launch time, and that the show-time check passes only once more than an hour has passed.
 */
package com.garmelio.kolesov.mill.and.pond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class KMpromoTest {
	/**
	 * 7,200,000 ms.
	 */
	private static final long TWO_HOURS = 2 * 60 * 60 * 1000;

	@Test
	public void rateUsNotificationIsScheduledTwoHoursAfterTheFirstLaunchAndOpensTheRateLink() {
		Application app = RuntimeEnvironment.getApplication();
		// Reading the clock before and after the launch brackets the moment the alarm was set
		// from, so its trigger must fall within those bounds plus two hours.
		long before = System.currentTimeMillis();
		Robolectric.buildActivity(LWPLauncherActivity.class).setup();
		long after = System.currentTimeMillis();

		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// RTC counts wall-clock time and does not wake the device.
		assertEquals(AlarmManager.RTC, alarm.getType());
		assertTrue(alarm.getTriggerAtMs() >= before + TWO_HOURS && alarm.getTriggerAtMs() <= after + TWO_HOURS);

		// the alarm goes off
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(KMpromoNotificationByAlarm.class.getName(), fired.getComponent().getClassName());
		assertTrue(Robolectric.buildActivity(KMpromoNotificationByAlarm.class, fired).setup().get().isFinishing());

		Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
		    .getAllNotifications().get(0);
		assertEquals("Rate us", shadowOf(notification).getContentTitle().toString());

		// the user taps it
		Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
		KMpromoNotification trampoline = Robolectric.buildActivity(KMpromoNotification.class, tapped).setup().get();
		assertEquals("http://goo.gl/L1KhmA", shadowOf(trampoline).getNextStartedActivity().getDataString());
		assertTrue(trampoline.isFinishing());
	}

	@Test
	public void notificationTimingRules() {
		Application app = RuntimeEnvironment.getApplication();
		AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

		// scheduled on the first launch only
		Robolectric.buildActivity(LWPLauncherActivity.class).setup();
		Robolectric.buildActivity(LWPLauncherActivity.class).setup();
		// Two launches leave a single scheduled alarm, and isNotificationNotShowed returns false
		// after them.
		assertEquals(1, shadowOf(alarmManager).getScheduledAlarms().size());
		assertFalse(KMpromo.isNotificationNotShowed(app));

		// the first launch time is kept, and the show time lies strictly past one hour after it
		long firstLaunch = app.getSharedPreferences("com.example.studio.kmplasticinewidgetslite", 0)
		    .getLong("KMWSettings__FirstLaunch", -1);
		// A second call to setFirstLaunchData leaves the stored time unchanged.
		KMpromo.setFirstLaunchData(app);
		assertEquals(firstLaunch, app.getSharedPreferences("com.example.studio.kmplasticinewidgetslite", 0)
		    .getLong("KMWSettings__FirstLaunch", -1));
		// At exactly one hour past the first launch it is not yet time; one millisecond later it
		// is, so the bound is strict.
		assertFalse(KMpromo.isTimeToShowNotify(app, firstLaunch + 60 * 60 * 1000));
		assertTrue(KMpromo.isTimeToShowNotify(app, firstLaunch + 60 * 60 * 1000 + 1));
	}
}
