package com.garmelio.kolesov.lwp.sceneutils;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.MotionEvent;

import com.garmelio.kolesov.mill.and.pond.Shader;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A 2D scene drawn with OpenGL ES 2.0: textured quads in layers, seen by the current camera, moved
 * and turned by animations, with the time of day and the ambient mode reported to a listener. Ids
 * are the order of registration, from 0. The GL methods need a current GL context. The view is the
 * phone wallpaper's (its frustum, the camera looking at the origin), and an object of size s spans
 * 4s either side of its centre.
 */
public class KMGE_Scene {

	public interface TimeOfDayChangedListener {
		/** 0 night, 1 morning, 2 and 3 day, 4 and 5 evening: the hour / 4. */
		void onTimeOfDayChangedListenerEvent(int pTimeOfDay);
	}

	private static class Animation {
		final KMAE_Actor actor;
		final boolean moves, inAmbient;

		Animation(KMAE_Actor actor, boolean moves, boolean inAmbient) {
			this.actor = actor;
			this.moves = moves;
			this.inAmbient = inAmbient;
		}
	}

	private static final float TOP = 0.055f, NEAR = 0.1f, FAR = 10f, SIZE_SCALE = 4f;
	/** A quad from -1 to 1 as a triangle strip, and its texture coordinates (v 0 at the top). */
	private static final FloatBuffer QUAD = buffer(-1f, 1f, 0f, -1f, -1f, 0f, 1f, 1f, 0f, 1f, -1f, 0f);
	private static final FloatBuffer TEXCOORDS = buffer(0f, 0f, 0f, 1f, 1f, 0f, 1f, 1f);

	private final Context mContext;
	private final ArrayList<KMGE_Coordinate> mCameras = new ArrayList<KMGE_Coordinate>();
	private final ArrayList<String> mLights = new ArrayList<String>();
	private final ArrayList<String> mLayers = new ArrayList<String>();
	private final ArrayList<ArrayList<Integer>> mLayerObjects = new ArrayList<ArrayList<Integer>>();
	private final ArrayList<KMGE_Texture> mTextures = new ArrayList<KMGE_Texture>();
	private final ArrayList<KMGE_ShaderEffect> mShaderEffects = new ArrayList<KMGE_ShaderEffect>();
	/** Every program built, by the Bundle of its sources, so that none is built twice. */
	private final HashMap<Bundle, Shader> mPrograms = new HashMap<Bundle, Shader>();
	private final ArrayList<KMGE_SceneObject> mObjects = new ArrayList<KMGE_SceneObject>();
	/** The animation of each object, null for none. */
	private final ArrayList<Animation> mObjectAnimations = new ArrayList<Animation>();
	private final ArrayList<Animation> mAnimations = new ArrayList<Animation>();
	private final SparseArray<KMAE_Actor> mTouchActors = new SparseArray<KMAE_Actor>();
	private TimeOfDayChangedListener mTimeOfDayListener;
	private int mCurrentCameraID, mTimeOfDay = -1, mWidth, mHeight;
	private boolean mAmbientMode, mLandscapeMode;
	private float mTop, mPan;
	private final float[] mProjection = new float[16], mView = new float[16], mViewProjection = new float[16];
	private final float[] mModel = new float[16], mModelViewProjection = new float[16], mPlace = new float[2];

	public KMGE_Scene(Context context) {
		mContext = context;
	}

	public Context getContext() {
		return mContext;
	}

	public void setOnTimeOfDayChangedListener(TimeOfDayChangedListener listener) {
		mTimeOfDayListener = listener;
	}

	public int addSceneCamera(String name, KMGE_Coordinate position) {
		mCameras.add(position);
		return mCameras.size() - 1;
	}

	/** The view looks from this camera at the origin. */
	public void setCurrentCameraID(int cameraID) {
		mCurrentCameraID = cameraID;
	}

	public int addSceneLight(String name) {
		mLights.add(name);
		return mLights.size() - 1;
	}

	/** Layers are drawn in the order they are added. */
	public int addSceneLayer(String name) {
		mLayers.add(name);
		return mLayers.size() - 1;
	}

	public int addSceneTexture(String pkmName, int drawableID, Object options) {
		mTextures.add(new KMGE_Texture(mContext, pkmName, drawableID, options));
		return mTextures.size() - 1;
	}

