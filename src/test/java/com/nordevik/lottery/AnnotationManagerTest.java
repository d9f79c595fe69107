/*
 * Exercises BaseActivity's annotation binding on a two-level subclass. The layout comes from
 * @ContentView on the abstract parent, and views go into annotated fields of both the parent
 * (private included) and the child. The @FindViewOnClick field's view calls onClick when clicked,
 * the @FindViewNoOnClick view does not, and an annotated field that is not a View is left null.
 */
package com.nordevik.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;

import com.nordevik.annotation.BaseActivity;
import com.nordevik.annotation.ContentView;
import com.nordevik.annotation.FindViewNoOnClick;
import com.nordevik.annotation.FindViewOnClick;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 注解处理：父类上的布局、父类的私有字段、点击监听、非View字段跳过. */
@RunWith(RobolectricTestRunner.class)
public class AnnotationManagerTest {

	@ContentView(android.R.layout.simple_list_item_2)
	public abstract static class TwoLineScreen extends BaseActivity {
		@FindViewNoOnClick(android.R.id.text2)
		private TextView second;
		/**
		 * Set by onClick; the test reads it to see which view's click reached the activity.
		 */
		View clicked;

		@Override
		public void onClick(View v) {
			clicked = v;
		}
	}

	public static class Screen extends TwoLineScreen {
		@FindViewOnClick(android.R.id.text1)
		TextView first;
		/**
		 * Same id as first but of type String[]; binding must skip this field instead of failing.
		 */
		@FindViewNoOnClick(android.R.id.text1)
		String[] notAView;

		@Override
		public void initView() {
		}
	}

	@Test
	public void fieldsAndClicksAreBound() {
		Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
		assertEquals(android.R.id.text1, screen.first.getId());
		assertSame(screen.findViewById(android.R.id.text2), ((TwoLineScreen) screen).second);
		assertNull(screen.notAView);
		screen.first.performClick();
		assertSame(screen.first, screen.clicked);
		// Cleared so the next assertion shows whether a click on second reaches onClick.
		screen.clicked = null;
		((TwoLineScreen) screen).second.performClick();
		assertNull(screen.clicked);
	}
}
