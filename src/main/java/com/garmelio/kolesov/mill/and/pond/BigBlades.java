/*
 * Builds two blades that turn together from a single Actor and drives them from touch and frame
 * updates. The constructor sets up the Actor and places the second blade lower, in mirror mode.
 * onSurfaceCreated builds the GLSL source strings and one texture and gives both to each blade,
 * and draw renders the blades in turn. OnMotion passes touches to the Actor and may request an
 * angular push. UpdatePhisics advances the Actor, which moves both blade angles at once.
 */
package com.garmelio.kolesov.mill.and.pond;

import android.content.res.Resources;

import javax.microedition.khronos.opengles.GL10;

public class BigBlades {
private boolean mSettingsSwayingMade;

private static String vertexShaderCode;
private static String fragmentShaderCode;

private BigBlade BigBlade1;
private BigBlade BigBlade2;
private Actor mBladesAct;

public BigBlades(boolean XLargeMode) {
mBladesAct = new Actor(0.15f, 1.7f, 0f, 0);
mBladesAct.setLimitA(360f);
mBladesAct.SetSpeedAround(0.4f,10);
// Both blades hold the same mBladesAct, so one Actor update changes both angles and they never
// drift apart.
BigBlade1 = new BigBlade(0.002f,1,mBladesAct);
BigBlade2 = new BigBlade(0.002f,1,mBladesAct);
// An offset of -4.75 moves the second blade's centre from y 1.7 to -3.05, and mirror mode makes it
// turn the opposite way.
BigBlade2.SetTranslateOffsetY(-4.75f);
BigBlade2.SetMirrorXMode(true);
}
public void onSurfaceCreated(GL10 gl, Resources resources) {
      
        // The shader sources are static fields, so every BigBlades instance shares whichever
        // strings were built last.
        vertexShaderCode =
        		"uniform mat4 u_modelViewProjectionMatrix;"+
        		"attribute vec3 a_vertex;"+
        		"attribute vec3 a_normal;"+
        		"attribute vec4 a_color;"+
        		"attribute vec2 a_texcoord;"+
        		"varying vec3 v_vertex;"+
        		"varying vec3 v_normal;"+
        		"varying vec4 v_color;"+
        		"varying vec2 v_texcoord;"+        		
        	    "void main() {"+
        	    "v_vertex=a_vertex;"+
        	    "vec3 n_normal=normalize(a_normal);"+
        	    "v_normal=n_normal;" +
        	    "v_color=a_color;"+
        	    "v_texcoord=a_texcoord;"+
        	    "gl_Position = u_modelViewProjectionMatrix * vec4(a_vertex,1.0);"+
        	    "}";
        
        fragmentShaderCode =
        		"precision mediump float;"+
        	    "uniform sampler2D u_texture; \n"+
        		"uniform vec3 u_camera;"+
        		"uniform vec3 u_lightPosition;"+
        		"varying vec3 v_vertex;" +
        		"varying vec3 v_normal;" +
        		"varying vec4 v_color;" +
        		"varying vec2 v_texcoord;" +

        		"void main() {" +
        		//lightvector - normalize(lightposition - vertex);
        		"vec3 n_normal=normalize(v_normal);"+ 
        		"vec3 lightvector = normalize(u_lightPosition - v_vertex);"+
        		//lookvector - normalize(firstposition - vertex);
        		"vec3 lookvector = normalize(u_camera - v_vertex);"+
        		"float ambient=0.2;"+
        		"float k_diffuse=0.8;"+
        		"float k_specular=0.4;"+
        		//diffuse = k_diffuse*max(dot(lightvector,normvec), 0.0);
        		"float diffuse = k_diffuse * max(dot(n_normal, lightvector), 0.0);"+
        		//reflectvector = reflect(-lightvector, normvec);
        		"vec3 reflectvector = reflect(-lightvector, n_normal);"+
        		//specular = k_specular*pow(max(dot(lookvector,reflectvector),0.0), 40.0);
        		"float specular = k_specular * pow( max(dot(lookvector,reflectvector),0.0), 40.0 );" +
        		"vec4 one=vec4(1.0,1.0,1.0,1.0);"+
        		// only the texture colour is used
        		"gl_FragColor ="+
        		"texture2D(u_texture, v_texcoord);"+
        		"}";

        // A single texture from R.drawable.vint2 is passed as both texture arguments, so both
        // blades show it whatever mBladeType holds.
        Texture earthTexture = new Texture(gl, resources, R.drawable.vint2, true);
        BigBlade1.setShader(earthTexture.getName(), earthTexture.getName(),vertexShaderCode, fragmentShaderCode);
        BigBlade2.setShader(earthTexture.getName(), earthTexture.getName(),vertexShaderCode, fragmentShaderCode);
        };

        /**
         * Both blades share one modelMatrix. This is safe because each BigBlade.draw resets it
         * before use.
         */
        public void draw(GL10 gl, float camX, float camY, float camZ, float lightX, float lightY, float lightZ, float[] mvpMatrix, float[] projectionMatrix, float[] modelViewMatrix,
                float[] viewMatrix, float[] modelMatrix) {
        	BigBlade1.draw(gl, camX, camY, camZ, lightX, lightY, lightZ, mvpMatrix, projectionMatrix, modelViewMatrix,  viewMatrix, modelMatrix); 
        	BigBlade2.draw(gl, camX, camY, camZ, lightX, lightY, lightZ, mvpMatrix, projectionMatrix, modelViewMatrix,  viewMatrix, modelMatrix); 
        };

/**
 * OnTouch's result decides the response: 0 and any unknown code always push; 1 pushes only while
 * mSettingsSwayingMade is false, so after one push further 1 results do nothing; 2 clears the
 * flag.
 */
public void OnMotion(int actionType, float x, float y) {

int result = mBladesAct.OnTouch(actionType, x, y, 1, 1);

switch (result) {
case 0:
	setTouch(true);
	break;
case 1:
	if (!mSettingsSwayingMade) {
		setTouch(true);
	}
	break;
case 2:
	// Clearing the flag lets the next result 1 push again; setTouch(false) itself changes nothing.
	mSettingsSwayingMade = false;
	setTouch(false);
	break;
default:
	setTouch(true);
}

};

/**
 * Only true has an effect: it calls SetAccelAround(2.5, 900) on the Actor and records that a push
 * was made.
 */
private void setTouch(boolean b) {
	if (b) {
		mBladesAct.SetAccelAround(2.5f, 900.0f);
		mSettingsSwayingMade = true;
	}
}
/**
 * Steps the shared Actor once, which moves both blades' angles.
 */
public void UpdatePhisics() {
	mBladesAct.updatephisicsA();
}
}
