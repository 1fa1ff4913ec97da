package com.obsavio.subwooferapp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.sytatia.security.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start under Robolectric (the README's start command runs it; `mvn test` does not): MainActivity starts
 * as on a phone with Bluetooth and location on, the main looper runs, then the texts on screen are printed and the
 * screen is written to target/screen.png. -Dwelcomed=true starts it after its first run (the discovery screen).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		MainActivity activity = Boolean.getBoolean("welcomed") ? AppDriver.start() : null;
		if (activity == null) {
			AppDriver.prepareDevice();
			activity = AppDriver.launch();
		}
		System.out.println("--- on screen ---\n" + AppDriver.screenText(activity));
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		String file = System.getProperty("screen", "target/screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("--- screen written to " + file);
	}
}
