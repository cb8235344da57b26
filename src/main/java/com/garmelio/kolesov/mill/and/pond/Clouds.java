/*
 * Owns five clouds at fixed heights: two in background mode 0 (y 0.8 and 1.3) and three in mode 1
 * (y 1.9, 2.1 and 2.3), all with speed mode 0.002. onSurfaceCreated builds the shader sources and
 * one texture and hands them to every cloud, ahead of the first draw. Each frame, draw pushes the
 * current screen offset into each cloud and draws it. UpdatePhisics pushes the time and speed
 * preference into each cloud and then steps its motion. The speed preference and screen offset
 * stored here reach the clouds only through these per-frame calls.
 */
package com.garmelio.kolesov.mill.and.pond;

import android.content.res.Resources;
import android.os.SystemClock;

import javax.microedition.khronos.opengles.GL10;

public class Clouds 
{
	/**
	 * Static, so every Clouds instance shares the sources last built in onSurfaceCreated.
	 */
	private static String vertexShaderCode, fragmentShaderCode; 
	
	private Cloud Cloud1, Cloud2, Cloud3, Cloud4, Cloud5;
	private float mScreenOffset;
	public Clouds(boolean XLargeMode)
	{
		Cloud1  = new Cloud(0.002f, 0.8f, 0);
		Cloud2  = new Cloud(0.002f, 1.3f, 0);
		Cloud3  = new Cloud(0.002f, 1.9f, 1);
		Cloud4  = new Cloud(0.002f, 2.1f, 1);
		Cloud5  = new Cloud(0.002f, 2.3f, 1);
	}
	public void onSurfaceCreated(GL10 gl, Resources resources) 
	{
		// The vertex source passes each attribute through as a varying unchanged, except the
		// normal, which is normalized, and places the vertex through the combined matrix with w =
		// 1. The fragment source below declares float precision, which GLSL ES fragment shaders
		// need because they have no default, and its output color is the interpolated vertex color
		// times the texture sample.
		vertexShaderCode =  
	            "uniform mat4 u_modelViewProjectionMatrix;"

	                    +"attribute vec3 a_vertex;"
	                    +"attribute vec3 a_normal;"
	                    +"attribute vec4 a_color;"
	                    +"attribute vec2 a_texcoord;"
	            
	            +"varying vec3 v_vertex;"
	            +"varying vec3 v_normal;"
	            +"varying vec4 v_color;"
	            +"varying vec2 v_texcoord;"
	            
	            +"void main() {"
	            +"v_vertex=a_vertex;"
	            +"vec3 n_normal=normalize(a_normal);"
	            +"v_normal=n_normal;"
	            +"v_color=a_color;"
	            +"v_texcoord=a_texcoord;"
	            
	            +"gl_Position = u_modelViewProjectionMatrix * vec4(a_vertex,1.0);"             
	            +"}";
	 
			// The fragment shader.
			fragmentShaderCode =
	                    "precision mediump float;"
	                    +"uniform sampler2D u_texture; \n"
				+"uniform vec3 u_camera;"
				+"uniform vec3 u_lightPosition;"
	                    
	                    +"varying vec3 v_vertex;"
	                    +"varying vec3 v_normal;"
	                    +"varying vec4 v_color;"
	                    +"varying vec2 v_texcoord;"
	                    
	                    +"void main() {"
	                     
	+"vec3 n_normal=normalize(v_normal);"
	+"vec3 lightvector = normalize(u_lightPosition - v_vertex);"
	+"vec3 lookvector = normalize(u_camera - v_vertex);"

	+"float ambient=0.2;"
	+"float k_diffuse=0.8;"
	+"float k_specular=0.4;"
	+"float diffuse = k_diffuse * max(dot(n_normal, lightvector), 0.0);"
	+"vec3 reflectvector = reflect(-lightvector, n_normal);"
	+"float specular = k_specular * pow( max(dot(lookvector,reflectvector),0.0), 40.0 );" // specular shading
	+"vec4 one=vec4(1.0,1.0,1.0,1);"
	+"gl_FragColor =  v_color * texture2D(u_texture, v_texcoord);" 
	                    +"}";	
			
			// One texture serves all five clouds: its name is passed as both the cloud and the
			// copy texture ID for each.
			Texture CloudsTexture = new Texture( gl, resources,
					R.drawable.cloud, true );
		Cloud1.setShader(CloudsTexture.getName(), CloudsTexture.getName(), vertexShaderCode, fragmentShaderCode);		
		Cloud2.setShader(CloudsTexture.getName(), CloudsTexture.getName(), vertexShaderCode, fragmentShaderCode);		
		Cloud3.setShader(CloudsTexture.getName(), CloudsTexture.getName(), vertexShaderCode, fragmentShaderCode);		
		Cloud4.setShader(CloudsTexture.getName(), CloudsTexture.getName(), vertexShaderCode, fragmentShaderCode);		
		Cloud5.setShader(CloudsTexture.getName(), CloudsTexture.getName(), vertexShaderCode, fragmentShaderCode);		
	}
	
