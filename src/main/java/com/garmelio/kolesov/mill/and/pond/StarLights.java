/*
 * Renders an animated night sky with OpenGL ES: thirty small star polygons scattered at random,
 * three falling-star polygons carried by Actor objects, and a moon polygon drawn twice. The
 * constructor builds all geometry and thirty Star objects. onSurfaceCreated then gives each
 * polygon a texture name and shader source, after which UpdatePhisics and draw are called
 * repeatedly. UpdatePhisics advances the actors and Star objects only while stars mode is on. draw
 * passes Star.getBlurState values to the polygons through setAlfaInColorBuffer, places each object
 * with a fresh model matrix shifted left by the screen offset, and issues the draw calls. The
 * polygons and Star objects are static fields, so every instance shares them and the set built by
 * the most recent constructor is the one drawn.
 */
package com.garmelio.kolesov.mill.and.pond;

import android.content.res.Resources;
import android.opengl.Matrix;
import android.os.SystemClock;

import javax.microedition.khronos.opengles.GL10;

public class StarLights {
	/**
	 * Gate for UpdatePhisics. It starts false, so nothing moves or changes state until
	 * setStarsMode(true) is called. draw does not read it, so the sky is still rendered, frozen,
	 * while it is false.
	 */
	private boolean mPrefSTARSmode;
	/**
	 * Carries the moon's horizontal position; draw reads only GetTranslateX from it. The moon's
	 * height comes from the Polygon's own y of 1.5 and the -1.3 shift of the second copy. It is
	 * created at field initialisation, before the constructor body configures it.
	 */
	private Actor mMoonSkyActor1 = new Actor(-3f, 1.5f, 0f,0);
	/**
	 * One actor per falling-star polygon: FallingStarActor1 positions FallingStar1, and so on.
	 * draw applies both their X and Y translations.
	 */
	private Actor FallingStarActor1,FallingStarActor2,FallingStarActor3;
	
	/**
	 * Half of the value last passed to setScreenOffset. It is subtracted from every x translation
	 * in draw, so the whole layer slides horizontally together. Starts at 0.
	 */
	private float mScreenOffset;
	/**
	 * Assigned only in the constructor, so onSurfaceCreated and draw throw NullPointerException if
	 * called before any instance exists.
	 */
	private static Polygon Moon;
	/**
	 * Static star sprites. Each gets a random fixed position at construction and is never moved
	 * individually, since draw gives all thirty one shared model matrix per pass.
	 */
	private static Polygon Star0;
	private static Polygon Star1;
	private static Polygon Star2;
	private static Polygon Star3;
	private static Polygon Star4;
	private static Polygon Star5;
	private static Polygon Star6;
	private static Polygon Star7;
	private static Polygon Star8;
	private static Polygon Star9;
	private static Polygon Star10;
	private static Polygon Star11;
	private static Polygon Star12;
	private static Polygon Star13;
	private static Polygon Star14;
	private static Polygon Star15;
	private static Polygon Star16;
	private static Polygon Star17;
	private static Polygon Star18;
	private static Polygon Star19;
	private static Polygon Star20;
	private static Polygon Star21;
	private static Polygon Star22;
	private static Polygon Star23;
	private static Polygon Star24;
	private static Polygon Star25;
	private static Polygon Star26;
	private static Polygon Star27;
	private static Polygon Star28;
	private static Polygon Star29;
	/**
	 * Falling-star sprites built at the origin; their on-screen position comes entirely from their
	 * actor's translation in draw.
	 */
	private static Polygon FallingStar1;
	private static Polygon FallingStar2;
	private static Polygon FallingStar3;
	
	
	/**
	 * Objects whose getBlurState values feed the star and falling-star polygons in draw. Each is
	 * created with the construction time and advanced with the current elapsedRealtime in
	 * UpdatePhisics.
	 */
	private static Star TStar0;
	private static Star TStar1;
	private static Star TStar2;
	private static Star TStar3;
	private static Star TStar4;
	private static Star TStar5;
	private static Star TStar6;
	private static Star TStar7;
	private static Star TStar8;
	private static Star TStar9;
	private static Star TStar10;
	private static Star TStar11;
	private static Star TStar12;
	private static Star TStar13;
	private static Star TStar14;
	private static Star TStar15;
	private static Star TStar16;
	private static Star TStar17;
	private static Star TStar18;
	private static Star TStar19;
	private static Star TStar20;
	private static Star TStar21;
	private static Star TStar22;
	private static Star TStar23;
	private static Star TStar24;
	private static Star TStar25;
	private static Star TStar26;
	private static Star TStar27;
	private static Star TStar28;
	private static Star TStar29;
	
	
	/**
	 * GLSL sources built in onSurfaceCreated and handed to every polygon's setShader. They are
	 * static, so each onSurfaceCreated call rebuilds the same strings.
	 */
	private static String vertexShaderCode;
	private static String fragmentShaderCode;
	/**
	 * Controls both stepping and drawing of the three falling stars; starts on.
	 */
	private boolean mShootingStars=true;
	
	
	
