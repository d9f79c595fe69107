package com.nordevik.lottery.game;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Parcel;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.lornera.electricity.R;
import com.lornera.electricity.host.AppTest;
import com.nordevik.lottery.activity.LoginActivity;
import com.nordevik.lottery.engin.RechargeEngin;
import com.nordevik.lottery.engin.RegisterEngin;
import com.nordevik.lottery.engin.imple.RechargeEnginImpl;
import com.nordevik.lottery.engin.imple.RegisterEnginImpl;
import com.nordevik.lottery.factory.BasicFactory;
import com.nordevik.lottery.fragment.GameFragment;
import com.nordevik.lottery.fragment.HomeFragmentActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Screens of the number games, opened from the home grid after a login as the app does it. */
public abstract class GameTest extends AppTest {

	protected HomeFragmentActivity home;

	/** A fresh account holding money yuan (the server's recharge call), logged in on LoginActivity. */
	protected void login(long money) throws Exception {
		String name = "g" + System.nanoTime() % 100000000L;
		LoginActivity login = start(LoginActivity.class);
		Map<String, Object> p = new HashMap<String, Object>(), b = new HashMap<String, Object>();
		b.put("userName", name);
		b.put("password", "123456");
		p.put("api", "register");
		p.put("body", b);
		((RegisterEnginImpl) BasicFactory.getFactory().getInstance(RegisterEngin.class)).register(p);
		b.put("money", money);
		p.put("api", "recharge");
		((RechargeEnginImpl) BasicFactory.getFactory().getInstance(RechargeEngin.class)).recharge(p);
		((EditText) login.findViewById(R.id.et_login_user)).setText(name);
		((EditText) login.findViewById(R.id.et_login_psw)).setText("123456");
		login.findViewById(R.id.btn_login_login).performClick();
		Intent[] next = new Intent[1];
		waitUntil("login", () -> (next[0] = next(login)) != null);
		home = start(HomeFragmentActivity.class, next[0]);
		balance(money);
	}

	/** Taps the game's cell on the home grid and waits for its issue and last draw. */
	protected void open(int position) {
		AdapterView<?> grid = home.findViewById(R.id.home_grid);
		grid.performItemClick(grid.getChildAt(position), position, position);
		waitUntil("issue", () -> home.findViewById(R.id.tv_happy_ten_main_issue) != null
				&& text(R.id.tv_happy_ten_main_issue).startsWith("第"));
	}

	/** The intent as a device hands it to the started screen: marshalled, so its extras are copies. */
	protected static Intent sent(Intent intent) {
		Parcel p = Parcel.obtain();
		intent.writeToParcel(p, 0);
		p.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(p);
		p.recycle();
		return copy;
	}

	/** Taps the balls at these positions of a ball grid. */
	protected void pick(int grid, int... positions) {
		AdapterView<?> g = home.findViewById(grid);
		for (int p : positions) {
			g.performItemClick(g.getAdapter().getView(p, null, g), p, p);
		}
	}

	/** Opens the play dialog and taps the play at this position. */
	protected void method(int position) {
		click(R.id.select_method);
		AdapterView<?> g = dialog().findViewById(R.id.gv_select_method);
		g.getAdapter().getView(position, null, g).findViewById(R.id.btn_method).performClick();
	}

	protected static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	protected static String toast() {
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	/** Waits for the menu's balance to read left yuan. */
	protected void balance(long left) {
		waitUntil("balance " + left, () -> text(R.id.user_chargePart).equals(left + "元"));
	}

	protected String text(int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	protected void click(int id) {
		home.findViewById(id).performClick();
	}

	/**
	 * The game stops sales in an issue's last minute (stopInvest): wait for the next issue then, as a
	 * person would. Draws follow the clock, so up to a minute and a half.
	 */
	protected static void whileClosed(BooleanSupplier closed) {
		long end = System.currentTimeMillis() + 100000;
		while (closed.getAsBoolean() && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(50); // the countdown's Timer runs on real time
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	protected GameFragment game() {
		return (GameFragment) home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	/** Goes to the cart button, confirms the sum shown and waits for the answer. */
	protected String bet() {
		GameFragment game = game();
		whileClosed(() -> game.stopInvest);
		ShadowToast.reset();
		click(R.id.btn_select_go_cart);
		AlertDialog d = dialog();
		String sum = ((TextView) d.findViewById(R.id.tv_dialog_confirm_total)).getText().toString();
		d.findViewById(R.id.btn_dialog_confirm_positive).performClick();
		waitUntil("bet", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("提交成功，结果请查看投注记录。", toast());
		return sum;
	}
}
