/*
 * Runs the wallpaper's launcher screen. It wires promo, share, follow and settings buttons to
 * handlers that log an analytics event and then start an outside activity. It also offers to set
 * this app's live wallpaper. onCreate fills the featured-app slot through a
 * KM_FeaturedAppsLoadHelper listener, opens wallpaper setup on the first start and schedules the
 * one-time promo notification through KMpromo. onResume refreshes the setup button label, and
 * setUpLWP uses the same isCurrentLiveWallpaper check to decide whether the button closes the
 * screen or launches the picker.
 */
package com.garmelio.kolesov.mill.and.pond;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garmelio.kolesov.lwp.promoutils.KM_FeaturedAppsLoadHelper;
import com.garmelio.kolesov.utils.app.analytics.KMAnalyticsHelper;

// Launcher activity
public class LWPLauncherActivity extends Activity {
	private Handler mHandler;
	/**
	 * Request code for the generic live wallpaper chooser started in setUpLWP's fallback path.
	 */
	private final static int REQUEST_SET_LIVE_WALLPAPER = 0;

	private static final String BLOCK_ID = "YOUR_AD_BLOCK_ID"; // Идентификатор рекламного блока
	private KM_FeaturedAppsLoadHelper mFeatListHelper;

	protected void onResume() {
		// The label is picked from isCurrentLiveWallpaper on every resume, so after the user comes
		// back from the wallpaper picker the button shows the close text once this app is set.
		UpdateSetupButton();
		super.onResume();
		KMAnalyticsHelper.sendEvent(this,"LCHR_SHOW");
		
		KMApplication app = (KMApplication) getApplication();
		app.connectToWearableEvents();
	}

