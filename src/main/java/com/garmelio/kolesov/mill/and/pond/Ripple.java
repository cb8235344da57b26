/*
 * Moves a value back and forth within a range by a fixed step per update, for callers that animate
 * with it.
 */
package com.garmelio.kolesov.mill.and.pond;

public class Ripple {
	private float mRippleSpeed;
	private float mMinRange;
	private float mMaxRange;
	private float mCrrentPos;

	public Ripple (float MinRange,float MaxRange,float Curretn,float RippleSpead){
		mMinRange = MinRange ;
		mMaxRange=MaxRange;
		mCrrentPos =Curretn ;
		mRippleSpeed = RippleSpead;
	}
	
	public void UpddateRipple(){
		mCrrentPos+=mRippleSpeed;
		
		// The position is not clamped, so it can overshoot by one step before turning: min 0, max
		// 1, pos 0.9, step 0.2 gives 1.1, then 0.9.
		if(mCrrentPos<mMinRange||mCrrentPos>mMaxRange){
			mRippleSpeed=-mRippleSpeed;
		}
	}
	
	public float GetCurrentRipple(){
		return mCrrentPos;
	}
	
}
