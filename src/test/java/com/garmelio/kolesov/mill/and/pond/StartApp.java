package com.garmelio.kolesov.mill.and.pond;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.wearable.watchface.Gles2WatchFaceService;
import android.view.View;

import com.garmelio.kolesov.widget.KMWidgetConfigure;
import com.garmelio.kolesov.widget.KMWidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start (see README): Robolectric plays Android. Starts the app as its launcher icon
 * does and saves the screen under target/, opens the settings and the widget's configure screen
 * the same way, and starts the wallpaper as the system does, binding it and attaching an engine,
 * calling its renderer as the GL thread would for a few frames; then starts the watch face as the
 * watch's host does, lets it draw and turns ambient mode on and off. Run with:
 * mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp {

	private static void show(Activity activity, String name) throws Exception {
		ShadowLooper.idleMainLooper();
		View root = activity.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(activity.getClass().getSimpleName() + ": screen saved as target/" + name + ".png");
	}

	@Test
	public void start() throws Exception {
		android.app.Application app = RuntimeEnvironment.getApplication();
		System.out.println("application: " + app.getClass().getName());

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity launcher = Robolectric.buildActivity(LWPLauncherActivity.class, launch).setup().visible().get();
		show(launcher, "launcher");
		for (Intent i; (i = shadowOf(launcher).getNextStartedActivity()) != null; )
			System.out.println("launcher started: " + i);

		show(Robolectric.buildActivity(MillAndPoundSettings.class).setup().visible().get(), "settings");

		int widgetId = shadowOf(AppWidgetManager.getInstance(app)).createWidget(KMWidgetProvider.class,
		    R.layout.widget_km);
		Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
		    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		show(Robolectric.buildActivity(KMWidgetConfigure.class, configure).setup().visible().get(),
		    "configure_widget");

		MillAndPound.RenderEngine engine = MillAndPoundTest.startWallpaper();
		System.out.println("wallpaper: engine attached as the system attaches it (preview " + engine.isPreview()
		    + "); this host has no EGL for its GL thread (which ends with an UnsatisfiedLinkError if"
		    + " it gets that far), so the renderer is called here as that thread would");
		for (int frame = 1; frame < 5; frame++) {
			Thread.sleep(20);
			engine.mRenderer.onDrawFrame(null);
		}
		System.out.println("wallpaper: 5 frames drawn on a 1080x1920 surface");
		engine.onVisibilityChanged(false);
		engine.onDestroy();

		MillAndPondWatchFaceService watchFace = Robolectric.setupService(MillAndPondWatchFaceService.class);
		Gles2WatchFaceService.Engine face = MillAndPondWatchFaceServiceTest.startWatchFace(watchFace);
		ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());
		mainLooper.idleFor(Duration.ofMillis(100));
		face.onAmbientModeChanged(true);
		face.onTimeTick();
		mainLooper.idleFor(Duration.ofMillis(100));
		face.onAmbientModeChanged(false);
		mainLooper.idleFor(Duration.ofMillis(100));
		System.out.println("watch face: drawn on a 400x400 surface, in ambient mode and out of it");
		face.onVisibilityChanged(false);
		face.onDestroy();
	}
}
