/*
 * Animates one cloud drifting sideways and draws it twice: once as itself and once as an
 * upside-down copy lower down. The constructor sizes both polygons with one random scale and picks
 * a random start x, speed, direction and turn-around distance. updatephisics then moves x each
 * tick by a time-scaled step and reverses the speed when x leaves the zone. draw reads the
 * resulting xTranslate plus the fixed start center, so physics and drawing share state only
 * through the translate and center fields. setShader gives both polygons their texture and shader
 * for draw to use.
 */
package com.garmelio.kolesov.mill.and.pond;

import android.opengl.Matrix;
import android.os.SystemClock;

import javax.microedition.khronos.opengles.GL10;

/**
 * Cloud drawn twice: CloudPolygon at its position and CloudPolygon2 as a copy shifted down by
 * YPosMirror and passed 180 to rotateZ.
 */
public class Cloud 
{
	private Polygon CloudPolygon;
	private Polygon CloudPolygon2;//mirrored copy
	
	/**
	 * While CheckXReached is false, every physics step is treated as having hit the x limit; the
	 * constructor sets it true through SetCheckLimit.
	 */
	private boolean CheckZReached = false; 
	private boolean CheckYReached = false; 
	private boolean CheckXReached = false; 
	private int mBackGroundMode;
	private float xInitCenter, yInitCenter, zInitCenter; //initial center coordinates
	
	public Cloud(float mCloudSpeedMode, float pY, int pBackGroundMode)
	{
		mBackGroundMode = pBackGroundMode;
		mSpeedMode = mCloudSpeedMode;
		mSpeed = 1;
		xInitCenter = 0;
		yInitCenter = 0;
		zInitCenter = 0;
		xTranslate = 0;
		yTranslate = 0;
		zTranslate = 0;
		
		float K;
		// Background mode 0 picks a scale in [0.35, 0.65) and any other mode one in [0.1, 0.4), so
		// mode-1 clouds come out smaller.
		if(pBackGroundMode == 0){
			K = (float) Math.random() * 0.3f + 0.35f;
		}
		else{
			K = (float) Math.random() * 0.3f + 0.1f;
		}
		
		CloudPolygon  = new Polygon(0, 0, 0, 1f * K, 0.5f * K, 1, 0.0f, 0.0f, 1, 1, 1,1, 1);
		CloudPolygon2 = new Polygon(0, 0, 0, 1f * K, 0.5f * K, 1, 0.0f, 0.0f, 1, 1, 1,1, 1);
		
		// With pY 0.8, YPosMirror is 3.1 and the copy is drawn at 0.8 - 3.1 = -2.3, which is -pY -
		// 1.5 for any pY, so every copy mirrors its cloud about y = -0.75.
		YPosMirror = (pY * 2) + 1.5f;
		// Start x is random in [0, 2); xTranslate is measured from this center, so the limits
		// below are relative to it, not to the screen.
		SetInitTranslateOffsetXYZ((float)Math.random() * 2f, pY, -0.0001000999f);
		SetSpeed();
		// Return mode is on, so reaching the limit flips the x speed instead of snapping x back to
		// 0.
		SetRenturnFromLimitX(true);
		SetLimit();
		SetCheckLimit();
	}
	public void SetTime(long Time)
	{
		mTime = Time;
	}
	
