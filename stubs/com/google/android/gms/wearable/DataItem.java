/*
 * Stand-in for a Wearable data item (Play services and the paired watch can't be had here): the
 * path a watch wrote to and the map it wrote there.
 */
package com.google.android.gms.wearable;

import android.net.Uri;

public class DataItem {
	private final Uri mUri;
	final DataMap mDataMap;

	public DataItem(Uri uri, DataMap dataMap) {
		mUri = uri;
		mDataMap = dataMap;
	}

	public Uri getUri() {
		return mUri;
	}
}
