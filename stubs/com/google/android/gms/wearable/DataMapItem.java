/*
 * Stand-in for a Wearable data map item (Play services and the paired watch can't be had here):
 * the map a data item carries.
 */
package com.google.android.gms.wearable;

public class DataMapItem {
	private final DataMap mDataMap;

	private DataMapItem(DataMap dataMap) {
		mDataMap = dataMap;
	}

	public static DataMapItem fromDataItem(DataItem dataItem) {
		return new DataMapItem(dataItem.mDataMap);
	}

	public DataMap getDataMap() {
		return mDataMap;
	}
}
