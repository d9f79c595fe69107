/*
 * Drives the help tab after the demo user logs in through LoginFirst. Each test reaches
 * HelpActivity by clicking the fourth main tab, clicks its rows, and checks the toasts, dialogs
 * and screens they produce. Feedback is typed into an AlertDialog. Blank text is refused with a
 * toast, and real text waits for the server's thank-you toast.
 */
package com.lornera.electricity.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.lornera.electricity.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 帮助中心：意见反馈、客服电话与商务合作、分享、账户. */
public class HelpTest extends LoginFirst {

	/**
	 * The help tab lives inside MainActivity's LocalActivityManager, so after the tab click the
	 * embedded current activity is cast to HelpActivity.
	 */
	private static HelpActivity help() {
		MainActivity main = logIn();
		main.findViewById(R.id.main_tab_forth).performClick();
		return (HelpActivity) main.getLocalActivityManager().getCurrentActivity();
	}

	private static void feedback(HelpActivity help, String text) {
		help.findViewById(R.id.suggestion_lay).performClick();
		// The suggestion row's dialog is taken as the latest AlertDialog, and its custom view is
		// expected to be the EditText.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(text);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Advancing 10 lets the click's posted work run before the caller reads the latest toast.
		advance(10);
	}

	@Test
	public void feedbackIsSentButBlankFeedbackIsNot() {
		HelpActivity help = help();
		// Three spaces count as blank, so the refusal toast is asserted right after the advance
		// with no waiting.
		feedback(help, "   ");
		assertEquals("请输入您的意见.....", ShadowToast.getTextOfLatestToast());
		feedback(help, "希望增加燃气缴费");
		// Accepted feedback goes to the server, so its toast is polled rather than asserted at
		// once.
		waitUntil("answer", () -> "感谢您的反馈，我们会尽快处理".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void servicePhoneCooperationShareAndAccountRows() {
		HelpActivity help = help();
		help.findViewById(R.id.tel_number_lay).performClick();
		ShowDetailCommonActivity phone = await(help, ShowDetailCommonActivity.class);
		assertEquals("客服电话", text(phone, R.id.common_title_text));
		assertTrue(text(phone, R.id.detail_tv).contains("400-000-0000"));
		// The phone and cooperation rows both open ShowDetailCommonActivity, and only the title
		// text tells them apart.
		help.findViewById(R.id.co_operter_lay).performClick();
		assertEquals("商务合作", text(await(help, ShowDetailCommonActivity.class), R.id.common_title_text));

		help.findViewById(R.id.share_lay).performClick();
		CommonActivity share = await(help, CommonActivity.class);
		String message = help.getString(R.string.share_message);
		assertEquals(message, text(share, R.id.share_content_tv));
		share.findViewById(R.id.btn_share).performClick();
		// The share button starts a chooser wrapping the send Intent, whose EXTRA_TEXT must equal
		// the share_message shown on screen.
		Intent chooser = next(share);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(message, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

		help.findViewById(R.id.account_lay).performClick();
		AccountActivity account = await(help, AccountActivity.class);
		assertTrue(text(account, R.id.tv_name).contains("王小明"));
	}
}
