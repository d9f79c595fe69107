package com.lornera.electricity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.StandIns;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the stand-in servers, builds the launcher activity (or the one named by
 * -Dactivity=...) under Robolectric with the manifest's Application, lets the app's timers run, follows each
 * screen the app opens, saves a PNG of each under target/screens/ and prints its visible texts.
 * Not part of the test run (surefire excludes it unless -Dtest=AppStart names it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppStart {

	@BeforeClass
	public static void servers() throws Exception {
		StandIns.start(0);
		// the host decodes no audio: each medium (the games' shake sound) gets a length, as on a device
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	@Test
	public void start() throws Exception {
		String name = System.getProperty("activity", "com.lornera.electricity.view.activity.StartActivity");
		int steps = Integer.getInteger("screens", 4);
		File dir = new File("target/screens");
		dir.mkdirs();
		Intent intent = new Intent().setClassName("com.lornera.electricity", name);
		for (int i = 0; i < steps && intent != null; i++) {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
			Activity activity = controller.get();
			Intent next = null;
			for (int t = 0; t < 100 && next == null; t++) {
				ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
				Thread.sleep(20);
				next = shadowOf(activity).getNextStartedActivity();
				if (t % 25 == 24) {
					swipe(activity.getWindow().getDecorView());
				}
			}
			View root = activity.getWindow().getDecorView();
			save(root, new File(dir, String.format("%02d-%s.png", i, cls.getSimpleName())));
			List<String> texts = new ArrayList<>();
			collect(root, texts);
			System.out.println("== screen " + i + ": " + cls.getName());
			for (String text : texts) {
				System.out.println("   " + text);
			}
			intent = next != null && next.getComponent() != null ? next : null;
		}
	}

	/** Moves an ad gallery on by one page, as a person's swipe would. */
	private static boolean swipe(View view) {
		if (view instanceof Gallery) {
			Gallery gallery = (Gallery) view;
			if (gallery.getSelectedItemPosition() < gallery.getCount() - 1) {
				gallery.setSelection(gallery.getSelectedItemPosition() + 1);
				return true;
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (swipe(((ViewGroup) view).getChildAt(i))) {
					return true;
				}
			}
		}
		return false;
	}

	private static void save(View root, File file) throws Exception {
		int w = 480, h = 800;
		root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, w, h);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved " + file);
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				texts.add(text.toString().trim());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}
}
