/*
 * Robolectric check that the library's MainActivity, once created and resumed by setup(), places
 * an ImageView as the first child of the content frame.
 */
package com.lornera.elementlib.view.activity;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 基础库的主界面：打开时显示关于图片. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void opensWithThePicture() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup content = (ViewGroup) main.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof ImageView);
	}
}
