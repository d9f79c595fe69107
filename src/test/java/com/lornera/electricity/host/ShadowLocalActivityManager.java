package com.lornera.electricity.host;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host shadow: Robolectric can't launch an ActivityGroup's embedded activities through ActivityThread, so the
 * tab host's LocalActivityManager builds each one with Robolectric (created and resumed, not attached to a
 * window of its own, so the group can show its decor view) and keeps it by id, as the real manager does.
 */
@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManager {

	private final Map<String, Activity> activities = new HashMap<>();
	private Activity current;

	@Implementation
	protected Window startActivity(String id, Intent intent) {
		Activity activity = activities.get(id);
		if (activity == null || !activity.getIntent().filterEquals(intent)) {
			try {
				@SuppressWarnings("unchecked")
				Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
				activity = Robolectric.buildActivity(cls, intent).create().start().postCreate(null).resume().get();
			} catch (ClassNotFoundException e) {
				throw new IllegalArgumentException(e);
			}
			activities.put(id, activity);
		}
		current = activity;
		return activity.getWindow();
	}

	@Implementation
	protected Activity getActivity(String id) {
		return activities.get(id);
	}

	@Implementation
	protected Activity getCurrentActivity() {
		return current;
	}
}
