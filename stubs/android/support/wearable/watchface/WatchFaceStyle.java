/*
 * Stand-in for the Wear watch-face host's style (the Wear support library is not served): how the
 * host lays out its cards, status bar and hotword indicator over the face, and whether it shows its
 * own clock. Built with its Builder and handed to the host by Engine.setWatchFaceStyle.
 */
package android.support.wearable.watchface;

import android.app.Service;

public class WatchFaceStyle {

	public static final int PEEK_MODE_VARIABLE = 0;
	public static final int BACKGROUND_VISIBILITY_INTERRUPTIVE = 0;

	private int mCardPeekMode, mBackgroundVisibility, mStatusBarGravity, mHotwordIndicatorGravity;
	private boolean mShowSystemUiTime = true;

	public static class Builder {
		private final WatchFaceStyle mStyle = new WatchFaceStyle();

		public Builder(Service service) {
		}

		public Builder setCardPeekMode(int peekMode) {
			mStyle.mCardPeekMode = peekMode;
			return this;
		}

		public Builder setBackgroundVisibility(int backgroundVisibility) {
			mStyle.mBackgroundVisibility = backgroundVisibility;
			return this;
		}

		public Builder setStatusBarGravity(int gravity) {
			mStyle.mStatusBarGravity = gravity;
			return this;
		}

		public Builder setHotwordIndicatorGravity(int gravity) {
			mStyle.mHotwordIndicatorGravity = gravity;
			return this;
		}

		public Builder setShowSystemUiTime(boolean showSystemUiTime) {
			mStyle.mShowSystemUiTime = showSystemUiTime;
			return this;
		}

		public WatchFaceStyle build() {
			return mStyle;
		}
	}
}
