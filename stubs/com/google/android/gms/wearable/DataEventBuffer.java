/*
 * Stand-in for a Wearable data event buffer (Play services and the paired watch can't be had
 * here): the events of one delivery, in order.
 */
package com.google.android.gms.wearable;

import java.util.Arrays;
import java.util.Iterator;

public class DataEventBuffer implements Iterable<DataEvent> {
	private final DataEvent[] mEvents;

	public DataEventBuffer(DataEvent... events) {
		mEvents = events;
	}

	@Override
	public Iterator<DataEvent> iterator() {
		return Arrays.asList(mEvents).iterator();
	}
}
