/*
 * Draws a box hanging on a rope, with a mirrored copy of box and rope below it, and moves the box
 * along Y. Physics runs only when box mode is on: updatephisics adds time-scaled speed to the X
 * and Y offsets and plain speed to Z. ifLimitZoneReached then clamps each axis and reverses it or
 * sends it to 0. With the constructor's settings only Y moves, starting at -0.001 per 10 ms tick
 * with a limit band of -0.5 to 0.5. draw derives rope length and both rope positions from the Y
 * offset and rebuilds the modelMatrix from identity for each of the four polygons.
 */
package com.garmelio.kolesov.mill.and.pond;

import android.opengl.Matrix;
import android.os.SystemClock;

import javax.microedition.khronos.opengles.GL10;

public class Box {

private long mTime;
private long mLastTime,mLastTimeY; 
private float mSpeedX, mSpeedY, mSpeedZ;
private float xlimit, ylimit, zlimit;
private float xInitCenter, yInitCenter, zInitCenter; 
private float xTranslate, yTranslate, zTranslate; 
private float YPosMirror;
private float YPosMirror2;

private boolean mReturnLimitIsXOn;
private boolean mReturnLimitIsYOn;
private boolean mReturnLimitIsZOn;
private boolean CheckXReached;
private boolean CheckYReached;
private boolean CheckZReached;
private boolean mPrefBOXmode;
private Polygon BoxPolygon;
private Polygon BoxPolygon2;
private Polygon Rope;
private Polygon Rope2;

public Box(float boxScale, float yPosition, int yMirror) {
	CheckZReached=false;
	CheckYReached=false;
	CheckXReached=false;
	mReturnLimitIsXOn=false;
	mReturnLimitIsYOn=false;
	mReturnLimitIsZOn=false;
xInitCenter=0; yInitCenter=0; zInitCenter=0;
xTranslate=0; yTranslate=0; zTranslate=0;
	// The box at yInit + y and its copy at yInit - y - YPosMirror are symmetric about y = -0.645
	// for any yPosition; with yPosition 1, YPosMirror is 3.29.
	YPosMirror=yPosition*2+1.29f;
	YPosMirror2=YPosMirror;
BoxPolygon=new Polygon(0.0f, 0f,  0f, 0.18f, 0.18f,  1f,  0f,0f, 1f);//Box
BoxPolygon2=new Polygon(0.0f, 0f,  0f, 0.18f, 0.18f,  1f,  0f,0f, 1f);//Box
Rope=new Polygon(0f, 0f,  0f, 0.00486f, 0.68f,  1f,  0f,0f, 1f, 0.5f, 0.5f, 0.5f, 0.5f);//Rope
Rope2=new Polygon(0f, 0f,  0f, 0.00486f, 0.68f,  1f,  0f,0f, 1f, 0.5f, 0.5f, 0.5f, 0.5f);//Rope
SetInitTranslateOffsetXYZ(1.24f,yPosition,-0.0001f);
SetSpeed();
SetRenturnFromLimitY(true);
SetLimit();
SetCheckLimit();
}
public void draw(GL10 gl, float camX, float camY, float camZ, float lightX, float lightY, float lightZ, float[] mvpMatrix, float[] projectionMatrix, float[] modelViewMatrix,
        float[] viewMatrix, float[] modelMatrix) {
//======Box upper rope =========
float RopeShiftY=-yTranslate+0.5f;
// The scale is 0.25 + 0.75 * (0.5 - y). For example, y = 0 gives shift 0.5, scale 0.625 and offset
// 0.425; y = -0.5 gives scale 1 and offset 0.68; y = 0.5 gives scale 0.25 and offset 0.17.
float RopeScaleY=RopeShiftY+(1-RopeShiftY)*0.25f;
float RopeOffsetY=RopeScaleY*0.68f;
	Matrix.setIdentityM(modelMatrix, 0);//Rope
	Matrix.translateM(modelMatrix, 0, xTranslate+xInitCenter-0.01f, yInitCenter+0.925f-RopeOffsetY, zTranslate+zInitCenter);
	Matrix.scaleM(modelMatrix, 0, 1f,  RopeScaleY,  1); //here Y scale with translate to use
	Rope.draw(gl, camX, camY, camZ, lightX, lightY, lightZ,
			mvpMatrix, projectionMatrix, modelViewMatrix,
			viewMatrix, modelMatrix); 
//=====================
//======Box lower rope =========
	Matrix.setIdentityM(modelMatrix, 0);//Rope
	// The lower rope uses the same scale, but its offset enters with the opposite sign to the
	// upper rope's, and it sits below by the mirror distance; rotateZ turns it upside down.
	Matrix.translateM(modelMatrix, 0, xTranslate+xInitCenter-0.01f, yInitCenter-0.94f-YPosMirror2+RopeOffsetY, zTranslate+zInitCenter);
	Matrix.scaleM(modelMatrix, 0, 1f,  RopeScaleY,  1); //here Y scale with translate to use
	Rope2.rotateZ(180, modelMatrix);
	
	Rope2.draw(gl, camX, camY, camZ, lightX, lightY, lightZ,
			mvpMatrix, projectionMatrix, modelViewMatrix,
			viewMatrix, modelMatrix); 
//=====================
	Matrix.setIdentityM(modelMatrix, 0);//Box
	Matrix.translateM(modelMatrix, 0, xTranslate+xInitCenter, yTranslate+yInitCenter, zTranslate+zInitCenter);//Box
	BoxPolygon.draw(gl, camX, camY, camZ, lightX, lightY, lightZ,
			mvpMatrix, projectionMatrix, modelViewMatrix,
			viewMatrix, modelMatrix); 

	Matrix.setIdentityM(modelMatrix, 0);//mirrored Box
	// The copy's Y offset is negated and shifted down by YPosMirror, then the copy is turned
	// upside down.
	Matrix.translateM(modelMatrix, 0, xTranslate+xInitCenter, -yTranslate+yInitCenter-(YPosMirror), zTranslate+zInitCenter);
	BoxPolygon2.rotateZ(180, modelMatrix);
	BoxPolygon2.draw(gl, camX, camY, camZ, lightX, lightY, lightZ,
			mvpMatrix, projectionMatrix, modelViewMatrix,
			viewMatrix, modelMatrix); 


}

public void SetTime(long millisec) {
	mTime=millisec;
}

float randomSign() {
	float sign = 0.5f - (float) Math.random();
	return sign / Math.abs(sign);
};

public void SetSpeed() {
	setSpeedXYZ(0f,-0.001f,0f);
}


public void SetLimit() {
	setLimitXYZ(0f,-0.5f,0f);
	
}
public void SetCheckLimit() {
	setCheckLimitX(true);
	setCheckLimitY(true);
	
}
/**
 * Both boxes share one texture and both ropes share another, and all four polygons get the same
 * shader sources.
 */
public void setShader(int textureName, int ropeTextureName,String vertexShaderCode, String fragmentShaderCode) {
	BoxPolygon.setTexture(textureName);
	BoxPolygon2.setTexture(textureName);
	Rope.setTexture(ropeTextureName);
	Rope2.setTexture(ropeTextureName);
	BoxPolygon.setShader(vertexShaderCode, fragmentShaderCode);
	BoxPolygon2.setShader(vertexShaderCode,fragmentShaderCode);
	Rope.setShader(vertexShaderCode,fragmentShaderCode);
	Rope2.setShader(vertexShaderCode,fragmentShaderCode);
}
public void setCheckLimitX(boolean b) {
	CheckXReached=b;	
}
public void setCheckLimitY(boolean b) {
	CheckYReached=b;	
}
public void setCheckLimitZ(boolean b) {
	CheckZReached=b;	
}

public void setSpeedXYZ(float xval, float yval, float zval) {
	mSpeedX=xval;
	mSpeedY=yval;
	mSpeedZ=zval;
}

public void setLimitXYZ(float xval, float yval, float zval) {
	xlimit=xval;
	ylimit=yval;
	zlimit=zval;
}


/**
 * X and Y are scaled by the time since their own last update, while Z moves by its full speed on
 * every call.
 */
public void updatephisics(long millisec) {
	updateX();
	updateY();
	updateZ();
//	after all recalculaions check limit zone
	ifLimitZoneReached();
}

/**
 * An axis counts as at its limit when it lies outside the band from limit to -limit, which works
 * only for a negative or zero limit. When it does, the offset is set to the limit edge shifted by
 * the current speed.
 */
private void ifLimitZoneReached() {
	boolean boolx=false;
	boolean booly=false;
	boolean boolz=false;
		if(xTranslate<xlimit||xTranslate>-xlimit)
		{
			boolx=true;
			if(xTranslate>-xlimit)xTranslate=-xlimit-mSpeedX;
			if(xTranslate<xlimit)xTranslate=xlimit+mSpeedX;
		}
		// With the check off, the axis is treated as at its limit on every update.
		if(!CheckXReached)boolx=true; 
		
		// For example, falling at -0.001 to y = -0.5008 sets y to -0.5 + (-0.001) = -0.501, and
		// isLimitReachedY then flips the speed to +0.001. Rising past 0.5 at +0.001 sets y to
		// 0.499.
		if(yTranslate<ylimit||yTranslate>-ylimit)//y symmetric
		{
			booly=true;
			if(yTranslate>-ylimit)yTranslate=-ylimit-mSpeedY;
			if(yTranslate<ylimit)yTranslate=ylimit+mSpeedY;
		}
		if(!CheckYReached)booly=true; 
		if(zTranslate<zlimit||zTranslate>-zlimit)
		{
			boolz=true;
		}
		// CheckZReached starts false, so boolz stays true unless setCheckLimitZ(true) is called.
		if(!CheckZReached)boolz=true; 

if(boolx&&mReturnLimitIsXOn)isLimitReachedX();
if(booly&&mReturnLimitIsYOn)isLimitReachedY();
if(boolz&&mReturnLimitIsZOn)isLimitReachedZ();

	// once every axis has reached its limit or returns from it, reset the non-returning axes to origin
	if((boolx||mReturnLimitIsXOn||boolx||mReturnLimitIsXOn)&&(booly||mReturnLimitIsYOn||booly||mReturnLimitIsYOn)&&(boolz||mReturnLimitIsZOn||boolz||mReturnLimitIsZOn))
	{
		// With the constructor's settings X stays at 0, so boolx is false and X return is off, and
		// this block does not run.
		if(!mReturnLimitIsXOn)isLimitReachedX();
		if(!mReturnLimitIsYOn)isLimitReachedY();
		if(!mReturnLimitIsZOn)isLimitReachedZ();
	}
		
}

private void isLimitReachedZ() {
	if(!mReturnLimitIsZOn)zTranslate=0; else mSpeedZ=-mSpeedZ;
		
}

/**
 * With return on, the speed changes sign; otherwise the offset jumps back to 0.
 */
private void isLimitReachedY() {
	if(!mReturnLimitIsYOn)yTranslate=0; else mSpeedY=-mSpeedY;
		
}

private void isLimitReachedX() {
	if(!mReturnLimitIsXOn)xTranslate=0; else mSpeedX=-mSpeedX;
		
}

public void SetTranslateOffsetY(float y) {
	yTranslate=y;
}
public void SetTranslateOffsetX(float x) {
	xTranslate=x;
}
public void SetInitTranslateOffsetXYZ(float xInit, float yInit, float zInit) {
	xInitCenter=xInit;
	yInitCenter=yInit;
	zInitCenter=zInit;
}
/**
 * Example: 5 ms gives half a tick and half of speedValue. 15 ms and 25 ms give speedValue. So the
 * result is never more than one plain step. The first call sees a zero last time and takes one
 * plain step.
 */
private float normalizeToTime(float speedValue, long currTime, long lastTime){
	// 10 ms ticks since the last update, parts of a tick included
float dm2time=(currTime-lastTime)/10f;
	// after a long pause move by one plain step, otherwise scale by the ticks passed
	if(dm2time>1)return speedValue;
	return speedValue*dm2time;
}
/**
 * Z is not time-scaled, so how far it moves depends on how often updatephisics runs.
 */
private void updateZ(){
	zTranslate=zTranslate+mSpeedZ;
};
/**
 * X and Y each keep their own last-update time, so their time scaling is independent.
 */
private void updateY(){
	long cur=SystemClock.elapsedRealtime();
	yTranslate=yTranslate+normalizeToTime(mSpeedY,cur,mLastTimeY);
	mLastTimeY=cur;
};
private void updateX(){
	long cur=SystemClock.elapsedRealtime();
	xTranslate=xTranslate+normalizeToTime(mSpeedX,cur,mLastTime);
	mLastTime=cur;
};
public void SetRenturnFromLimitX(boolean b) {
	mReturnLimitIsXOn=b;
}
public void SetRenturnFromLimitY(boolean b) {
	mReturnLimitIsYOn=b;
}
public void SetRenturnFromLimitZ(boolean b) {
	mReturnLimitIsZOn=b;
}

/**
 * Restores the constructor's Y speed of -0.001, which discards any reversal made at a limit.
 */
public void SetSpeedMode(float value, int speedMode) {
	SetSpeed();
}

public void setBOXmode(boolean boxMode) {
	mPrefBOXmode=boxMode;
}

public void SetMirrorXMode(boolean b) {
	//mirroring is not supported for the box
	
}
/**
 * Physics advances only while box mode is on; otherwise the box holds its last offset.
 */
public void UpdatePhisics() {
if(mPrefBOXmode)updatephisics(mTime);
}
}