	/**
	 * Creates all geometry with random star placement and sizes, so every new instance yields a
	 * different sky. Textures and shaders are attached later in onSurfaceCreated, which needs
	 * these polygons to exist first.
	 */
	public  StarLights(){
			
		// Configures the moon actor. draw uses its X translation minus the screen offset, so
		// whatever horizontal motion updatephisics applies here moves both moon copies.
		mMoonSkyActor1.SetSpeedXYZ(0.0001f, 0f, 0f, 10, 0, 0, false);
		mMoonSkyActor1.setLimitXYZ(6f, 0f, 0f);
		mMoonSkyActor1.SetXTranslate(1.5f);
		// Built at y 1.5 with a fourth argument of 0.7, far larger than the star values of 0.010
		// to 0.030.
		Moon    = new Polygon(0f,1.5f,0f,0.7f, 1f,0f,0f,1f); //x,y,z,r,R,G,B,A
		// The three falling-star actors start at x -4, -2 and 0, all at y 8. The y-to-x ratios of
		// the values passed to SetSpeedXYZ are -2 (0.005, -0.01), about -2.08 (0.006, -0.0125) and
		// -3.75 (0.004, -0.015).
		FallingStarActor1 = new Actor(-4f, 8f, 0f,0);
		FallingStarActor1.SetSpeedXYZ(0.005f, -0.01f, 0f, 10, 10, 0, true);
		// All three actors get the same limit values 5, 8 and 0 and pass true as the last
		// SetSpeedXYZ argument, where the moon actor passes false.
		FallingStarActor1.setLimitXYZ(5f, 8f, 0.0f);
		FallingStarActor2 = new Actor(-2f, 8f, 0f,0);
		FallingStarActor2.SetSpeedXYZ(0.006f, -0.0125f, 0f, 10, 10, 0, true);
		FallingStarActor2.setLimitXYZ(5f, 8f, 0.0f);
		FallingStarActor3 = new Actor(0f, 8f, 0f,0);
		FallingStarActor3.SetSpeedXYZ(0.004f, -0.015f, 0f, 10, 10, 0, true);
		FallingStarActor3.setLimitXYZ(5f, 8f, 0.0f);
		
		// Built at the origin with a fourth argument of 0.010 plus up to 0.020, so in [0.010,
		// 0.030). draw translates them to their actor's position.
		FallingStar1    = new Polygon(0f,0f,0f,0.010f+ (float)Math.random()*0.020f, 1f,0f,0f,1f); //x,y,z,r
		FallingStar2    = new Polygon(0f,0f,0f,0.010f+ (float)Math.random()*0.020f, 1f,0f,0f,1f); //x,y,z,r
		FallingStar3    = new Polygon(0f,0f,0f,0.010f+ (float)Math.random()*0.020f, 1f,0f,0f,1f); //x,y,z,r
		// Each star's x is randomSign() times 3 times a random value, so it lies in (-3, 3). Its y
		// is 0.5 plus 3 times a random value, so in [0.5, 3.5), and its fourth argument lies in
		// [0.010, 0.030). Example: sign -1 with randoms 0.4, 0.2 and 0.5 gives x -1.2, y 1.1 and
		// 0.020. Each Math.random call is independent, so the sign and magnitude of x come from
		// separate draws.
		Star0    = new Polygon((randomSign()*3.0f*(float)Math.random())+0f,0.5f+(3f*(float)Math.random()),0f,0.010f+ (float)Math.random()*0.020f, 1f,0f,0f,1f); //x,y,z,r
		Star1    = new Polygon((randomSign()*3.0f*(float)Math.random())+0f,0.5f+(3f*(float)Math.random()),0f,0.010f+ (float)Math.random()*0.020f, 1f,0f,0f,1f); //x,y,z,r
		Star2    = new Polygon((randomSign()*3.0f*(float)Math.random())+0f,0.5f+(3f*(float)Math.random()),0f,0.010f+ (float)Math.random()*0.020f, 1f,0f,0f,1f); //x,y,z,r
		Star3    = new Polygon((randomSign()*3.0f*(float)Math.random())+0f,0.5f+(3f*(float)Math.random()),0f,0.010f+ (float)Math.random()*0.020f, 1f,0f,0f,1f); //x,y,z,r
		Star4    = new Polygon((randomSign()*3.0f*(float)Math.random())+0f,0.5f+(3f*(float)Math.random()),0f,0.010f+ (float)Math.random()*0.020f, 1f,0f,0f,1f); //x,y,z,r
		Star5    = new Polygon((randomSign()*3.0f*(float)Math.random())+0f,0.5f+(3f*(float)Math.random()),0f,0.010f+ (float)Math.random()*0.020f, 1f,0f,0f,1f); //x,y,z,r
		Star6    = new Polygon((randomSign()*3.0f*(float)Math.random())+0f,0.5f+(3f*(float)Math.random()),0f,0.010f+ (float)Math.random()*0.020f, 1f,0f,0f,1f); //x,y,z,r
		Star7    = new Polygon((randomSign()*3.0f*(float)Math.random())+0f,0.5f+(3f*(float)Math.random()),0f,0.010f+ (float)Math.random()*0.020f, 1f,0f,0f,1f); //x,y,z,r
		Star8    = new Polygon((randomSign()*3.0f*(float)Math.random())+0f,0.5f+(3f*(float)Math.random()),0f,0.010f+ (float)Math.random()*0.020f, 1f,0f,0f,1f); //x,y,z,r
		Star9    = new Polygon((randomSign()*3.0f*(float)Math.random())+0f,0.5f+(3f*(float)Math.random()),0f,0.010f+ (float)Math.random()*0.020f, 1f,0f,0f,1f); //x,y,z,r
		Star10    = new Polygon((randomSign()*3.0f*(float)Math.random())+0f,0.5f+(3f*(float)Math.random()),0f,0.010f+ (float)Math.random()*0.020f, 1f,0f,0f,1f); //x,y,z,r
		Star11    = new Polygon((randomSign()*3.0f*(float)Math.random())+0f,0.5f+(3f*(float)Math.random()),0f,0.010f+ (float)Math.random()*0.020f, 1f,0f,0f,1f); //x,y,z,r
		Star12    = new Polygon((randomSign()*3.0f*(float)Math.random())+0f,0.5f+(3f*(float)Math.random()),0f,0.010f+ (float)Math.random()*0.020f, 1f,0f,0f,1f); //x,y,z,r
		Star13    = new Polygon((randomSign()*3.0f*(float)Math.random())+0f,0.5f+(3f*(float)Math.random()),0f,0.010f+ (float)Math.random()*0.020f, 1f,0f,0f,1f); //x,y,z,r
		Star14    = new Polygon((randomSign()*3.0f*(float)Math.random())+0f,0.5f+(3f*(float)Math.random()),0f,0.010f+ (float)Math.random()*0.020f, 1f,0f,0f,1f); //x,y,z,r
		Star15    = new Polygon((randomSign()*3.0f*(float)Math.random())+0f,0.5f+(3f*(float)Math.random()),0f,0.010f+ (float)Math.random()*0.020f, 1f,0f,0f,1f); //x,y,z,r
		Star16    = new Polygon((randomSign()*3.0f*(float)Math.random())+0f,0.5f+(3f*(float)Math.random()),0f,0.010f+ (float)Math.random()*0.020f, 1f,0f,0f,1f); //x,y,z,r
		Star17    = new Polygon((randomSign()*3.0f*(float)Math.random())+0f,0.5f+(3f*(float)Math.random()),0f,0.010f+ (float)Math.random()*0.020f, 1f,0f,0f,1f); //x,y,z,r
		Star18    = new Polygon((randomSign()*3.0f*(float)Math.random())+0f,0.5f+(3f*(float)Math.random()),0f,0.010f+ (float)Math.random()*0.020f, 1f,0f,0f,1f); //x,y,z,r
		Star19    = new Polygon((randomSign()*3.0f*(float)Math.random())+0f,0.5f+(3f*(float)Math.random()),0f,0.010f+ (float)Math.random()*0.020f, 1f,0f,0f,1f); //x,y,z,r
		Star20    = new Polygon((randomSign()*3.0f*(float)Math.random())+0f,0.5f+(3f*(float)Math.random()),0f,0.010f+ (float)Math.random()*0.020f, 1f,0f,0f,1f); //x,y,z,r
		Star21    = new Polygon((randomSign()*3.0f*(float)Math.random())+0f,0.5f+(3f*(float)Math.random()),0f,0.010f+ (float)Math.random()*0.020f, 1f,0f,0f,1f); //x,y,z,r
		Star22    = new Polygon((randomSign()*3.0f*(float)Math.random())+0f,0.5f+(3f*(float)Math.random()),0f,0.010f+ (float)Math.random()*0.020f, 1f,0f,0f,1f); //x,y,z,r
		Star23    = new Polygon((randomSign()*3.0f*(float)Math.random())+0f,0.5f+(3f*(float)Math.random()),0f,0.010f+ (float)Math.random()*0.020f, 1f,0f,0f,1f); //x,y,z,r
		Star24    = new Polygon((randomSign()*3.0f*(float)Math.random())+0f,0.5f+(3f*(float)Math.random()),0f,0.010f+ (float)Math.random()*0.020f, 1f,0f,0f,1f); //x,y,z,r
		Star25    = new Polygon((randomSign()*3.0f*(float)Math.random())+0f,0.5f+(3f*(float)Math.random()),0f,0.010f+ (float)Math.random()*0.020f, 1f,0f,0f,1f); //x,y,z,r
		Star26    = new Polygon((randomSign()*3.0f*(float)Math.random())+0f,0.5f+(3f*(float)Math.random()),0f,0.010f+ (float)Math.random()*0.020f, 1f,0f,0f,1f); //x,y,z,r
		Star27    = new Polygon((randomSign()*3.0f*(float)Math.random())+0f,0.5f+(3f*(float)Math.random()),0f,0.010f+ (float)Math.random()*0.020f, 1f,0f,0f,1f); //x,y,z,r
		Star28    = new Polygon((randomSign()*3.0f*(float)Math.random())+0f,0.5f+(3f*(float)Math.random()),0f,0.010f+ (float)Math.random()*0.020f, 1f,0f,0f,1f); //x,y,z,r
		Star29    = new Polygon((randomSign()*3.0f*(float)Math.random())+0f,0.5f+(3f*(float)Math.random()),0f,0.010f+ (float)Math.random()*0.020f, 1f,0f,0f,1f); //x,y,z,r
	
	
	// Every Star gets the construction timestamp and a second value drawn from [0.4, 0.9); for
	// example, random 0.6 gives 0.4 + 0.6 * 0.5 = 0.7. The third value is one of the four fixed
	// values 0.013, 0.023, 0.026 and 0.03.
	TStar0 = new Star(SystemClock.elapsedRealtime(), 0.4f+(float)Math.random()*0.5f,0.026f);	
	TStar1 = new Star(SystemClock.elapsedRealtime(), 0.4f+(float)Math.random()*0.5f,0.026f);		
	TStar2 = new Star(SystemClock.elapsedRealtime(), 0.4f+(float)Math.random()*0.5f,0.03f);		
	TStar3 = new Star(SystemClock.elapsedRealtime(), 0.4f+(float)Math.random()*0.5f,0.013f);		
	TStar4 = new Star(SystemClock.elapsedRealtime(), 0.4f+(float)Math.random()*0.5f,0.023f);		
	TStar5 = new Star(SystemClock.elapsedRealtime(), 0.4f+(float)Math.random()*0.5f,0.026f);		
	TStar6 = new Star(SystemClock.elapsedRealtime(), 0.4f+(float)Math.random()*0.5f,0.03f);		
	TStar7 = new Star(SystemClock.elapsedRealtime(), 0.4f+(float)Math.random()*0.5f,0.013f);	
	TStar8 = new Star(SystemClock.elapsedRealtime(), 0.4f+(float)Math.random()*0.5f,0.023f);
	
	TStar9 = new Star(SystemClock.elapsedRealtime(), 0.4f+(float)Math.random()*0.5f,0.023f);	
	TStar10 = new Star(SystemClock.elapsedRealtime(), 0.4f+(float)Math.random()*0.5f,0.026f);		
	TStar11 = new Star(SystemClock.elapsedRealtime(), 0.4f+(float)Math.random()*0.5f,0.026f);		
	TStar12 = new Star(SystemClock.elapsedRealtime(), 0.4f+(float)Math.random()*0.5f,0.03f);		
	TStar13 = new Star(SystemClock.elapsedRealtime(), 0.4f+(float)Math.random()*0.5f,0.013f);		
	TStar14 = new Star(SystemClock.elapsedRealtime(), 0.4f+(float)Math.random()*0.5f,0.023f);		
	TStar15 = new Star(SystemClock.elapsedRealtime(), 0.4f+(float)Math.random()*0.5f,0.026f);		
	TStar16 = new Star(SystemClock.elapsedRealtime(), 0.4f+(float)Math.random()*0.5f,0.03f);		
	TStar17 = new Star(SystemClock.elapsedRealtime(), 0.4f+(float)Math.random()*0.5f,0.013f);	
	TStar18 = new Star(SystemClock.elapsedRealtime(), 0.4f+(float)Math.random()*0.5f,0.023f);
	
	TStar19 = new Star(SystemClock.elapsedRealtime(), 0.4f+(float)Math.random()*0.5f,0.023f);	
	TStar20 = new Star(SystemClock.elapsedRealtime(), 0.4f+(float)Math.random()*0.5f,0.026f);		
	TStar21 = new Star(SystemClock.elapsedRealtime(), 0.4f+(float)Math.random()*0.5f,0.026f);		
	TStar22 = new Star(SystemClock.elapsedRealtime(), 0.4f+(float)Math.random()*0.5f,0.03f);		
	TStar23 = new Star(SystemClock.elapsedRealtime(), 0.4f+(float)Math.random()*0.5f,0.013f);		
	TStar24 = new Star(SystemClock.elapsedRealtime(), 0.4f+(float)Math.random()*0.5f,0.023f);		
	TStar25 = new Star(SystemClock.elapsedRealtime(), 0.4f+(float)Math.random()*0.5f,0.026f);		
	TStar26 = new Star(SystemClock.elapsedRealtime(), 0.4f+(float)Math.random()*0.5f,0.03f);		
	TStar27 = new Star(SystemClock.elapsedRealtime(), 0.4f+(float)Math.random()*0.5f,0.013f);	
	TStar28 = new Star(SystemClock.elapsedRealtime(), 0.4f+(float)Math.random()*0.5f,0.023f);
	
	TStar29 = new Star(SystemClock.elapsedRealtime(), 0.4f+(float)Math.random()*0.5f,0.023f);	

		
}
/**
 * Returns +1 or -1 with roughly equal chance; it is used to mirror star x positions across 0.
 */
float randomSign() {
    // r lies in (-0.5, 0.5], and dividing by its absolute value keeps only the sign. Random 0.3
    // gives r 0.2 and returns 1; random 0.8 gives r -0.3 and returns -1.
    float r = 0.5f - (float)Math.random();
    return r / Math.abs(r);
} 
    /**
     * Attaches textures and shader sources to the polygons. Because it dereferences the static
     * polygons, a constructor must have run first. Each call loads both textures again, gives one
     * snowflake texture name to every star and falling star, and gives the moon texture only to
     * the moon.
     */
    public void onSurfaceCreated(GL10 glUnused, Resources res) {
	//initializing texture shader...
	
	vertexShaderCode =
			  "uniform mat4 u_modelViewProjectionMatrix;"
			+ "attribute vec3 a_vertex;"
			+ "attribute vec3 a_normal;"
			+ "attribute vec4 a_color;"
			+ "attribute vec2 a_texcoord;"
			+ "varying vec3 v_vertex;"
			+ "varying vec3 v_normal;"
			+ "varying vec4 v_color;"
			+ "varying vec2 v_texcoord;"
			+ "void main() {"
			+ "v_vertex=a_vertex;"
			+ "vec3 n_normal=normalize(a_normal);"
			+ "v_normal=n_normal;"
			+ "v_color=a_color;"
			+ "v_texcoord=a_texcoord;"
			+ "gl_Position = u_modelViewProjectionMatrix * vec4(a_vertex,1.0);}";
			
			
	
	
	// Fragment stage: the written colour is the texture sample at v_texcoord multiplied by the
	// interpolated vertex colour, so the per-vertex colour, including its alpha, scales the
	// texture sample.
	fragmentShaderCode = 
			  "precision mediump float;"
			+ "uniform sampler2D u_texture; \n" 
			+ "uniform vec3 u_camera;"
			+ "uniform vec3 u_lightPosition;"
			
			
			+ "varying vec3 v_vertex;"
			+ "varying vec3 v_normal;"
			+ "varying vec4 v_color;"
			+ "varying vec2 v_texcoord;"
			
			+ "void main() {"
			
			+ "vec3 n_normal=normalize(v_normal);"
			
			+ "vec3 lightvector = normalize(u_lightPosition - v_vertex);"
			+ "vec3 lookvector = normalize(u_camera - v_vertex);"

			+ "float ambient=0.2;"
			+ "float k_diffuse=0.8;"
			+ "float k_specular=0.4;"
			+ "float diffuse = k_diffuse * max(dot(n_normal, lightvector), 0.0);"
			+ "vec3 reflectvector = reflect(-lightvector, n_normal);"
			+ "float specular = k_specular * pow( max(dot(lookvector,reflectvector),0.0), 40.0 );"
			+ "vec4 one=vec4(1.0,1.0,1.0,1.0);"
			
			
			+ "gl_FragColor =texture2D(u_texture, v_texcoord) * v_color;}";
	
			
		// Both Texture objects are local to this method; only the names returned by getName are
		// kept, through setTexture on each polygon.
		Texture snowflake = new Texture(glUnused,res,R.drawable.snowflakeround,true);	
		Texture Moon1  = new Texture(glUnused,res,R.drawable.moon,true);
		
		// Every polygon gets the same vertex and fragment source strings. The order, texture then
		// shader, is the same for all 34 polygons.
		Moon.setTexture(Moon1.getName());
		Moon.setShader(vertexShaderCode,fragmentShaderCode);
		FallingStar1.setTexture(snowflake.getName());
		FallingStar1.setShader(vertexShaderCode,fragmentShaderCode);
		FallingStar2.setTexture(snowflake.getName());
		FallingStar2.setShader(vertexShaderCode,fragmentShaderCode);
		FallingStar3.setTexture(snowflake.getName());
		FallingStar3.setShader(vertexShaderCode,fragmentShaderCode);
		// The thirty stars share the snowflake texture; only their position, size and the value
		// passed to setAlfaInColorBuffer in draw tell them apart.
		Star0.setTexture(snowflake.getName());
		Star0.setShader(vertexShaderCode,fragmentShaderCode);
		Star1.setTexture(snowflake.getName());
		Star1.setShader(vertexShaderCode,fragmentShaderCode);
		Star2.setTexture(snowflake.getName());
		Star2.setShader(vertexShaderCode,fragmentShaderCode);
		Star3.setTexture(snowflake.getName());
		Star3.setShader(vertexShaderCode,fragmentShaderCode);
		Star4.setTexture(snowflake.getName());
		Star4.setShader(vertexShaderCode,fragmentShaderCode);
		Star5.setTexture(snowflake.getName());
		Star5.setShader(vertexShaderCode,fragmentShaderCode);
		Star6.setTexture(snowflake.getName());
		Star6.setShader(vertexShaderCode,fragmentShaderCode);
		Star7.setTexture(snowflake.getName());
		Star7.setShader(vertexShaderCode,fragmentShaderCode);
		Star8.setTexture(snowflake.getName());
		Star8.setShader(vertexShaderCode,fragmentShaderCode);
		Star9.setTexture(snowflake.getName());
		Star9.setShader(vertexShaderCode,fragmentShaderCode);
		
		Star10.setTexture(snowflake.getName());
		Star10.setShader(vertexShaderCode,fragmentShaderCode);
		Star11.setTexture(snowflake.getName());
		Star11.setShader(vertexShaderCode,fragmentShaderCode);
		Star12.setTexture(snowflake.getName());
		Star12.setShader(vertexShaderCode,fragmentShaderCode);
		Star13.setTexture(snowflake.getName());
		Star13.setShader(vertexShaderCode,fragmentShaderCode);
		Star14.setTexture(snowflake.getName());
		Star14.setShader(vertexShaderCode,fragmentShaderCode);
		Star15.setTexture(snowflake.getName());
		Star15.setShader(vertexShaderCode,fragmentShaderCode);
		Star16.setTexture(snowflake.getName());
		Star16.setShader(vertexShaderCode,fragmentShaderCode);
		Star17.setTexture(snowflake.getName());
		Star17.setShader(vertexShaderCode,fragmentShaderCode);
		Star18.setTexture(snowflake.getName());
		Star18.setShader(vertexShaderCode,fragmentShaderCode);
		Star19.setTexture(snowflake.getName());
		Star19.setShader(vertexShaderCode,fragmentShaderCode);
		
		
		Star20.setTexture(snowflake.getName());
		Star20.setShader(vertexShaderCode,fragmentShaderCode);
		Star21.setTexture(snowflake.getName());
		Star21.setShader(vertexShaderCode,fragmentShaderCode);
		Star22.setTexture(snowflake.getName());
		Star22.setShader(vertexShaderCode,fragmentShaderCode);
		Star23.setTexture(snowflake.getName());
		Star23.setShader(vertexShaderCode,fragmentShaderCode);
		Star24.setTexture(snowflake.getName());
		Star24.setShader(vertexShaderCode,fragmentShaderCode);
		Star25.setTexture(snowflake.getName());
		Star25.setShader(vertexShaderCode,fragmentShaderCode);
		Star26.setTexture(snowflake.getName());
		Star26.setShader(vertexShaderCode,fragmentShaderCode);
		Star27.setTexture(snowflake.getName());
		Star27.setShader(vertexShaderCode,fragmentShaderCode);
		Star28.setTexture(snowflake.getName());
		Star28.setShader(vertexShaderCode,fragmentShaderCode);
		Star29.setTexture(snowflake.getName());
		Star29.setShader(vertexShaderCode,fragmentShaderCode);
   }
    

