/*
 * Keeps each placed widget's settings button pointing at the MillAndPoundSettings activity.
 * onUpdate rebuilds the widget layout for every id it receives and attaches the click intent.
 * setClickAction does the same for one view and also makes it visible; KMWidgetConfigure calls it
 * when a widget is first added.
 */
package com.garmelio.kolesov.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.garmelio.kolesov.mill.and.pond.MillAndPoundSettings;
import com.garmelio.kolesov.mill.and.pond.R;

public class KMWidgetProvider extends AppWidgetProvider {
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		
		// An empty id array skips the loop, so no widget is touched.
		final int size = appWidgetIds.length;
		for (int i = 0; i < size; i++) {
			Intent intent = new Intent(context, MillAndPoundSettings.class);
			intent.setClass(context, MillAndPoundSettings.class);
			// Request code 0 and identical intents make every widget resolve to one PendingIntent.
			// FLAG_UPDATE_CURRENT keeps it live, so every widget's button still opens the settings.
			PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			
			RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_km);
			remoteViews.setOnClickPendingIntent(R.id.settingsButton, pIntent);
			appWidgetManager.updateAppWidget(appWidgetIds[i], remoteViews);
		}
	}
	
	public static void setClickAction(Context context, RemoteViews appearance, int viewId) {
		// Forces the view visible, which onUpdate does not do, then attaches a PendingIntent built
		// from the same request code, intent and flag as in onUpdate.
		appearance.setViewVisibility(viewId, View.VISIBLE);
		Intent intent = new Intent(context, MillAndPoundSettings.class);
		intent.setClass(context, MillAndPoundSettings.class);
		appearance.setOnClickPendingIntent(viewId,
			PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT));
	}
	
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
	}
	
	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
	}
}
