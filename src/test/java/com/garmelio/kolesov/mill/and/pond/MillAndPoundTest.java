/*
 * Drives the live wallpaper under Robolectric the way the system would. startWallpaper binds the
 * service, attaches an engine through a connection that records it, then calls the renderer's
 * surface and frame callbacks directly for one frame. Each test then changes shared preferences,
 * offsets or touches on that engine, and reads the renderer's private state through
 * SceneRulesTest.field. This checks that settings, drags, the preview flag and the stored licence
 * result reach the scene. Preferences committed in a test stay in place for later startWallpaper
 * calls in that same test.
 */
package com.garmelio.kolesov.mill.and.pond;

import static com.garmelio.kolesov.mill.and.pond.SceneRulesTest.field;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Binder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.service.wallpaper.IWallpaperConnection;
import android.service.wallpaper.IWallpaperEngine;
import android.service.wallpaper.IWallpaperService;
import android.service.wallpaper.WallpaperService;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class MillAndPoundTest {

	/**
	 * Mode 0 is private mode; a commit to this store is what the running engine's preference
	 * listener reacts to.
	 */
	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
	}

	/** The system's side of an attached wallpaper: it keeps the engine that attaches. */
	private static class WallpaperConnection extends IWallpaperConnection.Stub {
		/**
		 * Stays null until the service's attach has run, which startWallpaper waits for by idling
		 * the main looper.
		 */
		IWallpaperEngine attached;

		@Override
		public void attachEngine(IWallpaperEngine engine, int displayId) {
			attached = engine;
		}

		@Override
		public void engineShown(IWallpaperEngine engine) {
		}

		@Override
		public ParcelFileDescriptor setWallpaper(String name) {
			// No wallpaper file is handed to the engine.
			return null;
		}

		@Override
		public void onWallpaperColorsChanged(WallpaperColors colors, int displayId) {
		}

		@Override
		public void onLocalWallpaperColorsChanged(RectF area, WallpaperColors colors, int displayId) {
		}
	}

	/**
	 * Starts the wallpaper as the system does, binding the service and attaching an engine on
	 * the home screen or as a preview, and calls the renderer as its GL thread would, for one
	 * frame. The start (StartApp) uses it too.
	 */
	static MillAndPound.RenderEngine startWallpaper(boolean preview) throws RemoteException {
		MillAndPound service = Robolectric.setupService(MillAndPound.class);
		WallpaperConnection connection = new WallpaperConnection();
		// Desired size 1080x1920, empty padding, default display and the system wallpaper flag, as
		// a home screen would request.
		IWallpaperService.Stub.asInterface(service.onBind(new Intent(WallpaperService.SERVICE_INTERFACE)))
		    .attach(connection, new Binder(), WindowManager.LayoutParams.TYPE_WALLPAPER, preview, 1080, 1920,
		        new Rect(), Display.DEFAULT_DISPLAY, WallpaperManager.FLAG_SYSTEM, null);
		// The service carries out attach through the main looper; without draining it the engine
		// is never created and attached stays null.
		ShadowLooper.idleMainLooper();
		// The binder engine holds the real Engine in mEngine; the cast expects MillAndPound to
		// create a RenderEngine.
		MillAndPound.RenderEngine engine = (MillAndPound.RenderEngine) field(connection.attached, "mEngine");
		// Visibility first, then surface created, changed to 1080x1920 and one frame, in the order
		// a GL thread calls them; null stands for the absent GL10.
		engine.onVisibilityChanged(true);
		engine.mRenderer.onSurfaceCreated(null, null);
		engine.mRenderer.onSurfaceChanged(null, 1080, 1920);
		engine.mRenderer.onDrawFrame(null);
		return engine;
	}

	/**
	 * The home-screen start, not a preview, which most tests need.
	 */
	static MillAndPound.RenderEngine startWallpaper() throws RemoteException {
		return startWallpaper(false);
	}

	private static void touch(MillAndPound.RenderEngine engine, int action, float x, float y) {
		// Down and event time are 0 and meta state is 0; x and y are pixels on the 1080x1920
		// surface.
		engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void wallpaperFollowsSettingsTouchesAndOffsets() throws Exception {
		MillAndPound.RenderEngine engine = startWallpaper();
		MillAndPondRenderer renderer = engine.mRenderer;

		// The renderer is read right after commit returns, so these asserts depend on the
		// preference listener running on the calling thread.
		prefs(MillAndPound.SHARED_PREFS_NAME).edit().putString("BackgroundMode", "1")
		    .putBoolean("StarsOnOf", false).putInt("MillAndPoundSettings_cloudsspeed", 9).commit();
		assertEquals(1, field(renderer, "mDayState"));
		assertFalse(renderer.prefSTARSmode);
		assertEquals(9, renderer.prefCloudsSpeed);
		renderer.onDrawFrame(null);
		engine.onVisibilityChanged(false);

		// A nonzero xOffsetStep (0.25) means launcher pages, so the launcher's offset is taken as
		// it comes.
		engine.onOffsetsChanged(0.25f, 0, 0.25f, 0, 0, 0);
		assertEquals(0.25f, renderer.xOffset, 0);

		// the screen's centre lies on the big blades' hub
		Actor blades = (Actor) field(field(renderer, "mBigBlades"), "mBladesAct");
		assertEquals(0f, (Float) field(blades, "mAccelSpeedA"), 0);
		// A down and an up at the same point make a tap; mAccelSpeedA goes from 0 to positive only
		// if the tap landed on the hub.
		touch(engine, MotionEvent.ACTION_DOWN, 540, 480);
		touch(engine, MotionEvent.ACTION_UP, 540, 480);
		assertTrue((Float) field(blades, "mAccelSpeedA") > 0);

		// once destroyed, the physics thread ends and the settings no longer reach the engine
		Thread physics = (Thread) field(renderer, "mUpdatePhisicsThread");
		// join waits at most 2 s, so a physics thread that does not stop fails the test instead of
		// hanging it.
		engine.onDestroy();
		physics.join(2000);
		assertFalse(physics.isAlive());
		// mListeners is the preference store's listener map; the engine must have unregistered
		// itself on destroy.
		assertFalse(((Map<?, ?>) field(prefs(MillAndPound.SHARED_PREFS_NAME), "mListeners")).containsKey(engine));
	}

	@Test
	public void storedSettingsApplyWhenTheWallpaperStarts() throws Exception {
		// Stored before the engine exists, so the renderer must pick them up while starting rather
		// than through a change callback.
		prefs(MillAndPound.SHARED_PREFS_NAME).edit().putString("BackgroundMode", "1")
		    .putBoolean("StarsOnOf", false).putBoolean("ShootingStarsOnOff", false)
		    .putBoolean("BoxOnOf", false).putInt("MillAndPoundSettings_cloudsspeed", 9).commit();

		MillAndPondRenderer renderer = startWallpaper().mRenderer;

		assertEquals(1, field(renderer, "mDayState"));
		assertFalse(renderer.prefSTARSmode);
		assertFalse((Boolean) field(renderer, "mShootingStars"));
		assertFalse(renderer.prefBOXmode);
		assertEquals(9, renderer.prefCloudsSpeed);
	}

	@Test
	public void dragPansTheSceneOnlyWithoutLauncherPages() throws Exception {
		MillAndPound.RenderEngine engine = startWallpaper();
		engine.onVisibilityChanged(false);
		MillAndPondRenderer renderer = engine.mRenderer;

		// dragging half the width to the right lowers the offset by 0.071
		engine.onOffsetsChanged(0.5f, 0, 0, 0, 0, 0);
		touch(engine, MotionEvent.ACTION_DOWN, 100, 500);
		// The drag covers 540 of 1080 px, half the width, and the offset goes from 0.5 to 0.429.
		touch(engine, MotionEvent.ACTION_MOVE, 640, 500);
		assertEquals(0.429f, renderer.xOffset, 1e-5);

		// the offset stays within 0..1
		engine.onOffsetsChanged(0.95f, 0, 0, 0, 0, 0);
		touch(engine, MotionEvent.ACTION_DOWN, 1080, 500);
		// A full-width drag from 0.95 would push the offset past 1, so it is clamped to 1.
		touch(engine, MotionEvent.ACTION_MOVE, 0, 500);
		assertEquals(1f, renderer.xOffset, 0);

		// with launcher pages the launcher's offsets alone move it
		engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, 0, 0);
		touch(engine, MotionEvent.ACTION_DOWN, 100, 500);
		touch(engine, MotionEvent.ACTION_MOVE, 640, 500);
		assertEquals(0.5f, renderer.xOffset, 0);
	}

	/** What the renderer's last frame handed the clouds and the stars as their screen offset. */
	private static float[] screenOffsets(MillAndPondRenderer renderer) {
		// The offsets are handed to the clouds and stars during a draw, so a frame is drawn before
		// reading them; the result is {clouds, stars}.
		renderer.onDrawFrame(null);
		return new float[] { (Float) field(field(renderer, "mClouds"), "mScreenOffset"),
		    (Float) field(field(renderer, "mStarLights"), "mScreenOffset") };
	}

	@Test
	public void thePreviewStaysCentredWhileTheHomeScreenMoves() throws Exception {
		prefs(MillAndPound.SHARED_PREFS_NAME).edit().putString("BackgroundMode", "1").commit();
		// The same steps run for preview and home screen; only the expected values differ.
		for (boolean preview : new boolean[] { true, false }) {
			MillAndPound.RenderEngine engine = startWallpaper(preview);
			engine.onVisibilityChanged(false);
			MillAndPondRenderer renderer = engine.mRenderer;

			engine.onOffsetsChanged(0.25f, 0, 0.25f, 0, 0, 0);
			float[] launcherOffset = screenOffsets(renderer);
			engine.onOffsetsChanged(0.5f, 0, 0, 0, 0, 0);
			touch(engine, MotionEvent.ACTION_DOWN, 100, 500);
			touch(engine, MotionEvent.ACTION_MOVE, 640, 500);
			float[] drag = screenOffsets(renderer);

			// The home-screen values fit 1.3 × (xOffset − 0.5): 1.3 × (0.25 − 0.5) = −0.325 for
			// the launcher offset and 1.3 × (0.429 − 0.5) = −0.0923 after the drag.
			float[] expected = preview ? new float[] { 0, 0, 0, 0 }
			    : new float[] { -0.325f, -0.325f, -0.0923f, -0.0923f };
			assertArrayEquals("preview " + preview, expected,
			    new float[] { launcherOffset[0], launcherOffset[1], drag[0], drag[1] }, 1e-4f);
			// Each pass destroys its engine so its physics thread and preference listener do not
			// carry into the next pass.
			engine.onDestroy();
		}
	}

	/** A licence notice that only records whether the renderer drew it. */
	private static class RecordingNotice extends MessageConsole {
		/**
		 * Set by draw; stays false if the renderer never draws the notice in the frame after the
		 * swap.
		 */
		boolean drawn;

		RecordingNotice() {
			// draw is overridden, so the base class's drawing never runs with these arguments.
			super(null, false);
		}

		@Override
		public void draw(GL10 gl, float x, float y, float z, float lx, float ly, float lz, float[] mvp,
		    float[] projection, float[] modelView, float[] view, float[] model, Resources res) {
			drawn = true;
		}
	}

	/**
	 * startWallpaper has already drawn one frame, so only the frame drawn after swapping in the
	 * recorder counts.
	 */
	private static boolean noticeDrawn() throws Exception {
		MillAndPondRenderer renderer = startWallpaper().mRenderer;
		RecordingNotice notice = new RecordingNotice();
		Field console = MillAndPondRenderer.class.getDeclaredField("mMessageConsole");
		console.setAccessible(true);
		console.set(renderer, notice);
		renderer.onDrawFrame(null);
		return notice.drawn;
	}

	@Test
	public void licenceNoticeShowsOnlyWhenTheStoredResultIsIllegal() throws Exception {
		// With no stored result the notice stays hidden.
		assertFalse(noticeDrawn());

		// Only the value "illegal" under LastLicenseCheckResult in this store makes the next
		// started renderer draw it.
		prefs("MillAndPoundSettingsLicenseCheck").edit().putString("LastLicenseCheckResult", "illegal").commit();
		assertTrue(noticeDrawn());
	}
}
