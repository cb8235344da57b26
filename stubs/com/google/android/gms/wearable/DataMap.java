/*
 * Stand-in for a Wearable data map (Play services and the paired watch can't be had here): the
 * string values a watch sends, by key.
 */
package com.google.android.gms.wearable;

import java.util.HashMap;
import java.util.Map;

public class DataMap {
	private final Map<String, String> mStrings = new HashMap<String, String>();

	public void putString(String key, String value) {
		mStrings.put(key, value);
	}

	public String getString(String key) {
		return mStrings.get(key);
	}
}
