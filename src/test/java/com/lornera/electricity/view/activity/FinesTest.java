/*
 * Walks the traffic-fine flows after logging in: paying a decided fine found by driver, the
 * self-ruling path for a vehicle, the violations query, and an ID number that is refused. Each
 * screen is reached by a click and taken with await; pay then builds the confirm screen itself,
 * pauses it while the payment plugin's Initialize screen is created, and resumes it, so the
 * confirm screen can react as paid or unpaid. Tests read the field followed right after a step to
 * keep the intent that opened a screen, needed later to hand results back down the chain.
 */
package com.lornera.electricity.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lanvilio.umspay.activity.Initialize;
import com.lanvilio.umspay.util.Utils;
import com.lornera.electricity.R;
import com.lornera.electricity.domain.GetViolationListParserBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 交通罚款：按驾驶人缴已裁决的罚款、机动车自助处理、违章查询（stand-in 的驾驶人、车辆和罚款）. */
public class FinesTest extends LoginFirst {

	/**
	 * Two drivers known to the server; WANG_ID is also the number the screens pre-fill for the
	 * logged-in user, as the et_Id_card asserts show.
	 */
	private static final String WANG_ID = "120101198503120019", LI_ID = "120103199007210020";

	/** Home tile 交通违章 (after logging in). */
	private static TrafficFinesActivity fines() {
		// After login the home screen is the tab the LocalActivityManager shows, not a separately
		// started activity.
		Activity home = logIn().getLocalActivityManager().getCurrentActivity();
		home.findViewById(R.id.linLay_traffic_fines).performClick();
		return await(home, TrafficFinesActivity.class);
	}

