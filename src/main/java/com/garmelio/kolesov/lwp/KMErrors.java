/*
 * Writes messages to the Android log under one shared tag, at info or error level.
 */
package com.garmelio.kolesov.lwp;

import android.util.Log;

/**
 * The scene engine's log.
 */
public class KMErrors {
	private static final String TAG = "KMErrors";

	public static void LogInfo(String message) {
		Log.i(TAG, message);
	}

	public static void LogError(String message) {
		Log.e(TAG, message);
	}
}
