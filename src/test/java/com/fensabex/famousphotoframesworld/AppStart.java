package com.fensabex.famousphotoframesworld;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;

import com.android.providers.media.MediaProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (not part of the test suite): launches the launcher activity as Android does, with
 * the media store stand-in registered, and writes a screenshot of it to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		// Registered before the launch, so "media" resolves from the activity's first lifecycle
		// call.
		Robolectric.setupContentProvider(MediaProvider.class, "media");
		Context context = RuntimeEnvironment.getApplication();
		// The launcher is read from the manifest, so the screenshot follows whichever activity the
		// manifest marks as launcher.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
		View screen = home.getWindow().getDecorView();
		// Sized after setup has laid the decor view out; a zero width or height would make
		// createBitmap throw.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		// Two frames, as the device's renderer draws them, so that the promos' fade-in has ended.
		drawFrame(screen, shot);
		shadowOf(home.getMainLooper()).idleFor(Duration.ofSeconds(2));
		drawFrame(screen, shot);
		File png = new File("target/home.png").getAbsoluteFile();
		FileOutputStream out = new FileOutputStream(png);
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Home screen: " + png);
	}

	private static void drawFrame(View screen, Bitmap shot) {
		// Children are drawn at this drawing time, which a direct draw call does not update; each
		// frame sets it to the current clock.
		Object attachInfo = ReflectionHelpers.getField(screen, "mAttachInfo");
		ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
		screen.draw(new Canvas(shot));
	}
}
