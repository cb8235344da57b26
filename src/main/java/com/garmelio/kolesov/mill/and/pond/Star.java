/*
 * Makes a star's blur level pulse between 0.4 and 1, advanced by the time elapsed between physics
 * updates.
 */
package com.garmelio.kolesov.mill.and.pond;

import android.os.SystemClock;

public class Star {
	private long mLastTime;
	private boolean isBlur;
	private float mBlurState;
	private float mBlurSpped;


	public Star(Long currentTime,float time,float scale){
		mLastTime=currentTime;
		setBlur(true);
		mBlurState=time;
		mBlurSpped=scale/2;
	}
	float randomSign() {
		float temp = (float) (0.5f-Math.random());
		return temp/Math.abs(temp);
	}
	public void UpdatePhisics(long currentTime){
		long now = SystemClock.elapsedRealtime();		
		if(isBlur) {
			// Integer division counts whole 10 ms ticks: 25 ms gives 2 ticks (two steps), 5 ms
			// gives none, and 30 ms or more is capped at one step.
			float ticks = (now-mLastTime)/10;
			if(ticks>2.f) mBlurState+=mBlurSpped;
			else mBlurState+=mBlurSpped*ticks;
			if(mBlurState<.4f||mBlurState>1.f){
				// Reverses direction and clamps the level back into [0.4, 1].
				mBlurSpped=-mBlurSpped;
				if(mBlurState>1.f) mBlurState=1.f;
				if(mBlurState<.4f) mBlurState=.4f;
			}
		}
		mLastTime=now;
	}

	public void setBlur(boolean blur) {
		this.isBlur = blur;

	}

	public boolean isBluring() {
		return isBlur;
	}
	
	public float getBlurState(){
		return mBlurState;
	}
}
