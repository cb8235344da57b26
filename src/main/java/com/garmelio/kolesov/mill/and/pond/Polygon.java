/*
 * Builds a flat quad of two triangles (six vertices) in a plane of constant z and keeps its
 * positions, normals, RGBA colours and texture coordinates in direct float buffers in native byte
 * order. setShader compiles a Shader and links those buffers to it. draw links the buffers again,
 * works out projection × view × model in the caller's scratch arrays, passes camera, light and
 * texture, and draws the six vertices. draw returns without drawing until setShader has run.
 * setTexture should come before setShader, because the texture name is linked both when the shader
 * is created and on every draw.
 */
package com.garmelio.kolesov.mill.and.pond;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Polygon {
	private FloatBuffer vertexBuffer;
	private FloatBuffer normalBuffer;
	private FloatBuffer colorBuffer;
	private FloatBuffer texcoordBuffer;

	/**
	 * Float size in bytes, used to size each direct buffer.
	 */
	private final int mBytesPerFloat = 4;
	private float mXcoord;
	private float mYcoord;
	private float mZcoord;
	/**
	 * Half-widths: vertices lie at centre ± size, so a size of 0.35 gives a quad 0.7 units wide.
	 */
	private float mSizeCoordX, mSizeCoordY;
	/**
	 * Per-corner alphas, 1 (opaque) unless the thirteen-argument constructor sets them.
	 */
	private float AlfaUPLeft = 1.0f;
	private float AlfaDownLeft = 1.0f;
	private float AlfaUPRight = 1.0f;
	private float AlfaDownRight = 1.0f;

	private Shader mShader;
	private int mTextureName;

	public Polygon(float XCoord, float YCoord, float ZCoord,
	    float SizeWidht, float r, float g, float b, float a) {
		mXcoord = XCoord;
		mYcoord = YCoord;
		mZcoord = ZCoord;
		mSizeCoordX = SizeWidht;
		mSizeCoordY = SizeWidht;
		initQuadr();
	}

	public Polygon(float XCoord, float YCoord, float ZCoord, float SizeWidhtX,
	    float SizeWidhtY, float r, float g, float b, float a) {
		mXcoord = XCoord;
		mYcoord = YCoord;
		mZcoord = ZCoord;
		mSizeCoordX = SizeWidhtX;
		mSizeCoordY = SizeWidhtY;
		initQuadr();
	}

	public Polygon(float XCoord, float YCoord, float ZCoord, float SizeWidhtX,
	    float SizeWidhtY, float r, float g, float b, float a, float UpLt, float UpRt,
	    float BotLt, float BotRt) {
		AlfaUPLeft = UpLt;
		AlfaUPRight = UpRt;
		AlfaDownLeft = BotLt;
		AlfaDownRight = BotRt;
		mXcoord = XCoord;
		mYcoord = YCoord;
		mZcoord = ZCoord;
		mSizeCoordX = SizeWidhtX;
		mSizeCoordY = SizeWidhtY;
		initQuadr();
	}

	/**
	 * Allocates fresh buffers on every call; position(0) rewinds each one so GL reads from its
	 * first float.
	 */
	private void initQuadr() {
		float DataBuff[] = getVertexArray();
		vertexBuffer = ByteBuffer
		    .allocateDirect(DataBuff.length * mBytesPerFloat)
		    .order(ByteOrder.nativeOrder()).asFloatBuffer();
		vertexBuffer.put(DataBuff).position(0);

		DataBuff = getNormalArray();
		normalBuffer = ByteBuffer
		    .allocateDirect(DataBuff.length * mBytesPerFloat)
		    .order(ByteOrder.nativeOrder()).asFloatBuffer();
		normalBuffer.put(DataBuff).position(0);

		DataBuff = getColorArray();
		colorBuffer = ByteBuffer
		    .allocateDirect(DataBuff.length * mBytesPerFloat)
		    .order(ByteOrder.nativeOrder()).asFloatBuffer();
		colorBuffer.put(DataBuff).position(0);

		DataBuff = getTextureCoordArray();
		texcoordBuffer = ByteBuffer
		    .allocateDirect(DataBuff.length * mBytesPerFloat)
		    .order(ByteOrder.nativeOrder()).asFloatBuffer();
		texcoordBuffer.put(DataBuff).position(0);
	}

	/**
	 * Replaces the buffers; draw links them again on each call, so the existing shader uses the
	 * new geometry.
	 */
	public void ReInit(float XCoord, float YCoord, float ZCoord,
	    float SizeWidhtX, float SizeWidhtY, float r, float g, float b, float a) {
		mXcoord = XCoord;
		mYcoord = YCoord;
		mZcoord = ZCoord;
		mSizeCoordX = SizeWidhtX;
		mSizeCoordY = SizeWidhtY;
		initQuadr();
	}

	private FloatBuffer getVertexBuffer() {
		return vertexBuffer;
	}

	private FloatBuffer getNormalBuffer() {
		return normalBuffer;
	}

	private FloatBuffer getColorBuffer() {
		return colorBuffer;
	}

	private FloatBuffer getTextureBuffer() {
		return texcoordBuffer;
	}

	/**
	 * Vertex k's alpha is at index 4k+3 (3, 7, … 23), so all six vertices take the new alpha; the
	 * corner alpha fields stay the same, so a later ReInit brings the old alphas back.
	 */
	public void setAlfaInColorBuffer(float NewAlfa) {
		float DataBuff[] = getColorArray();
		DataBuff[3] = NewAlfa;
		DataBuff[7] = NewAlfa;
		DataBuff[11] = NewAlfa;
		DataBuff[15] = NewAlfa;
		DataBuff[19] = NewAlfa;
		DataBuff[23] = NewAlfa;
		// clear() resets position and limit so the put overwrites the buffer from index 0.
		colorBuffer.clear();
		colorBuffer.put(DataBuff).position(0);
	}

	public void draw(GL10 gl, float CamX, float CamY, float CamZ,
	    float LightX, float LightY, float LightZ, float[] mvpMatrix,
	    float[] mProjectionMatrix, float[] mTempMatrix, float[] mViewMatrix,
	    float[] mModelMatrix) {
		if (mShader == null)
			return;

		setDataVShader();

		// Builds view × model in the temp array, then projection × that in mvpMatrix.
		Matrix.multiplyMM(mTempMatrix, 0, mViewMatrix, 0, mModelMatrix, 0);
		mShader.linkModelViewProjectionMatrix(mvpMatrix);
		Matrix.multiplyMM(mvpMatrix, 0, mProjectionMatrix, 0, mTempMatrix, 0);
		mShader.linkModelViewProjectionMatrix(mvpMatrix);
		mShader.linkCamera(CamX, CamY, CamZ);
		mShader.linkLightSource(LightX, LightY, LightZ);
		mShader.linkTextureUniform(mTextureName);
		mShader.useProgram();
		// Six vertices form the two triangles of the quad.
		GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
	}

	/**
	 * Rotates m in place about the Z axis (0,0,1).
	 */
	public void rotate(float angle, float[] m) {
		Matrix.rotateM(m, 0, angle, 0.0f, 0.0f, 1.0f);
	}

	/**
	 * Rotates m in place about the Y axis (0,1,0).
	 */
	public void rotateX(float angle, float[] m) {
		Matrix.rotateM(m, 0, angle, 0.0f, 1.0f, 0.0f);
	}

	/**
	 * Rotates m in place about the X axis (1,0,0).
	 */
	public void rotateZ(float angle, float[] m) {
		Matrix.rotateM(m, 0, angle, 1.0f, 0.0f, 0.0f);
	}

	public void setShader(String vertexShaderCode, String fragmentShaderCode) {
		mShader = new Shader(vertexShaderCode, fragmentShaderCode);
		mShader.linkVertexBuffer(getVertexBuffer());
		mShader.linkNormalBuffer(getNormalBuffer());
		mShader.linkColorBuffer(getColorBuffer());
		mShader.linkTextureBuffer(mTextureName, getTextureBuffer());
	}

	private void setDataVShader() {
		if (mShader == null)
			return;

		mShader.linkVertexBuffer(getVertexBuffer());
		mShader.linkNormalBuffer(getNormalBuffer());
		mShader.linkColorBuffer(getColorBuffer());
		mShader.linkTextureBuffer(mTextureName, getTextureBuffer());
	}

	public void setTexture(int mTextureName) {
		this.mTextureName = mTextureName;
	}

	/**
	 * Triangles UL-DL-UR and DL-DR-UR share the DL-UR diagonal and both wind counter-clockwise
	 * seen from +z; with centre 0,0,0 and size 0.35, UL is (-0.35, 0.35, 0).
	 */
	public float[] getVertexArray() {
		return new float[] {
		    mXcoord - mSizeCoordX, // UpLeft
		    mYcoord + mSizeCoordY,
		    mZcoord,

		    mXcoord - mSizeCoordX, // DownLeft
		    mYcoord - mSizeCoordY,
		    mZcoord,

		    mXcoord + mSizeCoordX, // UpRight
		    mYcoord + mSizeCoordY,
		    mZcoord,

		    mXcoord - mSizeCoordX, // DownLeft
		    mYcoord - mSizeCoordY,
		    mZcoord,

		    mXcoord + mSizeCoordX, // DownRight
		    mYcoord - mSizeCoordY,
		    mZcoord,

		    mXcoord + mSizeCoordX, // UpRight
		    mYcoord + mSizeCoordY,
		    mZcoord };
	}

	/**
	 * Every vertex faces +z, matching the counter-clockwise winding.
	 */
	public float[] getNormalArray() {
		return new float[] { 0.0f, 0.0f, 1.0f, // UL
		    0.0f, 0.0f, 1.0f, // DL
		    0.0f, 0.0f, 1.0f, // UR
		    0.0f, 0.0f, 1.0f, // DL
		    0.0f, 0.0f, 1.0f, // DR
		    0.0f, 0.0f, 1.0f // UR
		};
	}

	/**
	 * White at each vertex, with the alpha of its corner; the DL and UR alphas appear twice
	 * because those vertices are shared by both triangles.
	 */
	public float[] getColorArray() {
		return new float[] { 1.0f, 1.0f, 1.0f, AlfaUPLeft, // UL
		    1.0f, 1.0f, 1.0f, AlfaDownLeft, // DL
		    1.0f, 1.0f, 1.0f, AlfaUPRight, // UR
		    1.0f, 1.0f, 1.0f, AlfaDownLeft, // DL
		    1.0f, 1.0f, 1.0f, AlfaDownRight, // DR
		    1.0f, 1.0f, 1.0f, AlfaUPRight // UR
		};
	}

	/**
	 * t is 0 on the upper edge and 1 on the lower, so the first row of the texture lands at the
	 * top of the quad.
	 */
	public float[] getTextureCoordArray() {
		return new float[] { 0.0f, 0.0f, // UL
		    0.0f, 1.0f, // DL
		    1.0f, 0.0f, // UR
		    0.0f, 1.0f, // DL
		    1.0f, 1.0f, // DR
		    1.0f, 0.0f // UR
		};
	}

}
