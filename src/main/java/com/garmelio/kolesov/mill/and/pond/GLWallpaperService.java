package com.garmelio.kolesov.mill.and.pond;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * A wallpaper service drawn with OpenGL ES. Each GLEngine runs a GLSurfaceView's GL thread on the
 * engine's own surface: the view takes the engine's holder, so the surface's creation, changes
 * and destruction reach the GL thread, and the engine hands it visibility and its own end.
 */
public abstract class GLWallpaperService extends WallpaperService {

	/**
	 * The callbacks the GL thread calls: onSurfaceCreated, onSurfaceChanged and onDrawFrame.
	 */
	public interface Renderer extends GLSurfaceView.Renderer {
	}

	public class GLEngine extends Engine {
		private final WallpaperGLSurfaceView mGLSurfaceView;

		public GLEngine() {
			mGLSurfaceView = new WallpaperGLSurfaceView(GLWallpaperService.this);
		}

		public void setEGLContextClientVersion(int version) {
			mGLSurfaceView.setEGLContextClientVersion(version);
		}

		public void setRenderer(Renderer renderer) {
			mGLSurfaceView.setRenderer(renderer);
		}

		public void setRenderMode(int renderMode) {
			mGLSurfaceView.setRenderMode(renderMode);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			if (visible) mGLSurfaceView.onResume();
			else mGLSurfaceView.onPause();
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			mGLSurfaceView.onDestroy();
		}

		/**
		 * A GLSurfaceView that is never attached to a window: it draws on the engine's surface.
		 */
		private class WallpaperGLSurfaceView extends GLSurfaceView {
			WallpaperGLSurfaceView(Context context) {
				super(context);
			}

			@Override
			public SurfaceHolder getHolder() {
				return getSurfaceHolder();
			}

			/** Ends the GL thread, as a detach from a window would. */
			void onDestroy() {
				super.onDetachedFromWindow();
			}
		}
	}
}
