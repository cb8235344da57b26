/*
 * Runs an OpenGL ES 2 watch face that draws a layered scene: sky, land and pond, a windmill with
 * turning blades, drifting clouds, stars, a moon and three clock hands. Engine.onCreate builds
 * everything into one KMGE_Scene. It registers textures and shader effects, constructs scene
 * objects, places them on layers, and binds each animated object to a KMAE_Actor.
 * onGlSurfaceCreated then loads textures and shaders, picks a camera and sizes the view. After
 * that, a background thread advances the animations while onDraw updates the time and draws. The
 * scene reports time-of-day changes back through onTimeOfDayChangedListenerEvent, which swaps the
 * sky texture, shaders and object visibility. The engine callbacks and the animation thread share
 * mVisible, mSurfaceCreated and mMainScene.
 */
package com.garmelio.kolesov.mill.and.pond;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.wearable.watchface.Gles2WatchFaceService;
import android.support.wearable.watchface.WatchFaceStyle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.garmelio.kolesov.lwp.KMErrors;
import com.garmelio.kolesov.lwp.sceneutils.KMAE_Actor;
import com.garmelio.kolesov.lwp.sceneutils.KMAE_Time;
import com.garmelio.kolesov.lwp.sceneutils.KMGE_Coordinate;
import com.garmelio.kolesov.lwp.sceneutils.KMGE_Scene;
import com.garmelio.kolesov.lwp.sceneutils.KMGE_SceneDuplicatedObject;
import com.garmelio.kolesov.lwp.sceneutils.KMGE_SceneObject;
import com.garmelio.kolesov.lwp.sceneutils.KMGE_Texture;
import com.garmelio.kolesov.utils.app.analytics.KMAnalyticsHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * The scene state lives on the service, not on the Engine. The Engine, its animation thread and
 * its listeners all read and write these fields.
 */
public class MillAndPondWatchFaceService extends Gles2WatchFaceService {


    /**
     * Every debug and verbose log call first checks Log.isLoggable with this tag. Those lines
     * appear only when the log level for the tag is raised.
     */
    private static final String TAG = "OpenGLWatchFaceService";
   
    private static final long FPS = 60;

    /**
     * Long division gives 1000 / 60 = 16 ms; the fraction of about 0.67 ms is dropped.
     */
    private static final long FRAME_PERIOD_MS = TimeUnit.SECONDS.toMillis(1) / FPS;
    private static final float EYE_Z = -2.3f;

    private KMApplication kmApplication;
    /**
     * Set by onVisibilityChanged. The animation thread reads it on every loop pass, and
     * UpdateAnimation reads it again before touching the scene.
     */
    private boolean mVisible;
    /**
     * Held false while onGlSurfaceCreated loads textures and shaders, and set true only after both
     * are applied. This keeps the animation thread from stepping the scene before GL resources
     * exist.
     */
    private boolean mSurfaceCreated;
    /**
     * Selects how the moon actor computes its angle: from the real clock when true, or from a
     * fixed angle per time of day when false. onCreate sets it to true.
     */
    private boolean mPrefAutoTime;
    private KMGE_Scene mMainScene;
    /**
     * Passed to mMainScene.UpdateOffset at the end of onGlSurfaceCreated.
     */
    public float xOffset;

    /**
     * All three cameras sit at (0, 0, 6). The first one is current from onCreate until the surface
     * exists. onGlSurfaceCreated then switches to the portrait or landscape camera according to
     * xLargeMode.
     */
    private int mMainCameraID;
    private int mMainPortraitCameraID;
    private int mMainLandscapeCameraID;
    
    /**
     * Duplicated objects draw one texture at every offset in their duplication list. The star gets
     * eleven offsets, and the clouds, windmill and blades get two each.
     */
    private KMGE_SceneDuplicatedObject mStar1;
    private KMGE_SceneDuplicatedObject mCloud1;
    private KMGE_SceneDuplicatedObject mCloud2;
    private KMGE_SceneDuplicatedObject mCloud3;
    private KMGE_SceneDuplicatedObject mCloud4;
    private KMGE_SceneDuplicatedObject mCloud5;   

    private KMGE_SceneObject mSkyBackground;      
    private KMGE_SceneObject mLandPund;
    private KMGE_SceneObject mMoon;  

    /**
     * All three hands share the top layer. The second hand uses no named shader effect, while the
     * minute and hour hands use "watchhands_default".
     */
    private KMGE_SceneObject mClockSecHand;
    private KMGE_SceneObject mClockMinHand;
    private KMGE_SceneObject mClockHourHand;

    /**
     * Turned by the "Big blades animation" actor and hidden along with the windmill in ambient
     * mode.
     */
    private KMGE_SceneDuplicatedObject mBigBlades;
    private KMGE_SceneDuplicatedObject mMiniBlades;
    private KMGE_SceneDuplicatedObject mWindMill;

    /**
     * Maps texture keys to the IDs returned by addSceneTexture. Objects built with this bundle
     * find their texture by the "defaultTexture" key. On a time-of-day change, the "sky" ID keeps
     * its value while its source file is swapped.
     */
    private Bundle mSkyTexturesIDs;
    /**
     * Maps effect names to IDs from addShaderEffect. Objects pick an effect by
     * "defaultShaderEffect", and onTimeOfDayChangedListenerEvent looks effects up by name here to
     * swap their shader sources.
     */
    private Bundle mSceneShadersIDs;

    private Bundle mWaterShader;   
    private Bundle mWaterShader_night;

    /**
     * Each of these bundles holds a "vertexShader" and "fragmentShader" source pair. The w
     * variants sample colour and alpha from two halves of one texture. The wo variants sample
     * colour and alpha together.
     */
    private Bundle mWETC1;
    private Bundle mWETC1_night;

    /**
     * Used only for the "watchhands_default" effect while the watch is in ambient mode. It
     * replaces the day pair there.
     */
    private Bundle mWETC1_embient;

    private Bundle mWoETC1;
    private Bundle mWoETC1_night;

    private Bundle mWoETC1_embient;

    /**
     * The sky's "TOD2" effect switches between this pair and the night pair, which halves
     * brightness, depending on the time of day.
     */
    private Bundle mTOD2;        
    private Bundle mTOD2_night;    

    private boolean mTestParam;


    public int mEventAction;
    public float mEventX, mEventY;
    public MotionEvent mMotionEvent;
    /**
     * Chooses the landscape camera and landscape mode in onGlSurfaceCreated when true, and the
     * portrait camera when false.
     */
    private boolean xLargeMode = false;
    @Override
    public Engine onCreateEngine() {
        // Each call builds a new Engine. Every Engine works on the same service-level fields.
        return new Engine();
    }

    /**
     * Builds the scene in onCreate, loads GL resources when the surface appears, and redraws on
     * system callbacks. As the scene's time-of-day listener, it restyles objects when the period
     * of the day changes.
     */
    private class Engine extends Gles2WatchFaceService.Engine implements KMGE_Scene.TimeOfDayChangedListener{

        private final int mNumCameraAngles = 300;

        private boolean mRegisteredTimeZoneReceiver;
        private static final long CYCLE_PERIOD_SECONDS = 5;

        /**
         * Its time zone is reset to the device default when the face becomes visible and whenever
         * a time-zone broadcast arrives.
         */
        private Calendar mCalendar;

        private Engine() {
        	this.mCalendar = Calendar.getInstance();
        }
        


