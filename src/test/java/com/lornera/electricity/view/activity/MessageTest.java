/*
 * Checks the message tab. After login the news list loads three items, and a push broadcast handed
 * straight to MyReceiver makes the tab show a count and the list reload. The item with INFO_ID 1
 * then opens MessageDetail, which must show that item's text and replace both gallery placeholders
 * with downloaded pictures.
 */
package com.lornera.electricity.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Gallery;
import android.widget.ListView;

import com.lornera.electricity.R;
import com.lornera.electricity.domain.MessageBean;
import com.lornera.electricity.view.custom.MyReceiver;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** 消息：新闻列表（推送到达时重新加载）和带图片的消息详情. */
public class MessageTest extends LoginFirst {

	@Test
	public void newsReloadOnPushAndDetailShowsTextAndDownloadedImages() {
		MainActivity main = logIn();
		main.findViewById(R.id.main_tab_plan).performClick();
		MessageActivity messages = (MessageActivity) main.getLocalActivityManager().getCurrentActivity();
		ListView lv = messages.findViewById(R.id.custom_list_view);
		waitUntil("news", () -> lv.getCount() == 3);
		// The first item is kept by reference, so a reload shows up as a different object at
		// position 0 even if the content is unchanged.
		Object first = lv.getAdapter().getItem(0);

		// a push notification: the tab shows the count and the list asks the server again
		new MyReceiver().onReceive(main, new Intent(MyReceiver.ACTION_NOTIFICATION_RECEIVED)
				.putExtra(MyReceiver.EXTRA_ALERT, "新消息"));
		waitUntil("reload", () -> lv.getAdapter().getItem(0) != first);
		assertEquals("1", text(main, R.id.Right_top));

		MessageBean.MessageItem item = null;
		// Scans every row for INFO_ID 1, keeps that item and clicks it, so await below receives
		// its detail Intent.
		for (int i = 0; i < lv.getCount(); i++) {
			if (((MessageBean.MessageItem) lv.getAdapter().getItem(i)).getINFO_ID() == 1) {
				item = (MessageBean.MessageItem) lv.getAdapter().getItem(i);
				lv.performItemClick(null, i, i);
			}
		}
		MessageDetail detail = await(messages, MessageDetail.class);
		String msg = item.getINFO_MSG();
		waitUntil("detail", () -> text(detail, R.id.des_tv).equals(msg));
		Gallery gallery = detail.findViewById(R.id.mygallery);
		// Exactly two gallery entries are expected, and heights are compared because placeholders
		// and pictures differ in height.
		assertEquals(2, gallery.getAdapter().getCount());
		// the placeholder is 480x270; the server's pictures are 480x240
		waitUntil("images", () -> ((Bitmap) gallery.getAdapter().getItem(0)).getHeight() == 240
				&& ((Bitmap) gallery.getAdapter().getItem(1)).getHeight() == 240);
	}
}