	public void draw(GL10 gl,
			float camX, float camY, float camZ, float lightX, float lightY, float lightZ, 
			float[] mvpMatrix, float[] projectionMatrix, float[] modelViewMatrix, float[] viewMatrix, float[] modelMatrix) 
	{
		Matrix.setIdentityM(modelMatrix, 0);
		
		// The shift is a quarter of the value given to Clouds.setScreenOffset, because both
		// classes halve it.
		Matrix.translateM(	modelMatrix, 
							0, 
							xTranslate + xInitCenter - mScreenOffset,//move them left
							yTranslate + yInitCenter,
							zTranslate + zInitCenter);
		CloudPolygon.draw(  gl, camX, camY, 
				camZ, lightX, lightY, lightZ, mvpMatrix, projectionMatrix, modelViewMatrix, viewMatrix, modelMatrix);		

		//mirror
		Matrix.setIdentityM(modelMatrix, 0);
		
		Matrix.translateM(	modelMatrix, 
							0, 
							xTranslate + xInitCenter - mScreenOffset,//move them left
							yTranslate + yInitCenter - YPosMirror, 
							zTranslate + zInitCenter);
		CloudPolygon2.rotateZ(  180f, modelMatrix);
		CloudPolygon2.draw(  gl, camX, camY, 
				camZ, lightX, lightY, lightZ, mvpMatrix, projectionMatrix, modelViewMatrix, viewMatrix, modelMatrix);	
		//mirror end
	}				
	private float mSpeedX;
	private float mSpeedY;
	private float mSpeedZ;

		float randomSign()
		{
		    // K lies in (-0.5, 0.5]; a nonzero K divided by its magnitude gives +1 or -1, which
		    // picks the drift direction.
		    float K = 0.5f - (float)Math.random();
		    return K / Math.abs(K);
		}
		private float mSpeedMode;
		private int mSpeed;
		public void SetSpeed()
		{
			// With the 0.002 mode Clouds passes and mSpeed 1, speed is 0.002001, so mode 0 gets a
			// magnitude in [0.0008, 0.002801); mode 1 divides both the range and the minimum by
			// 1.3, giving [0.000615, 0.002154).
			float speed = mSpeedMode * (mSpeed + 0.0005f);
			float minSpeed;
			if(mBackGroundMode == 1){
				minSpeed = 0.0006153846f;
				speed /= 1.3f;
			}
			else{
				minSpeed = 0.0008f;
			}
			setSpeedXYZ(randomSign() * ((float)Math.random() * speed + minSpeed), 0, 0);
		}	

	private float xlimit, ylimit, zlimit;
	public void SetLimit()
	{
		// xlimit is random in (-2, -1], and the allowed zone is [xlimit, -xlimit], e.g. [-1.5,
		// 1.5].
		setLimitXYZ(-(float)Math.random() - 1, 0, 0);
	}	
	
	public void SetCheckLimit()
	{
		setCheckLimitX(true);
		setCheckLimitY(true);
	}	
    public void setShader(int aTextureID, int aTextureID2, String v, String f) 
	{
        CloudPolygon.setTexture(aTextureID);
        CloudPolygon2.setTexture(aTextureID2);
        CloudPolygon.setShader(v, f);
        CloudPolygon2.setShader(v, f);
	}

	public void setCheckLimitX(boolean mCheckX)
	{
		CheckXReached = mCheckX; 
	}	
	public void setCheckLimitY(boolean mCheckY)
	{
		CheckYReached = mCheckY; 
	}	
	public void setCheckLimitZ(boolean mCheckZ)
	{
		CheckZReached = mCheckZ; 
	}	
	public void setSpeedXYZ(float Xs, float Ys, float Zs)
	{
		mSpeedX = Xs;
		mSpeedY = Ys;
		mSpeedZ = Zs;
	}
	public void setLimitXYZ(float Lx, float Ly, float Lz)
	{
		xlimit = Lx;
		ylimit = Ly;
		zlimit = Lz;
	}
	public void updatephisics(long time)
	{
		updateX();
		updateY();
		updateZ();
		ifLimitZoneReached();
	}
	private void ifLimitZoneReached() 
	{
		boolean limit = false;
		// Outside the zone, x is pulled back in by one step plus 1% of -xlimit before the bounce
		// flips the speed. With xlimit -1.5 and speed 0.002, passing 1.5 sets x to 1.5 - 0.002 -
		// 0.015 = 1.483.
		if(xTranslate < xlimit  || xTranslate > -xlimit)
		{
			limit = true;
			if(xTranslate > -xlimit){
				xTranslate = -xlimit - mSpeedX - (-xlimit * 0.01f);
			}
			if(xTranslate < xlimit){
				xTranslate = xlimit + mSpeedX + (-xlimit * 0.01f);
			}
		}
		if(!CheckXReached)
		{
			limit = true;
		}
		if(limit && mReturnLimitIsXOn){
			isLimitReachedX();//bounce	
		}
		// This reduces to limit && !mReturnLimitIsXOn, so exactly one of the two calls runs on a
		// hit: a bounce when return mode is on, a reset otherwise.
		if((limit || mReturnLimitIsXOn) && !mReturnLimitIsXOn) isLimitReachedX();
	}
	private void isLimitReachedX()
	{
		
		if(!mReturnLimitIsXOn)
		{
			// Without return mode the cloud jumps back to its start center.
			xTranslate = 0;
		}
		else{
			
			mSpeedX = -mSpeedX;
		
		}
		
	}
	public void SetTranslateOffsetY(float pY)
	{
		yTranslate = pY;
	}
	
