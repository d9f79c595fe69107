/*
 * Robolectric unit tests of ElementUtil: storing, reading and removing values in the main
 * shared-preferences file together with their defaults, plus the blank-string and mobile-number
 * checks.
 */
package com.lornera.elementlib.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 主SP存取的默认值，空串判断，手机号规则. */
@RunWith(RobolectricTestRunner.class)
public class ElementUtilTest {

	@Test
	public void preferencesGiveDefaultsWhenAbsent() {
		Context ctx = RuntimeEnvironment.getApplication();
		// A missing string reads as "", and a missing int reads as 0 unless a default is passed.
		assertEquals("", ElementUtil.getStringFromMainSP(ctx, "absent"));
		assertEquals(0, ElementUtil.getIntFromMainSP(ctx, "absentInt"));
		assertEquals(5, ElementUtil.getIntFromMainSP(ctx, "absentInt", 5));

		ElementUtil.saveStringToMainSP(ctx, "name", "v");
		ElementUtil.saveIntToMainSP(ctx, "count", 3);
		assertEquals("v", ElementUtil.getStringFromMainSP(ctx, "name"));
		assertEquals(3, ElementUtil.getIntFromMainSP(ctx, "count"));
		// A stored value wins over the default passed in.
		assertEquals(3, ElementUtil.getIntFromMainSP(ctx, "count", 5));
		// 存在主SP文件中
		assertEquals("v", ctx.getSharedPreferences(ElementComParams.SP_NAME_MAIN, Context.MODE_PRIVATE)
				.getString("name", null));

		ElementUtil.removeValueFromMainSP(ctx, "name");
		// After removal the key reads back as the empty default again.
		assertEquals("", ElementUtil.getStringFromMainSP(ctx, "name"));
	}

	@Test
	public void nullAndMobileRules() {
		assertTrue(ElementUtil.isNull(null));
		// A string of only whitespace counts as null.
		assertTrue(ElementUtil.isNull(" "));
		assertTrue(ElementUtil.isNotNull("a"));

		assertTrue(ElementUtil.isMobileNO("13800000000"));
		assertTrue(ElementUtil.isMobileNO("19912345678"));
		// A second digit of 2 fails, 10 and 12 digits fail on length, a leading 0 fails, and null
		// gives false without throwing.
		assertFalse(ElementUtil.isMobileNO("12800000000"));
		assertFalse(ElementUtil.isMobileNO("1380000000"));
		assertFalse(ElementUtil.isMobileNO("138000000001"));
		assertFalse(ElementUtil.isMobileNO("0228000000"));
		assertFalse(ElementUtil.isMobileNO(null));
	}
}
