/*
 * Checks the scene engine's rules under Robolectric: how an actor moves through timed steps and
 * repeats, how a scene reports the time of day, how only marked animations keep running in ambient
 * mode, the dial angle formulas, and where DrawScene puts quads on a 400 px face. Time is moved by
 * advancing the shadow system clock and then calling update, so each check reads state after a
 * known number of milliseconds. The drawing test puts a recording program into the scene's first
 * shader effect and turns the matrices it receives into pixel positions.
 */
package com.garmelio.kolesov.lwp.sceneutils;

import static com.garmelio.kolesov.mill.and.pond.SceneRulesTest.atHour;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.opengl.Matrix;
import android.os.Bundle;

import com.garmelio.kolesov.mill.and.pond.Shader;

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

	/**
	 * The clock is advanced before update so that the update measures the full ms since the
	 * previous one.
	 */
	private static void after(long ms, KMAE_Actor actor) {
		ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
		actor.update();
	}

	@Test
	public void actorStepsMoveAtTheirRateAndRepeat() {
		KMAE_Actor cloud = new KMAE_Actor(0f, 0f, 0f, 0f);
		cloud.SetSpeedXYZ(300, 0, 0);
		// Step 0 runs from (0,0,0) toward (8,2,0) over 10000 ticks and step 1 from (8,0,0) toward
		// (-8,0,0) over 20000; with a 300 ms base set only for X, only X advances.
		cloud.SetStepXYZ(0f, 0f, 0f, 8f, 2f, 0f, 10000);
		cloud.SetStepXYZ(8f, 0f, 0f, -8f, 0f, 0f, 20000);
		final List<Integer> changes = new ArrayList<Integer>();
		cloud.setOnStepChangeListener((actor, step) -> changes.add(step));
		// Updated once before any time passes, so the elapsed time counted below starts here.
		cloud.update();
		after(5000 * 300, cloud);
		// 8 units per 10000 ticks of 300 ms; Y has no time base and stays
		assertEquals(4f, cloud.mPosition[0], 1e-3);
		assertEquals(0f, cloud.mPosition[1], 0);
		// 6000 more ticks make 11000, past the 10000 of step 0; X is expected at exactly 8, so the
		// extra 1000 ticks do not carry into step 1.
		after(6000 * 300, cloud);
		assertEquals(8f, cloud.mPosition[0], 0);
		assertEquals(1, cloud.getCurrentStep());
		// 30000 ticks is more than the 20000 that step 1 needs, which takes X to its end of -8.
		after(30000 * 300, cloud);
		// without repeat the last step holds
		after(300, cloud);
		assertEquals(-8f, cloud.mPosition[0], 0);
		// Only the switch to step 1 was reported, so holding the last step fires no change.
		assertEquals(Arrays.asList(1), changes);
		// With repeat on, the next tick wraps to step 0, and that change is reported too.
		cloud.SetStepRepeat(true);
		after(300, cloud);
		assertEquals(0, cloud.getCurrentStep());
		assertEquals(Arrays.asList(1, 0), changes);

		KMAE_Actor blades = new KMAE_Actor(0f, 0f, 0f, 0f);
		blades.SetSpeedAround(0.1f, 300);
		// One turn from 0 to 360 degrees over 900 ticks; 450 ticks of 300 ms is half of it, 180
		// degrees.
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
		// The default zone is saved and put back in finally, so whatever atHour changes does not
		// reach later tests.
		TimeZone saved = TimeZone.getDefault();
		try {
			// By integer division, hours 3, 4, 8, 12, 16 and 23 give 0, 1, 2, 3, 4 and 5.
			// UpdateTime(false) reports only a change, so a repeat at hour 23 adds nothing, while
			// UpdateTime(true) and the ambient switch each report 5 again.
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
		// Both actors turn 1 degree per 10 ms tick over 360 ticks, so 100 ms is 10 degrees; only
		// moon is added with the last flag true, and after the switch to ambient only it moves.
		for (KMAE_Actor actor : new KMAE_Actor[] { blades, moon }) {
			actor.SetSpeedAround(1f, 10);
			actor.SetStepA(0, 360, 360);
		}
		scene.addSceneAnimation(blades, "blades", false);
		scene.addSceneAnimation(moon, "moon", false, true);
		// This update runs before any time passes, so the 100 ms below is all either actor can
		// have moved.
		scene.UpdateAnimation();
		scene.onAmbientModeChanged(true);
		ShadowSystemClock.advanceBy(Duration.ofMillis(100));
		scene.UpdateAnimation();
		assertEquals(0f, blades.mPosition[3], 0);
		assertEquals(10f, moon.mPosition[3], 1e-3);
	}

	@Test
	public void dialAnglesAreSixDegreesASecondOrMinuteAndThirtyAnHourPlusTheMinutesShare() {
		// Seconds and minutes are 6 degrees each (15 s is 90, 59 min is 354); hours are 30 degrees
		// on a 12-hour dial plus half a degree a minute, so 15:30 is 3*30+15=105 and 12:00 is 0.
		assertEquals(90f, KMAE_Time.getCurrentSecondsInDegrees(15), 0);
		assertEquals(354f, KMAE_Time.getCurrentMinsInDegrees(59), 0);
		assertEquals(105f, KMAE_Time.getCurrentHoursInDegrees(15, 30), 0);
		assertEquals(0f, KMAE_Time.getCurrentHoursInDegrees(12, 0), 0);
	}

	/** A program that keeps each matrix DrawScene hands it. */
	private static class RecordingProgram extends Shader {
		final List<float[]> matrices = new ArrayList<float[]>();

		RecordingProgram() {
			super("", "");
		}

		@Override
		public void linkModelViewProjectionMatrix(float[] matrix) {
			// Each matrix is copied, so the list keeps its value at that draw call even if the
			// array passed in is written again.
			matrices.add(matrix.clone());
		}
	}

	/** Where a corner of a quad (x and y of -1 or 1) lands on a 400 px face, from its top left. */
	private static float[] pixel(float[] matrix, float x, float y) {
		// Multiplies the corner (x, y, 0, 1) by the matrix and divides by w to get device
		// coordinates from -1 to 1. It then maps them to pixels with y flipped so the top is 0;
		// for example, a device point (0, 1) lands at (200, 0).
		float[] clip = new float[4];
		Matrix.multiplyMV(clip, 0, matrix, 0, new float[] { x, y, 0f, 1f }, 0);
		return new float[] { 200f * (1 + clip[0] / clip[3]), 200f * (1 - clip[1] / clip[3]) };
	}

	/**
	 * Parameters for a scene object of the given sizes, drawn with the texture registered under
	 * "t".
	 */
	private static Bundle object(float sizeX, float sizeY) {
		Bundle params = new Bundle();
		params.putFloat("sizeX", sizeX);
		params.putFloat("sizeY", sizeY);
		params.putString("defaultTexture", "t");
		return params;
	}

	@Test
	public void aFaceIsSeenAsThePhoneWallpaperSeesItsScene() {
		KMGE_Scene scene = new KMGE_Scene(RuntimeEnvironment.getApplication());
		// A camera at z 6 is added and made current before any object exists.
		scene.setCurrentCameraID(scene.addSceneCamera("main", new KMGE_Coordinate(0f, 0f, 6f)));
		int layer = scene.addSceneLayer("all");
		Bundle textures = new Bundle(), effects = new Bundle();
		textures.putInt("t", scene.addSceneTexture("none.pkm", 0, null));
		// The bundles map "t" and "default" to the ids the scene returned, and each scene object
		// is built from them.
		effects.putInt("default", scene.addShaderEffect(null, new Bundle()));
		scene.InitScene();
		// the face's hands and sky
		scene.addSceneObject(new KMGE_SceneObject(scene, effects, textures, object(0.5f, 0.5f)), layer);
		scene.addSceneObject(new KMGE_SceneObject(scene, effects, textures, object(1.1f * 2 / 3, 1.5f)), layer);
		scene.setTextures();
		scene.setShaders();
		RecordingProgram program = new RecordingProgram();
		// The recording program replaces effect 0's program after setShaders, so DrawScene hands
		// it the matrices; they arrive in the order the objects were added, hand first and then
		// sky.
		scene.getShaderEffect(0).mProgramWithoutAtlas = program;
		scene.InitSceneView(400, 400);
		scene.DrawScene();

		// a hand's tip reaches 2 of the 3.3 units the face shows from its centre to its edge
		assertArrayEquals(new float[] { 200f, 200f - 200f * 2 / 3.3f }, pixel(program.matrices.get(0), 0, 1), 0.1f);
		// the sky spans about nine tenths of the width, and more than the height
		float[] topLeft = pixel(program.matrices.get(1), -1, 1), bottomRight = pixel(program.matrices.get(1), 1, -1);
		// (4.4*2/3)/3.3 is about 0.889 of the half width, so the left edge is near 22 px and the
		// right near 378 px.
		assertEquals(200f - 200f * 4.4f * 2 / 3 / 3.3f, topLeft[0], 0.1f);
		assertEquals(200f + 200f * 4.4f * 2 / 3 / 3.3f, bottomRight[0], 0.1f);
		assertTrue(topLeft[1] < 0 && bottomRight[1] > 400);
	}
}
