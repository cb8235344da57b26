package com.garmelio.kolesov.mill.and.pond;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.FloatBuffer;

/**
 * One GLSL program built from a vertex and a fragment shader source. The link methods hand it the
 * attributes and uniforms the scene's shaders declare: a_vertex, a_normal, a_color, a_texcoord,
 * u_modelViewProjectionMatrix, u_camera, u_lightPosition and u_texture. Needs a current GL
 * context on the calling thread.
 */
public class Shader {
	private static final String TAG = "Shader";
	private final int mProgram;
	private final int mVertexLocation, mNormalLocation, mColorLocation, mTexcoordLocation;
	private final int mMatrixLocation, mCameraLocation, mLightLocation, mTextureLocation;

	public Shader(String vertexShaderCode, String fragmentShaderCode) {
		int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexShaderCode);
		int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode);
		mProgram = GLES20.glCreateProgram();
		GLES20.glAttachShader(mProgram, vertexShader);
		GLES20.glAttachShader(mProgram, fragmentShader);
		GLES20.glLinkProgram(mProgram);
		int[] status = new int[1];
		GLES20.glGetProgramiv(mProgram, GLES20.GL_LINK_STATUS, status, 0);
		if (status[0] == 0) Log.e(TAG, "link: " + GLES20.glGetProgramInfoLog(mProgram));

		mVertexLocation = GLES20.glGetAttribLocation(mProgram, "a_vertex");
		mNormalLocation = GLES20.glGetAttribLocation(mProgram, "a_normal");
		mColorLocation = GLES20.glGetAttribLocation(mProgram, "a_color");
		mTexcoordLocation = GLES20.glGetAttribLocation(mProgram, "a_texcoord");
		mMatrixLocation = GLES20.glGetUniformLocation(mProgram, "u_modelViewProjectionMatrix");
		mCameraLocation = GLES20.glGetUniformLocation(mProgram, "u_camera");
		mLightLocation = GLES20.glGetUniformLocation(mProgram, "u_lightPosition");
		mTextureLocation = GLES20.glGetUniformLocation(mProgram, "u_texture");
	}

	private static int loadShader(int type, String shaderCode) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, shaderCode);
		GLES20.glCompileShader(shader);
		int[] status = new int[1];
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
		if (status[0] == 0) Log.e(TAG, "compile: " + GLES20.glGetShaderInfoLog(shader));
		return shader;
	}

	public void linkVertexBuffer(FloatBuffer vertexBuffer) {
		linkAttribute(mVertexLocation, 3, vertexBuffer);
	}

	public void linkNormalBuffer(FloatBuffer normalBuffer) {
		linkAttribute(mNormalLocation, 3, normalBuffer);
	}

	public void linkColorBuffer(FloatBuffer colorBuffer) {
		linkAttribute(mColorLocation, 4, colorBuffer);
	}

	/**
	 * The texture itself is bound by linkTextureUniform, which Polygon calls with the same name.
	 */
	public void linkTextureBuffer(int textureName, FloatBuffer texcoordBuffer) {
		linkAttribute(mTexcoordLocation, 2, texcoordBuffer);
	}

	public void linkModelViewProjectionMatrix(float[] modelViewProjectionMatrix) {
		GLES20.glUseProgram(mProgram);
		GLES20.glUniformMatrix4fv(mMatrixLocation, 1, false, modelViewProjectionMatrix, 0);
	}

	public void linkCamera(float x, float y, float z) {
		GLES20.glUseProgram(mProgram);
		GLES20.glUniform3f(mCameraLocation, x, y, z);
	}

	public void linkLightSource(float x, float y, float z) {
		GLES20.glUseProgram(mProgram);
		GLES20.glUniform3f(mLightLocation, x, y, z);
	}

	/**
	 * Binds the texture to unit 0, the unit u_texture samples.
	 */
	public void linkTextureUniform(int textureName) {
		GLES20.glUseProgram(mProgram);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureName);
		GLES20.glUniform1i(mTextureLocation, 0);
	}

	public void useProgram() {
		GLES20.glUseProgram(mProgram);
	}

	private static void linkAttribute(int location, int size, FloatBuffer buffer) {
		// A driver drops an attribute the shader never reads, and reports -1 for it.
		if (location < 0) return;
		buffer.position(0);
		GLES20.glEnableVertexAttribArray(location);
		GLES20.glVertexAttribPointer(location, size, GLES20.GL_FLOAT, false, 0, buffer);
	}
}
