package com.garmelio.kolesov.mill.and.pond;

import android.opengl.Matrix;

import javax.microedition.khronos.opengles.GL10;

/**
 * One blade quad turned by the angle of a shared Actor. Instances built with the same Actor turn
 * in step, because each draw reads the current angle.
 */
public class BigBlade {
private int mSnowFlakeType = 0;
private float xInitCenter, yInitCenter, zInitCenter; 
private float xTranslate, yTranslate, zTranslate; 
private boolean mMirrorXMode;
private Polygon BigBlade;
private Actor mBladesAct;
public BigBlade(float BigBladeScale, int CloudType, Actor BladesAct){
	mBladesAct=BladesAct;
    xInitCenter=0; yInitCenter=0; zInitCenter=0;
    xTranslate=0; yTranslate=0; zTranslate=0;
    float zficMirror=0.1f;
    // CloudType 1 gives a z offset of -0.01 instead of 0.1.
    if(CloudType==1)zficMirror=-0.01f;
    BigBlade=new Polygon(0f, 0f,  0f, 1.5f, 1f,  0f,  0f, 1f);//center of polygon
    	SetInitTranslateOffsetXYZ(0.15f,1.7f,zficMirror); //Center BigBlade
}
public void draw(GL10 gl,float camX, float camY, float camZ, float lightX, float lightY, float lightZ, float[] mvpMatrix, float[] projectionMatrix, float[] modelViewMatrix, float[] viewMatrix, float[] modelMatrix) {
	// Without an Actor there is no angle to apply, so nothing is drawn.
	if(mBladesAct==null)return; 
	// modelMatrix is scratch space shared between objects, so it is reset before each use.
	Matrix.setIdentityM(modelMatrix, 0);
	Matrix.translateM(modelMatrix, 0, xTranslate+xInitCenter, yTranslate+yInitCenter, zTranslate+zInitCenter);
	// The mirrored blade turns the opposite way and is then flipped 180 degrees about Z.
	if(mMirrorXMode){
		BigBlade.rotate(-mBladesAct.GetAngle(), modelMatrix);
		BigBlade.rotateZ(180, modelMatrix);
	}else{
		BigBlade.rotate(mBladesAct.GetAngle(), modelMatrix);
	}
	BigBlade.draw(gl, camX, camY, camZ, lightX, lightY, lightZ,
			mvpMatrix, projectionMatrix, modelViewMatrix,
			viewMatrix, modelMatrix); 
};
public void SetMirrorXMode(boolean mirrorXMode) {
	mMirrorXMode=mirrorXMode;
	
}
public void setShader(int textureName, int textureNameNotUsed, String vertexShaderCode, String fragmentShaderCode) {
	// mSnowFlakeType stays 0, so textureName is the one applied.
	if(mSnowFlakeType==0){
		BigBlade.setTexture(textureName);
	}else{
		BigBlade.setTexture(textureNameNotUsed);
	}
	BigBlade.setShader(vertexShaderCode, fragmentShaderCode);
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
}
