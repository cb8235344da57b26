/*
 * Stand-in for Google Play services' Wearable entry point (Play services and the paired watch
 * can't be had here).
 */
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Api;

public final class Wearable {
	public static final Api API = new Api();
	public static final DataApi DataApi = new DataApi();

	private Wearable() {
	}
}
