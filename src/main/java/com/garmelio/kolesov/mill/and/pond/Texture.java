package com.garmelio.kolesov.mill.and.pond;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;

/**
 * Holds a GL texture name loaded from a resource or bitmap. Every constructor throws
 * RuntimeException when the load yields name 0.
 */
public class Texture {

	/** The GL name of this texture. */
	private int name;

	public Texture(GL10 m_gl, Resources resources, int resourceID) {
		int[] textureName = { 0 };

		// call opengl to generate a texture name
		GLES20.glGenTextures(1, textureName, 0);

		name = loadTexture(resources, resourceID, false);

		if (name == 0) {
			throw new RuntimeException("Error loading texture.");
		}

	}

	public Texture(GL10 m_gl, Resources resources, int resourceID, boolean blur) {
		int[] textureName = { 0 };

		// call opengl to generate a texture name
		GLES20.glGenTextures(1, textureName, 0);

		name = loadTexture(resources, resourceID, blur);

		if (name == 0) {
			throw new RuntimeException("Error loading texture.");

		}
	}
	public Texture(GL10 m_gl,Bitmap bitmap , boolean blur) {
		int[] textureName = { 0 };

		// call opengl to generate a texture name
		GLES20.glGenTextures(1, textureName, 0);

		name = loadTextureBMP(bitmap, blur);
		
		if (name == 0) {
			throw new RuntimeException("Error loading texture.");
		}

	}

	/**
	 * The fallback resource is tried only when the first load returns 0.
	 */
	public Texture(GL10 m_gl, Resources resources, int resourceID, int fallbackResourceID,
			boolean blur) {

		int[] textureName = { 0 };

		// call opengl to generate a texture name
		GLES20.glGenTextures(1, textureName, 0);

		name = loadTexture(resources, resourceID, blur);

		if (name == 0) {
			name = loadTexture(resources, fallbackResourceID, blur);
		}
		if (name == 0) {
			throw new RuntimeException("Error loading texture.");

		}
	}

	/**
	 * The last flag is passed as blur, so true gives linear filtering without mipmaps.
	 */
	public Texture(GL10 gl, Resources resources, Bitmap bitmap, int fallbackResourceID, boolean mipmap) {
		int[] textureName = { 0 };

		// call opengl to generate a texture name
		GLES20.glGenTextures(1, textureName, 0);

		name = loadTextureBMP(bitmap, mipmap);

		if (name == 0) {
			name = loadTexture(resources, fallbackResourceID, mipmap);
		}
		if (name == 0) {
			throw new RuntimeException("Error loading texture.");

		}
	}

	/**
	 * @return The GL name of this texture.
	 */
	public int getName() {
		return name;
	}

	/**
	 * Needs a current GL context on the calling thread and leaves the new texture bound. The
	 * bitmap is not recycled here.
	 */
	public static int loadTextureBMP(Bitmap load, boolean blur) {

		final int[] textureHandle = new int[1];
		GLES20.glGenTextures(1, textureHandle, 0);

		if (textureHandle[0] != 0) {
			// bind to texture in opengl
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle[0]);

			// A linear min filter needs no mipmaps. The mipmapped filter requires glGenerateMipmap
			// after the upload, or the texture is incomplete.
			if (blur) {
				// set filtering
				GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
						GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
			} else {
				GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
						GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR_MIPMAP_LINEAR);
			}

			// Set filtering
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
					GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

			// Set wrapping mode
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,
					GLES20.GL_REPEAT);
			// Under plain GLES 2.0, REPEAT wrapping and mipmaps need power-of-two image sizes.
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,
					GLES20.GL_REPEAT);

			// load the bitmap into the bound texture.
			GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, load, 0);

			if (!blur) {
				// Must follow texImage2D, because mipmap levels are built from level 0.
				GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);

			}
			
		}
		return textureHandle[0];
	}


	public static int loadTexture(Resources res, int resourceID, boolean blur) {
		final int[] textureHandle = new int[1];

		GLES20.glGenTextures(1, textureHandle, 0);

		if (textureHandle[0] != 0) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Without pre-scaling, the bitmap keeps its stored pixel size, so screen density
			// cannot change its dimensions.
			options.inScaled = false; // No pre-scaling

			final Bitmap bitmap = BitmapFactory.decodeResource(res, resourceID,
					options);

			// Bind to the texture in OpenGL
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle[0]);

			if (blur) {
				// set filtering
				GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
						GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
			} else {
				GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
						GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR_MIPMAP_LINEAR);
			}

			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
					GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

			// Set wrapping mode
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,
					GLES20.GL_REPEAT);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,
					GLES20.GL_REPEAT);

			// Load the bitmap into the bound texture.
			GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);

			// Recycle the bitmap, since its data has been loaded into
			// OpenGL.

			bitmap.recycle();

			if (!blur) {
				GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);

			}

		}

		// A return of 0 means no texture name was generated. The constructors treat that as
		// failure.
		return textureHandle[0];

	}

}
