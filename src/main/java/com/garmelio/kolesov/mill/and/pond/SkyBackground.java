package com.garmelio.kolesov.mill.and.pond;

import android.content.res.Resources;
import android.opengl.Matrix;

import javax.microedition.khronos.opengles.GL10;

/**
 * Sky quad whose texture follows a day state: 1 night, 2 morning, 3 day, 4 evening.
 */
public class SkyBackground {
	private float mScreenOffset;
	private boolean mXLargeMode;
	/**
	 * The polygon and the shader strings are static, so every instance shares them and each
	 * constructor replaces them.
	 */
	private static Polygon poligon;
	private float offsetY;
	private  int mDayState;
	private  int mDayStateNew;
	public SkyBackground(boolean XLargeMode){
		
		// Starts in the day state. onSurfaceCreated resets mDayState so that the first draw loads
		// this texture.
		mDayStateNew=3;
		mDayState=3;
		vertexShaderCode = 
			// This matrix member variable provides a hook to manipulate
			// the coordinates of the objects that use this vertex shader
			"uniform mat4 u_modelViewProjectionMatrix;"+

					"attribute vec3 a_vertex;" +
					"attribute vec3 a_normal;" +
					"attribute vec4 a_color;" + // The color of this vertex.
					"attribute vec2 a_texcoord;"+
					"varying vec3 v_vertex;" +
					"varying vec3 v_normal;" +
					"varying vec4 v_color;" +  // This is interpolated between vertices and passed to the fragment shader.
					"varying vec2 v_texcoord;"+

					"void main() {" +
					"v_vertex=a_vertex;"+
					"vec3 n_normal=normalize(a_normal);"+
					"v_normal=n_normal;"	+
					"v_color=a_color;"+
					"v_texcoord=a_texcoord;"+

					// the matrix must be included as a modifier of gl_Position
					"gl_Position = u_modelViewProjectionMatrix * vec4(a_vertex,1.0);"+
			
			"}";

		fragmentShaderCode = 
				// mediump is loosely the range needed to render for realistic colors. 
				// Range is -2^14 to 2^14, precision is 10 bits. 
				// low is -2 to 2 and high is -2^62 to 2^62.
				"precision mediump float;" 
						+ "uniform sampler2D u_texture; \n" 
						+ "uniform vec3 u_camera;"
						+ "uniform vec3 u_lightPosition;"

						+ "varying vec3 v_vertex;"	      
						+ "varying vec3 v_normal;"

						+ "varying vec4 v_color;"
						+ "varying vec2 v_texcoord;"

						+ "void main() {"

				// some dot products for calculating lighting
				+ "vec3 n_normal=normalize(v_normal);"
				+ "vec3 lightvector = normalize(u_lightPosition - v_vertex);"  
				+ "vec3 lookvector = normalize(u_camera - v_vertex);"

				+ "float ambient=0.2;"
				+ "float k_diffuse=0.8;"
				+ "float k_specular=0.4;"

				// Diffuse lighting, calculated by the dot product of the light and normal vectors
				// Max is used because we don't want it to go negative
				+ "float diffuse = k_diffuse * max(dot(n_normal, lightvector), 0.0);"

				// Specular is the shiny effect.
				+ "vec3 reflectvector = reflect(-lightvector, n_normal);"
				+ "float specular = k_specular * pow( max(dot(lookvector,reflectvector),0.0), 40.0 );"

				+ "vec4 one=vec4(1.0,1.0,1.0,1.0);"

				// The output is the plain texture colour; the lighting terms are not applied
				+ "gl_FragColor =texture2D(u_texture, v_texcoord);"
				+ "}";

		poligon =new Polygon(0.0f,0.0f,-0.0001001f,2.2f,4.5f,1,0,0,1.f);

	}
	public void onSurfaceCreated(GL10 gl,Resources res)
	{
		// Loads no texture yet. It sets mDayState to 0 so the next draw loads the texture for
		// mDayStateNew.
		setBM(gl,res,true);		

		poligon.setShader(vertexShaderCode, fragmentShaderCode);

	}

	public void draw(Resources resources, GL10 gl,float camX,float camY,float camZ,float lightX,float lightY, float lightZ,float[] mvpMatrix, float[] projectionMatrix,float[] modelViewMatrix,float[] viewMatrix,float[] modelMatrix) {
		// In extra-large mode x is scaled by 2.6 and z is flattened. Because the translation that
		// follows is applied in scaled space, an offset of 0.5 moves the quad by 1.3.
		if(mXLargeMode) 	Matrix.scaleM(modelMatrix, 0, 2.6f,1.f, 0);
		Matrix.translateM(modelMatrix, 0,mScreenOffset,0, 0);

		Matrix.translateM(modelMatrix, 0,0,offsetY, 0);
		// Creates a texture only when the requested day state differs from the loaded one.
		setBM(gl,resources,false);
		poligon.draw(gl,camX,camY,camZ,lightX,lightY, lightZ,mvpMatrix, projectionMatrix,modelViewMatrix,viewMatrix,modelMatrix);
	}

	private static String vertexShaderCode;
	private static String fragmentShaderCode;

	public void setScreenOffset(float offset) {
		// The sky moves at half the screen offset; for example, an offset of 1.0 becomes 0.5.
		mScreenOffset=offset/2.0f;	
	}

	public void SurfaceChanged(GL10 gl, boolean XLargeMode,Resources res) {
		mXLargeMode=XLargeMode;
		
	}
	public void setBM(GL10 gl,Resources resources,boolean reset) {
		// A reset forces the texture for the current day state to be reloaded on the next draw
		if(reset){
			mDayState=0;
			return;
		}
			// At most one branch runs. A state outside 1–4 loads nothing but still becomes
			// current, which keeps the old texture.
			if (mDayStateNew == 1 && mDayState != 1) {

				Texture n = new Texture(gl, resources, R.drawable.night,true);
				
				poligon.setTexture(n.getName());
			}
			if (mDayStateNew == 2 && mDayState != 2) {

				Texture n = new Texture(gl, resources, R.drawable.morn,true);
				
				poligon.setTexture(n.getName());
			}
				if (mDayStateNew == 3 && mDayState != 3){
					Texture d = new Texture(gl, resources, R.drawable.day,true);
					
					poligon.setTexture(d.getName());
				}

				if (mDayStateNew == 4 && mDayState != 4){
					Texture d = new Texture(gl, resources, R.drawable.even,true);
					poligon.setTexture(d.getName());
				}
			
				// Recorded after loading so later draws skip the reload until the state changes.
				mDayState = mDayStateNew;
	}
	
	public void setBackgroundMode(Resources res,int TimeOfDay){
		// Only records the request; the texture changes on the next draw.
		mDayStateNew = TimeOfDay;
	}
	
}