	public KMGE_Texture getTexture(int textureID) {
		return mTextures.get(textureID);
	}

	public int addShaderEffect(Bundle withAtlas, Bundle withoutAtlas) {
		mShaderEffects.add(new KMGE_ShaderEffect(withAtlas, withoutAtlas));
		return mShaderEffects.size() - 1;
	}

	public KMGE_ShaderEffect getShaderEffect(int shaderEffectID) {
		return mShaderEffects.get(shaderEffectID);
	}

	/** Prepares the layers' object lists, once the layers are added and before any object. */
	public void InitScene() {
		mLayerObjects.clear();
		for (int i = 0; i < mLayers.size(); i++) {
			mLayerObjects.add(new ArrayList<Integer>());
		}
	}

	public int addSceneObject(KMGE_SceneObject object, int layerID) {
		mObjects.add(object);
		mObjectAnimations.add(null);
		mLayerObjects.get(layerID).add(mObjects.size() - 1);
		return mObjects.size() - 1;
	}

	public int addSceneAnimation(KMAE_Actor actor, String name, boolean moves) {
		return addSceneAnimation(actor, name, moves, false);
	}

	/**
	 * moves: the actor's X and Y move its objects, else only its angle turns them. inAmbient: it
	 * goes on in ambient mode.
	 */
	public int addSceneAnimation(KMAE_Actor actor, String name, boolean moves, boolean inAmbient) {
		mAnimations.add(new Animation(actor, moves, inAmbient));
		return mAnimations.size() - 1;
	}

	public void addObjectToAnimation(int objectID, int animationID) {
		mObjectAnimations.set(objectID, mAnimations.get(animationID));
	}

	public void UpdateAnimation() {
		for (Animation animation : mAnimations) {
			if (!mAmbientMode || animation.inAmbient) animation.actor.update();
		}
	}

	/** A touch inside that object calls the actor's onAnimatedObjectTouched. */
	public void addOnTouchSceneObjectLister(int objectID, KMAE_Actor actor) {
		mTouchActors.put(objectID, actor);
	}