	/** 已裁决违法 → 驾驶人信息 → 未缴费记录, with the given decision number chosen. */
	private static NoPaymentRecordsActivity records(String id, String dabh, String jdsbh) {
		TrafficFinesActivity fines = fines();
		fines.findViewById(R.id.btn_traffic_law).performClick();
		TrafficLawActivity law = await(fines, TrafficLawActivity.class);
		// The field starts with the logged-in user's number and is overwritten below.
		assertEquals(WANG_ID, text(law, R.id.et_Id_card));
		type(law, R.id.et_Id_card, id);
		type(law, R.id.et_driving_number, dabh);
		law.findViewById(R.id.btn_search).performClick();
		DriverInformationActivity driver = await(law, DriverInformationActivity.class);
		assertEquals(dabh, text(driver, R.id.tv_driving_num));
		driver.findViewById(R.id.btn_next).performClick();
		NoPaymentRecordsActivity records = await(driver, NoPaymentRecordsActivity.class);
		ListView lv = records.findViewById(R.id.lv_illegal_record);
		// Every row with a matching decision number is clicked; if none matches, nothing is
		// clicked.
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			if (((GetViolationListParserBean.Violation) lv.getAdapter().getItem(i)).getJdsbh().equals(jdsbh)) {
				lv.performItemClick(null, i, i);
			}
		}
		return records;
	}

	private static VehicleIllegalInformationActivity detail(NoPaymentRecordsActivity records, String jdsbh) {
		records.findViewById(R.id.btn_next).performClick();
		VehicleIllegalInformationActivity detail = await(records, VehicleIllegalInformationActivity.class);
		assertEquals(jdsbh, text(detail, R.id.tv_decision_num));
		return detail;
	}

	private static int rows(NoPaymentRecordsActivity records) {
		return ((ListView) records.findViewById(R.id.lv_illegal_record)).getAdapter().getCount();
	}

	/** Confirm screen: the order is generated, then the payment screen answers (unpaid unless a test set it). */
	private static ActivityController<DetermineThePaymentActivity> pay(Activity from, String money) {
		from.findViewById(R.id.btn_next).performClick();
		// The intent is also kept in followed, so a test can later deliver a result for this
		// request.
		Intent toPay = followed = awaitIntent(from, DetermineThePaymentActivity.class);
		// setup creates, starts and resumes the confirm screen, leaving the controller able to
		// pause and resume it below.
		ActivityController<DetermineThePaymentActivity> c = Robolectric.buildActivity(DetermineThePaymentActivity.class, toPay).setup();
		loaded();
		assertEquals(money, text(c.get(), R.id.tv_money));
		c.get().findViewById(R.id.btn_next).performClick();
		Intent ums = awaitIntent(c.get(), Initialize.class);
		// Pausing, creating Initialize and resuming again plays out leaving for payment and coming
		// back; the paid or unpaid answer appears after the resume.
		c.pause();
		Robolectric.buildActivity(Initialize.class, ums).create();
		c.resume();
		return c;
	}

	@Test
	public void decidedFineByDriverReachesPaymentThatStaysUnpaid() {
		String jdsbh = "1201011500012362";
		VehicleIllegalInformationActivity detail = detail(records(LI_ID, "120100654321", jdsbh), jdsbh);
		assertEquals("李华", text(detail, R.id.tv_name));
		assertEquals("100.00", text(detail, R.id.tv_fines));
		ActivityController<DetermineThePaymentActivity> pay = pay(detail, "100.00");
		assertEquals("交易未完成，订单未支付", ShadowToast.getTextOfLatestToast());
		// Unpaid, the confirm screen starts nothing further.
		assertNull(next(pay.get()));
	}

	@Test
	public void paidFineKeepsItsFenShowsSuccessAndLeavesTheList() {
		String jdsbh = "1201011500012351";
		NoPaymentRecordsActivity records = records(WANG_ID, "120100123456", jdsbh);
		int before = rows(records);
		VehicleIllegalInformationActivity detail = detail(records, jdsbh);
		Intent toDetail = followed;
		// 罚款 15000 分 + 滞纳金 4550 分：按元取整会少付 0.50
		assertEquals("45.50", text(detail, R.id.tv_delaying_fine));
		// Makes the next payment answer paid, so the confirm screen goes on to the success screen.
		Utils.setNextPaid(true);
		ActivityController<DetermineThePaymentActivity> pay = pay(detail, "195.50");
		Intent toPay = followed;
		SashierSuccessActivity success = await(pay.get(), SashierSuccessActivity.class);
		success.findViewById(R.id.btn_continue).performClick();
		assertTrue(success.isFinishing());
		// the results go back down the chain, and the records list asks the server again
		shadowOf(pay.get()).receiveResult(followed, Activity.RESULT_OK, null);
		assertTrue(pay.get().isFinishing());
		shadowOf(detail).receiveResult(toPay, Activity.RESULT_OK, null);
		assertTrue(detail.isFinishing());
		shadowOf(records).receiveResult(toDetail, Activity.RESULT_OK, null);
		// The records screen asks the server again, and the paid fine no longer comes back, so one
		// row fewer than before.
		waitUntil("paid fine leaves the list", () -> rows(records) == before - 1);
	}

	@Test
	public void selfRulingVehicleFineIsAcceptedAndReachesPayment() {
		TrafficFinesActivity fines = fines();
		fines.findViewById(R.id.btn_motor_vehicle_illegal).performClick();
		CarInformationActivity car = await(fines, CarInformationActivity.class);
		assertEquals(WANG_ID, text(car, R.id.et_Id_card));
		type(car, R.id.et_number_plate, "津A12345");
		type(car, R.id.et_six_number, "12345");
		car.findViewById(R.id.btn_next).performClick();
		// The five-digit frame tail is refused at once, read without waiting.
		assertEquals("车架号后六位不足六位", ShadowToast.getTextOfLatestToast());
		type(car, R.id.et_six_number, "123456");
		car.findViewById(R.id.btn_next).performClick();
		DriverInformationActivity driver = await(car, DriverInformationActivity.class);
		assertEquals("王小明", text(driver, R.id.tv_name));
		driver.findViewById(R.id.btn_next).performClick();
		IllegalInformationActivity vehicle = await(driver, IllegalInformationActivity.class);
		assertEquals("津A12345", text(vehicle, R.id.tv_plate_number));
		// The two violations counted here are the two rows of the list below.
		assertEquals("2", text(vehicle, R.id.tv_illegal_article_number));
		vehicle.findViewById(R.id.btn_next).performClick();
		NotPayIllegalRecordActivity records = await(vehicle, NotPayIllegalRecordActivity.class);
		ListView lv = records.findViewById(R.id.lv_illegal_record);
		assertEquals(2, lv.getAdapter().getCount());
		lv.performItemClick(null, 0, 0);
		CarIllegalInformationActivity illegal = await(records, CarIllegalInformationActivity.class);
		// The fine shows in whole yuan here, while the later screens show two decimals, so ".00"
		// is appended.
		String money = text(illegal, R.id.tv_fines) + ".00";
		illegal.findViewById(R.id.btn_next).performClick();
		AcceptPunishmentActivity accept = await(illegal, AcceptPunishmentActivity.class);
		assertTrue(text(accept, R.id.tv_decision_num).startsWith("120101"));
		assertEquals(money, text(accept, R.id.tv_fines));
		pay(accept, money);
		assertEquals("交易未完成，订单未支付", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void violationsQueryShowsBothTabsAndViewOnlyDetails() {
		TrafficFinesActivity fines = fines();
		fines.findViewById(R.id.btn_Search).performClick();
		CheckInfoActivity check = await(fines, CheckInfoActivity.class);
		type(check, R.id.et_Id_card, LI_ID);
		type(check, R.id.et_driving_number, "120100654321");
		type(check, R.id.et_carLincencenumber, "津B67890");
		type(check, R.id.et_sixnum, "654321");
		check.findViewById(R.id.btn_search).performClick();
		CommonListActivity list = await(check, CommonListActivity.class);
		loaded();
		ListView lv = list.findViewById(R.id.custom_list_view);
		assertEquals(1 + 1, lv.getCount()); // header + Li's decided fine
		// Position 1 skips the header row.
		lv.performItemClick(null, 1, 1);
		VehicleIllegalInformationActivity online = await(list, VehicleIllegalInformationActivity.class);
		assertEquals("1201011500012362", text(online, R.id.tv_decision_num));
		// Details opened from the query are view-only: the next button is hidden.
		assertEquals(View.GONE, online.findViewById(R.id.btn_next).getVisibility());

		// The second tab reloads its list from the server, hence loaded again before counting.
		list.findViewById(R.id.scan_result_tab_cannot).performClick();
		loaded();
		assertEquals(1 + 1, lv.getCount());
		lv.performItemClick(null, 1, 1);
		CarIllegalInformationActivity self = await(list, CarIllegalInformationActivity.class);
		assertEquals("津B67890", text(self, R.id.tv_plate_number));
		assertEquals(View.GONE, self.findViewById(R.id.btn_next).getVisibility());
	}

	@Test
	public void idNumberThatIdcardUtilRefusesIsNotSearched() {
		TrafficFinesActivity fines = fines();
		fines.findViewById(R.id.btn_traffic_law).performClick();
		TrafficLawActivity law = await(fines, TrafficLawActivity.class);
		// Differs from WANG_ID only in the last, check character, which the checker refuses.
		type(law, R.id.et_Id_card, "120101198503120018");
		type(law, R.id.et_driving_number, "120100123456");
		law.findViewById(R.id.btn_search).performClick();
		assertEquals("身份证号码校验位错误", ShadowToast.getTextOfLatestToast());
		// Even after advance(500) no screen has started, so no search was sent.
		advance(500);
		assertNull(next(law));
	}
}