        /**
         * Created with the Engine and started once at the end of onCreate. A Java Thread throws
         * IllegalThreadStateException if started twice.
         */
        private Thread mUpdateAnimationThread = new Thread() {

            // sleep is a static method called through the current-thread reference, and the
            // suppression covers that warning.
            @SuppressWarnings("static-access")
            public void run() {
                // The thread cycles until the engine is destroyed: onDestroy interrupts it and
                // the interrupted sleep returns. It ticks every 30 ms when visible and
                // interactive, and every 1100 ms in ambient. While hidden, or before the GL
                // surface is ready, it polls every 1000 ms.
                while (true) {

                    if ((mVisible) && (mSurfaceCreated)) {

                        // Sleep length follows the scene's own ambient flag, which
                        // onAmbientModeChanged keeps in step with the system.
                        if ((mMainScene != null) && (mMainScene.isAmbientMode())) {
                            try {
                                Thread.currentThread().sleep(1100);
                            } catch (InterruptedException e) {
                                return;
                            }
                        } else {

                            try {
                                Thread.currentThread().sleep(30);
                            } catch (InterruptedException e) {
                                return;
                            }
                        }

                        // The scene advances only after a full sleep, so the first step after the
                        // face becomes visible comes 30 or 1100 ms later.
                        UpdateAnimation();
                        
                    } 
                    else {
                        try {
                            Thread.currentThread().sleep(1000);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }

                }
            }
        };

        /**
         * Called from the animation thread. mVisible is checked again because it can change while
         * the thread sleeps. In ambient mode onDraw does not request another frame, so this method
         * requests one after each scene step.
         */
        protected void UpdateAnimation() {
            if (!mVisible) {
                return;
            }
            
            
            if (mMainScene != null) {
                
                // Advances every actor bound to the scene by one tick.
                mMainScene.UpdateAnimation();
                
                if (isInAmbientMode()) {
                    invalidate();
                    KMErrors.LogInfo("UpdateAnimation:invalidate()");
                }
            }
        }

        /**
         * Steps run in a fixed order. First the style and scene are set up. Next come cameras,
         * layers, textures, shader effects, InitScene, scene objects and their layers, and actors
         * with their object bindings. Last, the animation thread starts and an initial time update
         * runs.
         */
        @Override
        public void onCreate(SurfaceHolder holder) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "onCreate");
            }
            super.onCreate(holder);

            // The face draws its own time, so the system clock is hidden. The status bar sits top
            // right, the hotword indicator top left, notification cards peek with variable height,
            // and their background shows only for interruptive ones.
            setWatchFaceStyle(new WatchFaceStyle.Builder(MillAndPondWatchFaceService.this).setCardPeekMode(
                    WatchFaceStyle.PEEK_MODE_VARIABLE).setBackgroundVisibility(
                    WatchFaceStyle.BACKGROUND_VISIBILITY_INTERRUPTIVE).setStatusBarGravity(
                        Gravity.RIGHT | Gravity.TOP).setHotwordIndicatorGravity(
                                Gravity.LEFT | Gravity.TOP).setShowSystemUiTime(false).build());

            mPrefAutoTime = true;
            // Without this flag, the system does not deliver taps to onTouchEvent, and the
            // touchable clouds would not react.
            setTouchEventsEnabled(true);
            
            mMainScene = new KMGE_Scene(getApplicationContext());
            // Registered before any object exists. Time-of-day events from the scene land in
            // onTimeOfDayChangedListenerEvent, which reads the object fields, so those fields must
            // be set before the scene updates its time.
            mMainScene.setOnTimeOfDayChangedListener(this);
            
            mMainCameraID = mMainScene.addSceneCamera("main_camera_0", new KMGE_Coordinate(0f, 0f, 6f));
            mMainPortraitCameraID = mMainScene.addSceneCamera("main_camera", new KMGE_Coordinate(0f, 0f, 6f));            
            mMainLandscapeCameraID = mMainScene.addSceneCamera("main_landscape_camera", new KMGE_Coordinate(0f, 0f, 6f));
            
            // A camera must be current before the surface exists. onGlSurfaceCreated replaces this
            // one.
            mMainScene.setCurrentCameraID(mMainCameraID );
            mMainScene.addSceneLight("main_light");
            
            // The layer IDs returned here are handed to addSceneObject further down. All three
            // hands share top_layer, while each cloud has its own layer.
            int sky_layer = mMainScene.addSceneLayer("sky");
            int stars_layer = mMainScene.addSceneLayer("stars");
            int moon_layer = mMainScene.addSceneLayer("sunmoon");
            int cloud1_layer = mMainScene.addSceneLayer("cloud1");
            int cloud2_layer = mMainScene.addSceneLayer("cloud2");
            int cloud3_layer = mMainScene.addSceneLayer("cloud3");
            int cloud4_layer = mMainScene.addSceneLayer("cloud4");
            int cloud5_layer = mMainScene.addSceneLayer("cloud5");
            int windmill_layer = mMainScene.addSceneLayer("windmill");
            int blades_layer = mMainScene.addSceneLayer("blades");
            int landpound_layer = mMainScene.addSceneLayer("landpound");
            int top_layer = mMainScene.addSceneLayer("top");
            
            // Prepare textures {
            mSkyTexturesIDs = new Bundle();
            // Each ID is stored under the key that scene objects name in "defaultTexture". The sky
            // starts on the day texture, and the time-of-day handler later points this same
            // texture at other files.
            mSkyTexturesIDs.putInt("sky", mMainScene.addSceneTexture("day.pkm", R.drawable.day, null));
            mSkyTexturesIDs.putInt("landpound",
                    mMainScene.addSceneTexture("landpound.pkm", R.drawable.landpound, null));
            mSkyTexturesIDs.putInt("mel", mMainScene.addSceneTexture("mel.pkm", R.drawable.mel, null));
            mSkyTexturesIDs.putInt("vint1", mMainScene.addSceneTexture("vint1.pkm", R.drawable.vint1, null));
            mSkyTexturesIDs.putInt("vint2", mMainScene.addSceneTexture("vint2.pkm", R.drawable.vint2, null));
            Bundle mPluginAtlas = new Bundle();
            int wdot = mMainScene.addSceneTexture("whitedot.pkm", R.drawable.whitedot, null);
            mPluginAtlas.putInt("whitedot", wdot);

            // Shared by the moon, the star and all five clouds. Each picks its entry by
            // "defaultTexture".
            Bundle cloudsTexturesIDs = new Bundle();
            cloudsTexturesIDs.putInt("cloud", mMainScene.addSceneTexture("cloud.pkm", R.drawable.cloud, null));
            cloudsTexturesIDs.putInt("moon", mMainScene.addSceneTexture("moon.pkm", R.drawable.moon, null));
            cloudsTexturesIDs.putInt("moon", mMainScene.addSceneTexture("moon.pkm", R.drawable.moon, null));
            cloudsTexturesIDs.putInt("lightstar", mMainScene.addSceneTexture("lightstar.pkm", R.drawable.lightstar, null));

            // Keys here must match the "defaultTexture" strings in the hand parameter bundles
            // below.
            Bundle handTexturesIDs = new Bundle();
            handTexturesIDs.putInt("clock_analog_sku_00001_4_hour", mMainScene.addSceneTexture("clock_analog_sku_00001_4_hour.pkm", R.drawable.clock_analog_sku_00001_4_hour, null));
            handTexturesIDs.putInt("clock_analog_sku_00001_4_min", mMainScene.addSceneTexture("clock_analog_sku_00001_4_min.pkm", R.drawable.clock_analog_sku_00001_4_min, null));
            handTexturesIDs.putInt("arrow_sec", mMainScene.addSceneTexture("arrow_sec.pkm", R.drawable.arrow_sec, null));
           
            // } Prepare textures
            
            mWETC1 = new Bundle();
            // Day shader pair for atlas textures, where colour and alpha live in separate halves
            // of one image.
            mWETC1.putString("vertexShader", defaultVertexShader_w_atlas);
            mWETC1.putString("fragmentShader", defaultFragmentShader_w_atlas);
            
            mWoETC1 = new Bundle();
            mWoETC1.putString("vertexShader", defaultVertexShader_wo_atlas);
            mWoETC1.putString("fragmentShader", defaultFragmentShader_wo_atlas);
                        
            
            // Same vertex shader as the day pair, with a fragment shader that halves every colour
            // channel.
            mWETC1_night = new Bundle();
            mWETC1_night.putString("vertexShader", defaultVertexShader_w_atlas);
            mWETC1_night.putString("fragmentShader", defaultFragmentShaderNight_w_atlas);
            