	/** Routes a touch down on the screen to the visible objects under it. */
	public void onTouchEvent(MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_DOWN || mHeight == 0) return;
		float halfHeight = mCameras.get(mCurrentCameraID).z * mTop / NEAR;
		float x = mPan + (2f * event.getX() / mWidth - 1f) * halfHeight * mWidth / mHeight;
		float y = (1f - 2f * event.getY() / mHeight) * halfHeight;
		for (int i = 0; i < mTouchActors.size(); i++) {
			int objectID = mTouchActors.keyAt(i);
			KMGE_SceneObject object = mObjects.get(objectID);
			KMAE_Actor actor = mTouchActors.valueAt(i);
			if (!object.mVisible || actor.mTouchedListener == null) continue;
			for (Bundle copy : object.copies()) {
				place(object, mObjectAnimations.get(objectID), copy);
				if (Math.abs(x - mPlace[0]) <= SIZE_SCALE * object.mSizeX
				    && Math.abs(y - mPlace[1]) <= SIZE_SCALE * object.mSizeY) {
					actor.mTouchedListener.onAnimatedObjectTouched(actor, object);
					break;
				}
			}
		}
	}

	/** Reports the time of day to the listener when it changes, or when forced. */
	public void UpdateTime(boolean force) {
		int timeOfDay = KMAE_Time.GetCurrentHour() / 4;
		if (!force && timeOfDay == mTimeOfDay) return;
		mTimeOfDay = timeOfDay;
		if (mTimeOfDayListener != null) mTimeOfDayListener.onTimeOfDayChangedListenerEvent(timeOfDay);
	}

	public int getCurrentTimeOfDay() {
		return mTimeOfDay;
	}

	/** Keeps the mode and reports the time of day again, so the listener applies the mode at once. */
	public void onAmbientModeChanged(boolean ambientMode) {
		mAmbientMode = ambientMode;
		if (mTimeOfDayListener != null) mTimeOfDayListener.onTimeOfDayChangedListenerEvent(mTimeOfDay);
	}

	public boolean isAmbientMode() {
		return mAmbientMode;
	}

	public boolean isPreviewMode() {
		return false;
	}

	public void LoadTextures() {
		for (KMGE_Texture texture : mTextures) {
			texture.LoadTexture();
		}
	}

	/** Hands each object its texture. */
	public void setTextures() {
		for (KMGE_SceneObject object : mObjects) {
			KMGE_Texture texture = mTextures.get(object.mTextureID);
			object.mTextureName = texture.mName;
			object.mETC1 = texture.mETC1;
		}
	}

	/** Hands every effect whose sources changed its programs. */
	public void setShaders() {
		for (KMGE_ShaderEffect effect : mShaderEffects) {
			effect.build(mPrograms);
		}
	}

	public void InitSurface() {
		GLES20.glClearColor(0f, 0f, 0f, 1f);
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
	}

	/** In landscape mode the view keeps the width that portrait shows, not the height. */
	public void setLandscapeMode(boolean landscapeMode) {
		mLandscapeMode = landscapeMode;
	}

	public void InitSceneView(int width, int height) {
		mWidth = width;
		mHeight = height;
		GLES20.glViewport(0, 0, width, height);
		float aspect = (float) width / height;
		mTop = TOP / (mLandscapeMode ? aspect : 1f);
		Matrix.frustumM(mProjection, 0, -mTop * aspect, mTop * aspect, -mTop, mTop, NEAR, FAR);
	}

	/** Pans the view across: 0.5 is centred. */
	public void UpdateOffset(float offset) {
		mPan = offset - 0.5f;
	}

	public void DrawScene() {
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		KMGE_Coordinate eye = mCameras.get(mCurrentCameraID);
		Matrix.setLookAtM(mView, 0, eye.x + mPan, eye.y, eye.z, mPan, 0f, 0f, 0f, 1f, 0f);
		Matrix.multiplyMM(mViewProjection, 0, mProjection, 0, mView, 0);
		for (ArrayList<Integer> layer : mLayerObjects) {
			for (int objectID : layer) {
				KMGE_SceneObject object = mObjects.get(objectID);
				KMGE_ShaderEffect effect = mShaderEffects.get(object.mShaderEffectID);
				Shader program = object.mETC1 ? effect.mProgramWithAtlas : effect.mProgramWithoutAtlas;
				if (!object.mVisible || program == null) continue;
				Animation animation = mObjectAnimations.get(objectID);
				float angle = animation != null ? animation.actor.mPosition[3] : 0f;
				for (Bundle copy : object.copies()) {
					place(object, animation, copy);
					Matrix.setIdentityM(mModel, 0);
					Matrix.translateM(mModel, 0, mPlace[0], mPlace[1], 0f);
					if (copy.getBoolean("mirroredY")) Matrix.scaleM(mModel, 0, 1f, -1f, 1f);
					Matrix.translateM(mModel, 0, 0f, object.mPivotY, 0f);
					Matrix.rotateM(mModel, 0, angle, 0f, 0f, 1f);
					Matrix.translateM(mModel, 0, 0f, -object.mPivotY, 0f);
					Matrix.scaleM(mModel, 0, SIZE_SCALE * object.mSizeX, SIZE_SCALE * object.mSizeY, 1f);
					Matrix.multiplyMM(mModelViewProjection, 0, mViewProjection, 0, mModel, 0);
					program.linkVertexBuffer(QUAD);
					program.linkTextureBuffer(object.mTextureName, TEXCOORDS);
					program.linkModelViewProjectionMatrix(mModelViewProjection);
					program.linkTextureUniform(object.mTextureName);
					GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
				}
			}
		}
	}

	/** The centre of one copy of an object: its position, the copy's offsets and, if it moves it, the actor's. */
	private void place(KMGE_SceneObject object, Animation animation, Bundle copy) {
		boolean moved = animation != null && animation.moves;
		mPlace[0] = object.mInitX + copy.getFloat("x") + (moved ? animation.actor.mPosition[0] : 0f);
		mPlace[1] = object.mInitY + copy.getFloat("y") + (moved ? animation.actor.mPosition[1] : 0f);
	}

	private static FloatBuffer buffer(float... values) {
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder())
		    .asFloatBuffer();
		buffer.put(values).position(0);
		return buffer;
	}
}
