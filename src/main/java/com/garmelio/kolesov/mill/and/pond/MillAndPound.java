/*
 * Runs an animated live wallpaper whose engine hands drawing to an OpenGL ES 2.0 renderer that
 * redraws continuously, and passes visibility, scroll offsets, touches and setting changes on to
 * that renderer. The engine's constructor builds and sets up the renderer, starts a license check,
 * then registers for preference changes and replays every stored key so the renderer starts with
 * the saved settings. A horizontal finger drag moves the renderer's xOffset only when the
 * renderer's xStep is zero or below. onDestroy unregisters the listener and clears the renderer
 * reference, and the touch, visibility and preference callbacks check for a null renderer first.
 */
package com.garmelio.kolesov.mill.and.pond;

import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.garmelio.kolesov.utils.app.analytics.KMAnalyticsHelper;

public class MillAndPound extends GLWallpaperService {

	/**
	 * Name of the preferences file the engine reads and listens to; values written to a file with
	 * any other name never reach the renderer.
	 */
	public static final String SHARED_PREFS_NAME = "MillAndPoundSettings";

	public static final String AD_UNIT_ID_INTERSTITIALSETTINGS = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	public static final String AD_UNIT_ID_LAUNCHER = "YOUR_LAUNCHER_AD_UNIT_ID";
	public static final String PARSE_CLASS_OBJ_ID = "YOUR_PARSE_OBJECT_ID";

	private static final byte[] SOLOMKA = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0,
	    0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
	    0 };

	private static final String BAZOVIY_PUBLICHNIY_KLUCH = "YOUR_BASE64_PUBLIC_KEY";

	public static byte[] getSolomka() {
		return SOLOMKA;
	}

	public static String getKluch() {
		return BAZOVIY_PUBLICHNIY_KLUCH;
	}

	@Override
	public Engine onCreateEngine() {
		return new RenderEngine();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * One instance per wallpaper surface; it owns its renderer and its own preference listener
	 * registration.
	 */
	class RenderEngine extends GLWallpaperService.GLEngine implements
	    SharedPreferences.OnSharedPreferenceChangeListener {

		MillAndPondRenderer mRenderer = null;
		private SharedPreferences mPrefs;
		/**
		 * Drag state: the finger x at ACTION_DOWN, the renderer offset at that moment, and the
		 * latest finger x.
		 */
		private float xOffsetLast;
		private float xStartOffset;
		private float xOffsetMove;

		public RenderEngine() {
			super();
			mRenderer = new MillAndPondRenderer(getApplication());
			mRenderer.mdensity = getResources().getDisplayMetrics().density;
			mRenderer.Res = getResources();
			// Requests an ES 2.0 context, set before setRenderer, which the GLES20 shader drawing
			// needs.
			setEGLContextClientVersion(2);
			setRenderer(mRenderer);
			setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

			LicenseLWP license = new LicenseLWP(getApplicationContext());
			license.checkLicense();
			mRenderer.setLicensingLWP(license);

			mPrefs = getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
			mPrefs.registerOnSharedPreferenceChangeListener(this);
			// Feeds each saved key through the listener, so stored settings reach the renderer at
			// start; keys never saved leave the renderer's own defaults in place.
			for (String key : mPrefs.getAll().keySet())
				onSharedPreferenceChanged(mPrefs, key);
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
			mRenderer.isPreview = isPreview();
			if (mRenderer != null)
				mRenderer.onVisibilityChanged(true);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			if (mRenderer != null) {
				KMAnalyticsHelper.sendEvent(getApplicationContext(),
				    "LWP_VISIBLITY_CHANGED", "visible", visible + "");
				mRenderer.onVisibilityChanged(visible);
			}

		}

		@Override
		public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
			if (mRenderer == null) return;
			// A null key, which Android sends when the preferences are cleared, is ignored.
			if (mRenderer != null && key != null) {
				KMAnalyticsHelper.sendEvent(getApplicationContext(),
				    "LWP_SETTINGS_CHANGED", "Key", key);
				// Stored as a string and passed on as a string, with "2" when absent.
				if (key.equals("BackgroundMode"))
					mRenderer.ChangeBKMode(prefs.getString("BackgroundMode", "2"));

				if (key.equals("StarsOnOf"))
					mRenderer.prefSTARSmode = prefs.getBoolean("StarsOnOf", true);

				if (key.equals("ShootingStarsOnOff"))
					mRenderer.SetShootingStarsOnOff(prefs.getBoolean("ShootingStarsOnOff",
					    true));

				if (key.equals("BoxOnOf"))
					mRenderer.prefBOXmode = prefs.getBoolean("BoxOnOf", true);

				// Stored as an int, with 3 when absent.
				if (key.equals("MillAndPoundSettings_cloudsspeed"))
					mRenderer.prefCloudsSpeed = prefs.getInt(
					    "MillAndPoundSettings_cloudsspeed", 3);
			}
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			mPrefs.unregisterOnSharedPreferenceChangeListener(this);
			mRenderer.onDestroy();
			mRenderer = null;
		}

		/**
		 * Only the horizontal offset and step go to the renderer; vertical values and pixel
		 * offsets are dropped.
		 */
		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep,
		    float yOffsetStep, int xPixelOffset, int yPixelOffset) {
			mRenderer.onOffsetsChanged(xOffset, xOffsetStep);
			return;
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);
			if (mRenderer == null) return;
			mRenderer.onTouchEvent(event);

			// A positive xStep returns early, so touch dragging only scrolls when xStep is zero or
			// below.
			if (mRenderer.xStep > 0.0f) return;
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// Moves are measured from this starting point, so each move sets the offset from
				// the start of the drag and does not add to the previous move.
				xStartOffset = mRenderer.xOffset;
				xOffsetLast = event.getX();
			}
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				xOffsetMove = event.getX();
				// A full screen-width drag changes the offset by 0.142, and dragging left raises
				// it: x 500 to 100 on width 1000 gives (100-500)/1000*0.142 = -0.0568, so the
				// offset becomes start + 0.0568, then is clamped to 0..1.
				float dSOffset = (xOffsetMove - xOffsetLast) / mRenderer.mWidth * 0.142f;
				mRenderer.xOffset = xStartOffset - dSOffset;
				if (mRenderer.xOffset > 1.0f) mRenderer.xOffset = 1.0f;
				if (mRenderer.xOffset < 0.0f) mRenderer.xOffset = 0.0f;
			}
		}
	}
}