            mWoETC1_night = new Bundle();
            mWoETC1_night.putString("vertexShader", defaultVertexShader_wo_atlas);
            mWoETC1_night.putString("fragmentShader", defaultFragmentShaderNight_wo_atlas);
            
            
            // Ambient pair. It brightens the minute and hour hands when the "watchhands_default"
            // effect switches to it.
            mWETC1_embient = new Bundle();
            mWETC1_embient.putString("vertexShader", defaultVertexShader_w_atlas);
            mWETC1_embient.putString("fragmentShader", defaultFragmentShaderEmbient_w_atlas);
            
            mWoETC1_embient = new Bundle();
            mWoETC1_embient.putString("vertexShader", defaultVertexShader_wo_atlas);
            mWoETC1_embient.putString("fragmentShader", defaultFragmentShaderEmbient_wo_atlas);


            mTOD2 = new Bundle();
            mTOD2.putString("vertexShader", defaultVertexShader_wo_atlas);
            mTOD2.putString("fragmentShader", defaultFragmentShader_wo_atlas);
            
            mTOD2_night = new Bundle();
            mTOD2_night.putString("vertexShader", defaultVertexShader_wo_atlas);
            mTOD2_night.putString("fragmentShader", defaultFragmentShaderNight_wo_atlas);
           
            mSceneShadersIDs = new Bundle();
            // Four effects start with the same day shader pair but get separate IDs. This lets
            // onTimeOfDayChangedListenerEvent swap "watchhands_default" for ambient and "default"
            // for night independently. "TOD2" uses the maskless pair in both slots, and "water"
            // holds mWaterShader, which the day sets on it again.
            mSceneShadersIDs.putInt("defShaderETC1", mMainScene.addShaderEffect(mWETC1, mWoETC1));  
            mSceneShadersIDs.putInt("default", mMainScene.addShaderEffect(mWETC1, mWoETC1));           
            mSceneShadersIDs.putInt("watchhands_default", mMainScene.addShaderEffect(mWETC1, mWoETC1));
            mSceneShadersIDs.putInt("moon", mMainScene.addShaderEffect(mWETC1, mWoETC1));
            
            mSceneShadersIDs.putInt("TOD2", mMainScene.addShaderEffect(mTOD2, mTOD2));      
            mSceneShadersIDs.putInt("water", mMainScene.addShaderEffect(mWaterShader, mWaterShader));
           

            // Runs after every texture and shader effect is registered and before any scene object
            // is constructed.
            mMainScene.InitScene();

            // init Watch Hands
            
            Bundle secHandParams = new Bundle();
            // No "defaultShaderEffect" key is set for the second hand. The ambient shader swap
            // therefore skips it, and it is hidden in ambient mode instead.
            secHandParams.putString("name", "ClockSecHand");
            secHandParams.putFloat("sizeX", 0.5f);
            secHandParams.putFloat("sizeY", 0.5f);
            secHandParams.putFloat("initX", 0f);
            secHandParams.putFloat("initY", 0f);
            secHandParams.putString("defaultTexture", "arrow_sec");
            mClockSecHand = new KMGE_SceneObject(mMainScene, mSceneShadersIDs, handTexturesIDs, secHandParams);
            
           
            Bundle minHandParams = new Bundle();
            minHandParams.putString("name", "ClockMinHand");
            minHandParams.putFloat("sizeX", 0.5f);
            minHandParams.putFloat("sizeY", 0.5f);
            minHandParams.putFloat("initX", 0f);
            minHandParams.putFloat("initY", 0f);
            // Naming "watchhands_default" puts this hand under the effect whose shaders change
            // between ambient and interactive mode.
            minHandParams.putString("defaultShaderEffect", "watchhands_default");
            minHandParams.putString("defaultTexture", "clock_analog_sku_00001_4_min");
            mClockMinHand = new KMGE_SceneObject(mMainScene, mSceneShadersIDs, handTexturesIDs, minHandParams);
                    
            
            Bundle hourHandParams = new Bundle();
            hourHandParams.putString("name", "ClockHourHand");
            hourHandParams.putFloat("sizeX", 0.5f);
            hourHandParams.putFloat("sizeY", 0.5f);
            hourHandParams.putFloat("initX", 0f);
            hourHandParams.putFloat("initY", 0f);
            hourHandParams.putString("defaultShaderEffect", "watchhands_default");
            hourHandParams.putString("defaultTexture", "clock_analog_sku_00001_4_hour");
            mClockHourHand = new KMGE_SceneObject(mMainScene, mSceneShadersIDs, handTexturesIDs, hourHandParams);
                 
            
            Bundle skyParams = new Bundle();
            skyParams.putString("name", "Sky");
            // 1.1 × 2/3 gives a width of about 0.733, against a height of 1.5.
            skyParams.putFloat("sizeX", 1.1f * 2.0f / 3.0f);
            skyParams.putFloat("sizeY", 1.5f);
            skyParams.putFloat("initY", 0f);
            skyParams.putString("defaultTexture", "sky");
            // The sky uses "TOD2", so the time-of-day handler dims it at night by swapping that
            // effect's fragment shader.
            skyParams.putString("defaultShaderEffect", "TOD2");
            mSkyBackground = new KMGE_SceneObject(mMainScene, mSceneShadersIDs, mSkyTexturesIDs, skyParams);
          
            Bundle landPundParams = new Bundle();
            landPundParams.putString("name", "Land and Pond");
            landPundParams.putFloat("sizeX", 0.8875f);
            landPundParams.putFloat("sizeY", 0.8875f);
            // The land sits 1.75 units below the centre, under the sky, which is centred at 0.
            landPundParams.putFloat("initY", -1.75f);
            landPundParams.putString("defaultTexture", "landpound");
            mLandPund = new KMGE_SceneObject(mMainScene, mSceneShadersIDs, mSkyTexturesIDs, landPundParams);
            
            Bundle moonParams = new Bundle();
            moonParams.putString("name", "Moon");
            // 0.25 × 2/3 gives about 0.167 in both directions.
            moonParams.putFloat("sizeX", 0.25f * 2.0f / 3);
            moonParams.putFloat("sizeY", 0.25f * 2.0f / 3);                          
            moonParams.putFloat("initY", 2.5f);
            // Among all objects built here, only the moon sets pivotY.
            moonParams.putFloat("pivotY", -2f);
            moonParams.putString("defaultTexture", "moon");
            // The moon and the star share the "moon" effect, which keeps the day shader pair
            // throughout this file.
            moonParams.putString("defaultShaderEffect", "moon");
            mMoon = new KMGE_SceneObject(mMainScene, mSceneShadersIDs, cloudsTexturesIDs, moonParams);
            
            
            Bundle star1Params = new Bundle();
            star1Params.putString("name", "Star 1");
            // 0.028125 × 2/3 = 0.01875 in each direction.
            star1Params.putFloat("sizeX", 0.028125f * 2.0f / 3.0f);
            star1Params.putFloat("sizeY", 0.028125f * 2.0f / 3.0f);
            star1Params.putFloat("initX", 0f);
            star1Params.putFloat("initY", 1f);
            star1Params.putString("defaultTexture", "lightstar");
            star1Params.putString("defaultShaderEffect", "moon");
            mStar1 = new KMGE_SceneDuplicatedObject(mMainScene, mSceneShadersIDs, cloudsTexturesIDs, star1Params);
            // The first entry, at offset (0, 0), keeps the star at its initial position. The loop
            // adds ten random offsets, for eleven copies in total.
            ArrayList<Bundle> star1Coordinates = new ArrayList<Bundle>();
            Bundle duplicator = new Bundle();
            duplicator.putFloat("x", 0);
            duplicator.putFloat("y", 0);
            star1Coordinates.add(duplicator);
            for (int i = 0; i<10; i++)
            {
                duplicator = new Bundle();
                // Each offset is a random sign times twice a value in [0, 1), so it falls in (-2,
                // 2). For example, a random value of 0.4 with a sign of -1 gives -0.8.
                duplicator.putFloat("x", randomSign()*2.0f*(float)Math.random());
                duplicator.putFloat("y", randomSign()*2.0f*(float)Math.random());
                star1Coordinates.add(duplicator);
            }
            mStar1.setDuplicationCoordsList(star1Coordinates);
            
            
            Bundle cloud1Params = new Bundle();
            cloud1Params.putString("name", "Cloud 1");
            cloud1Params.putFloat("sizeX", 0.125f);
            cloud1Params.putFloat("sizeY", 0.0625f);
            cloud1Params.putFloat("initX", 1.5f);
            cloud1Params.putFloat("initY", 1.5f);
            cloud1Params.putString("defaultTexture", "cloud");
            mCloud1 = new KMGE_SceneDuplicatedObject(mMainScene, mSceneShadersIDs, cloudsTexturesIDs, cloud1Params);
            ArrayList<Bundle> cloud1Coordinates = new ArrayList<Bundle>();
            // Offset (0, 0) draws the cloud at its own position. The second entry adds a copy
            // flagged mirroredY, 3 units lower.
            Bundle duplicatorCloud1 = new Bundle();
            duplicatorCloud1.putFloat("x", 0);
            duplicatorCloud1.putFloat("y", 0);
            cloud1Coordinates.add(duplicatorCloud1);
            duplicatorCloud1 = new Bundle();
            duplicatorCloud1.putFloat("x", 0);
            duplicatorCloud1.putFloat("y", -3);
            duplicatorCloud1.putBoolean("mirroredY", true);
            cloud1Coordinates.add(duplicatorCloud1);
            mCloud1.setDuplicationCoordsList(cloud1Coordinates);
           
