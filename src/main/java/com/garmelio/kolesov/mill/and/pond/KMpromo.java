/*
 * Groups static helpers for the live wallpaper's promotion features. Each button helper opens a
 * fixed web or store URI in a new task. A small SharedPreferences state records the first launch
 * time and whether the rating notification has been handled. The launcher calls setFirstLaunchData
 * and, while isNotificationNotShowed is true, calls showNotifyByAlarm; when the alarm fires,
 * KMpromoNotificationByAlarm calls showPromoNotification, and tapping that notification opens
 * KMpromoNotification, which calls PromoRateApp. The alarm and notification paths both call
 * setNotificationShowed, so scheduling happens once until the app's preferences are cleared.
 */
package com.garmelio.kolesov.mill.and.pond;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

public class KMpromo {
	/**
	 * All promo state lives in this one preferences file; keys are PREF_PREFIX_KEY plus a suffix
	 * that itself starts with an underscore, so "KMWSettings_" + "_FirstLaunch" gives
	 * "KMWSettings__FirstLaunch".
	 */
	private static final String PREFS_NAME = "com.example.studio.kmplasticinewidgetslite";
	private static final String PREF_PREFIX_KEY = "KMWSettings_";
	/**
	 * Fixed notification ID, so each showPromoNotification call replaces the earlier promo
	 * notification instead of adding another.
	 */
	private static final int MID = 1322323338;

	static void PromoRateApp(Context mContext)
	{
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://goo.gl/L1KhmA"));
        // NEW_TASK lets these helpers be called with any Context, not only an Activity; without
        // it, starting an activity from a non-activity context throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);		
	}
	
	static void PromoMoreButton(Context mContext)
	{
        // The market: scheme resolves only if an installed app handles it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example+Studio"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);		
	}

	static void Promo3Button(Context mContext)
	{
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://goo.gl/lzvP8E"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);		
	}

	static void Promo1Button(Context mContext)
	{
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://goo.gl/utCl58"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);		
	}

	static void Promo2Button(Context mContext)
	{
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://goo.gl/hqKpJ4"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);		
	}

    public static void ShareGPlusButton(Context mContext)
    {
        // The three share helpers wrap the same shared link in each service's share-page URL and
        // open it with whatever app handles the web link.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/share?url=http://goo.gl/x6XzWx"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
   	 	mContext.startActivity(intent);
    }

