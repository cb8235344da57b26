/*
 * Draws a textured quad that the renderer shows on top of the scene when the license result fails,
 * and also holds a smaller second quad built with the same shader pair. The constructor builds
 * both Polygons, onSurfaceCreated must then run on the GL thread to attach textures and shaders,
 * and only after that may draw render. draw renders only the message quad. OnMotion records touch
 * coordinates in world units as computed by the renderer.
 */
package com.garmelio.kolesov.mill.and.pond;

import android.content.res.Resources;
import android.opengl.Matrix;

import javax.microedition.khronos.opengles.GL10;

public class MessageConsole {

	/**
	 * Passes color, normal and texture coordinates through to the fragment stage and places each
	 * vertex by multiplying it with u_modelViewProjectionMatrix.
	 */
	static private String vertexShaderCode =
		"uniform mat4 u_modelViewProjectionMatrix;"+
		"attribute vec3 a_vertex;"+
		"attribute vec3 a_normal;"+
		"attribute vec4 a_color;"+
		"attribute vec2 a_texcoord;" +
		"varying vec3 v_vertex;"+
		"varying vec3 v_normal;"+
		"varying vec4 v_color;"+
		"varying vec2 v_texcoord;"+
		"void main() {"+
		"v_vertex=a_vertex;"+
		"vec3 n_normal=normalize(a_normal);"+
		"v_normal=n_normal;"+
		"v_color=a_color;"+
		"v_texcoord=a_texcoord;"+
		"gl_Position = u_modelViewProjectionMatrix * vec4(a_vertex,1.0);"+
		 "}";

	/**
	 * The output color is the interpolated vertex color multiplied by the texel sampled at
	 * v_texcoord, so texture alpha reaches the renderer's blending.
	 */
	static private String fragmentShaderCode1 =
		"precision mediump float;"+	
		"uniform sampler2D u_texture; \n"+ 
		"uniform vec3 u_camera;"+
		"uniform vec3 u_lightPosition;"+
		"varying vec3 v_vertex;"+
		"varying vec3 v_normal;"+
		"varying vec4 v_color;"+
		"varying vec2 v_texcoord;"+
		"void main() {"+
		"vec3 n_normal=normalize(v_normal);"+
		"vec3 lightvector = normalize(u_lightPosition - v_vertex);"+
		"vec3 lookvector = normalize(u_camera - v_vertex);"+
	    "gl_FragColor = v_color * texture2D(u_texture, v_texcoord);"+
		 "}";
	
	
	/**
	 * Static, so every instance shares these two quads and each constructor call replaces the ones
	 * an earlier instance built.
	 */
	private static Polygon poligon;
	private static Polygon poligon_touch;
	private float mXtouch = 0.0f;
	private float mYtouch = 0.0f;
	
	public MessageConsole(Resources res, boolean xLargeMode) {
		mXtouch = 0.0f;
		mYtouch = 0.0f;
		
		//Console 
		poligon = new Polygon(0.0f, 0.0f, -0.0001001f,
				                                                      2.0f, 1.0f,
				                                                      1.0f, 0.0f, 0.0f, 1.0f);
		// Takes the same arguments as the message quad except the fourth and fifth, which are 0.15
		// and 0.15 instead of 2.0 and 1.0.
		poligon_touch = new Polygon(0.0f, 0.0f, -0.0001001f,
				                                                      0.15f, 0.15f,
				                                                      1.0f, 0.0f, 0.0f, 1.0f);
	}
	
	/**
	 * Loads the textures and shaders of the message and touch polygons.
	 */
	public void onSurfaceCreated(GL10 gl, Resources res) {
 
		// Textures need a current GL context, so they are made here rather than in the
		// constructor. Since this runs on every surface creation, each new context gets its own
		// textures.
		Texture mTexture = new Texture(gl, res, R.drawable.nezekonnoe, true);
		poligon.setTexture(mTexture.getName());
		// Both quads compile the same shader sources and differ only in their texture.
		poligon.setShader(vertexShaderCode, fragmentShaderCode1);
		
		Texture mTexturetouch = new Texture(gl, res, R.drawable.whitedot, true);
		poligon_touch.setTexture(mTexturetouch.getName());
		poligon_touch.setShader(vertexShaderCode, fragmentShaderCode1);
	}
	
	

	public void draw(GL10 gl, float _xCamera,
						      float _yCamera,
						      float _zCamera,
	                          float _xLight,
	                          float _yLight,
	                          float _zLight,
	                          float[] mvpMatrix,
		                      float[] projectionMatrix,
		                      float[] modelViewMatrix,
		                      float[] viewMatrix,
		                      float[] modelMatrix,
		                      Resources res) {
		
		//1
		Matrix.setIdentityM(modelMatrix, 0);
		// The caller's modelMatrix is reset to identity first, so transforms left by earlier scene
		// objects do not move the message.
		poligon.draw(gl, _xCamera,
				         _yCamera,
				         _zCamera,
		                 _xLight,
		                 _yLight,
		                 _zLight,
		       mvpMatrix,
		       projectionMatrix,
		       modelViewMatrix,
		       viewMatrix,
		       modelMatrix);
	}
	
	
	/**
	 * Only the coordinates are kept; the action code is ignored.
	 */
	public void OnMotion(int action, float x, float y) {
		mXtouch = x;
		mYtouch = y;
	}
	
}
