/*
 * Checks the launcher activity under Robolectric. The first launch opens the live wallpaper
 * preview for this app's wallpaper once, with a toast, or, when the preview cannot be started, the
 * live wallpaper chooser with a custom toast. The set-up button's label and click depend on
 * whether this wallpaper is active. Other buttons open the settings, the share and social links,
 * and the featured app. Later launches are made by writing the first-start flag beforehand, so
 * they skip the automatic set-up.
 */
package com.garmelio.kolesov.mill.and.pond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LWPLauncherActivityTest {

	static void makeOurWallpaperActive() {
		// Package-visible so other tests can use it. setWallpaperComponent needs the
		// SET_WALLPAPER_COMPONENT permission, so the permission is granted first and the wallpaper
		// service class is then set as the live wallpaper.
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.SET_WALLPAPER_COMPONENT);
		WallpaperManager.getInstance(app).setWallpaperComponent(new ComponentName(app, MillAndPound.class));
	}

	/** A launch after the first one: the automatic set-up is behind it. */
	private static LWPLauncherActivity launchAgain() {
		// The flag is committed synchronously, so the new activity already reads it when it
		// starts.
		RuntimeEnvironment.getApplication().getSharedPreferences("MillAndPoundSettingsLWPLauncher", 0)
		    .edit().putBoolean("FirstStart", true).commit();
		return Robolectric.buildActivity(LWPLauncherActivity.class).setup().get();
	}

	private static Intent clickAndGetStarted(LWPLauncherActivity activity, int id) {
		// Returns the next activity started after the click, or null if none was started.
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void setUpButtonSaysSetUpUntilOurWallpaperIsActive() {
		ActivityController<LWPLauncherActivity> controller =
		    Robolectric.buildActivity(LWPLauncherActivity.class).setup();
		Button setUp = controller.get().findViewById(R.id.buttonSetLWP);
		assertEquals("Set up", setUp.getText().toString());

		makeOurWallpaperActive();
		// Pausing and resuming makes the activity read the wallpaper state again, and the label
		// turns to OK / Close.
		controller.pause().resume();
		assertEquals("OK / Close", setUp.getText().toString());
	}

	@Test
	public void firstLaunchOpensThePreviewOnceAndOkClosesOnceOursIsActive() {
		LWPLauncherActivity first = Robolectric.buildActivity(LWPLauncherActivity.class).setup().get();
		// The first launch starts the change-live-wallpaper preview naming this app's wallpaper
		// service, and shows a toast.
		Intent preview = shadowOf(first).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
		assertEquals(new ComponentName(first, MillAndPound.class),
		    preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		assertEquals("Press \"Set wallpaper\" to finish", ShadowToast.getTextOfLatestToast());

		// The first launch has recorded itself, so a second launch starts nothing.
		LWPLauncherActivity second = Robolectric.buildActivity(LWPLauncherActivity.class).setup().get();
		assertNull(shadowOf(second).getNextStartedActivity());

		// Once ours is active, the set-up button finishes the activity without opening anything.
		makeOurWallpaperActive();
		second.findViewById(R.id.buttonSetLWP).performClick();
		assertTrue(second.isFinishing());
		assertNull(shadowOf(second).getNextStartedActivity());
	}

	@Test
	public void withoutThePreviewTheChooserOpensWithTheCustomToast() {
		Application app = RuntimeEnvironment.getApplication();
		// With activity checking on, starting an intent that nothing resolves fails. Only the
		// chooser gets a resolve info, so the preview intent fails and the activity falls back to
		// the chooser.
		shadowOf(app).checkActivities(true);
		ResolveInfo chooser = new ResolveInfo();
		chooser.activityInfo = new ActivityInfo();
		chooser.activityInfo.packageName = "android";
		chooser.activityInfo.name = "LiveWallpaperChooser";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
		    new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), chooser);

		LWPLauncherActivity activity = Robolectric.buildActivity(LWPLauncherActivity.class).setup().get();

		assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER,
		    shadowOf(activity).getNextStartedActivity().getAction());
		// This toast uses a custom view whose text is at R.id.text.
		View toast = ShadowToast.getLatestToast().getView();
		assertEquals("In the list, choose Mill and Pond",
		    ((TextView) toast.findViewById(R.id.text)).getText().toString());
	}

	@Test
	public void settingsButtonOpensTheSettings() {
		Intent started = clickAndGetStarted(launchAgain(), R.id.buttonSettings);
		assertEquals(MillAndPoundSettings.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void linkButtonsOpenTheirLinks() {
		LWPLauncherActivity activity = launchAgain();
		// Buttons and their expected ACTION_VIEW links are matched by index, so an entry added to
		// one array needs its match at the same place in the other.
		int[] ids = { R.id.ButtonShareGooglePlus, R.id.buttonShareFacebook, R.id.buttonShareTwitter,
		    R.id.buttonRateUs, R.id.buttonMoreApps, R.id.imageButtonFollowGPlus,
		    R.id.imageButtonFollowFB, R.id.imageButtonFollowTwitter, R.id.PlayPadPromoButton };
		String[] links = { "https://plus.google.com/share?url=http://goo.gl/x6XzWx",
		    "https://www.facebook.com/sharer/sharer.php?u=http://goo.gl/x6XzWx",
		    "http://www.twitter.com/share?url=http://goo.gl/x6XzWx",
		    "market://details?id=com.garmelio.kolesov.mill.and.pond", "http://goo.gl/yGII27",
		    "https://plus.google.com/communities/000000000000000000000",
		    "https://www.facebook.com/ExampleStudio", "https://twitter.com/ExampleStudio",
		    "http://goo.gl/alOKpK" };
		for (int i = 0; i < ids.length; i++) {
			Intent started = clickAndGetStarted(activity, ids[i]);
			assertEquals(Intent.ACTION_VIEW, started.getAction());
			assertEquals(links[i], started.getDataString());
		}

		// Share with friends wraps an ACTION_SEND, carrying a link as text and the app name as
		// subject, in a chooser.
		Intent chooser = clickAndGetStarted(activity, R.id.buttonShareWithFriends);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("http://goo.gl/x6XzWx", share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("Mill and Pond", share.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void featuredBlockShowsTheFirstFeaturedAppAndOpensItsLink() {
		LWPLauncherActivity activity = launchAgain();

		// The featured block shows its first app's name and an icon created from R.drawable.pfico.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.FeaturedApps).getVisibility());
		assertEquals("Plasticine widgets",
		    ((TextView) activity.findViewById(R.id.featuredApp1Name)).getText().toString());
		Drawable icon = ((ImageView) activity.findViewById(R.id.featuredApp1ICO)).getDrawable();
		assertEquals(R.drawable.pfico, shadowOf(icon).getCreatedFromResId());

		// The featured app opens its link, and the launcher stays open.
		Intent started = clickAndGetStarted(activity, R.id.API14_10);
		assertEquals("http://goo.gl/xeT4i3", started.getDataString());
		assertFalse(activity.isFinishing());
	}
}