            Bundle cloud2Params = new Bundle();
            cloud2Params.putString("name", "Cloud 2");
            cloud2Params.putFloat("sizeX", 0.125f);
            cloud2Params.putFloat("sizeY", 0.0625f);
            cloud2Params.putFloat("initX", -2.0f);
            cloud2Params.putFloat("initY", 1.7f);
            cloud2Params.putString("defaultTexture", "cloud");
            mCloud2 = new KMGE_SceneDuplicatedObject(mMainScene, mSceneShadersIDs, cloudsTexturesIDs, cloud2Params);
            ArrayList<Bundle> cloud2Coordinates = new ArrayList<Bundle>();
            Bundle duplicatorCloud2 = new Bundle();
            duplicatorCloud2.putFloat("x", 0);
            duplicatorCloud2.putFloat("y", 0);
            cloud2Coordinates.add(duplicatorCloud2);
            duplicatorCloud2 = new Bundle();
            duplicatorCloud2.putFloat("x", 0);
            // The downward offset of the mirrored copy differs per object: 3.4 here, 3 for cloud
            // 1, 4.6, 5 and 5.4 for clouds 3 to 5, 5 for the windmill and 5.8 for the blades.
            duplicatorCloud2.putFloat("y", -3.4f);
            duplicatorCloud2.putBoolean("mirroredY", true);            
            cloud2Coordinates.add(duplicatorCloud2);            
            mCloud2.setDuplicationCoordsList(cloud2Coordinates);
            
                    
            Bundle cloud3Params = new Bundle();
            cloud3Params.putString("name", "Cloud 3");
            cloud3Params.putFloat("sizeX", 0.09375f * 2.0f / 3.0f);
            cloud3Params.putFloat("sizeY", 0.046875f * 2.0f / 3.0f);
            cloud3Params.putFloat("initX", 0f);
            cloud3Params.putFloat("initY", 2.3f);
            cloud3Params.putString("defaultTexture", "cloud");
            mCloud3 = new KMGE_SceneDuplicatedObject(mMainScene, mSceneShadersIDs, cloudsTexturesIDs, cloud3Params);
            ArrayList<Bundle> cloud3Coordinates = new ArrayList<Bundle>();
            Bundle duplicatorCloud3 = new Bundle();
            duplicatorCloud3.putFloat("x", 0);
            duplicatorCloud3.putFloat("y", 0);
            cloud3Coordinates.add(duplicatorCloud3);
            duplicatorCloud3 = new Bundle();
            duplicatorCloud3.putFloat("x", 0);
            duplicatorCloud3.putFloat("y", -4.6f);
            duplicatorCloud3.putBoolean("mirroredY", true);  
            cloud3Coordinates.add(duplicatorCloud3);
            mCloud3.setDuplicationCoordsList(cloud3Coordinates);
            

            Bundle cloud4Params = new Bundle();
            cloud4Params.putString("name", "Cloud 4");
            cloud4Params.putFloat("sizeX", 0.09375f * 2.0f / 3.0f);
            cloud4Params.putFloat("sizeY", 0.046875f * 2.0f / 3.0f);
            cloud4Params.putFloat("initX", -1.0f);
            cloud4Params.putFloat("initY", 2.5f);
            cloud4Params.putString("defaultTexture", "cloud");
            mCloud4 = new KMGE_SceneDuplicatedObject(mMainScene, mSceneShadersIDs, cloudsTexturesIDs, cloud4Params);
            ArrayList<Bundle> cloud4Coordinates = new ArrayList<Bundle>();
            Bundle duplicatorCloud4 = new Bundle();
            duplicatorCloud4.putFloat("x", 0);
            duplicatorCloud4.putFloat("y", 0);
            cloud4Coordinates.add(duplicatorCloud4);
            duplicatorCloud4 = new Bundle();  
            duplicatorCloud4.putFloat("x", 0);
            // Bundle keys are unordered, so putting mirroredY before y changes nothing.
            duplicatorCloud4.putBoolean("mirroredY", true);
            duplicatorCloud4.putFloat("y", -5.0f);
            cloud4Coordinates.add(duplicatorCloud4);           
            mCloud4.setDuplicationCoordsList(cloud4Coordinates);
            
            
            Bundle cloud5Params = new Bundle();
            cloud5Params.putString("name", "Cloud 5");
            cloud5Params.putFloat("sizeX", 0.09375f * 2.0f / 3.0f);
            cloud5Params.putFloat("sizeY", 0.046875f * 2.0f / 3.0f);
            cloud5Params.putFloat("initX",1.0f);
            cloud5Params.putFloat("initY", 2.7f);
            cloud5Params.putString("defaultTexture", "cloud");
            mCloud5 = new KMGE_SceneDuplicatedObject(mMainScene, mSceneShadersIDs, cloudsTexturesIDs, cloud5Params);
            ArrayList<Bundle> cloud5Coordinates = new ArrayList<Bundle>();
            Bundle duplicatorCloud5 = new Bundle();
            duplicatorCloud5.putFloat("x", 0);
            duplicatorCloud5.putFloat("y", 0);
            cloud5Coordinates.add(duplicatorCloud5);
            duplicatorCloud5 = new Bundle(); 
            duplicatorCloud5.putFloat("x", 0);
            duplicatorCloud5.putBoolean("mirroredY", true);
            duplicatorCloud5.putFloat("y", -5.4f);     
            cloud5Coordinates.add(duplicatorCloud5);         
            mCloud5.setDuplicationCoordsList(cloud5Coordinates);

            
            Bundle windMillParams = new Bundle();
            windMillParams.putString("name", "Wind mill");
            windMillParams.putFloat("sizeX", 0.59166664f);
            windMillParams.putFloat("sizeY", 0.59166664f);
            windMillParams.putFloat("initX", 0.16f);
            windMillParams.putFloat("initY", 2.0f);
            windMillParams.putString("defaultTexture", "mel");
            // The windmill uses mSkyTexturesIDs, where its "mel" texture is registered.
            mWindMill = new KMGE_SceneDuplicatedObject(mMainScene, mSceneShadersIDs, mSkyTexturesIDs, windMillParams);
            ArrayList<Bundle> windMillCoordinates = new ArrayList<Bundle>();
            Bundle duplicatorWindMill = new Bundle();
            duplicatorWindMill.putFloat("x", 0);
            duplicatorWindMill.putFloat("y", 0);            
            windMillCoordinates.add(duplicatorWindMill);
            duplicatorWindMill = new Bundle(); 
            duplicatorWindMill.putFloat("x", 0);
            duplicatorWindMill.putFloat("y", -5);      
            duplicatorWindMill.putBoolean("mirroredY", true);
            windMillCoordinates.add(duplicatorWindMill);            
            mWindMill.setDuplicationCoordsList(windMillCoordinates);
     
            
            Bundle bigBladesParams = new Bundle();
            bigBladesParams.putString("name", "Wind mill");
            bigBladesParams.putFloat("sizeX", 0.375f);
            bigBladesParams.putFloat("sizeY", 0.375f);
            bigBladesParams.putFloat("initX", 0.15f);
            bigBladesParams.putFloat("initY", 2.3f);
            // The blades use the "vint2" texture. "vint1" is registered as well but is named by no
            // object here.
            bigBladesParams.putString("defaultTexture", "vint2");
            mBigBlades = new KMGE_SceneDuplicatedObject(mMainScene, mSceneShadersIDs, mSkyTexturesIDs, bigBladesParams);
            ArrayList<Bundle> bigBladesCoordinates = new ArrayList<Bundle>();
            Bundle duplicatorBigBlades = new Bundle();
            duplicatorBigBlades.putFloat("x", 0);
            duplicatorBigBlades.putFloat("y", 0);            
            bigBladesCoordinates.add(duplicatorBigBlades);
            duplicatorBigBlades = new Bundle(); 
            duplicatorBigBlades.putFloat("x", 0);
            duplicatorBigBlades.putFloat("y", -5.8f);     
            duplicatorBigBlades.putBoolean("mirroredY", true);     
            bigBladesCoordinates.add(duplicatorBigBlades);            
            mBigBlades.setDuplicationCoordsList(bigBladesCoordinates);
            
            
            // addSceneObject returns an object ID. IDs are kept only for objects that are later
            // bound to an animation or to touch handling.
            mMainScene.addSceneObject(mSkyBackground, sky_layer);
            mMainScene.addSceneObject(mWindMill, windmill_layer);
            mMainScene.addSceneObject(mLandPund, landpound_layer);
            int bigBladesID = mMainScene.addSceneObject(mBigBlades, blades_layer);
            int moonID = mMainScene.addSceneObject(mMoon, moon_layer);
            
