/*
 * Pairs two mirrored blade quads that turn together because they read the angle of one shared
 * Actor. onSurfaceCreated must run with a live GL context before drawing: it builds the shader
 * source, loads the blade texture and gives both blades a shader. Touches go through the Actor's
 * OnTouch, whose result decides whether a spin boost is added, and mSettingsSwayingMade limits
 * this to one boost while that result stays 1. UpdatePhisics advances the shared Actor, and draw
 * renders both blades at its current angle.
 */
package com.garmelio.kolesov.mill.and.pond;

import android.content.res.Resources;

import javax.microedition.khronos.opengles.GL10;

public class MiniBlades {

	private MiniBlade MiniBlade1;
	private MiniBlade MiniBlade2;

	private Actor mBladesAct;
	private boolean mSettingsSwayingMade;

	/**
	 * Static, so every instance shares one copy, and each onSurfaceCreated overwrites it.
	 */
	private static String vertexShaderCode;
	private static String fragmentShaderCode;

	public MiniBlades(boolean XLargeMode) {
		mBladesAct = new Actor(0.88f, 2.23f, 0.0f, 0);
		mBladesAct.setLimitA(360.0f);
		mBladesAct.SetSpeedAround(0.2f, 10);

		// Both blades hold mBladesAct, so one physics update turns them both.
		MiniBlade1 = new MiniBlade(0.002f, 1, mBladesAct);
		MiniBlade1.SetTranslateOffsetX(0.66f);

		MiniBlade2 = new MiniBlade(0.002f, 1, mBladesAct);
		MiniBlade2.SetTranslateOffsetX(0.66f);
		// The second blade sits 5.75 units below the first and is mirrored, so it turns the
		// opposite way.
		MiniBlade2.SetTranslateOffsetY(-5.75f);
		MiniBlade2.SetMirrorXMode(true);
	}

	public void onSurfaceCreated(GL10 glUnused, Resources Res) {
		vertexShaderCode = "uniform mat4 u_modelViewProjectionMatrix;"
		    + "attribute vec3 a_vertex;" + "attribute vec3 a_normal;"
		    + "attribute vec4 a_color;"
		    + "attribute vec2 a_texcoord;" + "varying vec3 v_vertex;"
		    + "varying vec3 v_normal;" + "varying vec4 v_color;" + "varying vec2 v_texcoord;"
		    + "void main() {" + "v_vertex=a_vertex;"
		    + "vec3 n_normal=normalize(a_normal);" + "v_normal=n_normal;" + "v_color=a_color;"
		    + "v_texcoord=a_texcoord;" + "gl_Position = u_modelViewProjectionMatrix * vec4(a_vertex,1.0);" + "}";

		// The colour written is the plain texture sample at v_texcoord.
		fragmentShaderCode = "precision mediump float;"
		    + "uniform sampler2D u_texture; \n" + "uniform vec3 u_camera;"
		    + "uniform vec3 u_lightPosition;" + "varying vec3 v_vertex;"
		    + "varying vec3 v_normal;" + "varying vec4 v_color;" + "varying vec2 v_texcoord;"
		    + "void main() {" + "vec3 n_normal=normalize(v_normal);"
		    + "vec3 lightvector = normalize(u_lightPosition - v_vertex);"
		    + "vec3 lookvector = normalize(u_camera - v_vertex);" + "float ambient=0.2;"
		    + "float k_diffuse=0.8;" + "float k_specular=0.4;"
		    + "float diffuse = k_diffuse * max(dot(n_normal, lightvector), 0.0);"
		    + "vec3 reflectvector = reflect(-lightvector, n_normal);"
		    + "float specular = k_specular * pow( max(dot(lookvector,reflectvector),0.0), 40.0 );"
		    + "vec4 one=vec4(1.0,1.0,1.0,1.0);" + "gl_FragColor =texture2D(u_texture, v_texcoord);" + "}";

		// One texture name is passed for both texture arguments, so the blade type does not change
		// which image each blade shows.
		Texture BlTex = new Texture(glUnused, Res, R.drawable.vint1, true);
		MiniBlade1.setShader(BlTex.getName(), BlTex.getName(), vertexShaderCode, fragmentShaderCode);
		MiniBlade2.setShader(BlTex.getName(), BlTex.getName(), vertexShaderCode, fragmentShaderCode);
	}

	public void draw(GL10 gl, float CamX, float CamY, float CamZ, float LightX,
	    float LightY, float LightZ, float[] mvpMatrix, float[] mProjectionMatrix,
	    float[] mTempMatrix, float[] mViewMatrix, float[] mModelMatrix) {
		MiniBlade1.draw(gl, CamX, CamY, CamZ, LightX, LightY, LightZ, mvpMatrix,
		    mProjectionMatrix, mTempMatrix, mViewMatrix, mModelMatrix);
		MiniBlade2.draw(gl, CamX, CamY, CamZ, LightX, LightY, LightZ, mvpMatrix,
		    mProjectionMatrix, mTempMatrix, mViewMatrix, mModelMatrix);
	}

	/**
	 * Case 0 and unknown results always add a boost; case 1 adds one only while the flag is clear;
	 * case 2 clears the flag and adds none. For example 0 boosts and sets the flag, further 1s add
	 * nothing, 2 clears it, and the next 1 boosts again.
	 */
	public void OnMotion(int action, float x, float y) {
		int i = mBladesAct.OnTouch(action, x, y, 0.5f, 0.5f);
		switch (i) {
			case 0:
				setTouch(true);
				break;
			case 1:
				if (!mSettingsSwayingMade) {
					setTouch(true);
				}
				break;
			case 2:
				mSettingsSwayingMade = false;
				setTouch(false);
				break;
			default:
				setTouch(true);
				break;
		}
	}

	/**
	 * Only true has an effect: it applies the acceleration and sets the flag; false changes
	 * nothing here.
	 */
	private void setTouch(boolean flag) {
		if (flag) {
			mBladesAct.SetAccelAround(2.0f, 900.0f);
			mSettingsSwayingMade = true;
		}
	}

	/**
	 * Advances the shared Actor that both blades read their angle from in draw.
	 */
	public void UpdatePhisics() {
		mBladesAct.updatephisicsA();
	}

}
