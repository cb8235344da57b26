/*
 * Holds a camera position, look-at point and up vector as plain values that callers set and read.
 * The constructor sets only the position, so look and up stay 0 until SetLookXYZ and SetUpXYZ are
 * called.
 */
package com.garmelio.kolesov.mill.and.pond;

public class Camera
{
	private float mXcamera, mYcamera, mZcamera, 		//!	position of the camera (instead of eye)
	mUpX, mUpY, mUpZ,
	mLookX, mLookY, mLookZ; 
	
	Camera(float x, float y, float z)
	{
		mXcamera=x;
		mYcamera=y;
		mZcamera=z;
	}
	public float GetX() {
		return mXcamera;
	}
	public float GetY() {
		return mYcamera;
	}
	public float GetZ() {
		return mZcamera;
	}
	public void SetLookXYZ(float xLook, float yLook, float zLook) {
		mLookX=xLook;
		mLookY=yLook;
		mLookZ=zLook;
	}
	public float GetLookX() {
		return mLookX;
	}
	public float GetLookY() {
		return mLookY;
	}
	public float GetLookZ() {
		return mLookZ;
	}
	public void SetUpXYZ(float xUp, float yUp, float zUp) {
		mUpX=xUp;
		mUpY=yUp;
		mUpZ=zUp;
	}
	public float GetUpX() {
		return mUpX;
	}
	public float GetUpY() {
		return mUpY;
	}
	public float GetUpZ() {
		return mUpZ;
	}
	
	public void SetXcamera(float xCamera) {
		mXcamera=xCamera;
	}
	public void SetYcamera(float yCamera) {
		mYcamera=yCamera;
	}
	public void SetZcamera(float zCamera) {
		mZcamera=zCamera;
	}	
}