	public void onPause() {
		super.onPause();
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	private void UpdateSetupButton() {
		Button btnSetLWP = (Button) findViewById(R.id.buttonSetLWP);

		if (KMpromo.isCurrentLiveWallpaper(getApplicationContext()) == false) {
			btnSetLWP
					.setText(getResources().getString(R.string.lwp_launcher_setuplwp));
		} else {
			btnSetLWP
					.setText(getResources().getString(R.string.lwp_launcher_OkClose));
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_lwplauncher2);
		
		mHandler = new Handler();

		// Меняем видимость кнопок
		LinearLayout lnAds = (LinearLayout) findViewById(R.id.FeaturedApps);
		// The featured-app block stays hidden until the helper reports at least one app.
		lnAds.setVisibility(View.GONE);

	    mFeatListHelper = new KM_FeaturedAppsLoadHelper(this);
	    // The listener is registered before getFeaturedAppsList is called, so it is in place
	    // whenever the list arrives.
	    mFeatListHelper.setAppDetailsDoneListener(new KM_FeaturedAppsLoadHelper.AppDetailsDoneListener() {
	    	@Override
	    		public void onAppDetailsDoneEvent() {
	    		// With zero featured apps the block stays hidden; otherwise only the entry at
	    		// index 0 is shown, even if more were loaded.
	    		if(mFeatListHelper.getNumOfFeaturedApps() < 1) return;
	    		
	    		ImageView ico1ImageView = (ImageView) findViewById(R.id.featuredApp1ICO);
	    	     
	    		TextView textView = (TextView) findViewById(R.id.featuredApp1Name);

	    		LinearLayout lnAds = (LinearLayout) findViewById(R.id.FeaturedApps);
	    		lnAds.setVisibility(LinearLayout.VISIBLE);

	    	     LinearLayout btnTopGooglePlay = (LinearLayout) findViewById(R.id.API14_10);
	    	     
			     // Получеам иконку + заголовок.
	    	      Bundle bundle = mFeatListHelper.getFeaturedApp(0);
	    	      // The first app's bundle and the icon, title and container views go to the
	    	      // helper to be filled in.
	    	      mFeatListHelper.updateFeaturedApp(bundle, ico1ImageView, textView, btnTopGooglePlay);
	    	}
	    });

       	mFeatListHelper.getFeaturedAppsList();

		Button btnSetLWP = (Button) findViewById(R.id.buttonSetLWP);
		Button btnSettings = (Button) findViewById(R.id.buttonSettings);

		btnSetLWP.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setUpLWP();
			}
		});

		btnSettings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SettingsLWP();
			}
		});

		ImageButton ButtonShareGooglePlus = (ImageButton) findViewById(R.id.ButtonShareGooglePlus);
		ImageButton ButtonShareFacebook = (ImageButton) findViewById(R.id.buttonShareFacebook);
		ImageButton ButtonShareTwitter = (ImageButton) findViewById(R.id.buttonShareTwitter);
		ImageButton ButtonRateUs = (ImageButton) findViewById(R.id.buttonRateUs);
		ImageButton ButtonShareWithFriends = (ImageButton) findViewById(R.id.buttonShareWithFriends);
		LinearLayout ButtonMoreApps = (LinearLayout) findViewById(R.id.buttonMoreApps);
		LinearLayout ButtonPlayPad = (LinearLayout) findViewById(R.id.PlayPadPromoButton);
		Button buttonRetryCheckLicense = (Button) findViewById(R.id.buttonRetryCheckLicense);

		ImageButton ButtonGPlus = (ImageButton) findViewById(R.id.imageButtonFollowGPlus);
		ImageButton ButtonFB = (ImageButton) findViewById(R.id.imageButtonFollowFB);
		ImageButton ButtonTwitter = (ImageButton) findViewById(R.id.imageButtonFollowTwitter);

		ButtonShareGooglePlus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareGooglePlus();
			}
		});

		ButtonShareFacebook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareFB();
			}
		});

		ButtonShareTwitter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareTwitter();
			}
		});

		ButtonRateUs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RateUS();
			}
		});

		ButtonShareWithFriends.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareWithFriends();
			}
		});

		ButtonMoreApps.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MoreApps();
			}
		});

		ButtonGPlus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FollowGooglePlus();

			}
		});

		ButtonFB.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FollowFacebook();

			}
		});

		ButtonTwitter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FollowTwitter();
			}
		});

		buttonRetryCheckLicense.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		ButtonPlayPad.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getPlayPad();
			}
		});

		// First-start detection uses its own preferences file, separate from KMpromo's. The flag
		// is written first, and setUpLWP runs only if commit succeeds, so a failed write does not
		// open the picker. If FirstStart was stored with another type, the ClassCastException is
		// swallowed and the automatic setup is skipped.
		try {
			SharedPreferences preferences = getSharedPreferences(
					"MillAndPoundSettingsLWPLauncher", MODE_PRIVATE);
			boolean FirstStart = preferences.getBoolean("FirstStart", false);
			if (!FirstStart) {
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("FirstStart", true);
				if (editor.commit()) {
					setUpLWP();
				}
			}
		} catch (ClassCastException cce) {
		}

		// Records the first launch time once, before the notification check below.
		KMpromo.setFirstLaunchData(this);

		if (KMpromo.isNotificationNotShowed(this)) {
			// The delay is 120 * 60 * 1000 = 7,200,000, two hours if in milliseconds. Scheduling
			// marks the notification as handled, so later launches skip this call.
			KMpromo.showNotifyByAlarm(this, 120 * 60 * 1000);
		}

	}

	protected void getPlayPad() {
		KMpromo.getPlaypad(this);
		KMAnalyticsHelper.sendEvent(this,"LCHR_GET_CLAYBEE_TAP");
	}

	private void SettingsLWP() {
		KMAnalyticsHelper.sendEvent(this,"LCHR_SETTINGS_TAP");

		Intent intent = new Intent();
		intent.setClass(this, MillAndPoundSettings.class);
		startActivity(intent);
	}

	private void RateUS() {
		KMAnalyticsHelper.sendEvent(this,"LCHR_RATEUS_TAP");

		String packageName = getPackageName();
		// Opens this package's store page through a market: URI; if no app handles it,
		// ActivityNotFoundException is swallowed and the tap shows nothing.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
		}
	}

	private void MoreApps() {
		KMAnalyticsHelper.sendEvent(this,"LCHR_MORE_KM_TAP");

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://goo.gl/yGII27"));
		startActivity(intent);
	}

	private void ShareGooglePlus() {
		KMAnalyticsHelper.sendEvent(this,"LCHR_SHARE_GP_TAP");

		KMpromo.ShareGPlusButton(this);
	}

	private void ShareFB() {
		KMAnalyticsHelper.sendEvent(this,"LCHR_SHARE_FB_TAP");

		KMpromo.ShareFBButton(this);
	}

	private void ShareTwitter() {
		KMAnalyticsHelper.sendEvent(this,"LCHR_SHARE_TW_TAP");

		KMpromo.ShareTwitterButton(this);
	}

	private void ShareWithFriends() {
		KMAnalyticsHelper.sendEvent(this,"LCHR_SHARE_TAP");

		// ACTION_SEND with text/plain lets the chooser offer any text-sharing app, with the app
		// name as the subject and the share link as the body.
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		// CLEAR_WHEN_TASK_RESET removes the chosen share activity from this task when the user
		// relaunches the app from home.
		shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		String message = "http://goo.gl/x6XzWx";

		shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				getResources().getString(R.string.app_name));
		shareIntent.putExtra(Intent.EXTRA_TEXT, message);
		startActivity(Intent
				.createChooser(shareIntent,
						getResources().getString(R.string.ShareType)));
	}

	private void FollowGooglePlus() {
		KMAnalyticsHelper.sendEvent(this, "LCHR_FOLLOW_GP_TAP");

		String message = "https://plus.google.com/communities/000000000000000000000";
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(message));
		startActivity(browserIntent);
	}

	private void FollowFacebook() {
		KMAnalyticsHelper.sendEvent(this,"LCHR_FOLLOW_FB_TAP");

		String message = "https://www.facebook.com/ExampleStudio";
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(message));
		startActivity(browserIntent);
	}

	private void FollowTwitter() {
		KMAnalyticsHelper.sendEvent(this,"LCHR_FOLLOW_TW_TAP");

		String message = "https://twitter.com/ExampleStudio";
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(message));
		startActivity(browserIntent);
	}
	
	/**
	 * Serves both the setup button and the first-start path. When this app is already the live
	 * wallpaper, the tap acts as OK and closes the screen.
	 */
	private void setUpLWP() {

		if (KMpromo.isCurrentLiveWallpaper(getApplicationContext())) {
			KMAnalyticsHelper.sendEvent(this,"LCHR_OK_TAP");
			finish();
		} else {
			KMAnalyticsHelper.sendEvent(this,"LCHR_SETUPBUTTON_TAP");

			try {

				// ACTION_CHANGE_LIVE_WALLPAPER with the MillAndPound component opens the preview
				// for this wallpaper directly. A device without a handler throws
				// ActivityNotFoundException, which leads to the generic chooser below.
				ComponentName comp = new ComponentName(this,
						MillAndPound.class);
				Intent i = new Intent(
						WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
				i.putExtra(
						WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
						comp);
				startActivity(i);

				// The lwp_launcher_pressset text is shown centered while the preview is open.
				Toast toast = Toast.makeText(
						getApplicationContext(),
						getResources().getString(
								R.string.lwp_launcher_pressset),
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

			} catch (ActivityNotFoundException e) {
				try {
					// The generic chooser lists every installed live wallpaper, so the toast text
					// built next joins the choose text and the app name with a space.
					startActivityForResult(new Intent(
							WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), REQUEST_SET_LIVE_WALLPAPER);

					String Text = getResources().getString(
							R.string.lwp_launcher_ToastChooseText)
							+ " "
							+ getResources().getString(R.string.app_name);

					// Layout for a toast
			        LayoutInflater inflater = getLayoutInflater();
			        // A custom layout is inflated so the toast can show the combined text in its
			        // R.id.text view.
			        View layout = inflater.inflate(R.layout.toast,(ViewGroup) findViewById(R.id.toast_layout_root));

			        TextView text = (TextView) layout.findViewById(R.id.text);
			        text.setText(Text);

			        Toast toast = new Toast(getApplicationContext());
		       	toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		        toast.setDuration(Toast.LENGTH_LONG);
		        toast.setView(layout);
		        toast.show();
				    

				} catch (ActivityNotFoundException e2) {
				}
			}
		}
	}

	private void UpdateCheckLicenseButton() {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

}
