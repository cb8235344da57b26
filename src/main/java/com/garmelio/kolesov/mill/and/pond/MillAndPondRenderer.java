/*
 * Renders a layered OpenGL ES 2.0 live-wallpaper scene: sky, stars in state 1 only, clouds, small
 * blades, mill, boxes, large blades, pond, and finally a message quad when the license check
 * result fails. The host must call onSurfaceCreated, then onSurfaceChanged, then onDrawFrame on
 * the GL thread. A thread started in the constructor advances the animations about every 10 ms
 * while mVisible and mSurfaceCreated are both true. Preferences reach the scene through public
 * fields and setters, and touches are unprojected into world coordinates and forwarded to the
 * message and blade objects. The scene objects are used from both the GL thread and the physics
 * thread.
 */
package com.garmelio.kolesov.mill.and.pond;

import android.content.Context;
import android.content.res.Resources;
import android.opengl.GLES20;
import android.opengl.GLU;
import android.opengl.Matrix;
import android.view.MotionEvent;

import java.util.Calendar;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MillAndPondRenderer implements GLWallpaperService.Renderer {
	
	/** Preferences */	
	public boolean prefLightsOnOf = true;
	public int prefwallpaper_snowfallspeed = 5;
	/**
	 * True when the surface is wider than tall, set in setSurfaceSize. The scene objects are
	 * constructed before any size is known, so they receive false.
	 */
	private boolean xLargeMode = false;
	
	public boolean prefSTARSmode = true;
	public boolean prefBOXmode = true;
	public int prefCloudsSpeed = 3;
	/**
	 * Set by updateDayState: 1 for 22:00 to 6:00, 2 for 6:00 to 11:00, 3 for 11:00 to 18:00, and 4
	 * for 18:00 to 22:00. Stars are drawn and advanced only in state 1.
	 */
	private int mDayState = 3;
	
	/** is a event motion for preview */
	public boolean isPreview;
	
	/** offsets for wallpaper */
	public float xOffset, xStep;
	
	/** is MotionEvent */
	public MotionEvent mMotionEvent;
	/** action of the last motion event */
	public int mEventAction;
	/** is a event motion x */
	public float mEventX; 
	/** is a event motion y */
	public float mEventY; 
	
	/** our WallpapersResources */
	public Resources Res;
	
	/** is Drawing */
	private volatile boolean mVisible;
	
	/** Physics thread */
	private Thread mUpdatePhisicsThread = new Thread() {
		// The thread sleeps 1 s per pass while idle and 10 ms per pass while active. An interrupt
		// during a sleep ends it; an interrupt during UpdatePhisics sets the flag, so the next
		// sleep throws at once.
		@Override
		public void run() {
			
			// Runs until onDestroy interrupts it; the interrupted sleep returns.
			while (true) {
				if (!mVisible || !mSurfaceCreated) {
					try {
						Thread.sleep(1*1000);
					} catch (InterruptedException ex) {
						return;
					}
				}
				else {
					try {
						// 1*1000/100 is 10 ms, which allows at most about 100 updates a second.
						Thread.sleep(1*1000/100);
					} catch (InterruptedException ex) {
						return;
					}
					//PHISYCS
					UpdatePhisics();
				}
			}
		}
	};
		
	/**
	 * Volatile because the GL thread writes it and the physics thread reads it.
	 */
	private volatile boolean mSurfaceCreated = false; 
	private boolean mShootingStars = true; 
	
	private Camera MainCamera1;
    private float xLightPosition = 0.0f;
    private float yLightPosition = 0.0f;
    private float zLightPosition = 1.0f;
	private float xCamera;
    private float yCamera;
    private float zCamera;
	private float lookX;
    private float lookY;
    private float lookZ;
    private float upX;
    private float upY;
    private float upZ;
    private float[] modelMatrix = new float[16];
	private float[] viewMatrix = new float[16];
	/**
	 * Taken once in the constructor and used only for unprojecting touches. It stays equal to
	 * viewMatrix because the camera fields are assigned only in the constructor.
	 */
	private float[] viewTouchMatrix = new float[16];
	private float[] modelViewMatrix = new float[16];
	private float[] projectionMatrix = new float[16];
	private float[] modelViewProjectionMatrix = new float[16];
	
	private SkyBackground mSkyBackground;
	private LandAndPondBackground mLandAndPondBackground;
	private WindMill mWindMill;
	private BigBlades mBigBlades;
	private MiniBlades mMiniBlades;
	private Clouds mClouds;
	private Boxes mBoxes;
	private StarLights mStarLights;
	private MessageConsole mMessageConsole;
	private int mCanvasWidth;
	private int mCanvasHeight;
	private float mGLtouchX, mGLtouchY;
	private String mBKMode;
	private LicenseLWP mLWPLicenseChecker;
	public float mdensity;
			
	/** our width of surface */
	public int mWidth;
	private float mCamDevOffset;
	
	/**
	 * Places the camera at (0,0,6), looking at the origin with +y up. With an identity model
	 * matrix, modelViewMatrix equals viewMatrix.
	 */
	public MillAndPondRenderer(Context context) {		
		Matrix.setIdentityM(modelMatrix, 0);
		
		MainCamera1 = new Camera(0.0f, 0.0f, 6.0f);
		MainCamera1.SetLookXYZ(0.0f, 0.0f, 0.0f);
		xCamera = 0.0f; yCamera = 0.0f; zCamera = 6.0f;
		lookX = 0.0f; lookY = 0.0f; lookZ = 0.0f;
		upX = 0.0f; upY = 1.0f; upZ = 0.0f;
		
		Matrix.setLookAtM(viewMatrix, 0,
				             xCamera,
				             yCamera,
				             zCamera,
				             lookX,
				             lookY,
				             lookZ,
			                 upX,
			                 upY,
			                 upZ
	                         );
		// A clone, so later writes into viewMatrix leave the touch matrix unchanged.
		viewTouchMatrix = viewMatrix.clone();
		Matrix.multiplyMM(modelViewMatrix, 0, viewMatrix, 0, modelMatrix, 0);
		
		mSkyBackground = new SkyBackground(xLargeMode);
		mLandAndPondBackground = new LandAndPondBackground(xLargeMode);
		mWindMill = new WindMill(xLargeMode);
		mBigBlades = new BigBlades(xLargeMode);
		mMiniBlades = new MiniBlades(xLargeMode);		
		mClouds = new Clouds(xLargeMode);
		mBoxes = new Boxes(xLargeMode);
		mStarLights = new StarLights();
		mMessageConsole = new MessageConsole(Res, xLargeMode);
		
		mCamDevOffset = 0.0f;
		UpdateOffset();
		//UpdatePhisicsThread
		mUpdatePhisicsThread.start();
	}
	
	/**
	 * @see GLWallpaperService.Renderer#onSurfaceChanged(GL10, int, int)
	 */
	@Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
		// Runs first so that xLargeMode is current before it is passed to the SurfaceChanged
		// calls.
		setSurfaceSize(width, height);
		mLandAndPondBackground.SurfaceChanged(gl, xLargeMode, Res);
		mSkyBackground.SurfaceChanged(gl, xLargeMode, Res);
		mWindMill.SurfaceChanged(gl, xLargeMode,  Res);
		mClouds.SurfaceChanged(gl, xLargeMode,  Res);
		mBoxes.SurfaceChanged(gl, xLargeMode,  Res);
		
		GLES20.glViewport(0, 0, width, height);

		// Width over height; for example, 1080x1920 gives 0.5625. A height of 0 gives an infinite
		// or NaN ratio.
		float ratio = (float) width / height;
		// The near-plane half-height is 0.055 and the half-width is 0.055*ratio (for example,
		// 0.0309 at ratio 0.5625). The depth range 0.1 to 10 contains the origin, which is 6 units
		// from the camera.
		Matrix.frustumM(projectionMatrix, 0, -0.055f*ratio, 0.055f*ratio, -0.055f, 0.055f, 0.1f, 10.0f);
		// The combined matrix is computed only here, from the constructor's modelViewMatrix, and
		// is passed unchanged to every draw call.
		Matrix.multiplyMM(modelViewProjectionMatrix, 0, projectionMatrix, 0, modelViewMatrix, 0);
	}


	/**
	 * @see GLWallpaperService.Renderer#onSurfaceCreated(GL10, EGLConfig)
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Cleared first so the physics thread idles while the objects reload, then set again at
		// the end.
		mSurfaceCreated = false;
 		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
 		GLES20.glEnable(GLES20.GL_CULL_FACE);
		
		GLES20.glHint(GLES20.GL_GENERATE_MIPMAP_HINT,
				GLES20.GL_NICEST);

		GLES20.glDisable(GLES20.GL_CULL_FACE);
		// After this block both depth test and face culling are disabled.
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
 		
 		//Alfa Channel
        GLES20.glEnable(GLES20.GL_BLEND);
        // Standard alpha blending: result = source*alpha + destination*(1-alpha).
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA );
		
		updateDayState(mBKMode);
		// Creation always uses mode 2; onDrawFrame replaces it with mDayState on every frame.
		mSkyBackground.setBackgroundMode(Res, 2);
		
		//Sky
		mSkyBackground.onSurfaceCreated(gl, Res);
		
		//Pond
		mLandAndPondBackground.onSurfaceCreated(gl, Res);
		
		//Mill
		mWindMill.onSurfaceCreated(gl, Res);
		
		mBigBlades.onSurfaceCreated(gl, Res);
		mMiniBlades.onSurfaceCreated(gl, Res);
		
		//AnimationsObjects
		mClouds.onSurfaceCreated(gl, Res);
		
		mBoxes.onSurfaceCreated(gl, Res);
		
		mStarLights.onSurfaceCreated(gl, Res);
		
		mMessageConsole.onSurfaceCreated(gl, Res);
		
		// Set only after every object has loaded, so UpdatePhisics never runs on half-created
		// objects.
		mSurfaceCreated = true;
	}

	
	
	/**
	 * Advances the animations while the wallpaper is visible.
	 */
	public void UpdatePhisics() {
		// The thread checks mVisible too, but this method is public, so the check also covers
		// direct calls.
		if (!mVisible) return;
		
		// Preferences are pushed on every tick, so a changed setting takes effect without
		// recreating anything.
		mClouds.setCloudsSpeed(prefCloudsSpeed);
		mClouds.UpdatePhisics();
		mMiniBlades.UpdatePhisics();
		
		mBoxes.setBOXmode(prefBOXmode);
		mBoxes.UpdatePhisics();
		mBigBlades.UpdatePhisics();
		
		if (mDayState == 1) {
		    mStarLights.setStarsMode(prefSTARSmode);
		    mStarLights.UpdatePhisics();
	    }
	}
	
	
	/**
	 * Draw Frame  {@inheritDoc}.
	 */
	@Override
	public void onDrawFrame(GL10 gl) {
		// Maps the wallpaper offset range 0..1 onto -1.3..1.3; for example, xOffset 0.75 gives
		// (0.25*2)*1.3 = 0.65. Only the stars and clouds receive this value.
		float _offsetX = ((xOffset - 0.5f) * 2.0f) * 1.3f;
		if (isPreview) _offsetX = 0.0f;
		
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		
		//----------------------------------------------------------------------------------------------------
		Matrix.setLookAtM(viewMatrix, 0,
				             xCamera,
				             yCamera,
				             zCamera,
				             lookX,
				             lookY,
				             lookZ,
			                 upX,
			                 upY,
			                 upZ
	                         );
		//----------------------------------------------------------------------------------------------------
		
		//Sky and Background
		Matrix.setIdentityM(modelMatrix, 0);
        // Recomputed on every frame, so automatic mode follows the clock; for example, at 22:00
        // the sky switches to state 1.
        updateDayState(mBKMode);
		mSkyBackground.setBackgroundMode(Res, mDayState);
		// Objects are drawn back to front, from sky to pond, and the license message comes last so
		// it covers everything else.
		mSkyBackground.draw(Res, gl,  xCamera,
				             yCamera,
				             zCamera,
                             xLightPosition, 
				             yLightPosition,
				             zLightPosition,
				modelViewProjectionMatrix,
				projectionMatrix,
				modelViewMatrix,
				viewMatrix,
				modelMatrix);
		
		//Stars
		if (mDayState == 1) {
			// Every object gets a fresh identity model matrix because all objects share one array,
			// which an earlier draw may have changed.
			Matrix.setIdentityM(modelMatrix, 0);
			mStarLights.setScreenOffset(_offsetX);
		    mStarLights.draw(gl,  xCamera,
                    yCamera,
                    zCamera,
                    xLightPosition, 
                    yLightPosition,
                    zLightPosition,
		   modelViewProjectionMatrix,
		   projectionMatrix,
		   modelViewMatrix,
		   viewMatrix,
		   modelMatrix);
		}
		
		//Clouds
		Matrix.setIdentityM(modelMatrix, 0);
		mClouds.setScreenOffset(_offsetX);
		mClouds.draw(gl,  xCamera,
                yCamera,
                zCamera,
                xLightPosition, 
                yLightPosition,
                zLightPosition,
	   modelViewProjectionMatrix,
	   projectionMatrix,
	   modelViewMatrix,
	   viewMatrix,
	   modelMatrix);
				
		//Miniblades
		Matrix.setIdentityM(modelMatrix, 0);
		mMiniBlades.draw(gl,  xCamera,
                yCamera,
                zCamera,
                xLightPosition, 
                yLightPosition,
                zLightPosition,
	   modelViewProjectionMatrix,
	   projectionMatrix,
	   modelViewMatrix,
	   viewMatrix,
	   modelMatrix);	
		
		//Mill
		Matrix.setIdentityM(modelMatrix, 0);
		mWindMill.draw(gl,  xCamera,
                    yCamera,
                    zCamera,
                    xLightPosition, 
                    yLightPosition,
                    zLightPosition,
		   modelViewProjectionMatrix,
		   projectionMatrix,
		   modelViewMatrix,
		   viewMatrix,
		   modelMatrix);
		
		//Boxes
		Matrix.setIdentityM(modelMatrix, 0);
		mBoxes.draw(gl,  xCamera,
                   yCamera,
                   zCamera,
                   xLightPosition, 
                   yLightPosition,
                   zLightPosition,
		    modelViewProjectionMatrix,
		    projectionMatrix,
		    modelViewMatrix,
		    viewMatrix,
		    modelMatrix);
		
		//BigBlades
		Matrix.setIdentityM(modelMatrix, 0);
		mBigBlades.draw(gl,  xCamera,
                yCamera,
                zCamera,
                xLightPosition, 
                yLightPosition,
                zLightPosition,
		   modelViewProjectionMatrix,
		   projectionMatrix,
		   modelViewMatrix,
		   viewMatrix,
		   modelMatrix);		
		
		//Pond
		Matrix.setIdentityM(modelMatrix, 0);
		mLandAndPondBackground.draw(gl,  xCamera,
                yCamera,
                zCamera,
                xLightPosition, 
                yLightPosition,
                zLightPosition,
	   modelViewProjectionMatrix,
	   projectionMatrix,
	   modelViewMatrix,
	   viewMatrix,
	   modelMatrix);
		
		//Lisense
		if (mLWPLicenseChecker != null) {
			// The message appears only when a checker has been set and its stored result is
			// exactly "illegal".
			if (!mLWPLicenseChecker.getLicenseCheckResult()) {
			    Matrix.setIdentityM(modelMatrix, 0);
			    mMessageConsole.draw(gl,  xCamera,
	                    yCamera,
	                    zCamera,
	                    xLightPosition, 
	                    yLightPosition,
	                    zLightPosition,
	    	   modelViewProjectionMatrix,
	    	   projectionMatrix,
	    	   modelViewMatrix,
	    	   viewMatrix,
	    	   modelMatrix,
	    	   Res);
			}
		}
	}
	
	/**
	 * set Surface Size
	 */
	private void setSurfaceSize(int width, int height) {
		mWidth = width;
		mCanvasWidth = width;
		mCanvasHeight = height;
		// Equal width and height counts as not large.
		if (width > height) xLargeMode = true;
		else xLargeMode = false;
	}
	
	
	/**
	 * Picks the day state (1..4) from the mode string; mode "0" derives it from the current hour.
	 */
	private void updateDayState(String  dayState) {
		// Null or any mode containing "0" selects automatic mode. Otherwise the last matching
		// digit wins: "24" gives 4, and a string with no digit from 1 to 4 gives 3. In automatic
		// mode hour 23 first sets 1, then none of the later ranges match, so it stays 1.
		int iDayState = 3;
        Calendar cal = Calendar.getInstance();
        // HOUR_OF_DAY runs from 0 to 23 in the default time zone.
        double hours = cal.get(Calendar.HOUR_OF_DAY);
        if (dayState==null) dayState="0";
        if (dayState.contains("0")) {
		    if ((hours >= 22.0) || (hours < 6.0)) iDayState = 1;
		    else iDayState = 3;          	      	
		    if ((hours >= 6.0) && (hours < 11.0)) iDayState = 2;
		    else if ((hours >= 11.0) && (hours < 18.0)) iDayState = 3;            	
		    else if ((hours >= 18.0) && (hours < 22.0)) iDayState = 4;
        }
        else {
        	if (dayState.contains("1")) iDayState = 1;
        	else iDayState = 3;
		    if (dayState.contains("2")) iDayState = 2;          	      	
		    if (dayState.contains("3")) iDayState = 3;            	
		    if (dayState.contains("4")) iDayState = 4; 	
        }
        mDayState = iDayState;
	}
	
	
	/**
	 * change BK mode
	 */
	public void ChangeBKMode(String BKMode) {
		// Stored so that every later frame recomputes the state from the same mode.
		mBKMode = BKMode;
		updateDayState(mBKMode);
	}
	
	/**
	 * change Clouds Speed
	 */
	public void setCloudSpeed(int iCloudsSpeed) {
		prefCloudsSpeed = iCloudsSpeed; 
	}

	/**
	 * act on visibility changes
	 */
	public void onVisibilityChanged(boolean visible) {
		// Written on the caller's thread and read by the physics thread, which is why mVisible is
		// volatile.
		mVisible = visible;
	}

	/**
	 * ends the physics thread when the engine is destroyed
	 */
	public void onDestroy() {
		// A sleeping thread returns at once. A thread in the middle of UpdatePhisics returns at
		// its next sleep.
		mUpdatePhisicsThread.interrupt();
	}
	
	public void setLicensingLWP(LicenseLWP mlicenseLWP) {
		mLWPLicenseChecker = mlicenseLWP;
	}
		
	public void onOffsetsChanged(float xOffset, 
			                     float xStep) {
		// onDrawFrame and CalcGLOffset read this value later.
		this.xOffset = xOffset;	
		this.xStep = xStep;
	}
	
	/**
	 * The event's action and its x and y are copied at once, and only those copies are used here.
	 */
	public void onTouchEvent(MotionEvent event) {
		mEventAction = event.getAction();
		mEventX = event.getX(); 
		mEventY = event.getY(); 
		this.mMotionEvent = event;
		
		//GLTouch
		GLTouch(mEventAction, mEventX,mEventY, mCanvasWidth, mCanvasHeight);
		
		CalcGLOffset();
		
		if (!isPreview) {
			if (!xLargeMode) 
				UpdateOffset();
		}
	}
	
	private void GLTouch(int action, float x, float y, int canvasWidth, int canvasHeight) {
 		float[] worldPoint = new float[4];
 		
 		int[] viewport = {0, 0, canvasWidth, canvasHeight};
 		// Android screen y grows downward and GL window y grows upward; for example, height 1920
 		// and y 100 give 1820.
 		y = canvasHeight - y; 
 		
 		if ((viewTouchMatrix != null) && (projectionMatrix != null)) {
 			
 			// screen point at the near plane, back to world coordinates
 			GLU.gluUnProject(x, y, 0, viewTouchMatrix, 0, projectionMatrix, 0, viewport, 0, worldPoint, 0);
 			
 			// Scales the near-plane x and y by the camera's z, which is 6 as constructed.
 			float f = MainCamera1.GetZ();
 			mGLtouchX = worldPoint[0]*f;
 			mGLtouchY = worldPoint[1]*f;
 		}
		
		// If the unprojection was skipped, the last stored touch coordinates are forwarded
		// instead. The same point goes to all three objects, whatever the action.
		mMessageConsole.OnMotion(action, mGLtouchX, mGLtouchY);
 		mBigBlades.OnMotion(action, mGLtouchX, mGLtouchY);
		mMiniBlades.OnMotion(action, mGLtouchX, mGLtouchY);
	}
	
	private void CalcGLOffset() {
		if (!isPreview && !xLargeMode) {
			//SWIPE
			mCamDevOffset = ((xOffset - 0.5f)) * 2.6f;
		}
		else mCamDevOffset = 0.0f; 
	}
	
	private void UpdateOffset() {
		// Zeroes the offset only in preview or landscape; otherwise the value from CalcGLOffset
		// stays.
		if (isPreview || xLargeMode) {
			mCamDevOffset = 0.0f; 
		}
	}
	
	public void SetShootingStarsOnOff(boolean shootingstars) {
		mShootingStars = shootingstars;
		// The flag is stored here and also passed straight to the stars object.
		mStarLights.SetShootingStarsOnOff(mShootingStars);
	}
	
	
}
