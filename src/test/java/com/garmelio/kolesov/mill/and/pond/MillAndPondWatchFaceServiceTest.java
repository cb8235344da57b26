/*
 * Starts the watch face service through Robolectric, drives its engine through the calls a watch
 * host makes, and reads the face's private fields by reflection to check the scene. The checks
 * cover hands set by the animation thread, night and ambient visibility, which shader sources each
 * effect uses, the time-zone receiver, the end of the animation thread, and touches on clouds.
 * Objects are found through the main scene's lists, where the same index links an object to its
 * animation and actor. Each test picks its hour with atHour, and the saved default zone is put
 * back after it.
 */
package com.garmelio.kolesov.mill.and.pond;

import static com.garmelio.kolesov.mill.and.pond.SceneRulesTest.atHour;
import static com.garmelio.kolesov.mill.and.pond.SceneRulesTest.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Looper;
import android.support.wearable.watchface.Gles2WatchFaceService;
import android.view.MotionEvent;

import com.garmelio.kolesov.lwp.sceneutils.KMAE_Time;
import com.garmelio.kolesov.lwp.sceneutils.KMGE_Scene;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MillAndPondWatchFaceServiceTest {

	private static final int SIZE = 400;
	/**
	 * Captured when the test instance is made, which JUnit does for each test, and restored after
	 * each one.
	 */
	private final TimeZone mSavedZone = TimeZone.getDefault();

	@After
	public void restoreZone() {
		TimeZone.setDefault(mSavedZone);
	}

	/**
	 * Starts the watch face as the watch's host does: engine, surface, visible. The start
	 * (StartApp) uses it too.
	 */
	static Gles2WatchFaceService.Engine startWatchFace(MillAndPondWatchFaceService service) {
		// The engine is created, then given a 400 by 400 surface, then made visible, so the
		// surface is sized before the face is shown.
		Gles2WatchFaceService.Engine engine = (Gles2WatchFaceService.Engine) service.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, SIZE, SIZE);
		engine.onVisibilityChanged(true);
		return engine;
	}

	private static boolean visible(MillAndPondWatchFaceService service, String object) {
		return (Boolean) field(field(service, object), "mVisible");
	}

	/** The actor of the animation that moves this object of the watch face. */
	private static Object actor(MillAndPondWatchFaceService service, String object) {
		Object scene = field(service, "mMainScene");
		// The object's index in mObjects is also its index in mObjectAnimations, whose entry holds
		// the actor.
		int id = ((List<?>) field(scene, "mObjects")).indexOf(field(service, object));
		return field(((List<?>) field(scene, "mObjectAnimations")).get(id), "actor");
	}

	private static float angle(MillAndPondWatchFaceService service, String hand) {
		// Index 3 of an actor's position is its rotation angle.
		return ((float[]) field(actor(service, hand), "mPosition"))[3];
	}

	private static boolean handsShowTheTime(MillAndPondWatchFaceService service) throws InterruptedException {
		// Polls up to 250 times at 20 ms intervals, about 5 s, for the animation thread. Hour and
		// minute are read again each pass, so a minute ending mid-wait cannot fail the check. The
		// hands are expected at the exact negative of the dial angles.
		for (int wait = 0; wait < 250; wait++) {
			int hour = KMAE_Time.GetCurrentHour(), mins = KMAE_Time.getCurrentMins();
			if (angle(service, "mClockHourHand") == -KMAE_Time.getCurrentHoursInDegrees(hour, mins)
			    && angle(service, "mClockMinHand") == -KMAE_Time.getCurrentMinsInDegrees(mins)) return true;
			Thread.sleep(20);
		}
		return false;
	}

	private static Object effectField(MillAndPondWatchFaceService service, String effect, String name) {
		KMGE_Scene scene = (KMGE_Scene) field(service, "mMainScene");
		// The effect id is looked up by effect name in the service's bundle, and the field is then
		// read from the scene's effect.
		int id = ((Bundle) field(service, "mSceneShadersIDs")).getInt(effect);
		return field(scene.getShaderEffect(id), name);
	}

	private static Bundle sources(MillAndPondWatchFaceService service, String effect) {
		return (Bundle) effectField(service, effect, "mWithoutAtlas");
	}

	@Test
	public void handsFollowTheClockNightShowsMoonAndStarsAmbientHidesTheScenery() throws Exception {
		atHour(2);
		MillAndPondWatchFaceService service = Robolectric.setupService(MillAndPondWatchFaceService.class);
		Gles2WatchFaceService.Engine engine = startWatchFace(service);
		// Runs the main looper's work queued in the first 100 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

		assertTrue("the animation thread sets the hands from the clock", handsShowTheTime(service));

		KMGE_Scene scene = (KMGE_Scene) field(service, "mMainScene");
		// At 2 am the sky uses the night drawable, the moon and stars show, and the first three
		// clouds are hidden.
		int sky = ((Bundle) field(service, "mSkyTexturesIDs")).getInt("sky");
		assertEquals(R.drawable.night, field(scene.getTexture(sky), "mDrawableID"));
		assertTrue(visible(service, "mMoon") && visible(service, "mStar1"));
		assertFalse(visible(service, "mCloud1") || visible(service, "mCloud2") || visible(service, "mCloud3"));
		Intent zoneChanged = new Intent(Intent.ACTION_TIMEZONE_CHANGED);
		// The time-zone-change receiver exists while the face is visible and is gone once the face
		// is hidden.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(zoneChanged));

		// The hands' program is kept from before ambient mode so it can be compared afterwards.
		Object dayHands = effectField(service, "watchhands_default", "mProgramWithoutAtlas");
		// Ambient mode hides the scenery and the second hand, and it switches the hands' effect to
		// the ambient sources.
		engine.onAmbientModeChanged(true);
		for (String scenery : new String[] { "mSkyBackground", "mLandPund", "mWindMill", "mBigBlades", "mCloud4",
		    "mCloud5", "mClockSecHand" }) {
			assertFalse(scenery, visible(service, scenery));
		}
		assertSame(field(service, "mWoETC1_embient"), sources(service, "watchhands_default"));

		// Leaving ambient mode shows them again and puts back the normal sources.
		engine.onAmbientModeChanged(false);
		assertTrue(visible(service, "mSkyBackground") && visible(service, "mClockSecHand"));
		assertSame(field(service, "mWoETC1"), sources(service, "watchhands_default"));
		// back from ambient the hands reuse the program built for these sources
		assertSame(dayHands, effectField(service, "watchhands_default", "mProgramWithoutAtlas"));

		engine.onVisibilityChanged(false);
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(zoneChanged));
	}

	@Test
	public void byDayNoEffectLosesItsShadersAndADestroyedFaceStopsAnimating() throws Exception {
		atHour(12);
		MillAndPondWatchFaceService service = Robolectric.setupService(MillAndPondWatchFaceService.class);
		Gles2WatchFaceService.Engine engine = startWatchFace(service);
		// By day the default ETC1 effect keeps the normal sources.
		assertSame(field(service, "mWoETC1"), sources(service, "defShaderETC1"));

		// The thread is taken before onDestroy, and destroying the engine must end it within the 2
		// s join.
		Thread animation = (Thread) field(engine, "mUpdateAnimationThread");
		engine.onDestroy();
		animation.join(2000);
		assertFalse(animation.isAlive());
	}

	private static void touch(Gles2WatchFaceService.Engine engine, float x, float y) {
		// the view shows 3.3 units of the scene above and below the centre (0.055 at 0.1 from z = 6)
		float half = 6f * 0.055f / 0.1f;
		// Scene x of 1.5 gives 200*(1+1.5/3.3), about 291 px, and y of 0 gives 200; pixel y grows
		// downward, so its sign is flipped.
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, SIZE / 2f * (1 + x / half),
		    SIZE / 2f * (1 - y / half), 0));
	}

	@Test
	public void aTouchedCloudTurnsToItsNextStepFasterUntilThatStepEnds() {
		atHour(12);
		MillAndPondWatchFaceService service = Robolectric.setupService(MillAndPondWatchFaceService.class);
		Gles2WatchFaceService.Engine engine = startWatchFace(service);
		engine.onVisibilityChanged(false);
		Object cloud1 = actor(service, "mCloud1");
		// Holds the actor's per-axis factors; the touch sets the X factor to 35, and the end of
		// the step puts it back to 1.
		float[] koefs = (float[]) field(cloud1, "mSpeedKoefs");

		// cloud 1 is at (1.5, 1.5), its reflection at (1.5, -1.5); nothing is between them
		touch(engine, 1.5f, 0f);
		// A touch at the point between the cloud and its reflection hits nothing, so the step
		// stays 0.
		assertEquals(0, field(cloud1, "mCurrentStep"));
		// The reflection counts as the cloud and moves it to step 1.
		touch(engine, 1.5f, -1.5f);
		assertEquals(1, field(cloud1, "mCurrentStep"));
		assertEquals(35f, koefs[0], 0);

		// from 0 to -8 at 35 times 16 units per 20000 ticks of 300 ms takes under 90 s
		KMGE_Scene scene = (KMGE_Scene) field(service, "mMainScene");
		// 8 of the 16 units is 10000 ticks; divided by 35 that is about 286 ticks of 300 ms, about
		// 86 s, so 90 s ends the step, leaving step 2 with the factor back at 1.
		scene.UpdateAnimation();
		ShadowSystemClock.advanceBy(Duration.ofSeconds(90));
		scene.UpdateAnimation();
		assertEquals(2, field(cloud1, "mCurrentStep"));
		assertEquals(1f, koefs[0], 0);
	}
}