	/**
	 * Renders the sky layer, handing the camera and light positions and five matrix arrays to each
	 * Polygon.draw. mModelMatrix is overwritten here for every placement, so callers should not
	 * expect it to keep their value. Draw order is falling stars, stars, moon, second moon, then
	 * stars again.
	 */
	public void draw(GL10 glUnused, float camX,float camY,float camZ,float lightX,float lightY,float lightZ,float[] mMVPMatrix,float[] mProjectionMatrix,float[] mModelViewMatrix,float[] mViewMatrix,float[] mModelMatrix) {
		
		// Falling stars take the same getBlurState values as Star0 to Star2 on each call.
		FallingStar1.setAlfaInColorBuffer(TStar0.getBlurState());
		FallingStar2.setAlfaInColorBuffer(TStar1.getBlurState());
		FallingStar3.setAlfaInColorBuffer(TStar2.getBlurState());
		
		
		// All values are read before any drawing, so every polygon draws with the Star state from
		// the latest UpdatePhisics.
		Star0.setAlfaInColorBuffer(TStar0.getBlurState());
		Star1.setAlfaInColorBuffer(TStar1.getBlurState());
		Star2.setAlfaInColorBuffer(TStar2.getBlurState());
		Star3.setAlfaInColorBuffer(TStar3.getBlurState());
		Star4.setAlfaInColorBuffer(TStar4.getBlurState());
		Star5.setAlfaInColorBuffer(TStar5.getBlurState());
		Star6.setAlfaInColorBuffer(TStar6.getBlurState());
		Star7.setAlfaInColorBuffer(TStar7.getBlurState());
		Star8.setAlfaInColorBuffer(TStar8.getBlurState());
		Star9.setAlfaInColorBuffer(TStar9.getBlurState());
		
		// Star10 to Star19, and Star20 to Star29 below, reuse TStar0 to TStar9. Stars whose
		// indices differ by 10 or 20 therefore always receive the same value; for example, Star3,
		// Star13 and Star23 all share TStar3.
		Star10.setAlfaInColorBuffer(TStar0.getBlurState());
		Star11.setAlfaInColorBuffer(TStar1.getBlurState());
		Star12.setAlfaInColorBuffer(TStar2.getBlurState());
		Star13.setAlfaInColorBuffer(TStar3.getBlurState());
		Star14.setAlfaInColorBuffer(TStar4.getBlurState());
		Star15.setAlfaInColorBuffer(TStar5.getBlurState());
		Star16.setAlfaInColorBuffer(TStar6.getBlurState());
		Star17.setAlfaInColorBuffer(TStar7.getBlurState());
		Star18.setAlfaInColorBuffer(TStar8.getBlurState());
		Star19.setAlfaInColorBuffer(TStar9.getBlurState());
		
		Star20.setAlfaInColorBuffer(TStar0.getBlurState());
		Star21.setAlfaInColorBuffer(TStar1.getBlurState());
		Star22.setAlfaInColorBuffer(TStar2.getBlurState());
		Star23.setAlfaInColorBuffer(TStar3.getBlurState());
		Star24.setAlfaInColorBuffer(TStar4.getBlurState());
		Star25.setAlfaInColorBuffer(TStar5.getBlurState());
		Star26.setAlfaInColorBuffer(TStar6.getBlurState());
		Star27.setAlfaInColorBuffer(TStar7.getBlurState());
		Star28.setAlfaInColorBuffer(TStar8.getBlurState());
		Star29.setAlfaInColorBuffer(TStar9.getBlurState());
		
		
		// When shooting stars are off, the falling stars are neither drawn here nor stepped in
		// UpdatePhisics, so they resume from their last position when turned back on.
		if(mShootingStars){
			
		
		// Matrix.translateM multiplies onto the current matrix, so resetting to identity before
		// each translation keeps positions from accumulating across objects and frames.
		Matrix.setIdentityM(mModelMatrix, 0);
		Matrix.translateM(mModelMatrix, 0,FallingStarActor1.GetTranslateX()-mScreenOffset,FallingStarActor1.GetTranslateY(),0f);
		FallingStar1.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		
		Matrix.setIdentityM(mModelMatrix, 0);
		Matrix.translateM(mModelMatrix, 0,FallingStarActor2.GetTranslateX()-mScreenOffset,FallingStarActor2.GetTranslateY(),0f);
		FallingStar2.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		
		Matrix.setIdentityM(mModelMatrix, 0);
		Matrix.translateM(mModelMatrix, 0,FallingStarActor3.GetTranslateX()-mScreenOffset,FallingStarActor3.GetTranslateY(),0f);
		FallingStar3.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		}
	
		
		// All thirty stars share one model matrix offset only by -mScreenOffset; their scattered
		// placement comes from the coordinates fixed at construction. With mScreenOffset 0.5, a
		// star built at x 1.2 is drawn at x 0.7.
		Matrix.setIdentityM(mModelMatrix, 0);
		Matrix.translateM(mModelMatrix, 0,-mScreenOffset,0f,0f);
		Star0.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		Star1.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		Star2.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		Star3.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		Star4.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		Star5.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		Star6.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		Star7.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		Star8.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		Star9.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		Star10.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);

