package com.garmelio.kolesov.lwp.sceneutils;

/**
 * A point of the scene.
 */
public class KMGE_Coordinate {
	final float x, y, z;

	public KMGE_Coordinate(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
