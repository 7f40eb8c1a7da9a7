/*
 * Walks the app forward from its first screen as a user would and records where it ends up. The
 * loop builds each started activity, then idles the main looper until a new start appears, the top
 * screen finishes, or the wait runs out. Depending on which happens, it pushes the new screen,
 * returns a result to the screen below, or swipes through and taps the first-run pager. When none
 * of these applies, it prints the top screen's visible text and draws its decor view into a PNG.
 */
package com.telsatra.client;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.TimeUnit;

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
import android.support.v4.view.ViewPager;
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
		Deque<Activity> screens = new ArrayDeque<Activity>();
		Deque<Intent> intents = new ArrayDeque<Intent>();
		// The first intent targets WelcomeActivity; every later one comes from what the screens
		// themselves start.
		Intent next = new Intent(RuntimeEnvironment.getApplication(), Class.forName(
				"com.telsatra.client.activity.WelcomeActivity"));
		while (true) {
			if (next != null) {
				// Each started intent is mapped back to its activity class and built through the
				// full setup lifecycle; its intent is pushed alongside so a result can go back
				// with it.
				Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
				screens.push(Robolectric.buildActivity(type, next).setup().get());
				intents.push(next);
				System.out.println("opened " + type.getSimpleName());
			}
			next = null;
			// 120 steps of 50 ms give each screen about 6 seconds of both real time and looper
			// time; the wait ends early on a start or on finishing.
			for (int i = 0; i < 120 && next == null && !screens.peek().isFinishing(); i++) {
				Thread.sleep(50);
				ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
				// Fetching the started activity consumes it, so each intent is opened only once.
				next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			}
			Activity top = screens.peek();
			if (next != null) {
				// A new start takes precedence over a finishing screen: the new screen is pushed
				// above the current one.
				continue;
			}
			// If the only screen left is finishing, the walk goes on to the pager check and then
			// stops.
			if (top.isFinishing() && screens.size() > 1) {
				// A screen opened for a result closes: its caller gets the result, as on a device.
				screens.pop();
				// The popped intent is the finished screen's own, passed as the request that
				// produced the result.
				shadowOf(screens.peek()).receiveResult(intents.pop(), shadowOf(top).getResultCode(),
						shadowOf(top).getResultIntent());
				System.out.println("back to " + screens.peek().getClass().getSimpleName());
				continue;
			}
			View pages = top.findViewById(R.id.hello_vpager);
			if (pages instanceof ViewPager) {
				// The first-run pages: the user swipes to the last page and taps it.
				ViewPager pager = (ViewPager) pages;
				// Jumping without animation and then idling lets the pager lay out the last page
				// before its view is clicked.
				pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
				ShadowLooper.idleMainLooper();
				// The pager's last child is taken to be the last page's view.
				pager.getChildAt(pager.getChildCount() - 1).performClick();
				continue;
			}
			break;
		}
		Activity screen = screens.peek();
		View root = screen.getWindow().getDecorView();
		StringBuilder text = new StringBuilder();
		visibleText(root, text);
		System.out.println("screen reached: " + screen.getClass().getSimpleName() + "\n" + text);
		// The bitmap takes the decor view's laid-out size, and native graphics mode makes draw
		// produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/start-screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + png.getAbsolutePath());
	}

	/**
	 * Walks the tree depth-first and skips hidden subtrees, because isShown also checks ancestors;
	 * each non-empty TextView adds its text on its own indented line.
	 */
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