            mMainScene.addSceneObject(mStar1, stars_layer);
            
          
            int cloud1ID =  mMainScene.addSceneObject(mCloud1, cloud1_layer);
            int cloud2ID =  mMainScene.addSceneObject(mCloud2, cloud2_layer);
            int cloud3ID =  mMainScene.addSceneObject(mCloud3, cloud3_layer);
            mMainScene.addSceneObject(mCloud4, cloud4_layer);
            mMainScene.addSceneObject(mCloud5, cloud5_layer);
           


            int secHandID = mMainScene.addSceneObject(mClockSecHand, top_layer);
            int minHandID = mMainScene.addSceneObject(mClockMinHand, top_layer);
            int hourHandID = mMainScene.addSceneObject(mClockHourHand, top_layer);
            
            
            // Cloud 1 {
            final KMAE_Actor cloud1 = new KMAE_Actor(0.0f, 0.0f, 0.0f, 0.0f);
            // Cloud 1 starts with speed factor 300 on X and none on Y or Z.
            cloud1.SetSpeedXYZ(300, 0, 0);         
            
            // Three linear steps form one loop. The cloud goes 0 → 8 over 10000, then 8 → -8 over
            // 20000, then -8 → 0 over 10000. Each leg covers 8 units per 10000, so the pace stays
            // even and the loop ends where it began.
            cloud1.SetStepXYZ(0f, 0f, 0f, 8f, 0f, 0f, 10000);         
            cloud1.SetStepXYZ(8f, 0f, 0f, -8f, 0f, 0f, 20000);         
            cloud1.SetStepXYZ(-8f, 0f, 0f, 0f, 0f, 0f, 10000);            

            // When the last step ends, the actor starts again from the first step.
            cloud1.SetStepRepeat(true);
            cloud1.setOnStepChangeListener(new KMAE_Actor.onChangeStepListener() {
                
                @Override
                public void onChangeStep(KMAE_Actor pActor, int step)
                {
                   
                   // Resets any speed-up from a tap to normal speed. A tap therefore lasts only
                   // until the current step ends.
                   pActor.setSpeedKoefs(1f, 1f, 1f);
                   
                }
            });
            
           
            // Links the cloud 1 scene object to its actor for touch dispatch. Taps that the scene
            // resolves to this object reach the listener set below.
            mMainScene.addOnTouchSceneObjectLister(cloud1ID,  cloud1);
            cloud1.setOnAnimatedObjectTouchedListener(new KMAE_Actor.onAnimatedObjectTouchedListener() {
                
                @Override
                public void onAnimatedObjectTouched(KMAE_Actor pActor, KMGE_SceneObject pSceneObject)
                {
                    // step type 4: linear XYZ movement step
                    if (pActor.getCurrentStepType() == 4) {
                        // The current step index is passed to GoToNextStep, and only linear
                        // movement steps are skipped.
                        pActor.GoToNextStep(pActor.getCurrentStep());
                    }
                    // Runs after the jump, so any reset from the step-change listener during the
                    // jump is overwritten. The cloud then moves 35 times faster on X and 15 times
                    // on Y until the next step change.
                    pActor.setSpeedKoefs(35f, 15f, 1f);
                    
                }
            });
           
            // The returned animation ID is bound to the cloud object further down through
            // addObjectToAnimation.
            int cloud1_ao = mMainScene.addSceneAnimation(cloud1, "Cloud 1", true, true);
            // } Cloud 1
            
            
            // Cloud 2 {
            final KMAE_Actor cloud2 = new KMAE_Actor(0.0f, 0.0f, 0.0f, 0.0f);
            // Same speed, three-step loop, repeat and step-change reset as cloud 1.
            cloud2.SetSpeedXYZ(300, 0, 0);                 
            
            cloud2.SetStepXYZ(0f, 0f, 0f, 8f, 0f, 0f, 10000);         
            cloud2.SetStepXYZ(8f, 0f, 0f, -8f, 0f, 0f, 20000);         
            cloud2.SetStepXYZ(-8f, 0f, 0f, 0f, 0f, 0f, 10000);            

            cloud2.SetStepRepeat(true);
            cloud2.setOnStepChangeListener(new KMAE_Actor.onChangeStepListener() {
                
                @Override
                public void onChangeStep(KMAE_Actor pActor, int step)
                {  
                   pActor.setSpeedKoefs(1f, 1f, 1f);
                   
                }
            });
            
           
            // Same tap response as cloud 1: skip a linear step, then speed up by 35 on X and 15 on
            // Y.
            cloud2.setOnAnimatedObjectTouchedListener(new KMAE_Actor.onAnimatedObjectTouchedListener() {
                
                @Override
                public void onAnimatedObjectTouched(KMAE_Actor pActor, KMGE_SceneObject pSceneObject)
                {
                    if (pActor.getCurrentStepType() == 4) {
                        pActor.GoToNextStep(pActor.getCurrentStep());
                    }
                    pActor.setSpeedKoefs(35f, 15f, 1f);
                    
                }
            });
           
            int cloud2_ao = mMainScene.addSceneAnimation(cloud2, "Cloud 2", true, true);
            // } Cloud 2
            
            
            
            // Cloud 3 {
            final KMAE_Actor cloud3 = new KMAE_Actor(0.0f, 0.0f, 0.0f, 0.0f);
            // Same speed, loop and listeners as clouds 1 and 2.
            cloud3.SetSpeedXYZ(300, 0, 0);                 
            
            cloud3.SetStepXYZ(0f, 0f, 0f, 8f, 0f, 0f, 10000);         
            cloud3.SetStepXYZ(8f, 0f, 0f, -8f, 0f, 0f, 20000);         
            cloud3.SetStepXYZ(-8f, 0f, 0f, 0f, 0f, 0f, 10000);            

