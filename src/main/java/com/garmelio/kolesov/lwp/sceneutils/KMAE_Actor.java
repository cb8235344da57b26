package com.garmelio.kolesov.lwp.sceneutils;

import android.os.SystemClock;

import java.util.ArrayList;

/**
 * Moves an animation's objects by a queue of steps, one at a time. As with the wallpaper's Actor,
 * a step's speed is its distance over its time, counted in ticks of the axis' time base in ms
 * (SetSpeedXYZ for X, Y and Z; SetSpeedAround for the angle); an axis with no time base stays
 * still. An angle step starts from its first angle; a move goes on from where the actor is, so a
 * step ended early turns the actor where it stands. After the last step the queue starts again
 * when set to repeat, else it holds the last one.
 */
public class KMAE_Actor {

	public interface onChangeStepListener {
		void onChangeStep(KMAE_Actor pActor, int step);
	}

	public interface onAnimatedObjectTouchedListener {
		void onAnimatedObjectTouched(KMAE_Actor pActor, KMGE_SceneObject pSceneObject);
	}

	public interface onGetCustomStepA {
		float onGetCustomTranslateA();
	}

	private static final int STEP_A = 1, STEP_XYZ = 4, STEP_CUSTOM_A = 5;
	private static final int X = 0, Y = 1, Z = 2, A = 3;

	private static class Step {
		final int type;
		final float[] from, to;
		final float time;
		final onGetCustomStepA custom;

		Step(int type, float[] from, float[] to, float time, onGetCustomStepA custom) {
			this.type = type;
			this.from = from;
			this.to = to;
			this.time = time;
			this.custom = custom;
		}
	}

	/** x, y, z and angle */
	final float[] mPosition;
	private final float[] mTimeBase = new float[4];
	private final float[] mSpeedKoefs = { 1f, 1f, 1f, 1f };
	private final ArrayList<Step> mSteps = new ArrayList<Step>();
	private int mCurrentStep;
	private boolean mRepeat;
	private long mLastTime = -1;
	private onChangeStepListener mChangeStepListener;
	onAnimatedObjectTouchedListener mTouchedListener;

	public KMAE_Actor(float x, float y, float z, float angle) {
		mPosition = new float[] { x, y, z, angle };
	}

	public void SetSpeedXYZ(int timeX, int timeY, int timeZ) {
		mTimeBase[X] = timeX;
		mTimeBase[Y] = timeY;
		mTimeBase[Z] = timeZ;
	}

	public void SetSpeedAround(float speedA, int timeA) {
		mTimeBase[A] = speedA != 0 ? timeA : 0;
	}

	public void SetStepXYZ(float xSrc, float ySrc, float zSrc, float xDest, float yDest, float zDest, int time) {
		mSteps.add(new Step(STEP_XYZ, new float[] { xSrc, ySrc, zSrc, 0 }, new float[] { xDest, yDest, zDest, 0 },
		    time, null));
	}

	public void SetStepA(int aSrc, int aDest, int time) {
		mSteps.add(new Step(STEP_A, new float[] { 0, 0, 0, aSrc }, new float[] { 0, 0, 0, aDest }, time, null));
	}

	/** A step whose angle is what the callback gives at each update. */
	public void SetStepCustomA(onGetCustomStepA custom) {
		mSteps.add(new Step(STEP_CUSTOM_A, null, null, 0, custom));
	}

	public void SetStepRepeat(boolean repeat) {
		mRepeat = repeat;
	}

	/** Multiplies the steps' speed on X, Y and Z until set again. */
	public void setSpeedKoefs(float x, float y, float z) {
		mSpeedKoefs[X] = x;
		mSpeedKoefs[Y] = y;
		mSpeedKoefs[Z] = z;
	}

	public void setOnStepChangeListener(onChangeStepListener listener) {
		mChangeStepListener = listener;
	}

	public void setOnAnimatedObjectTouchedListener(onAnimatedObjectTouchedListener listener) {
		mTouchedListener = listener;
	}

	public int getCurrentStep() {
		return mCurrentStep;
	}

	public int getCurrentStepType() {
		return mSteps.get(mCurrentStep).type;
	}

	/** Ends step current now and starts the one after it. */
	public void GoToNextStep(int current) {
		int next = current + 1;
		if (next >= mSteps.size()) {
			if (!mRepeat) return;
			next = 0;
		}
		mCurrentStep = next;
		Step step = mSteps.get(next);
		if (step.type == STEP_A) mPosition[A] = step.from[A];
		if (mChangeStepListener != null) mChangeStepListener.onChangeStep(this, next);
	}

	/** Advances the current step by the time since the last update. */
	void update() {
		long now = SystemClock.elapsedRealtime();
		long elapsed = mLastTime < 0 ? 0 : now - mLastTime;
		mLastTime = now;
		if (mSteps.isEmpty()) return;
		Step step = mSteps.get(mCurrentStep);
		boolean reached = true;
		if (step.type == STEP_CUSTOM_A) {
			mPosition[A] = step.custom.onGetCustomTranslateA();
		} else {
			for (int axis = X; axis <= A; axis++) {
				float distance = step.to[axis] - step.from[axis];
				if (distance == 0 || mTimeBase[axis] <= 0) continue;
				mPosition[axis] += distance / step.time * mSpeedKoefs[axis] * elapsed / mTimeBase[axis];
				if (distance > 0 ? mPosition[axis] < step.to[axis] : mPosition[axis] > step.to[axis]) reached = false;
				else mPosition[axis] = step.to[axis];
			}
		}
		if (reached) GoToNextStep(mCurrentStep);
	}
}
