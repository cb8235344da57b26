package com.garmelio.kolesov.lwp.sceneutils;

import android.os.Bundle;

import com.garmelio.kolesov.mill.and.pond.Shader;

import java.util.Map;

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

	/**
	 * Takes the programs once per change of sources, reusing the one already built for the same
	 * Bundle; a missing source builds none.
	 */
	void build(Map<Bundle, Shader> built) {
		if (!mChanged) return;
		mProgramWithAtlas = program(mWithAtlas, built);
		mProgramWithoutAtlas = program(mWithoutAtlas, built);
		mChanged = false;
	}

	private static Shader program(Bundle sources, Map<Bundle, Shader> built) {
		if (sources == null) return null;
		Shader program = built.get(sources);
		if (program == null) {
			program = new Shader(sources.getString("vertexShader"), sources.getString("fragmentShader"));
			built.put(sources, program);
		}
		return program;
	}
}
