/*
 * Owns one Box placed at y 1 and passes frame calls through to it. onSurfaceCreated builds the
 * shader sources and the box and rope textures, then hands them to the box. draw renders the box.
 * UpdatePhisics stamps the time, copies the current box-mode flag and then steps the box. A change
 * made through setBOXmode therefore reaches the Box on the next update.
 */
package com.garmelio.kolesov.mill.and.pond;

import android.content.res.Resources;
import android.os.SystemClock;

import javax.microedition.khronos.opengles.GL10;

public class Boxes {


private static String vertexShaderCode;
private static String fragmentShaderCode;
private Box Box1;
private boolean mPrefBOXmode;
/**
 * Box mode is kept here and reaches the Box only inside UpdatePhisics.
 */
public Boxes(boolean boxMode) {
// yPosition 1 puts the box centre at y 1 and the mirrored copy 3.29 below it when the offset is 0.
Box1= new Box(0.002f, 1,0);
mPrefBOXmode=boxMode;
}
public void onSurfaceCreated(GL10 gl, Resources resources) {
      
        // The sources are static fields, so every Boxes instance shares the strings built last.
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
        
        // Unlike the blade shader, this one multiplies the texture sample by a_color as passed
        // through v_color, so the per-vertex colour changes the output.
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
        		// vertex colour modulates the texture
        		"gl_FragColor ="+
        		"v_color * "+
        		"texture2D(u_texture, v_texcoord);"+
        		"}";

        // R.drawable.box is used for both boxes and R.drawable.rope for both ropes.
        Texture BoxTexture = new Texture(gl, resources, R.drawable.box, true);
        Texture RopeTexture = new Texture(gl, resources, R.drawable.rope, true);
        Box1.setShader(BoxTexture.getName(), RopeTexture.getName(),vertexShaderCode, fragmentShaderCode);
        };

        public void draw(GL10 gl, float camX, float camY, float camZ, float lightX, float lightY, float lightZ, float[] mvpMatrix, float[] projectionMatrix, float[] modelViewMatrix,
                float[] viewMatrix, float[] modelMatrix) {
        	Box1.draw(gl, camX, camY, camZ, lightX, lightY, lightZ, mvpMatrix, projectionMatrix, modelViewMatrix,  viewMatrix, modelMatrix); 
        };

public void RotateZ(int i, float[] modelMatrix) {
}

public void SurfaceChanged(GL10 gl, boolean useLandscape, Resources rs) {
	
}

public void setBOXmode  (boolean b){
	mPrefBOXmode=b;
};

public void UpdatePhisics() {
// The time stamp is taken modulo 10000, so it runs from 0 to 9999 ms and wraps; Box's movement is
// timed by its own clock reads.
Box1.SetTime(SystemClock.elapsedRealtime() % 10000);
Box1.setBOXmode(mPrefBOXmode);
Box1.UpdatePhisics();
}
}
