package com.telsatra.client;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The program's start (README): the stub server, then the launcher activity under Robolectric, following
 * the screens it opens; prints the screen reached with its visible text and saves a screenshot in
 * target/start-screen.png. Run by `mvn test -Dtest=AppStart`; left out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		System.out.println("stub server at " + TestServer.get().baseUrl());
		Intent next = new Intent(RuntimeEnvironment.getApplication(), Class.forName(
				"com.telsatra.client.activity.WelcomeActivity"));
		Activity screen = null;
		while (next != null) {
			Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			screen = Robolectric.buildActivity(type, next).setup().get();
			System.out.println("opened " + type.getSimpleName());
			next = null;
			for (int i = 0; i < 120 && next == null; i++) {
				Thread.sleep(50);
				ShadowLooper.idleMainLooper();
				next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			}
		}
		View root = screen.getWindow().getDecorView();
		StringBuilder text = new StringBuilder();
		visibleText(root, text);
		System.out.println("screen reached: " + screen.getClass().getSimpleName() + "\n" + text);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/start-screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + png.getAbsolutePath());
	}

	private static void visibleText(View view, StringBuilder text) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			text.append("  ").append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				visibleText(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}
}