	public void SetTranslateOffsetX(float pX)
	{
		xTranslate = pX;
	}	
	public void SetInitTranslateOffsetXYZ(float pX, float pY, float pZ)
	{
		xInitCenter = pX;		
		yInitCenter = pY;
		zInitCenter = pZ;
	}
	private float normalizeToTime(float _in, long _current, long _last){
		// The share of a 10 ms step that has passed: 5 ms moves half a step. Any gap of 10 ms or
		// more moves one full step.
		float interValTime = (_current - _last) / 10f;
		if(interValTime > 1){ return _in;}
		return _in * interValTime;
	}
	private void updateZ() {
		// Z moves a fixed amount per call, not scaled by elapsed time; the constructor leaves
		// mSpeedZ at 0.
		zTranslate += mSpeedZ;
	}
	private void updateY() {
		
		long currentTime = SystemClock.elapsedRealtime();
		yTranslate += normalizeToTime(mSpeedY, currentTime, mLastTimeY);		
		mLastTimeY = currentTime;
	}
	private long mLastTime;
	private long mLastTimeY;
	private float xTranslate;
	private float yTranslate;
	private float zTranslate;
	private void updateX() {
		
		// The last-time fields start at 0, so the first update sees a huge gap and moves one full
		// step.
		long currentTime = SystemClock.elapsedRealtime();
		// mPrefCloudsSpeed / 6 is integer division, so settings 0-5 give a factor of 0.5, settings
		// 6-11 give 1.5, and 12 gives 2.5.
		xTranslate += normalizeToTime(mSpeedX, currentTime, mLastTime) * (mPrefCloudsSpeed / 6 + 0.5f);		
		mLastTime = currentTime;
	}
	private boolean mReturnLimitIsXOn = false;
	private boolean mReturnLimitIsYOn = false;
	private boolean mReturnLimitIsZOn = false;
	public void SetRenturnFromLimitX(boolean ReturnOn)
	{
		mReturnLimitIsXOn = ReturnOn; 
	}
	public void SetRenturnFromLimitY(boolean ReturnOn)
	{
		mReturnLimitIsYOn = ReturnOn; 
	}
	public void SetRenturnFromLimitZ(boolean ReturnOn)
	{
		mReturnLimitIsZOn = ReturnOn; 
	}
	private float YPosMirror;
	public void SetMirrorXMode(boolean mirror){
	}
	
	private int mPrefCloudsSpeed;	
	public void SetSpeedMode(int pPrefCloudsSpeed){
		mPrefCloudsSpeed = pPrefCloudsSpeed;
	}
	private long mTime;

	public void UpdatePhisics() {
		updatephisics(mTime);
	}
	private float mScreenOffset;
	public void setScreenOffset(float pScreenOffset) {
		// Stores half the value; draw subtracts it from x for both the cloud and its copy.
		mScreenOffset = pScreenOffset / 2.0f;
	}
}
