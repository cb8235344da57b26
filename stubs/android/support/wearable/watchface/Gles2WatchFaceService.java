/*
 * Stand-in for the Wear watch-face host's GL service (the Wear support library is not served).
 * A plain WallpaperService whose Engine relays the host's calls: onCreate then onGlContextCreated,
 * onSurfaceChanged as onGlSurfaceCreated, and keeps the ambient mode and the visibility that the
 * host reports. invalidate() asks for one onDraw on the main thread a frame later. No EGL: under
 * Robolectric GL calls do nothing.
 */
package android.support.wearable.watchface;

import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public abstract class Gles2WatchFaceService extends WallpaperService {

	private static final long FRAME_MS = 16;

	public abstract class Engine extends WallpaperService.Engine {

		private final Handler mHandler = new Handler(Looper.getMainLooper());
		private boolean mAmbient, mVisible, mDrawPending;
		private WatchFaceStyle mWatchFaceStyle;

		private final Runnable mDraw = new Runnable() {
			@Override
			public void run() {
				synchronized (this) {
					mDrawPending = false;
				}
				onDraw();
			}
		};

		@Override
		public void onCreate(SurfaceHolder holder) {
			super.onCreate(holder);
			onGlContextCreated();
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			onGlSurfaceCreated(width, height);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			mVisible = visible;
		}

		@Override
		public boolean isVisible() {
			return mVisible;
		}

		@Override
		public void onDestroy() {
			mHandler.removeCallbacks(mDraw);
			super.onDestroy();
		}

		public void onGlContextCreated() {
		}

		public void onGlSurfaceCreated(int width, int height) {
		}

		public void onAmbientModeChanged(boolean inAmbientMode) {
			mAmbient = inAmbientMode;
		}

		public boolean isInAmbientMode() {
			return mAmbient;
		}

		public void onTimeTick() {
		}

		public void onDraw() {
		}

		/** Safe from any thread; requests made before the pending draw runs share it. */
		public void invalidate() {
			synchronized (mDraw) {
				if (mDrawPending) return;
				mDrawPending = true;
			}
			mHandler.postDelayed(mDraw, FRAME_MS);
		}

		public void setWatchFaceStyle(WatchFaceStyle watchFaceStyle) {
			mWatchFaceStyle = watchFaceStyle;
		}
	}
}