	public void draw(GL10 gl,
			float camX, float camY, float camZ, float lightX, float lightY, float lightZ, 
			float[] mvpMatrix, float[] projectionMatrix, float[] modelViewMatrix, float[] viewMatrix, float[] modelMatrix) 
	{
		// Set before each draw because Cloud halves the value again: an offset of 1.0 given to
		// setScreenOffset shifts every cloud left by 0.25.
		Cloud1.setScreenOffset(mScreenOffset);
		Cloud1.draw(  gl, camX, camY, 
				camZ, lightX, lightY, lightZ, mvpMatrix, projectionMatrix, modelViewMatrix, viewMatrix, modelMatrix);		

		Cloud2.setScreenOffset(mScreenOffset);
		Cloud2.draw(  gl, camX, camY, 
				camZ, lightX, lightY, lightZ, mvpMatrix, projectionMatrix, modelViewMatrix, viewMatrix, modelMatrix);		

		Cloud3.setScreenOffset(mScreenOffset);
		Cloud3.draw(  gl, camX, camY, 
				camZ, lightX, lightY, lightZ, mvpMatrix, projectionMatrix, modelViewMatrix, viewMatrix, modelMatrix);		

		Cloud4.setScreenOffset(mScreenOffset);
		Cloud4.draw(  gl, camX, camY, 
				camZ, lightX, lightY, lightZ, mvpMatrix, projectionMatrix, modelViewMatrix, viewMatrix, modelMatrix);		

		Cloud5.setScreenOffset(mScreenOffset);
		Cloud5.draw(  gl, camX, camY, 
				camZ, lightX, lightY, lightZ, mvpMatrix, projectionMatrix, modelViewMatrix, viewMatrix, modelMatrix);		
		
	}
	
	public void RotateZ(int i, float[] modelMatrix) {
		
	}
	public void SurfaceChanged(GL10 unused, boolean LandscapeWider, Resources resources) 
	{
	}
	private int mPrefCloudsSpeed;
	public void setScreenOffset(float pScreenOffset){
		// Stored halved; draw passes this half on to each cloud.
		mScreenOffset = pScreenOffset / 2.0f;
	}
	public void setCloudsSpeed(int pPrefCloudsSpeed) {
		
		// Only stored here; the clouds receive it on the next UpdatePhisics, where it sets their x
		// speed factor.
		mPrefCloudsSpeed = pPrefCloudsSpeed;
	}
	public void UpdatePhisics(){
		// Time wraps to 0-9999 ms. SetTime and SetSpeedMode run for every cloud before any cloud
		// steps, so all five share the same inputs on a tick.
		long Time = SystemClock.elapsedRealtime() % 10000;
		Cloud1.SetTime(Time);
		Cloud1.SetSpeedMode(mPrefCloudsSpeed);
		Cloud2.SetTime(Time);
		Cloud2.SetSpeedMode(mPrefCloudsSpeed);
		Cloud3.SetTime(Time);
		Cloud3.SetSpeedMode(mPrefCloudsSpeed);
		Cloud4.SetTime(Time);
		Cloud4.SetSpeedMode(mPrefCloudsSpeed);
		Cloud5.SetTime(Time);
		Cloud5.SetSpeedMode(mPrefCloudsSpeed);
		Cloud1.UpdatePhisics();
		Cloud2.UpdatePhisics();
		Cloud3.UpdatePhisics();
		Cloud4.UpdatePhisics();
		Cloud5.UpdatePhisics();
	}

}
