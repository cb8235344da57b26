/*
 * Starts analytics and a Wearable data connection when the app launches, then reports event
 * records that arrive as data items to YandexMetrica. onCreate builds and connects a
 * GoogleApiClient. Once onConnected fires, it registers this object as a DataApi listener, and
 * onDataChanged turns each changed item at /KMApplication/events into three reports.
 * connectToWearableEvents replaces the client with a newly connected one when the current client
 * is not connected. isRU reads a boolean resource and falls back to false.
 */
package com.garmelio.kolesov.mill.and.pond;

import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Wearable;
import com.garmelio.kolesov.utils.app.analytics.KMAnalyticsHelper;
import com.yandex.metrica.YandexMetrica;

import java.util.HashMap;
import java.util.Map;

public class KMApplication extends Application implements DataApi.DataListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * These are the DataMap keys that onDataChanged reads; they are built from the package name
     * and must match the keys used wherever the data items are written.
     */
    private static final String EVENT_KEY = "com.garmelio.kolesov.mill.and.pond" + ".onCreate";
    private static final String EVENT_KEY_MANUFACTURER = "com.garmelio.kolesov.mill.and.pond" + ".MANUFACTURER";
    private static final String EVENT_KEY_MODEL = "com.garmelio.kolesov.mill.and.pond" + ".MODEL";

    private GoogleApiClient mGoogleApiClient;

    @Override
    public void onCreate() {
        super.onCreate();

        KMAnalyticsHelper.initAPP(this);

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        // connect() returns at once; the outcome arrives later through onConnected or
        // onConnectionFailed.
        mGoogleApiClient.connect();
    }

    /**
     * if RU mcc
     */
    public boolean isRU () {

        boolean isRU = false;

        try {
            // Any failure reading the resource, such as a missing value, leaves the result false.
            isRU = getResources().getBoolean(R.bool.isRUmcc);
        } catch (Exception e) {

        }

        return isRU;

    }


    public void connectToWearableEvents() {
        // This also covers a client that is still connecting, since isConnected stays false until
        // the connection completes.
        if(!mGoogleApiClient.isConnected()) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(Wearable.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();

            mGoogleApiClient.connect();

            Log.d("KM", "Wearable.DataApi.connect");
        } else {
            Log.d("KM", "Wearable.DataApi.connected");
        }

    }

    @Override
    public void onConnected(Bundle bundle) {

        // The listener is added here because DataApi calls need a connected client.
        Wearable.DataApi.addListener(mGoogleApiClient, this);
        Log.d("KM", "Wearable.DataApi.onConnected");

    }



    @Override
    public void onConnectionSuspended(int i) {
        Log.d("KM", "Wearable.DataApi.onConnectionSuspended");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        Log.d("KM", "Wearable.DataApi.onDataChanged");
        for (DataEvent event : dataEvents) {
            // Deleted items are ignored; only changed items are reported.
            if (event.getType() == DataEvent.TYPE_CHANGED) {
                DataItem item = event.getDataItem();
                // compareTo == 0 is an exact path match, so sub-paths such as
                // /KMApplication/events/x are skipped.
                if (item.getUri().getPath().compareTo("/KMApplication/events") == 0) {
                    DataMap dataMap = DataMapItem.fromDataItem(item).getDataMap();

                    // The first report uses the string stored under EVENT_KEY in the item as the
                    // event name.
                    YandexMetrica.reportEvent(dataMap.getString(EVENT_KEY));

                    Map<String, Object> params = new HashMap<>();
                    params.put("Model", dataMap.getString(EVENT_KEY_MODEL));
                    params.put("Manufacturer", dataMap.getString(EVENT_KEY_MANUFACTURER));
                    YandexMetrica.reportEvent("Wear device", params);

                    Map<String, Object> params1 = new HashMap<>();
                    // Joins manufacturer and model with one space; for example, manufacturer A and
                    // model B give the parameter value "A B".
                    params1.put("Devices", dataMap.getString(EVENT_KEY_MANUFACTURER) + " " + dataMap.getString(EVENT_KEY_MODEL));
                    YandexMetrica.reportEvent("Wear devices", params1);
                    Log.d("KM", "Wearable.DataApi" +dataMap.getString(EVENT_KEY));
                }
            } else if (event.getType() == DataEvent.TYPE_DELETED) {

            }
        }
    }



}
