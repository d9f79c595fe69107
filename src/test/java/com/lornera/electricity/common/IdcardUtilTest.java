/*
 * Robolectric tests of IdcardUtil.IdcardCheck. 18-digit numbers ending in an upper- or lowercase X
 * and a 15-digit number pass without a toast. A wrong check digit, an impossible or invalid birth
 * date, a wrong length and a non-digit body all fail. The third argument decides whether the
 * reason is shown as a toast.
 */
package com.lornera.electricity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 身份证号：长度、数字、出生日期、18位校验码；不通过时按需提示原因. */
@RunWith(RobolectricTestRunner.class)
public class IdcardUtilTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	@Test
	public void validNumbersPass() {
		assertTrue(IdcardUtil.IdcardCheck(ctx, "11010519491231002X", true));
		assertTrue(IdcardUtil.IdcardCheck(ctx, "11010519491231002x", true));
		assertTrue(IdcardUtil.IdcardCheck(ctx, "110105491231002", true));
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wrongCheckDigitFailsWithReason() {
		assertFalse(IdcardUtil.IdcardCheck(ctx, "110105194912310021", true));
		assertEquals("身份证号码校验位错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void badDateOrShapeFails() {
		// 2月30日，校验码本身正确
		assertFalse(IdcardUtil.IdcardCheck(ctx, "110105194902300020", false));
		// Null confirms that passing false shows no toast for the failure.
		assertNull("no toast when not asked", ShadowToast.getTextOfLatestToast());
		assertFalse(IdcardUtil.IdcardCheck(ctx, "110105491331002", true));
		assertEquals("身份证号码中的出生日期无效", ShadowToast.getTextOfLatestToast());
		// A 16-character number and an 18-character one with letters in its body both fail; their
		// toast texts are not asserted.
		assertFalse(IdcardUtil.IdcardCheck(ctx, "1101051949123100", true));
		assertFalse(IdcardUtil.IdcardCheck(ctx, "1101051949123100AX", true));
	}
}
