package com.lornera.electricity.view.activity;

import android.content.Intent;

import com.lornera.electricity.common.ComParams;
import com.lornera.electricity.common.Utility;
import com.lornera.electricity.host.AppTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StartActivityTest extends AppTest {

	@Test
	public void firstRunSeedsManagersAndOpensSplashThenLaterRunsOpenMain() {
		StartActivity start = start(StartActivity.class);
		assertNull(next(start));
		advance(2100);
		Intent splash = next(start);
		assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
		assertTrue(start.isFinishing());
		assertEquals(1, Utility.getIntFromMainSP(start, ComParams.KEY_FIRST_INSTALL, 0));
		assertTrue(Utility.getStringFromMainSP(start, ComParams.SP_MAIN_MANAGER_JSON).contains("联系人A"));

		StartActivity again = start(StartActivity.class);
		advance(2100);
		assertEquals(MainActivity.class.getName(), next(again).getComponent().getClassName());
	}
}
