package com.garmelio.kolesov.lwp.sceneutils;

import android.content.Context;
import android.opengl.ETC1Util;
import android.opengl.GLES20;

import com.garmelio.kolesov.mill.and.pond.Texture;

import java.io.IOException;
import java.io.InputStream;

/**
 * One scene texture: the ETC1 image (.pkm) of that name in the app's assets when it has one, else
 * the drawable. Needs a current GL context to load.
 */
public class KMGE_Texture {
	private Context mContext;
	private String mPkmName;
	private int mDrawableID;
	int mName;
	boolean mETC1;

	KMGE_Texture(Context context, String pkmName, int drawableID, Object options) {
		setTexture(context, pkmName, drawableID, options);
	}

	/**
	 * Repoints this texture; LoadTexture puts the new image into GL.
	 */
	public void setTexture(Context context, String pkmName, int drawableID, Object options) {
		mContext = context;
		mPkmName = pkmName;
		mDrawableID = drawableID;
	}

	public void LoadTexture() {
		if (mName != 0) GLES20.glDeleteTextures(1, new int[] { mName }, 0);
		InputStream pkm = null;
		try {
			pkm = mContext.getAssets().open(mPkmName);
		} catch (IOException noAsset) {
			mETC1 = false;
			mName = Texture.loadTexture(mContext.getResources(), mDrawableID, true);
			return;
		}
		int[] name = new int[1];
		GLES20.glGenTextures(1, name, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, name[0]);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		try {
			ETC1Util.loadTexture(GLES20.GL_TEXTURE_2D, 0, 0, GLES20.GL_RGB, GLES20.GL_UNSIGNED_SHORT_5_6_5, pkm);
			pkm.close();
		} catch (IOException e) {
			throw new RuntimeException("Error loading texture " + mPkmName, e);
		}
		mETC1 = true;
		mName = name[0];
	}
}
