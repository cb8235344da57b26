/*
 * Stand-in for Google Play services' Wearable data layer (Play services and the paired watch
 * can't be had here). addListener keeps the listener; dispatchDataChanged is the paired watch's
 * part: it hands what the watch sends to every kept listener.
 */
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DataApi {

	public interface DataListener {
		void onDataChanged(DataEventBuffer dataEvents);
	}

	private final List<DataListener> mListeners = new CopyOnWriteArrayList<DataListener>();

	public void addListener(GoogleApiClient client, DataListener listener) {
		mListeners.add(listener);
	}

	public void dispatchDataChanged(DataEventBuffer dataEvents) {
		for (DataListener listener : mListeners) {
			listener.onDataChanged(dataEvents);
		}
	}
}
