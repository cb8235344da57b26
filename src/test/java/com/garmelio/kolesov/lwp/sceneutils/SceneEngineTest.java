package com.garmelio.kolesov.lwp.sceneutils;

import static com.garmelio.kolesov.mill.and.pond.SceneRulesTest.atHour;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

/** The rules the watch face's scene engine rests on. */
@RunWith(RobolectricTestRunner.class)
public class SceneEngineTest {

	private static void after(long ms, KMAE_Actor actor) {
		ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
		actor.update();
	}

	@Test
	public void actorStepsMoveAtTheirRateAndRepeat() {
		KMAE_Actor cloud = new KMAE_Actor(0f, 0f, 0f, 0f);
		cloud.SetSpeedXYZ(300, 0, 0);
		cloud.SetStepXYZ(0f, 0f, 0f, 8f, 2f, 0f, 10000);
		cloud.SetStepXYZ(8f, 0f, 0f, -8f, 0f, 0f, 20000);
		final List<Integer> changes = new ArrayList<Integer>();
		cloud.setOnStepChangeListener((actor, step) -> changes.add(step));
		cloud.update();
		after(5000 * 300, cloud);
		// 8 units per 10000 ticks of 300 ms; Y has no time base and stays
		assertEquals(4f, cloud.mPosition[0], 1e-3);
		assertEquals(0f, cloud.mPosition[1], 0);
		after(6000 * 300, cloud);
		assertEquals(8f, cloud.mPosition[0], 0);
		assertEquals(1, cloud.getCurrentStep());
		after(30000 * 300, cloud);
		// without repeat the last step holds
		after(300, cloud);
		assertEquals(-8f, cloud.mPosition[0], 0);
		assertEquals(Arrays.asList(1), changes);
		cloud.SetStepRepeat(true);
		after(300, cloud);
		assertEquals(0, cloud.getCurrentStep());
		assertEquals(Arrays.asList(1, 0), changes);

		KMAE_Actor blades = new KMAE_Actor(0f, 0f, 0f, 0f);
		blades.SetSpeedAround(0.1f, 300);
		blades.SetStepA(0, 360, 900);
		blades.SetStepRepeat(true);
		blades.update();
		after(450 * 300, blades);
		assertEquals(180f, blades.mPosition[3], 1e-3);
		// a turn ends at 360 and the next starts again from 0
		after(450 * 300, blades);
		assertEquals(0f, blades.mPosition[3], 0);
	}

	@Test
	public void timeOfDayIsTheHourOverFourReportedOnChangeWhenForcedAndOnAmbientChange() {
		KMGE_Scene scene = new KMGE_Scene(RuntimeEnvironment.getApplication());
		List<Integer> reported = new ArrayList<Integer>();
		scene.setOnTimeOfDayChangedListener(reported::add);
		TimeZone saved = TimeZone.getDefault();
		try {
			for (int hour : new int[] { 3, 4, 8, 12, 16, 23 }) {
				atHour(hour);
				scene.UpdateTime(false);
			}
			assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5), reported);
			scene.UpdateTime(false);
			assertEquals(6, reported.size());
			scene.UpdateTime(true);
			scene.onAmbientModeChanged(true);
			assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5, 5, 5), reported);
		} finally {
			TimeZone.setDefault(saved);
		}
	}

	@Test
	public void inAmbientModeOnlyTheAnimationsMarkedForItGoOn() {
		KMGE_Scene scene = new KMGE_Scene(RuntimeEnvironment.getApplication());
		KMAE_Actor blades = new KMAE_Actor(0f, 0f, 0f, 0f), moon = new KMAE_Actor(0f, 0f, 0f, 0f);
		for (KMAE_Actor actor : new KMAE_Actor[] { blades, moon }) {
			actor.SetSpeedAround(1f, 10);
			actor.SetStepA(0, 360, 360);
		}
		scene.addSceneAnimation(blades, "blades", false);
		scene.addSceneAnimation(moon, "moon", false, true);
		scene.UpdateAnimation();
		scene.onAmbientModeChanged(true);
		ShadowSystemClock.advanceBy(Duration.ofMillis(100));
		scene.UpdateAnimation();
		assertEquals(0f, blades.mPosition[3], 0);
		assertEquals(10f, moon.mPosition[3], 1e-3);
	}

	@Test
	public void dialAnglesAreSixDegreesASecondOrMinuteAndThirtyAnHourPlusTheMinutesShare() {
		assertEquals(90f, KMAE_Time.getCurrentSecondsInDegrees(15), 0);
		assertEquals(354f, KMAE_Time.getCurrentMinsInDegrees(59), 0);
		assertEquals(105f, KMAE_Time.getCurrentHoursInDegrees(15, 30), 0);
		assertEquals(0f, KMAE_Time.getCurrentHoursInDegrees(12, 0), 0);
	}
}
