/*
 * Checks that each payment entry builds a signed form and that WebViewActivity posts it. A test
 * opens a home tile or pay screen and reads the KEY_FROM and KEY_MESSAGE extras of the intent it
 * starts. It matches the form against a pattern that ends in a 64-hex signature, then builds
 * WebViewActivity from that intent and reads what the PostingWebView shadow captured from postUrl.
 * @Config installs that shadow for every WebView in this class, and assertPosted relies on it.
 */
package com.lornera.electricity.view.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.lornera.electricity.R;
import com.lornera.electricity.common.ComParams;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 5: the web cashier — bill pay, 全民惠 and credit-card repay get the form signed (cardEncrypt) and
 * WebViewActivity posts it to the cashier's page (the outside page itself is not loaded under the host).
 */
@Config(shadows = WebCashierTest.PostingWebView.class)
public class WebCashierTest extends PayScreensTest {

	/** Robolectric's WebView shadow keeps no record of postUrl: this one does. */
	@Implements(WebView.class)
	public static class PostingWebView extends ShadowWebView {
		/**
		 * URL and body of the last postUrl call; both stay null until the activity posts.
		 */
		String postedUrl;
		byte[] postedData;

		@Implementation
		protected void postUrl(String url, byte[] data) {
			postedUrl = url;
			postedData = data;
		}
	}

	@Test
	public void billPayAndQuanMinHuiPostTheSignedFormToTheCashier() {
		login("13800138000", "123456");
		// Each row holds the tile id, the expected KEY_FROM value, the screen title and the
		// bizName in the form. Bill pay gives 1 and 全民惠 gives 3; the credit-card test expects 2.
		Object[][] tiles = { { R.id.linLay_account_pay, 1, "账单支付", "bill" }, { R.id.quanminghui_lay, 3, "全民惠", "quanMinHui" } };
		for (Object[] t : tiles) {
			Intent web = home((Integer) t[0]);
			assertEquals(t[1], web.getIntExtra(ComParams.KEY_FROM, -1));
			String form = web.getStringExtra("KEY_MESSAGE");
			// uniqueId differs per request, hence \d+. Because the whole string must match, the
			// field order and the fixed channel and customize ids are part of the check.
			assertTrue(form, form.matches("channelId=100028&customizeId=1125&mobileNum=13800138000&uniqueId=\\d+&bizName="
					+ t[3] + "&signature=[0-9a-f]{64}"));
			assertPosted(web, (String) t[2], form);
		}
	}

	@Test
	public void creditCardRepayFromItsTileAndFromThePayCardScreenThatRemembersTheCard() {
		String phone = freshUser();
		// The credit-card tile opens CardInfoActivity; its commit button starts the cashier.
		CardInfoActivity info = open(CardInfoActivity.class, home(R.id.linLay_pre_paid_card)).get();
		click(info, R.id.pay_card_commit);
		Intent web = signedForm(info);
		assertEquals(2, web.getIntExtra(ComParams.KEY_FROM, -1));
		String form = web.getStringExtra("KEY_MESSAGE");
		assertTrue(form, form.matches("channelId=100028&customizeId=1128&mobileNum=" + phone + "&uniqueId=\\d+&bizName=creditCard&signature=[0-9a-f]{64}"));
		assertPosted(web, "信用卡还款", form);

		// PayCardActivity (no screen in the tree opens it): remembered card and phone, then the same cashier
		PayCardActivity pay = start(PayCardActivity.class);
		type(pay, R.id.pay_card_num, "6222000011112222");
		type(pay, R.id.pay_card_mobile, "1391234567");
		click(pay, R.id.pay_card_commit);
		// A 10-digit phone is refused with a toast and no form is built; the 11-digit number then
		// goes through.
		assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast());
		type(pay, R.id.pay_card_mobile, "13912345678");
		click(pay, R.id.pay_card_commit);
		form = signedForm(pay).getStringExtra("KEY_MESSAGE");
		assertTrue(form, form.matches("channelId=100028&customizeId=1128&mobileNum=13912345678&uniqueId=\\d+"
				+ "&bizName=creditCard&signature=[0-9a-f]{64}&creditCards=6222000011112222"));
		PayCardActivity again = start(PayCardActivity.class);
		// A new PayCardActivity refills card and phone from the earlier commit. The card field can
		// fill later, so the test waits for it and then checks the phone directly.
		waitUntil("card remembered", () -> "6222000011112222".equals(text(again, R.id.pay_card_num)));
		assertEquals("13912345678", text(again, R.id.pay_card_mobile));
	}

	private static Intent signedForm(android.app.Activity a) {
		// The signed form can arrive asynchronously, so this polls until a started activity is
		// queued and then takes it with next.
		waitUntil("cashier opens", () -> shadowOf(a).peekNextStartedActivity() != null);
		return next(a);
	}

	private static void assertPosted(Intent web, String title, String form) {
		WebViewActivity w = open(WebViewActivity.class, web).get();
		assertEquals(title, text(w, R.id.common_title_text));
		// Shadow.extract gives the PostingWebView shadow of the page's WebView, which holds what
		// postUrl received.
		PostingWebView posted = Shadow.extract(w.findViewById(R.id.webview));
		assertEquals("https://mpos.quanminfu.com/QmfWeb/", posted.postedUrl);
		// The posted bytes, decoded with the default charset, must equal the form string exactly.
		assertEquals(form, new String(posted.postedData));
	}
}