		Star11.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		Star12.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		Star13.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		Star14.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		Star15.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		Star16.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		Star17.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		Star18.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		Star19.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		Star20.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		Star21.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		Star22.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		Star23.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		Star24.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		Star25.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		Star26.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);

		
		Star27.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		Star28.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		Star29.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		
		// The moon follows its actor's X minus the screen offset with no y shift, so it stays at
		// the height given at construction.
		Matrix.setIdentityM(mModelMatrix, 0);
		Matrix.translateM(mModelMatrix, 0,mMoonSkyActor1.GetTranslateX()-mScreenOffset,0f,0f);
		Moon.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		
		// Second moon copy, 1.3 lower, with Moon.rotateZ(180, ...) applied to the freshly
		// translated matrix before drawing. If GetTranslateX returns 1.5 and the offset is 0.5,
		// both copies sit at x 1.0.
		Matrix.setIdentityM(mModelMatrix, 0);
		Matrix.translateM(mModelMatrix, 0,mMoonSkyActor1.GetTranslateX()-mScreenOffset,-1.3f,0f);
		Moon.rotateZ(180, mModelMatrix);
		Moon.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		// Each star calls rotateZ with 180 on the same mModelMatrix left by the moon's second
		// placement. The second star pass below therefore uses this matrix, including the moon's x
		// and the -1.3 shift, rather than the one used in the first pass.
		Star0.rotateZ(180, mModelMatrix);
		Star1.rotateZ(180, mModelMatrix);Star2.rotateZ(180, mModelMatrix);Star3.rotateZ(180, mModelMatrix);Star4.rotateZ(180, mModelMatrix);Star5.rotateZ(180, mModelMatrix);Star6.rotateZ(180, mModelMatrix);Star7.rotateZ(180, mModelMatrix);
		Star8.rotateZ(180, mModelMatrix);Star9.rotateZ(180, mModelMatrix);Star10.rotateZ(180, mModelMatrix);
		Star11.rotateZ(180, mModelMatrix);Star12.rotateZ(180, mModelMatrix);Star13.rotateZ(180, mModelMatrix);Star14.rotateZ(180, mModelMatrix);Star15.rotateZ(180, mModelMatrix);Star16.rotateZ(180, mModelMatrix);Star17.rotateZ(180, mModelMatrix);
		Star18.rotateZ(180, mModelMatrix);Star19.rotateZ(180, mModelMatrix);Star20.rotateZ(180, mModelMatrix);
		Star21.rotateZ(180, mModelMatrix);Star22.rotateZ(180, mModelMatrix);Star23.rotateZ(180, mModelMatrix);Star24.rotateZ(180, mModelMatrix);Star25.rotateZ(180, mModelMatrix);Star26.rotateZ(180, mModelMatrix);Star27.rotateZ(180, mModelMatrix);
		Star28.rotateZ(180, mModelMatrix);Star29.rotateZ(180, mModelMatrix);
		
		// Second pass over all thirty stars with the matrix prepared above, so each star is drawn
		// again under the second moon copy's placement.
		Star0.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		Star1.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		Star2.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		Star3.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		Star4.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		Star5.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		Star6.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		Star7.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		Star8.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		Star9.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		Star10.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);

		
		
		Star11.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		Star12.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		Star13.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		Star14.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		Star15.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		Star16.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		Star17.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		Star18.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		Star19.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		Star20.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);

		
		Star21.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		Star22.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		Star23.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		Star24.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		Star25.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		Star26.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		Star27.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		Star28.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		Star29.draw(glUnused,camX,camY,camZ,lightX,lightY,lightZ,mMVPMatrix,mProjectionMatrix,mModelViewMatrix,mViewMatrix,mModelMatrix);
		
	}	
	/**
	 * Stores half the given value (for example, 3.0 becomes 1.5), and draw subtracts it from every
	 * x translation. Although the parameter is named y, it only ever shifts objects horizontally.
	 */
	public void setScreenOffset(float y){
		mScreenOffset=y/2f;
	}

	/**
	 * Turns the update step in UpdatePhisics on or off; it has no effect on draw.
	 */
	public void setStarsMode(boolean Enable){
		mPrefSTARSmode=Enable;		
	}
	/**
	 * Advances animation state between draws. With stars mode off it returns without touching any
	 * actor or Star.
	 */
	public void UpdatePhisics() {
		
		// dt stays 0 for every actor update, so the moon and falling-star actors receive no
		// elapsed time from here.
		long dt=0;
		// One timestamp for all thirty Star updates gives them the same clock reading within a
		// call.
		long Now=SystemClock.elapsedRealtime();
	if(mPrefSTARSmode)
	{
		mMoonSkyActor1.updatephisics(dt);
		
		// Falling-star actors are stepped only when shooting stars are on, matching the condition
		// in draw.
		if(mShootingStars){
		FallingStarActor1.updatephisics(dt);FallingStarActor2.updatephisics(dt);FallingStarActor3.updatephisics(dt);
		}
		
		// Each Star is advanced with the current time; draw later reads its state through
		// getBlurState.
		TStar0.UpdatePhisics(Now);
		TStar1.UpdatePhisics(Now);
		TStar2.UpdatePhisics(Now);
		TStar3.UpdatePhisics(Now);
		TStar4.UpdatePhisics(Now);
		TStar5.UpdatePhisics(Now);
		TStar6.UpdatePhisics(Now);
		TStar7.UpdatePhisics(Now);
		TStar8.UpdatePhisics(Now);
		TStar9.UpdatePhisics(Now);



		TStar10.UpdatePhisics(Now);
		TStar11.UpdatePhisics(Now);
		TStar12.UpdatePhisics(Now);
		TStar13.UpdatePhisics(Now);
		TStar14.UpdatePhisics(Now);
		TStar15.UpdatePhisics(Now);
		TStar16.UpdatePhisics(Now);
		TStar17.UpdatePhisics(Now);
		TStar18.UpdatePhisics(Now);
		TStar19.UpdatePhisics(Now);



		TStar20.UpdatePhisics(Now);
		TStar21.UpdatePhisics(Now);
		TStar22.UpdatePhisics(Now);
		TStar23.UpdatePhisics(Now);
		TStar24.UpdatePhisics(Now);
		TStar25.UpdatePhisics(Now);
		TStar26.UpdatePhisics(Now);
		TStar27.UpdatePhisics(Now);
		TStar28.UpdatePhisics(Now);
		TStar29.UpdatePhisics(Now);
	}	
	 
	}
	/**
	 * Sets the flag read by both UpdatePhisics and draw. Turning it off hides the falling stars
	 * and freezes their actors in place.
	 */
	public void SetShootingStarsOnOff(boolean ModePrefFallingStars) {
			this.mShootingStars=ModePrefFallingStars;
		
	}
	
	
}