    public static void ShareFBButton(Context mContext)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sharer/sharer.php?u=http://goo.gl/x6XzWx"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
   	 	mContext.startActivity(intent);
    }

    public static void ShareTwitterButton(Context mContext)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.twitter.com/share?url=http://goo.gl/x6XzWx"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
   	 	mContext.startActivity(intent);
    }
	
    /**
     * Returns true until setFirstLaunchData has stored the first launch key; only the key's
     * presence is checked, not its stored time.
     */
    public static boolean isFirstTime(Context mContext)
    {
        SharedPreferences appSettings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String key = PREF_PREFIX_KEY + "_FirstLaunch";
	    	
    	return !appSettings.contains(key);
    }

    /**
     * True while the notification key is absent; the stored boolean is never read, so any value
     * written by setNotificationShowed marks the notification as handled.
     */
    public static boolean isNotificationNotShowed(Context mContext)
    {
        SharedPreferences appSettings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String key = PREF_PREFIX_KEY + "_NotificationShowed";
	    	
    	return !appSettings.contains(key);
    }

    public static void setNotificationShowed(Context mContext)
    {
        SharedPreferences appSettings = mContext.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = appSettings.edit();
        String key = PREF_PREFIX_KEY + "_NotificationShowed";    	
        	    	
        editor.putBoolean(key,true);        
        // commit writes synchronously, so a check made right after this call already sees the key.
        editor.commit();
    }

	public static void showPromoNotification(Context mContext)
	{
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext)
		        .setSmallIcon(R.drawable.mp_ico)
		        .setContentTitle(mContext.getResources().getString(R.string.text_KMpromo_RateUs))
		        .setContentText(mContext.getResources().getString(R.string.text_KMpromo_RateUs_summary));
		
		// Tapping the notification starts KMpromoNotification in a fresh task (NEW_TASK with
		// CLEAR_TASK); that activity opens the rating link and finishes at once.
		Intent notificationIntent = new Intent(mContext, KMpromoNotification.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses any matching existing PendingIntent and
		// refreshes its extras rather than creating a second one.
		PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		// Auto-cancel removes the notification when the user taps it.
		mBuilder.setAutoCancel(true);
		mBuilder.setContentIntent(pendingIntent);

		NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = mBuilder.build();
		mNotificationManager.notify(MID, notification);
		
		// showNotifyByAlarm may already have set this flag; putBoolean simply overwrites it.
		setNotificationShowed(mContext);
	}
	
	public static boolean isTimeToShowNotify(Context mContext,long _time)
	{
		boolean isTimeToShow = false;

		SharedPreferences appSettings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String key = PREF_PREFIX_KEY + "_FirstLaunch";        		
        // Defaults to 0 when the first launch key was never written, so any later positive time
        // passes the check below.
        long FirstLaunchTime = appSettings.getLong(key, 0);
    
        // The threshold is 1 * 60 * 60 * 1000 = 3,600,000, one hour if the times are in
        // milliseconds. The test is strict: with a first launch of 1,000, a _time of 3,601,000
        // returns false and 3,601,001 returns true.
        if(_time - FirstLaunchTime > 1 * 60 * 60 * 1000)
        {
        	isTimeToShow = true;
        }
		
		return isTimeToShow;		
	}	
	
	public static void showNotifyByAlarm(Context mContext,long delay)
	{
		AlarmManager alarmManager = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
		Intent alarmIntent = new Intent(mContext, KMpromoNotificationByAlarm.class);
        // FLAG_CANCEL_CURRENT cancels any earlier matching PendingIntent, so an alarm set by a
        // previous call no longer delivers and only the newest schedule remains.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, alarmIntent,PendingIntent.FLAG_CANCEL_CURRENT);
               	
		// RTC uses wall-clock time and does not wake the device, so delivery happens when the
		// device is next awake after Time.GetSystemCurrentTime() + delay.
		alarmManager.set(AlarmManager.RTC, Time.GetSystemCurrentTime() + delay, pendingIntent);
		
		// The flag is set when the alarm is scheduled, not when it fires, so callers guarded by
		// isNotificationNotShowed schedule only once.
		setNotificationShowed(mContext);
	}
	
    public static void setFirstLaunchData(Context mContext)
    {
    	// The guard keeps the stored time at the very first launch, so later calls never move it
    	// forward.
    	if(isFirstTime(mContext))
    	{
            SharedPreferences appSettings = mContext.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = appSettings.edit();
            String key = PREF_PREFIX_KEY + "_FirstLaunch";    	
            	    	
            editor.putLong(key,Time.GetSystemCurrentTime());        
            editor.commit();    		    		
    	}    	    	
    }

    public static void getPlasticineWidgetsLite(Context mContext)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://goo.gl/xeT4i3"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public static void getPlaypad(Context mContext)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://goo.gl/alOKpK"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);        	
    }
    
    public static void getNPC(Context mContext)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://goo.gl/zHqtLD"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);        	
    }

    public static void getPS(Context mContext)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://goo.gl/hhYWvY"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);        	
    }

    public static void getPlasticineChristmasWidgets(Context mContext)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://goo.gl/FaciwB"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);        	
    }

    public static boolean isCurrentLiveWallpaper(Context appContext)
    {
    	boolean isLWP = false;
        
		WallpaperManager wpm = WallpaperManager.getInstance(appContext);	
		// getWallpaperInfo returns null when a static image is the wallpaper, and that case counts
		// as not ours.
		WallpaperInfo info = wpm.getWallpaperInfo();
		
		if(info != null)
		{
			// Matches on package only, so any live wallpaper service in this app's package counts
			// as current.
			if(info.getPackageName().equals(appContext.getPackageName())) isLWP = true;
		}
    	
    	return isLWP;
    }
    
	// Icon for a featured app id: 3 - plasticine, 2 - playpad, 1 - rate app, otherwise the default one
	public static int getButtonResId(int featuredAppId)
	{
		// Any other id, including 0 or a negative value, keeps this default icon.
		int resId = R.drawable.km;
		
		switch(featuredAppId)
		{
		case 3:
			resId = R.drawable.pfico;
		break;
		
		case 2:
			resId = R.drawable.pfarmico;
		break;

		case 1:
			resId = R.drawable.pt_ico;
		break;
		}
		
		return resId;
	}
	
	public static String KM_YABRO_PROMO_URL = "http://promo.example/ads/android/yandexbrowser.html";
}
