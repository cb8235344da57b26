/*
 * Stand-in for a Wearable data event (Play services and the paired watch can't be had here): the
 * kind of change and the item it concerns.
 */
package com.google.android.gms.wearable;

public class DataEvent {
	public static final int TYPE_CHANGED = 1;
	public static final int TYPE_DELETED = 2;

	private final int mType;
	private final DataItem mDataItem;

	public DataEvent(int type, DataItem dataItem) {
		mType = type;
		mDataItem = dataItem;
	}

	public int getType() {
		return mType;
	}

	public DataItem getDataItem() {
		return mDataItem;
	}
}