            cloud3.SetStepRepeat(true);
            cloud3.setOnStepChangeListener(new KMAE_Actor.onChangeStepListener() {
                
                @Override
                public void onChangeStep(KMAE_Actor pActor, int step)
                {
                   
                   pActor.setSpeedKoefs(1f, 1f, 1f);
                   
                }
            });
            
           
            cloud3.setOnAnimatedObjectTouchedListener(new KMAE_Actor.onAnimatedObjectTouchedListener() {
                
                @Override
                public void onAnimatedObjectTouched(KMAE_Actor pActor, KMGE_SceneObject pSceneObject)
                {
                    if (pActor.getCurrentStepType() == 4) {
                        pActor.GoToNextStep(pActor.getCurrentStep());
                    }
                    pActor.setSpeedKoefs(35f, 15f, 1f);
                    
                }
            });
           
            int cloud3_ao = mMainScene.addSceneAnimation(cloud3, "Cloud 3", true, true);
            // } Cloud 3
            
            
           
            // sec_hand_ao {
            final KMAE_Actor sec_hand = new KMAE_Actor(0f, 0f, 0f, 0f);
            // The angle comes from the current seconds converted to degrees and negated.
            // startAngle is 0, so it adds nothing.
            sec_hand.SetStepCustomA(new KMAE_Actor.onGetCustomStepA() {               
                @Override
                public float onGetCustomTranslateA() {
                    float startAngle = 0;
                    return -startAngle - KMAE_Time.getCurrentSecondsInDegrees(KMAE_Time.getCurrentSeconds());
                }
            });   
                    
            // Repeating keeps the custom angle step running, so the hand follows the clock on
            // every tick.
            sec_hand.SetStepRepeat(true);
            int sec_hand_ao = mMainScene.addSceneAnimation(sec_hand, "sec hand animation", false);
            
            // } sec_hand_ao
            
            
            // min_hand_ao {
            final KMAE_Actor min_hand = new KMAE_Actor(0f, 0f, 0f, 0f);
            // Same pattern as the second hand, using minutes converted to degrees.
            min_hand.SetStepCustomA(new KMAE_Actor.onGetCustomStepA() {                
                @Override
                public float onGetCustomTranslateA() {
                    float startAngle = 0;
                    return -startAngle - KMAE_Time.getCurrentMinsInDegrees(KMAE_Time.getCurrentMins());
                }
            }); 
            min_hand.SetStepRepeat(true);
            int min_hand_ao = mMainScene.addSceneAnimation(min_hand, "min hand animation", false, true);
            // } min_hand_ao
            
            
            // hour_hand_ao {
            final KMAE_Actor hour_hand = new KMAE_Actor(0f, 0f, 0f, 0f);
            // The hour and the current minutes are both passed in, so the hour hand's angle can
            // move between whole hours.
            hour_hand.SetStepCustomA(new KMAE_Actor.onGetCustomStepA() {                
                @Override
                public float onGetCustomTranslateA() {
                    return -KMAE_Time.getCurrentHoursInDegrees(KMAE_Time.GetCurrentHour(),KMAE_Time.getCurrentMins());
                }
            });         
            hour_hand.SetStepRepeat(true);
            int hour_hand_ao = mMainScene.addSceneAnimation(hour_hand, "hour hand animation", false, true);
            // } hour_hand_ao
            
            
            // moon_ao {
            final KMAE_Actor moon = new KMAE_Actor(0f, 0f, 0f, 20f);
            // The moon actor turns around an axis with a custom angle computed from the time of
            // day.
            moon.SetSpeedAround(0.1f, 600);
            
            moon.SetStepCustomA(new KMAE_Actor.onGetCustomStepA() {               
                @Override
                public float onGetCustomTranslateA() {
                    float currentTime; //in seconds, counted from 21:00
                    if (mPrefAutoTime) {
                        // The hours are shifted so that 21:00 counts as 0. At 22:30:00, dh is 22 -
                        // 21 = 1, so currentTime = -(3600 + 1800 + 0) = -5400. At 03:00:00, dh is
                        // 3 + 3 = 6, so currentTime = -21600.
                        double dh = KMAE_Time.GetCurrentHour();
                        if ((dh >= 21) && (dh <= 24)) {
                           dh -= 21;
                        }
                        else {
                            dh += 3;
                        }
                        currentTime = (float) -(dh * 3600.0 + KMAE_Time.getCurrentMins() * 60f + KMAE_Time.getCurrentSeconds()); 
                    }
                    else {
                        // Without auto time, the value is fixed: -9000 at night (time of day 0)
                        // and -43200 in every other period.
                        if (mMainScene.getCurrentTimeOfDay() != 0) {
                            currentTime = -43200f;
                        }
                        else {
                            currentTime = -9000f;
                        }
                    }
                    // Scales 32400 seconds to 40 units of angle. For example, -5400 gives -6.67,
                    // -9000 gives -11.11, and -43200 gives -53.33.
                    return currentTime/32400f*40f;
                }
            }); 
            
            moon.SetStepRepeat(true);
            int moon_ao = mMainScene.addSceneAnimation(moon, "Moon animation", false, true);
            // } moon_ao

            
            final KMAE_Actor bigb = new KMAE_Actor(0f, 0f, 0f, 0f);
            // The blades turn from 0 to 360 over 900 and then repeat, so they spin without pause.
            bigb.SetSpeedAround(0.1f, 300);
            bigb.SetStepA(0 , 360, 900);
            bigb.SetStepRepeat(true);
            int bigb_ao = mMainScene.addSceneAnimation(bigb, "Big blades animation", false);
             
            // The animation thread moves an object only once it is bound to an animation here. The
            // windmill, the land, the sky, the star and clouds 4 and 5 are bound to none.
            mMainScene.addObjectToAnimation(cloud1ID, cloud1_ao);
            mMainScene.addObjectToAnimation(cloud2ID, cloud2_ao);
            mMainScene.addObjectToAnimation(cloud3ID, cloud3_ao);
            // Each call here binds a scene object ID to an animation ID.
            mMainScene.addObjectToAnimation(bigBladesID, bigb_ao);
            
            mMainScene.addObjectToAnimation(moonID, moon_ao);
            
            mMainScene.addObjectToAnimation(secHandID, sec_hand_ao);
            mMainScene.addObjectToAnimation(minHandID, min_hand_ao);
            mMainScene.addObjectToAnimation(hourHandID, hour_hand_ao);
           
            // Started only after every object and actor is bound, so the first UpdateAnimation
            // sees the complete scene.
            mUpdateAnimationThread.start();
           
