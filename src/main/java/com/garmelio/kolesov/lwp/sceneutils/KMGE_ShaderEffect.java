package com.garmelio.kolesov.lwp.sceneutils;

import android.os.Bundle;

import com.garmelio.kolesov.mill.and.pond.Shader;

/**
 * A pair of shader programs, each from a Bundle holding "vertexShader" and "fragmentShader": the
 * first for ETC1 atlas textures (colour above, alpha mask below), the second for decoded drawables.
 */
public class KMGE_ShaderEffect {
	private Bundle mWithAtlas, mWithoutAtlas;
	private boolean mChanged = true;
	Shader mProgramWithAtlas, mProgramWithoutAtlas;

	KMGE_ShaderEffect(Bundle withAtlas, Bundle withoutAtlas) {
		setShader(withAtlas, withoutAtlas);
	}

	/**
	 * Repoints the effect; the scene's setShaders builds the new programs.
	 */
	public void setShader(Bundle withAtlas, Bundle withoutAtlas) {
		mWithAtlas = withAtlas;
		mWithoutAtlas = withoutAtlas;
		mChanged = true;
	}

	/** Builds the programs once per change of sources; a missing source builds none. */
	void build() {
		if (!mChanged) return;
		mProgramWithAtlas = program(mWithAtlas);
		mProgramWithoutAtlas = program(mWithoutAtlas);
		mChanged = false;
	}

	private static Shader program(Bundle sources) {
		if (sources == null) return null;
		return new Shader(sources.getString("vertexShader"), sources.getString("fragmentShader"));
	}
}
