package com.garmelio.kolesov.lwp.sceneutils;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * A scene object drawn once per Bundle of its duplication list: x and y offsets from its position,
 * and mirroredY for a copy drawn upside down (a reflection in the pond).
 */
public class KMGE_SceneDuplicatedObject extends KMGE_SceneObject {
	private List<Bundle> mCopies;

	public KMGE_SceneDuplicatedObject(KMGE_Scene scene, Bundle shaderEffectIDs, Bundle textureIDs, Bundle params) {
		super(scene, shaderEffectIDs, textureIDs, params);
	}

	public void setDuplicationCoordsList(ArrayList<Bundle> coords) {
		mCopies = coords;
	}

	@Override
	List<Bundle> copies() {
		return mCopies != null ? mCopies : super.copies();
	}
}
