package com.garmelio.kolesov.lwp.sceneutils;

import android.os.Bundle;

import java.util.Collections;
import java.util.List;

/**
 * A textured quad of the scene. Params: name, sizeX and sizeY (the quad spans four times each
 * either side of its centre), initX, initY, pivotY (the point the animation's angle turns it
 * about, below its centre when negative), defaultTexture (a key of the texture ids) and
 * defaultShaderEffect (a key of the effect ids, "default" when not given).
 */
public class KMGE_SceneObject {
	private static final List<Bundle> ONE_COPY = Collections.singletonList(Bundle.EMPTY);
	final String mName;
	final float mSizeX, mSizeY, mInitX, mInitY, mPivotY;
	final int mTextureID, mShaderEffectID;
	boolean mVisible = true;
	int mTextureName;
	boolean mETC1;

	public KMGE_SceneObject(KMGE_Scene scene, Bundle shaderEffectIDs, Bundle textureIDs, Bundle params) {
		mName = params.getString("name");
		mSizeX = params.getFloat("sizeX");
		mSizeY = params.getFloat("sizeY");
		mInitX = params.getFloat("initX");
		mInitY = params.getFloat("initY");
		mPivotY = params.getFloat("pivotY");
		mTextureID = textureIDs.getInt(params.getString("defaultTexture"));
		mShaderEffectID = shaderEffectIDs.getInt(params.getString("defaultShaderEffect", "default"));
	}

	public void setVisible(boolean visible) {
		mVisible = visible;
	}

	/**
	 * Where the object is drawn: one Bundle per copy, x and y offsets, mirroredY upside down.
	 */
	List<Bundle> copies() {
		return ONE_COPY;
	}
}