            // Brings the scene's time up to date once before the first draw. onDraw later calls
            // the same method with false.
            mMainScene.UpdateTime(true);
            
        }

        @Override
        public void onDestroy() {
            // The interrupt makes the thread's sleep throw, and run returns. If the thread is
            // inside UpdateAnimation at that moment, the interrupt flag stays set and its next
            // sleep throws at once.
            mUpdateAnimationThread.interrupt();
            super.onDestroy();
        }

        @Override
        public void onGlContextCreated() {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "onGlContextCreated");
            }
            super.onGlContextCreated();
        }

        @Override
        public void onGlSurfaceCreated(int width, int height) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "onGlSurfaceCreated: " + width + " x " + height);
            }
            super.onGlSurfaceCreated(width, height);

            // Cleared first so the animation thread stops stepping the scene while GL resources
            // are rebuilt for this surface.
            mSurfaceCreated = false;
            
            // These scene calls run once the GL surface exists. Textures are loaded and applied
            // before the shaders are applied.
            mMainScene.InitSurface();
            
           
            mMainScene.LoadTextures();

            mMainScene.setTextures();
            mMainScene.setShaders();
            mSurfaceCreated = true;

            
          // Picks the camera before InitSceneView, so the view is sized for the chosen camera.
          if (xLargeMode) {
            mMainScene.setCurrentCameraID(mMainLandscapeCameraID);  
          }
          else {
              mMainScene.setCurrentCameraID(mMainPortraitCameraID);  
          }
          mMainScene.setLandscapeMode(xLargeMode);
            
            // Receives the surface size in pixels, for example 320 × 320 on a square screen.
            mMainScene.InitSceneView(width, height);

            if (mMainScene.isPreviewMode()) {
                xOffset = 0.5f;
            }
            
            // UpdateOffset receives 0.5 whether or not the scene is in preview mode.
            xOffset = 0.5f;
            mMainScene.UpdateOffset(xOffset);
        }

        @Override
        public void onAmbientModeChanged(boolean inAmbientMode) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "onAmbientModeChanged: " + inAmbientMode);
            }
            super.onAmbientModeChanged(inAmbientMode);
            

            // The application is cast to KMApplication, and connectToWearableEvents runs on every
            // ambient change before the event is sent.
            kmApplication = (KMApplication)MillAndPondWatchFaceService.this.getApplication();
            // The event is sent right after connectToWearableEvents, which precedes it on each
            // call.
            kmApplication.connectToWearableEvents();
            KMAnalyticsHelper.sendEvent(kmApplication, "wearable onAmbientModeChanged");
            // The scene's ambient flag also sets how long the animation thread sleeps. The
            // invalidate after it redraws in the new mode at once.
            mMainScene.onAmbientModeChanged(inAmbientMode);

            invalidate();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "onVisibilityChanged: " + visible);
            }
            super.onVisibilityChanged(visible);

            String msg = "{\"visible\":\"" + visible + "\"}";
            // The animation thread picks this up within its 1000 ms idle poll.
            mVisible = visible;

            if (visible) {
                registerReceiver();
                // A time-zone change while hidden goes unnoticed because the receiver is
                // unregistered then, so the zone is read again on becoming visible.
                mCalendar.setTimeZone(TimeZone.getDefault());
                invalidate();
            } else {
                unregisterReceiver();
            }

        }

        private void registerReceiver() {
            // The flag keeps the receiver from being registered twice. It also skips unregistering
            // when not registered, which Android rejects with IllegalArgumentException.
            if (mRegisteredTimeZoneReceiver) {
                return;
            }
            mRegisteredTimeZoneReceiver = true;
            IntentFilter filter = new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED);
            MillAndPondWatchFaceService.this.registerReceiver(mTimeZoneReceiver, filter);
        }

        private void unregisterReceiver() {
            if (!mRegisteredTimeZoneReceiver) {
                return;
            }
            mRegisteredTimeZoneReceiver = false;
            MillAndPondWatchFaceService.this.unregisterReceiver(mTimeZoneReceiver);
        }

        @Override
        public void onTimeTick() {
            // The system calls this at least once a minute, including in ambient mode, and each
            // call triggers a redraw.
            super.onTimeTick();
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "onTimeTick: ambient = " + isInAmbientMode());
            }
            invalidate();
        }


        @Override
        public void onDraw() {
            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                Log.v(TAG, "onDraw");
            }
            super.onDraw();
            
            // The scene's time is refreshed only while visible. The current scene is still drawn
            // when hidden.
            if (isVisible()) {   
                mMainScene.UpdateTime(false);
            }
            mMainScene.DrawScene();
            // While visible and interactive, each frame requests the next, giving continuous
            // redraws. In ambient mode, redraws come only from onTimeTick, mode changes and the
            // animation thread.
            if ((isVisible()) && (!isInAmbientMode())) {
                invalidate();
            }
        }


        @Override
        public void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
            // The scene resolves the tap to an object and notifies the actor registered for it,
            // such as the cloud 1 actor.
            mMainScene.onTouchEvent(event);
        }

        private final BroadcastReceiver mTimeZoneReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Redraws so the hands reflect the new zone without waiting for the next tick.
                mCalendar.setTimeZone(TimeZone.getDefault());
                invalidate();
            }
        };

		/**
		 * Runs whenever the scene's time-of-day period changes. In ambient mode it hides the
		 * scenery and the second hand and gives the minute and hour hands the ambient shader.
		 * Otherwise it sets night or day styling. It then points the sky texture at the period's
		 * image and applies textures and shaders.
		 */
		@Override
		
		public void onTimeOfDayChangedListenerEvent(int pTimeOfDay) {
			KMErrors.LogError("TOD: " + pTimeOfDay);
			// In ambient mode only the moon, the star and the minute and hour hands may stay
			// visible, and the moon and star keep their previous state.
			mClockSecHand.setVisible(!isInAmbientMode());
			
			mCloud1.setVisible(!isInAmbientMode());
			mCloud2.setVisible(!isInAmbientMode());
			mCloud3.setVisible(!isInAmbientMode());
			mCloud4.setVisible(!isInAmbientMode());
			mCloud5.setVisible(!isInAmbientMode());
			
			mLandPund.setVisible(!isInAmbientMode());
			mSkyBackground.setVisible(!isInAmbientMode());
			
			mWindMill.setVisible(!isInAmbientMode());		
			mBigBlades.setVisible(!isInAmbientMode());					
			
			if (isInAmbientMode() ) {
				KMErrors.LogInfo(" isInAmbientMode watchhands_default");
                // Changing a shader source takes effect only after setShaders, which is called
                // here and again at the end of this method.
                mMainScene.getShaderEffect(mSceneShadersIDs.getInt("watchhands_default")).setShader(mWETC1_embient, mWoETC1_embient);     
                mMainScene.setShaders();
			}			
			else {
				KMErrors.LogInfo(" !isInAmbientMode watchhands_default");
                mMainScene.getShaderEffect(mSceneShadersIDs.getInt("watchhands_default")).setShader(mWETC1, mWoETC1);    
                // Time of day 0 is night. Clouds 1 to 3 are hidden, the star and moon are shown,
                // and the "default" and "TOD2" effects switch to their half-brightness pairs.
                if (pTimeOfDay == 0) {
                	mCloud1.setVisible(false);
		   			mCloud2.setVisible(false);
		   			mCloud3.setVisible(false);
		   			
		   			mStar1.setVisible(true);		   	
		   			mMoon.setVisible(true);	
                
		   			mMainScene.getShaderEffect(mSceneShadersIDs.getInt("default")).setShader(mWETC1_night, mWoETC1_night);                
		   			mMainScene.getShaderEffect(mSceneShadersIDs.getInt("default")).setShader(mWETC1_night, mWoETC1_night);
		   			mMainScene.getShaderEffect(mSceneShadersIDs.getInt("TOD2")).setShader(mTOD2_night, mTOD2_night);
                } 
                else {
                	// Any period other than night shows clouds 1 to 3, hides the star and restores
                	// the day shader pairs. The moon's visibility is not changed here.
                	mCloud1.setVisible(true);
		   			mCloud2.setVisible(true);
		   			mCloud3.setVisible(true);
		   			
		   			mStar1.setVisible(false);		   	
                    
                    mMainScene.getShaderEffect(mSceneShadersIDs.getInt("default")).setShader(mWETC1, mWoETC1);
                    mMainScene.getShaderEffect(mSceneShadersIDs.getInt("default")).setShader(mWETC1, mWoETC1);
                    mMainScene.getShaderEffect(mSceneShadersIDs.getInt("water")).setShader(mWaterShader, mWaterShader);
                    
                    mMainScene.getShaderEffect(mSceneShadersIDs.getInt("TOD2")).setShader(mTOD2, mTOD2);
                }
			}
			 // Periods map to sky images: 0 night, 1 morn, 2 and 3 day, 4 and 5 even. Any other
			 // value leaves the sky texture unchanged. The texture ID stays the same, and only its
			 // source file is swapped and reloaded.
			 switch (pTimeOfDay) {
			 case 0:
				// night
				 {
					 KMGE_Texture texture = mMainScene.getTexture(mSkyTexturesIDs.getInt("sky"));
				 		
				 		texture.setTexture(mMainScene.getContext(), "night.pkm", R.drawable.night, null);
				 		
					 	texture.LoadTexture();		 	
	                
				 }
				 		
				 break;
			 case 1:
				 // morn
				 {
					 KMGE_Texture texture = mMainScene.getTexture(mSkyTexturesIDs.getInt("sky"));
				 		
				 		texture.setTexture(mMainScene.getContext(), "morn.pkm", R.drawable.morn, null);
				 		
					 	texture.LoadTexture();
				 }
				 	
				 break;
			 case 2:
				 // day
				 {
					 KMGE_Texture texture = mMainScene.getTexture(mSkyTexturesIDs.getInt("sky"));
				 		
				 		texture.setTexture(mMainScene.getContext(), "day.pkm", R.drawable.day, null);
				 		
					 	texture.LoadTexture();
				 }
				 	
				 break;
			 case 3:
				 // day
			 	{
			 		KMGE_Texture texture = mMainScene.getTexture(mSkyTexturesIDs.getInt("sky"));
			 		
			 		texture.setTexture(mMainScene.getContext(), "day.pkm", R.drawable.day, null);
			 		
				 	texture.LoadTexture();			 		
			 	}
			 
				 break;
			 case 4:
				 // even
				 {
					 KMGE_Texture texture = mMainScene.getTexture(mSkyTexturesIDs.getInt("sky"));
				 		
				 		texture.setTexture(mMainScene.getContext(), "even.pkm", R.drawable.even, null);
				 		
					 	texture.LoadTexture();
				 }
				 
				 break;
			 case 5:
				 // even
				 {
					 KMGE_Texture texture = mMainScene.getTexture(mSkyTexturesIDs.getInt("sky"));
				 		
				 		texture.setTexture(mMainScene.getContext(), "even.pkm", R.drawable.even, null);
				 		
					 	texture.LoadTexture();
				 }
			 	
				 break;
				 

			 }
			// Applies the texture reload and the shader swaps above to the scene in one pass.
			mMainScene.setTextures();
            mMainScene.setShaders();
		}

		
		
    }
    
    float randomSign()
    {
        // value lies in (-0.5, 0.5], and dividing it by its own magnitude gives 1 or -1. For
        // example, random 0.3 gives 0.2 / 0.2 = 1, and random 0.9 gives -0.4 / 0.4 = -1.
        float value = 0.5f-(float)Math.random();
        return value/Math.abs(value);
    }
    
    
    /**
     * Halves the v coordinate so that colour is read from the first half of the texture and alpha
     * from the matching point in the second half. For example, a_texcoord (0.3, 0.8) gives
     * v_texcoord (0.3, 0.4) and v_texcoordAlpha (0.3, 0.9).
     */
    private final String defaultVertexShader_w_atlas =
            "uniform mat4 u_modelViewProjectionMatrix;" +
            "attribute vec3 a_vertex;" +            
            "attribute vec2 a_texcoord;" +
            "varying vec3 v_vertex;" +
            "varying vec2 v_texcoord;" +
            "varying vec2 v_texcoordAlpha;" +            
            "void main() {" +
            "v_vertex=a_vertex;" +
            "v_texcoord=a_texcoord * vec2(1.0, 0.5);" +
            "v_texcoordAlpha=v_texcoord + vec2(0.0, 0.5);" +
            "gl_Position = u_modelViewProjectionMatrix * vec4(a_vertex,1.0);" +
            "}";
    /**
     * Passes texture coordinates through unchanged, for textures that carry colour and alpha in
     * one image.
     */
    private final String defaultVertexShader_wo_atlas =
            "uniform mat4 u_modelViewProjectionMatrix;" +
            "attribute vec3 a_vertex;" +            
            "attribute vec2 a_texcoord;" +
            "varying vec3 v_vertex;" +
            "varying vec2 v_texcoord;" +
            "void main() {" +
            "v_vertex=a_vertex;" +
            "v_texcoord=a_texcoord;" +
            "gl_Position = u_modelViewProjectionMatrix * vec4(a_vertex,1.0);" +
            "}";
    
    /**
     * Outputs the sampled texel as is, including its own alpha.
     */
    private final String defaultFragmentShader_wo_atlas = 
            "precision mediump float;" +
            "uniform sampler2D u_texture; \n"+
            "varying vec3 v_vertex;" +
            "varying vec2 v_texcoord;" +            
            "void main() {" +
            "vec4 one=texture2D(u_texture, v_texcoord);" +
            "gl_FragColor = one;" +
            "}";
    
    /**
     * Multiplies RGB by 0.5 and alpha by 1. For example, a texel of (0.8, 0.6, 0.4, 1) becomes
     * (0.4, 0.3, 0.2, 1).
     */
    private final String defaultFragmentShaderNight_wo_atlas = 
            "precision mediump float;" +
            "uniform sampler2D u_texture; \n"+
            "varying vec3 v_vertex;" +
            "varying vec2 v_texcoord;" +            
            "void main() {" +
            "vec4 one=texture2D(u_texture, v_texcoord);" +
            "vec4 two=vec4(0.5, 0.5, 0.5, 1.0);" +
            "gl_FragColor = one * two;" +
            "}";

    /**
     * Takes RGB from the colour half and replaces alpha with the red channel sampled from the
     * alpha half.
     */
    private final String defaultFragmentShader_w_atlas = 
            "precision mediump float;" +
            "uniform sampler2D u_texture; \n"+
            "varying vec3 v_vertex;" +
            "varying vec2 v_texcoord;" +
            "varying vec2 v_texcoordAlpha;" +                        
            "void main() {" +
            "vec4 one=texture2D(u_texture, v_texcoord);" +
            "one.a=texture2D(u_texture, v_texcoordAlpha).r;" +
            "gl_FragColor = one;" +
            "}";
    
    /**
     * Combines the atlas alpha lookup with the night dimming. RGB is halved, and alpha is the red
     * value from the alpha half.
     */
    private final String defaultFragmentShaderNight_w_atlas = 
            "precision mediump float;" +
            "uniform sampler2D u_texture;"+
            "varying vec3 v_vertex;" +
            "varying vec2 v_texcoord;" +
            "varying vec2 v_texcoordAlpha;" +                        
            "void main() {" +
            "vec4 one=texture2D(u_texture, v_texcoord);" +
            "vec4 two=vec4(0.5, 0.5, 0.5, 1.0);" +
            "one.a=texture2D(u_texture, v_texcoordAlpha).r;" +         
            "gl_FragColor = one * two;" +
            "}";
    
    /**
     * Adding (1 - c) to each colour channel c makes every RGB channel sum to 1.0, so textured
     * pixels come out white whatever their colour. Alpha stays the sampled alpha.
     */
    private final String defaultFragmentShaderEmbient_wo_atlas = 
            "precision mediump float;" +
            "uniform sampler2D u_texture; \n"+
            "varying vec3 v_vertex;" +
            "varying vec2 v_texcoord;" +            
            "void main() {" +
            "vec4 one=texture2D(u_texture, v_texcoord);" +            
            "vec4 two=vec4(1.0 - one.r, 1.0 - one.g, 1.0 - one.b, 0.0);" +
            "gl_FragColor = one + two;" +
            "}";

    /**
     * Multiplies RGB by 7 while alpha keeps the atlas value. Output is clamped to 1 in a
     * normalized colour buffer, so a channel of 0.1 becomes 0.7 and any channel above about 0.143
     * becomes 1.
     */
    private final String defaultFragmentShaderEmbient_w_atlas = 
            "precision mediump float;" +
            "uniform sampler2D u_texture;"+
            "varying vec3 v_vertex;" +
            "varying vec2 v_texcoord;" +
            "varying vec2 v_texcoordAlpha;" + 
            "void main() {" +                                    
            "vec4 one=texture2D(u_texture, v_texcoord);" +
            "vec4 two=vec4(7, 7, 7, 1.0);" +
            "one.a=texture2D(u_texture, v_texcoordAlpha).r;" +
            "gl_FragColor = one * two;" +
            "}";
    
}
