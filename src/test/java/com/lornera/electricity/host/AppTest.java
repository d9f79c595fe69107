package com.lornera.electricity.host;

import android.app.Activity;
import android.app.Application.ActivityLifecycleCallbacks;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;


import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.StandIns;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the screen tests: the stand-in servers run on loopback as the JVM's HTTP proxy, screens are built
 * under Robolectric, and waitUntil lets the app's background requests and main-thread callbacks run.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {

	@BeforeClass
	public static void servers() throws Exception {
		StandIns.start(0);
	}

	/** Screens of this test, with whether each is started and resumed. */
	private final Map<Activity, int[]> alive = new LinkedHashMap<>();

	/** The host decodes no audio: each medium (the games' shake sound) gets a length, as a device's MediaPlayer would. */
	@Before
	public void media() {
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(100, 0));
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			public void onActivityCreated(Activity a, Bundle b) { state(a); }
			public void onActivityStarted(Activity a) { state(a)[0] = 1; }
			public void onActivityResumed(Activity a) { state(a)[1] = 1; }
			public void onActivityPaused(Activity a) { state(a)[1] = 0; }
			public void onActivityStopped(Activity a) { state(a)[0] = 0; }
			public void onActivitySaveInstanceState(Activity a, Bundle b) { }
			public void onActivityDestroyed(Activity a) { alive.remove(a); }
		});
	}

	private int[] state(Activity a) {
		return alive.computeIfAbsent(a, k -> new int[2]);
	}

	/** Lets requests still under way finish on this test's screens, not on the next test's looper. */
	@After
	public void settle() throws InterruptedException {
		for (int i = 0; i < 15; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		// The screens are sent to the background as the system would, so the app stops its countdown timers
		// before the next test (not destroyed: the lottery's LoginActivity ends the process in onDestroy).
		Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
		List<Activity> screens = new ArrayList<>(alive.keySet());
		Collections.reverse(screens);
		for (Activity a : screens) {
			int[] st = state(a);
			try {
				if (st[1] == 1) {
					instrumentation.callActivityOnPause(a);
				}
				if (st[0] == 1) {
					instrumentation.callActivityOnStop(a);
				}
			} catch (RuntimeException e) {
				// a screen that can't close cleanly here is not this test's subject
			}
		}
		ShadowLooper.idleMainLooper();
		// Windows are taken down, so an answer that comes in late changes no window the next test would draw.
		for (View window : new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews())) {
			try {
				WindowManagerGlobal.getInstance().removeView(window, true);
			} catch (RuntimeException e) {
				// already gone
			}
		}
	}

	/** Runs the main looper (and its delayed messages) until the condition holds, for up to 15 s. */
	protected static void waitUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		assertTrue("timed out waiting for " + what, condition.getAsBoolean());
	}

	/** Lets delayed main-thread work (timers posted with a delay) run. */
	protected static void advance(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> cls) {
		return Robolectric.buildActivity(cls).setup().get();
	}

	/** The next activity the given one started, or null. */
	protected static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
