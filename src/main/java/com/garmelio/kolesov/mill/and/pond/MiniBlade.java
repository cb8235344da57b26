/*
 * Draws one textured blade quad placed at a fixed starting point plus an adjustable translation
 * and spun about the Z axis by the angle of an Actor that it shares with its sibling blade. Each
 * draw rebuilds the model matrix from scratch in the caller's array, applies the translation and
 * the rotation, and hands the result to the Polygon. Mirror mode turns the blade the opposite way
 * and flips it 180 degrees about the X axis. Nothing appears until setShader has given the Polygon
 * a shader, because Polygon.draw returns early without one.
 */
package com.garmelio.kolesov.mill.and.pond;

import android.opengl.Matrix;

import javax.microedition.khronos.opengles.GL10;

public class MiniBlade {

	private Polygon BladePolygon;

	private float mAngleInDegrees;
	private float xTranslate;
	private float yTranslate;
	private float zTranslate;

	private float xInitCenter;
	private float yInitCenter;
	private float zInitCenter;

	private boolean mMirrorXMode;

	private Actor mBladesAct;

	private int mBladeType = 0;

	public MiniBlade(float mSize, int BladeType, Actor act) {
		this.mBladesAct = act;
		xInitCenter = 0.0f;
		yInitCenter = 0.0f;
		zInitCenter = 0.0f;
		xTranslate = 0.0f;
		yTranslate = 0.0f;
		zTranslate = 0.0f;

		// Blade type 1 sits at z -0.01, any other type at z 0.1.
		float zOffset = 0.1f;
		if (BladeType == 1)
			zOffset = -0.01f;

		// Quad centred on its own origin with half-size 0.35, so the rotation turns it about its
		// middle after the translation moves it into place.
		BladePolygon = new Polygon(0.0f, 0.0f, 0.0f, 0.35f, 1.0f, 0.0f, 0.0f, 1.0f);

		this.SetInitTranslateOffsetXYZ(0.22f, 2.23f, zOffset);
	}

	public void draw(GL10 gl, float CamX, float CamY, float CamZ, float LightX,
	    float LightY, float LightZ, float[] mvpMatrix, float[] mProjectionMatrix,
	    float[] mTempMatrix, float[] mViewMatrix, float[] mModelMatrix) {
		// The model matrix array is shared scratch space, so it is reset before each blade builds
		// its transform.
		Matrix.setIdentityM(mModelMatrix, 0);
		Matrix.translateM(mModelMatrix, 0, this.xTranslate + this.xInitCenter,
		    this.yTranslate + this.yInitCenter, this.zTranslate + this.zInitCenter);

		// The negated angle makes the mirrored blade spin the opposite way; the 180-degree turn
		// (about the X axis, see Polygon.rotateZ) flips it over.
		if (mMirrorXMode) {
			BladePolygon.rotate(-mBladesAct.GetAngle(), mModelMatrix);
			BladePolygon.rotateZ(180.0f, mModelMatrix);
		} else {
			BladePolygon.rotate(mBladesAct.GetAngle(), mModelMatrix);
		}

		BladePolygon.draw(gl, CamX, CamY, CamZ, LightX, LightY, LightZ, mvpMatrix,
		    mProjectionMatrix, mTempMatrix, mViewMatrix, mModelMatrix);
	}

	public void SetMirrorXMode(boolean flag) {
		mMirrorXMode = flag;
	}

	/**
	 * Blade type 0 takes the first texture and any other type the second; the texture is set
	 * before the shader so the shader links the chosen name.
	 */
	public void setShader(int mTextureName, int mTextureNameW,
	    String vertexShaderCode, String fragmentShaderCode) {

		if (mBladeType == 0)
			BladePolygon.setTexture(mTextureName);
		else
			BladePolygon.setTexture(mTextureNameW);

		BladePolygon.setShader(vertexShaderCode, fragmentShaderCode);
	}

	public void SetTranslateOffsetY(float yOffset) {
		yTranslate = yOffset;
	}

	public void SetTranslateOffsetX(float xOffset) {
		xTranslate = xOffset;
	}

	/**
	 * The starting point is added to the separate translation offsets in draw, so the two sets can
	 * be changed independently.
	 */
	public void SetInitTranslateOffsetXYZ(float xOffset, float yOffset,
	    float zOffset) {
		xInitCenter = xOffset;
		yInitCenter = yOffset;
		zInitCenter = zOffset;
	}

}
