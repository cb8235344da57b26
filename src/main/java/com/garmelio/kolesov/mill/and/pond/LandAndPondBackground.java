/*
 * Draws the textured land-and-pond background as one Polygon with a GLSL shader pair. The
 * constructor builds the polygon. onSurfaceCreated attaches the texture and shader sources that
 * draw relies on. draw renders the polygon once, or three times in XLarge mode, with two extra
 * copies passed through rotateX and shifted left and right along X. SurfaceChanged only updates
 * the XLarge flag, which takes effect on the next draw.
 */
package com.garmelio.kolesov.mill.and.pond;

import android.content.res.Resources;
import android.opengl.Matrix;

import javax.microedition.khronos.opengles.GL10;

public class LandAndPondBackground {
	/**
	 * Static, so every instance shares it and each constructor call replaces it.
	 */
	private static Polygon poligon;
	private boolean mXLargeMode;
	 
	/**
	 * Rebuilt on each onSurfaceCreated and handed to the polygon there.
	 */
	private static String vertexShaderCode;
	private static String fragmentShaderCode;
	
	public LandAndPondBackground(boolean XLargeMode) {
		mXLargeMode = XLargeMode;
		poligon = new Polygon(0.0f, -1.5f, -0.0001f, 3.55f, 3.55f,
		1.0f, 0.0f, 0.0f, 1.0f);
	}

	public void onSurfaceCreated(GL10 gl, Resources res) {
		// The vertex stage passes position, normalized normal, color and texture coordinate on to
		// the fragment stage and projects the vertex with u_modelViewProjectionMatrix.
		vertexShaderCode =
	            "uniform mat4 u_modelViewProjectionMatrix;" + 
	            "attribute vec3 a_vertex;" +
	            "attribute vec3 a_normal;" +
	            "attribute vec4 a_color;" +
	            "attribute vec2 a_texcoord;" +
	            "varying vec3 v_vertex;" +
	            "varying vec3 v_normal;" +
	            "varying vec4 v_color;" +
	            "varying vec2 v_texcoord;" +
	            "void main() {" +
	            	"v_vertex=a_vertex;"+
	            	"vec3 n_normal=normalize(a_normal);"+
	            	"v_normal=n_normal;"+
	            	"v_color=a_color;"+
	            	"v_texcoord=a_texcoord;"+
	                "gl_Position = u_modelViewProjectionMatrix * vec4(a_vertex,1.0);"+	                
	            "}"
	    ;

	    // gl_FragColor is set only from the texture sample at v_texcoord.
	    fragmentShaderCode =
	            "precision mediump float;" +
	            "uniform sampler2D u_texture; \n"+
	            "uniform vec3 u_camera;" + 
	            "uniform vec3 u_lightPosition;" + 
	            "varying vec3 v_vertex;" +
	            "varying vec3 v_normal;" +
	            "varying vec4 v_color;" +
	            "varying vec2 v_texcoord;" +
	            "void main() {"+	                
	            	"vec3 n_normal=normalize(v_normal);"+
	            	"vec3 lightvector = normalize(u_lightPosition - v_vertex);"+
	        		"vec3 lookvector = normalize(u_camera - v_vertex);"+
	        	
	        		"float ambient=0.2;"+
	        		
	    			"float k_diffuse=0.8;"+
	        		"float k_specular=0.4;"+
	        		
	        		"float diffuse = k_diffuse * max(dot(n_normal, lightvector), 0.0);"+
	        		"vec3 reflectvector = reflect(-lightvector, n_normal);"+
	        		"float specular = k_specular * pow( max(dot(lookvector,reflectvector),0.0), 40.0 );"+

	        		"vec4 one=vec4(1.0,1.0,1.0,1.0);"+
	            	"gl_FragColor =texture2D(u_texture, v_texcoord);"+
	            "}"
	    ;
		
		// Loading the texture here, where a GL context exists, means it is created again whenever
		// the surface and its context are recreated.
		Texture earthTexture = new Texture(gl, res, R.drawable.landpound,true);
		poligon.setTexture(earthTexture.getName());					
		poligon.setShader(vertexShaderCode,fragmentShaderCode);
	}

	public void draw(GL10 gl,float camX, float camY, float camZ,float lightX, float lightY, float lightZ,float[] mvpMatrix, float[] projectionMatrix, float[] modelViewMatrix, float[] viewMatrix,float[] modelMatrix)
	{
		// Reset before each draw, because rotateX and translateM apply onto whatever is already in
		// modelMatrix.
		Matrix.setIdentityM(modelMatrix, 0);
		poligon.draw(gl, camX, camY,camZ,lightX, lightY,lightZ,mvpMatrix,projectionMatrix, modelViewMatrix, viewMatrix,modelMatrix);

        // In XLarge mode two extra copies are drawn at offsets -4.99525 and 4.9935, which differ
        // slightly, so the copies are not placed symmetrically.
        if(mXLargeMode)
        {
    		Matrix.setIdentityM(modelMatrix, 0);
    		poligon.rotateX(180.0f,modelMatrix);
            // translateM multiplies on the right, so this shift is applied in the frame that
            // rotateX leaves in modelMatrix.
            Matrix.translateM(modelMatrix, 0, -4.99525f, 0.0f, 0.0f);
    		poligon.draw(gl, camX, camY,camZ,lightX, lightY,lightZ,mvpMatrix,projectionMatrix, modelViewMatrix, viewMatrix,modelMatrix);
    		
    		Matrix.setIdentityM(modelMatrix, 0);
    		poligon.rotateX(180.0f,modelMatrix);
            Matrix.translateM(modelMatrix, 0, 4.9935f, 0.0f, 0.0f);
    		poligon.draw(gl, camX, camY,camZ,lightX, lightY,lightZ,mvpMatrix,projectionMatrix, modelViewMatrix, viewMatrix,modelMatrix); 
        }

		
	}

	public void SurfaceChanged(GL10 gl,boolean XLargeMode,Resources res)
	{
		// Only the mode flag changes; the polygon, texture and shaders stay as they are.
		mXLargeMode = XLargeMode;	
	}	
}
