/*
 * Checks the app's analytics wiring under Robolectric by reading what was logged under the
 * analytics log tag. The app activates analytics at start, forwards watch data items at one path
 * as events, and adds whether this app's wallpaper is the active one to every event. A watch data
 * item carries an event name and the device's model and manufacturer.
 */
package com.garmelio.kolesov.mill.and.pond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import com.garmelio.kolesov.utils.app.analytics.KMAnalyticsHelper;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Wearable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class KMApplicationTest {

	private static List<String> reported() {
		// Messages logged under this tag, which the tests read as the reported events.
		return ShadowLog.getLogsForTag("YandexMetrica").stream().map(log -> log.msg)
		    .collect(Collectors.toList());
	}

	private static DataEvent watchEvent(int type, String path) {
		DataMap map = new DataMap();
		map.putString("com.garmelio.kolesov.mill.and.pond.onCreate", "watch face started");
		map.putString("com.garmelio.kolesov.mill.and.pond.MODEL", "W1");
		map.putString("com.garmelio.kolesov.mill.and.pond.MANUFACTURER", "Acme");
		return new DataEvent(type, new DataItem(Uri.parse("wear://node" + path), map));
	}

	@Test
	public void appStartActivatesAnalyticsAndReportsTheWatchsEvents() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof KMApplication);
		// The application is created before the test body runs, so activation is already the first
		// message.
		assertTrue(reported().get(0).startsWith("activated"));

		Wearable.DataApi.dispatchDataChanged(new DataEventBuffer(watchEvent(DataEvent.TYPE_CHANGED,
		    "/KMApplication/events")));
		// One changed item at the events path yields three events: its event name, the device's
		// model and manufacturer, and the device list written as manufacturer then model.
		assertTrue(reported().contains("event watch face started"));
		assertTrue(reported().contains("event Wear device {Model=W1, Manufacturer=Acme}"));
		assertTrue(reported().contains("event Wear devices {Devices=Acme W1}"));
	}

	@Test
	public void onlyChangesAtTheEventsPathAreReported() {
		// Messages from app start are already logged, so the count is taken first; a deletion at
		// the right path and a change at another path must add none.
		int before = reported().size();
		Wearable.DataApi.dispatchDataChanged(new DataEventBuffer(
		    watchEvent(DataEvent.TYPE_DELETED, "/KMApplication/events"),
		    watchEvent(DataEvent.TYPE_CHANGED, "/KMApplication/other")));
		assertEquals(before, reported().size());
	}

	@Test
	public void everyEventCarriesWhetherOurWallpaperIsActive() {
		Context app = RuntimeEnvironment.getApplication();
		KMAnalyticsHelper.sendEvent(app, "A");
		// B's own is_current_user_lwp of yes is replaced by the computed false; C is sent after
		// the wallpaper is made active, keeps its visible value and gains true.
		KMAnalyticsHelper.sendEvent(app, "B", "is_current_user_lwp", "yes");
		LWPLauncherActivityTest.makeOurWallpaperActive();
		KMAnalyticsHelper.sendEvent(app, "C", "visible", "true");

		List<String> events = reported();
		assertTrue(events.contains("event A {is_current_user_lwp=false}"));
		assertTrue(events.contains("event B {is_current_user_lwp=false}"));
		// Either key order is accepted, since the test does not fix the order in which the map
		// prints.
		assertTrue(events.contains("event C {visible=true, is_current_user_lwp=true}")
		    || events.contains("event C {is_current_user_lwp=true, visible=true}"));
		assertFalse(events.contains("event C {visible=true}"));
	}
}
