/*
 * Draws one textured blade quad that turns by the angle of an Actor it shares with other blades.
 * The constructor builds the Polygon and fixes a base centre. Callers can then add X/Y offsets and
 * mirror mode, and pass in the texture and shader code through setShader. Each draw rebuilds the
 * modelMatrix from identity and translates by base centre plus offset. It then rotates by the
 * Actor's angle, which is negated and followed by a 180 degree Z turn when mirrored.
 */
package com.garmelio.kolesov.mill.and.pond;

import android.opengl.Matrix;

import javax.microedition.khronos.opengles.GL10;

public class BigBlade {
private int mBladeType = 0;
private float xInitCenter, yInitCenter, zInitCenter; 
private float xTranslate, yTranslate, zTranslate; 
private boolean mMirrorXMode;
private Polygon BladePolygon;
private Actor mBladesAct;
public BigBlade(float BigBladeScale, int BladeType, Actor BladesAct){
	mBladesAct=BladesAct;
    xInitCenter=0; yInitCenter=0; zInitCenter=0;
    xTranslate=0; yTranslate=0; zTranslate=0;
    float zOffset=0.1f;
    // BladeType 1 gives a z offset of -0.01 instead of 0.1.
    if(BladeType==1)zOffset=-0.01f;
    BladePolygon=new Polygon(0f, 0f,  0f, 1.5f, 1f,  0f,  0f, 1f);//center of polygon
    	SetInitTranslateOffsetXYZ(0.15f,1.7f,zOffset); //Center BigBlade
}
public void draw(GL10 gl,float camX, float camY, float camZ, float lightX, float lightY, float lightZ, float[] mvpMatrix, float[] projectionMatrix, float[] modelViewMatrix, float[] viewMatrix, float[] modelMatrix) {
	// Without an Actor there is no angle to read, so the blade is simply not drawn.
	if(mBladesAct==null)return; 
	// modelMatrix is scratch space shared between objects, so it is reset before each use.
	Matrix.setIdentityM(modelMatrix, 0);
	// The translation is the fixed centre plus the per-instance offset; for example, BigBlade2 in
	// BigBlades ends at y = 1.7 + (-4.75) = -3.05.
	Matrix.translateM(modelMatrix, 0, xTranslate+xInitCenter, yTranslate+yInitCenter, zTranslate+zInitCenter);
	// A mirrored blade turns against the Actor's angle and is then flipped half a turn about Z.
	if(mMirrorXMode){
		BladePolygon.rotate(-mBladesAct.GetAngle(), modelMatrix);
		BladePolygon.rotateZ(180, modelMatrix);
	}else{
		BladePolygon.rotate(mBladesAct.GetAngle(), modelMatrix);
	}
	BladePolygon.draw(gl, camX, camY, camZ, lightX, lightY, lightZ,
			mvpMatrix, projectionMatrix, modelViewMatrix,
			viewMatrix, modelMatrix); 
};
public void SetMirrorXMode(boolean mirrorXMode) {
	mMirrorXMode=mirrorXMode;
	
}
public void setShader(int textureName, int textureNameNotUsed, String vertexShaderCode, String fragmentShaderCode) {
	// mBladeType stays 0, so textureName is the one applied.
	if(mBladeType==0){
		BladePolygon.setTexture(textureName);
	}else{
		BladePolygon.setTexture(textureNameNotUsed);
	}
	BladePolygon.setShader(vertexShaderCode, fragmentShaderCode);
}
/**
 * Offsets are added to the base centre at each draw and are not clamped.
 */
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
