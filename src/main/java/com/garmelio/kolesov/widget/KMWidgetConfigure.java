/*
 * Serves as the configuration activity for a new home screen widget. It reads the widget id from
 * the launching intent and sets a canceled result up front, so leaving without confirming does not
 * add the widget. It also shows a banner ad. Tapping the add button builds the widget layout and
 * wires its settings button through KMWidgetProvider.setClickAction. It then pushes the layout to
 * the widget and returns RESULT_OK with the id.
 */
package com.garmelio.kolesov.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RemoteViews;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.garmelio.kolesov.mill.and.pond.R;

public class KMWidgetConfigure extends Activity {
	int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Sets the canceled result again each time the activity resumes, so any exit other than
		// through the add button still reports the widget as not configured.
		Intent resultValueFail = new Intent();
		resultValueFail.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
		setResult(RESULT_CANCELED, resultValueFail);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.configure_widget);
		
		// Extras may be absent; in that case the id stays INVALID_APPWIDGET_ID and the activity
		// finishes.
		Bundle extras = getIntent().getExtras();
		
		if (extras != null)
			mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
		
		if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID)
			finish();
		
		Intent resultValueFail = new Intent();
		resultValueFail.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
		setResult(RESULT_CANCELED, resultValueFail);
		
		AdView adView = (AdView) findViewById(R.id.ConfigureAds);
		adView.setVisibility(View.VISIBLE);
		AdRequest adRequest = new AdRequest.Builder()
			.build();
		adView.loadAd(adRequest);
		
		Button AddWidgetButton = (Button) findViewById(R.id.AddWidgetButton);
		AddWidgetButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AddWidgetButton();
			}
		});
	}
	
	private void AddWidgetButton() {
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(KMWidgetConfigure.this);
		RemoteViews views = new RemoteViews(getPackageName(), R.layout.widget_km);
		
		// Wires the settings button the same way KMWidgetProvider does on update, so the click
		// works as soon as setup completes.
		KMWidgetProvider.setClickAction(KMWidgetConfigure.this, views, R.id.settingsButton);
		
		appWidgetManager.updateAppWidget(mAppWidgetId, views);
		
		Intent resultValueOK = new Intent();
		resultValueOK.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
		setResult(RESULT_OK, resultValueOK);
		finish();
	}
}
