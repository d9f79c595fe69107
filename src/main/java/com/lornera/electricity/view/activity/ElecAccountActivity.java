/*
 * Shows the list of accounts the user has bound for one account type and lets the user pick one,
 * add one or delete one. The type code comes in with the intent and drives every switch: it picks
 * the column headers, the list request and parse class, how each row is filled, what a chosen row
 * returns and which delete request is sent. getData loads the list into the shared list field, and
 * its callback clears the rows and rebuilds them through setContent, which ends by leaving edit
 * mode. In edit mode a row tap deletes that account and then reloads; otherwise it returns the
 * account's values to the caller and closes.
 */
package com.lornera.electricity.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.lornera.electricity.R;
import com.lornera.electricity.common.ComParams;
import com.lornera.electricity.common.Utility;
import com.lornera.electricity.domain.AccountOnLineInfoParser;
import com.lornera.electricity.domain.AccountSelfInfoParser;
import com.lornera.electricity.domain.CardAccountParserBean;
import com.lornera.electricity.domain.EleAccountParserBean;
import com.lornera.electricity.domain.MobileAccountParserBean;
import com.lornera.electricity.domain.TVAccountParserBean;
import com.lornera.elementlib.common.LogTool;
import com.lornera.elementlib.control.listener.DataCallback;
import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.elementlib.domain.RequestBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 账户列表：按类型显示、选择和删除已绑定的账户
 */
public class ElecAccountActivity extends BaseActivity {
	/**
	 * Account type code taken from the intent; the handled values are 0, 1, 2, 6, 7 and 8, and
	 * every switch in this class keys on it.
	 */
	private int from;
	private Button addBtn;
	private LinearLayout contentLayout;
	/**
	 * Holds the entries of the last successful load, all of the bean type that matches from, so
	 * the casts in setContent, the row listener and doDel depend on list and from staying in step.
	 */
	private List<Object> list = new ArrayList<Object>();
	/**
	 * True while rows show delete icons; row taps and back() read it to decide between deleting,
	 * returning a value or leaving edit mode.
	 */
	private boolean inEditStatus = false;
	private TextView row1_tv, row2_tv, row3_tv;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_elec_account);
		contentLayout = (LinearLayout) findViewById(R.id.elec_account_content);
		addBtn = (Button) findViewById(R.id.ele_account_btn_add);
		row1_tv = (TextView) findViewById(R.id.row1_tv);
		row2_tv = (TextView) findViewById(R.id.row2_tv);
		row3_tv = (TextView) findViewById(R.id.row3_tv);
		// A missing KEY_TYPE extra gives type 0.
		from = getIntent().getExtras().getInt(ComParams.KEY_TYPE, 0);
		addBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 类型0和2最多只能添加3个账户
				if (((from == 0 || from == 2) && list.size() < 3)
						|| (from != 0 && from != 2))
					startActivityForResult(new Intent(ElecAccountActivity.this,
							AddEleAccountActivity.class).putExtra(
							ComParams.KEY_TYPE, from), from);
				else
					showToastShort("只能添加3个账户");
			}
		});
	}

	/**
	 * Sets the title and the three column headers for the type and starts the first load. It
	 * relies on initView having already read from.
	 */
	@Override
	protected void initData() {
		showBackBtn();
		String titleStr = "";
		switch (from) {
		case 0:
			titleStr = "交通罚款账号";
			row1_tv.setText("身份证明号码");
			row2_tv.setText("驾驶人");
			row3_tv.setText("架档编号");
			getData(from, AccountOnLineInfoParser.class.getName());
			break;
		case 1:
			titleStr = "民电缴费账户";
			row1_tv.setText("用户编号");
			row2_tv.setText("姓名");
			row3_tv.setText("用户地址");
			getData(from, EleAccountParserBean.class.getName());
			break;
		case 2:
			titleStr = "违法自助裁决账户";
			row1_tv.setText("身份证明号码");
			row2_tv.setText("驾驶人");
			row3_tv.setText("号牌号码");
			getData(from, AccountSelfInfoParser.class.getName());
			break;
		case 6:
			titleStr = "有线电视账户";
			row1_tv.setText("客户编号");
			row2_tv.setText("账户编号");
			row3_tv.setText("客户姓名");
			getData(from, TVAccountParserBean.class.getName());
			break;
		case 7:
			titleStr = "电话缴费账户";
			row1_tv.setText("电话号码");
			// Phone accounts have a single column, so the unused headers are hidden with INVISIBLE
			// rather than GONE, which keeps their space. setContent hides the same cells in each
			// row so the columns stay lined up.
			row2_tv.setVisibility(View.INVISIBLE);
			row3_tv.setVisibility(View.INVISIBLE);
			getData(from, MobileAccountParserBean.class.getName());
			break;
		case 8:
			titleStr = "信用卡还款账户";
			row1_tv.setText("信用卡号");
			row2_tv.setText("电话号码");
			// Credit card rows use only the number and phone columns.
			row3_tv.setVisibility(View.INVISIBLE);
			getData(from, CardAccountParserBean.class.getName());
			break;
		// An unknown type leaves the title empty and loads nothing.
		default:
			break;
		}
		setTitle(titleStr);
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Leaves edit mode. It turns the right button into an Edit button that enters edit mode, and
	 * it swaps each row's delete icon back to its arrow. It works only on rows already in
	 * contentLayout, so it must run after the rows are built.
	 */
	private void showEditBtn() {
		inEditStatus = false;
		showRightBtn("   编 辑   ", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCommitBtn();
			}
		});
		for (int i = 0; i < contentLayout.getChildCount(); i++) {
			ImageView arrowIV = (ImageView) contentLayout.getChildAt(i)
					.findViewById(R.id.ele_account_row_arrow);
			ImageView delIV = (ImageView) contentLayout.getChildAt(i)
					.findViewById(R.id.ele_account_row_del);
			arrowIV.setVisibility(View.VISIBLE);
			delIV.setVisibility(View.GONE);
		}
	}

	/**
	 * Enters edit mode, the mirror of showEditBtn. The right button becomes Done, which calls
	 * showEditBtn, and each row shows its delete icon instead of the arrow.
	 */
	private void showCommitBtn() {
		inEditStatus = true;
		showRightBtn("   完 成   ", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showEditBtn();
			}
		});
		for (int i = 0; i < contentLayout.getChildCount(); i++) {
			ImageView arrowIV = (ImageView) contentLayout.getChildAt(i)
					.findViewById(R.id.ele_account_row_arrow);
			ImageView delIV = (ImageView) contentLayout.getChildAt(i)
					.findViewById(R.id.ele_account_row_del);
			arrowIV.setVisibility(View.GONE);
			delIV.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Builds one row view per list entry, reading the fields that match type, and appends it to
	 * contentLayout. The load callbacks clear contentLayout first, so calling this alone would add
	 * duplicate rows.
	 */
	private void setContent(final int type) {
		// With no entries there is nothing to edit, so edit mode is cleared and the right button
		// is hidden instead of shown.
		if (list == null || list.size() <= 0) {
			inEditStatus = false;
			hideRightBtn();
			return;
		}

		for (int i = 0; i < list.size(); i++) {
			View tr = View.inflate(ElecAccountActivity.this,
					R.layout.ele_account_row, null);
			TextView numTV = (TextView) tr
					.findViewById(R.id.ele_account_row_num);
			TextView nameTV = (TextView) tr
					.findViewById(R.id.ele_account_row_name);
			TextView addressTV = (TextView) tr
					.findViewById(R.id.ele_account_row_address);
			String num = "";
			String name = "";
			String address = "";
			// Each case casts to the bean class that getData parsed for the same type, so the row
			// columns follow the headers set in initData.
			switch (type) {
			case 0:
				AccountOnLineInfoParser.AccountOnLineInfoContent infoContent = (AccountOnLineInfoParser.AccountOnLineInfoContent) list
						.get(i);
				num = infoContent.getACCOUNT_CARD_NUMBER();
				name = infoContent.getACCOUNT_NAME();
				address = infoContent.getACCOUNT_DRIVER_NUMBER();
				numTV.setText(num);
				nameTV.setText(name);
				addressTV.setText(address);
				break;
			case 1:
				EleAccountParserBean.EleAccountContentParserBean itemBean = (EleAccountParserBean.EleAccountContentParserBean) list
						.get(i);
				num = itemBean.getACCOUNT_NUMBER();
				name = itemBean.getACCOUNT_NAME();
				address = itemBean.getACCOUNT_ADDRESS();
				numTV.setText(num);
				nameTV.setText(name);
				addressTV.setText(address);
				break;
			case 2:
				AccountSelfInfoParser.AccountSelfInfoContent accountSelf = (AccountSelfInfoParser.AccountSelfInfoContent) list
						.get(i);
				num = accountSelf.getACCOUNT_CARD_NUMBER();
				name = accountSelf.getACCOUNT_NAME();
				address = accountSelf.getACCOUNT_HPHM();
				numTV.setText(num);
				nameTV.setText(name);
				addressTV.setText(address);
				break;
			case 6:
				TVAccountParserBean.TVAccountContentParserBean tvBean = (TVAccountParserBean.TVAccountContentParserBean) list
						.get(i);
				num = tvBean.getUSER_NUMBER();
				// For TV accounts the middle column shows the account number and the third shows
				// the user name, matching the headers customer number, account number and customer
				// name.
				name = tvBean.getACCOUNT_NUMBER();
				address = tvBean.getUSER_NAME();
				numTV.setText(num);
				nameTV.setText(name);
				addressTV.setText(address);
				break;

			case 7:
				MobileAccountParserBean.MobileAccountContentParserBean bean = (MobileAccountParserBean.MobileAccountContentParserBean) list
						.get(i);
				num = bean.getTELEPHONE();
				numTV.setText(num);
				nameTV.setVisibility(View.INVISIBLE);
				addressTV.setVisibility(View.INVISIBLE);
				break;
			case 8:
				CardAccountParserBean.CardAccountContentParserBean card = (CardAccountParserBean.CardAccountContentParserBean) list
						.get(i);
				num = card.getCARD_NUMBER();
				numTV.setText(num);
				nameTV.setText(card.getTELEPHONE());
				addressTV.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
			}
			// The row's position in list is stored as its tag, so the shared click listener knows
			// which entry was tapped.
			tr.setTag(i);
			tr.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int index = (Integer) v.getTag();
					// In edit mode a tap deletes the entry; otherwise it builds a result intent.
					if (inEditStatus)
						doDel(index, type);
					else {
						Intent intent = new Intent();
						switch (type) {
						case 0:
							AccountOnLineInfoParser.AccountOnLineInfoContent lineInfoContent = (AccountOnLineInfoParser.AccountOnLineInfoContent) list
									.get(index);
							// Traffic fine accounts return name, card number and driver number
							// joined by commas, in an order that differs from the row columns.
							intent.putExtra(ComParams.KEY_VALUE,
									lineInfoContent.getACCOUNT_NAME() + ","
											+ lineInfoContent
													.getACCOUNT_CARD_NUMBER()
											+ ","
											+ lineInfoContent
													.getACCOUNT_DRIVER_NUMBER());
							break;
						case 1:
							intent.putExtra(
									ComParams.KEY_VALUE,
									((EleAccountParserBean.EleAccountContentParserBean) list
											.get(index)).getACCOUNT_NUMBER());
							break;
						case 2:
							AccountSelfInfoParser.AccountSelfInfoContent accountSelfInfoContent = (AccountSelfInfoParser.AccountSelfInfoContent) list
									.get(index);
							// Self-ruling accounts return card number, plate number and the CLSBDH
							// field, the last of which is not shown in the row.
							intent.putExtra(ComParams.KEY_VALUE,
									accountSelfInfoContent
											.getACCOUNT_CARD_NUMBER()
											+ ","
											+ accountSelfInfoContent
													.getACCOUNT_HPHM()
											+ ","
											+ accountSelfInfoContent
													.getACCOUNT_CLSBDH());
							break;
						case 6:
							// The TV value joins user number and account number, for example "A1"
							// and "B2" give "A1,B2".
							intent.putExtra(
									ComParams.KEY_VALUE,
									((TVAccountParserBean.TVAccountContentParserBean) list
											.get(index)).getUSER_NUMBER()
											+ ","
											+ ((TVAccountParserBean.TVAccountContentParserBean) list
													.get(index))
													.getACCOUNT_NUMBER());
							break;
						case 7:
							intent.putExtra(
									ComParams.KEY_VALUE,
									((MobileAccountParserBean.MobileAccountContentParserBean) list
											.get(index)).getTELEPHONE());
							break;
						case 8:
							intent.putExtra(
									ComParams.KEY_VALUE,
									((CardAccountParserBean.CardAccountContentParserBean) list
											.get(index)).getCARD_NUMBER()
											+ ","
											+ ((CardAccountParserBean.CardAccountContentParserBean) list
													.get(index)).getTELEPHONE());
							break;
						default:
							break;
						}
						// back() is reached only when inEditStatus is false, so it falls through
						// to the base back action and closes the screen with this result.
						setResult(RESULT_OK, intent);
						back();
					}
				}
			});
			contentLayout.addView(tr, new TableLayout.LayoutParams(
					TableLayout.LayoutParams.FILL_PARENT,
					TableLayout.LayoutParams.WRAP_CONTENT));
		}
		// Runs after all rows are added so their icons can be reset, and it puts the screen in
		// normal mode after every reload.
		showEditBtn();
	}

	/**
	 * Requests the first page, with page size 100, of the current user's accounts of the given
	 * type, and parses the reply into className. Callers pass a class that matches type.
	 */
	private void getData(int type, String className) {
		try {
			RequestBean bean = new RequestBean();
			LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
			// The request needs the signed-in account's user id.
			map.put("userId", Utility.getCurrentAccount(this).getContent()
					.getUSER_ID());
			map.put("page", 1);
			map.put("pageSize", 100);
			bean.setRequestDataMap(map);
			bean.setContext(this);
			String requestUrl = "";
			DataCallback dataCallback = null;
			// Each case sets the endpoint and a callback typed to that endpoint's parse class.
			// Apart from the types, the callbacks are the same.
			switch (type) {
			case 0:
				requestUrl = "getAccountOnlineList";
				dataCallback = new DataCallback<AccountOnLineInfoParser>() {
					public void processData(AccountOnLineInfoParser parserObject,
							String json, boolean fromCache) {
						if (parserObject != null) {
							// Error code "0" means success: old rows and entries are dropped, the
							// new content is copied in, and setContent rebuilds the rows using
							// from, which every caller passes as type.
							if ("0".equals(parserObject.getErrorCode())) {
								contentLayout.removeAllViews();
								list.removeAll(list);
								list.addAll(parserObject.getContent());
								setContent(from);
							} else {
								// On a non-zero code the server's message is shown and the current
								// rows stay as they are.
								showToastShort(parserObject.getErrorMessage());
							}
						} else {
							// A null parse result is reported as a server error.
							showToastShort("服务器错误");
						}
					}
				};
				break;
			case 1:
				requestUrl = "getAccountList";
				dataCallback = new DataCallback<EleAccountParserBean>() {
					public void processData(EleAccountParserBean parserObject,
							String json, boolean fromCache) {
						if (parserObject != null) {
							if ("0".equals(parserObject.getErrorCode())) {
								contentLayout.removeAllViews();
								list.removeAll(list);
								list.addAll(parserObject.getContent());
								setContent(from);
							} else {
								showToastShort(parserObject.getErrorMessage());
							}
						} else {
							showToastShort("服务器错误");
						}
					}
				};
				break;
			case 2:
				requestUrl = "getAccountSelfRulingList";
				dataCallback = new DataCallback<AccountSelfInfoParser>() {
					public void processData(AccountSelfInfoParser parserObject,
							String json, boolean fromCache) {
						if (parserObject != null) {
							if ("0".equals(parserObject.getErrorCode())) {
								contentLayout.removeAllViews();
								list.removeAll(list);
								list.addAll(parserObject.getContent());
								setContent(from);
							} else {
								showToastShort(parserObject.getErrorMessage());
							}
						} else {
							showToastShort("服务器错误");
						}
					}
				};
				break;
			case 6:
				requestUrl = "getTVAccountList";
				dataCallback = new DataCallback<TVAccountParserBean>() {
					public void processData(TVAccountParserBean parserObject,
							String json, boolean fromCache) {
						if (parserObject != null) {
							if ("0".equals(parserObject.getErrorCode())) {
								contentLayout.removeAllViews();
								list.removeAll(list);
								list.addAll(parserObject.getContent());
								setContent(from);
							} else {
								showToastShort(parserObject.getErrorMessage());
							}
						} else {
							showToastShort("服务器错误");
						}
					}
				};
				break;
			case 7:
				requestUrl = "getTELAccountList";
				dataCallback = new DataCallback<MobileAccountParserBean>() {
					public void processData(
							MobileAccountParserBean parserObject, String json,
							boolean fromCache) {
						if (parserObject != null) {
							if ("0".equals(parserObject.getErrorCode())) {
								contentLayout.removeAllViews();
								list.removeAll(list);
								list.addAll(parserObject.getContent());
								setContent(from);
							} else {
								showToastShort(parserObject.getErrorMessage());
							}
						} else {
							showToastShort("服务器错误");
						}
					}
				};
				break;
			case 8:
				requestUrl = "getCardAccountList";
				dataCallback = new DataCallback<CardAccountParserBean>() {
					public void processData(CardAccountParserBean parserObject,
							String json, boolean fromCache) {
						if (parserObject != null) {
							if ("0".equals(parserObject.getErrorCode())) {
								contentLayout.removeAllViews();
								list.removeAll(list);
								list.addAll(parserObject.getContent());
								setContent(from);
							} else {
								showToastShort(parserObject.getErrorMessage());
							}
						} else {
							showToastShort("服务器错误");
						}
					}
				};
				break;
			default:
				break;
			}
			bean.setRequestUrl(requestUrl);
			// Class.forName resolves the parse class from its name at run time.
			bean.setParseClass(Class.forName(className));
			serverDataManager.getDataFromServerHttpGet(bean, dataCallback,
					false);
		} catch (Exception e) {
			LogTool.e(TAG, e);
		}
	}

	/**
	 * Sends the delete request for the entry at index, identified by its account id, and reloads
	 * the list on success. index comes from a row tag, so it is valid for the list those rows were
	 * built from.
	 */
	private void doDel(final int index, final int type) {
		try {
			RequestBean bean = new RequestBean();
			LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
			String requestUrl = "";
			switch (type) {
			case 0:
				map.put("accountId",
						((AccountOnLineInfoParser.AccountOnLineInfoContent) list
								.get(index)).getACCOUNT_ID());
				requestUrl = "delAccountOnlineInfo";
				break;
			case 1:
				map.put("accountId",
						((EleAccountParserBean.EleAccountContentParserBean) list
								.get(index)).getACCOUNT_ID());
				requestUrl = "delAccountInfo";
				break;
			case 2:
				map.put("accountId",
						((AccountSelfInfoParser.AccountSelfInfoContent) list
								.get(index)).getACCOUNT_ID());
				requestUrl = "delAccountSelfRulingInfo";
				break;
			case 6:
				map.put("accountId",
						((TVAccountParserBean.TVAccountContentParserBean) list
								.get(index)).getACCOUNT_ID());
				requestUrl = "delTVAccountInfo";
				break;
			case 7:
				map.put("accountId",
						((MobileAccountParserBean.MobileAccountContentParserBean) list
								.get(index)).getACCOUNT_ID());
				requestUrl = "delTELAccountInfo";
				break;
			case 8:
				map.put("accountId",
						((CardAccountParserBean.CardAccountContentParserBean) list
								.get(index)).getACCOUNT_ID());
				requestUrl = "delCardAccountInfo";
				break;
			default:
				break;
			}
			bean.setRequestDataMap(map);
			bean.setContext(this);
			bean.setRequestUrl(requestUrl);
			// Only the error code and message are read from the reply, so the generic element bean
			// is used as the parse class.
			bean.setParseClass(ElementParserBean.class);
			serverDataManager.getDataFromServerHttpGet(bean,
					new DataCallback<ElementParserBean>() {
						public void processData(ElementParserBean parserObject,
								String json, boolean fromCache) {
							if (parserObject != null) {
								if ("0".equals(parserObject.getErrorCode())) {
									showToastShort("删除账户成功！");
									// A successful delete reloads the list with the parse class
									// for the current type, the same mapping used in initData and
									// onActivityResult. That reload rebuilds the rows and leaves
									// edit mode.
									switch (from) {
									case 0:
										getData(
												from,
												AccountOnLineInfoParser.class
														.getName());
										break;
									case 1:
										getData(from,
												EleAccountParserBean.class
														.getName());
										break;
									case 2:
										getData(
												from,
												AccountSelfInfoParser.class
														.getName());
										break;
									case 6:
										getData(from,
												TVAccountParserBean.class
														.getName());
										break;
									case 7:
										getData(
												from,
												MobileAccountParserBean.class
														.getName());
										break;
									case 8:
										getData(
												from,
												CardAccountParserBean.class
														.getName());
										break;
									default:
										break;
									}
									// Hides the right button if the list is already empty when the
									// reply arrives.
									if (list.size() == 0) {
										inEditStatus = false;
										hideRightBtn();
									}
								} else {
									showToastShort(parserObject.getErrorMessage());
								}
							} else {
								showToastShort("服务器错误");
							}
						}
					}, false);

		} catch (Exception e) {
			LogTool.e(TAG, e);
		}
	}

	/**
	 * A successful add, reported by RESULT_OK, triggers a reload for the current type, and the
	 * reloaded list again decides whether the add cap applies.
	 */
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK)
			switch (from) {
			case 0:
				getData(from, AccountOnLineInfoParser.class.getName());
				break;
			case 1:
				getData(from, EleAccountParserBean.class.getName());
				break;
			case 2:
				getData(from, AccountSelfInfoParser.class.getName());
				break;
			case 6:
				getData(from, TVAccountParserBean.class.getName());
				break;
			case 7:
				getData(from, MobileAccountParserBean.class.getName());
				break;
			case 8:
				getData(from, CardAccountParserBean.class.getName());
				break;
			default:
				break;
			}
	}

	/**
	 * Page name reported to the analytics agent, used for both the start and end events.
	 */
	private String mPageName = "ElecAccountActivity";

	@Override
	public void onResume() {
		super.onResume();
		// Page start and end are paired between onResume and onPause so each visit is counted
		// once.
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}

	/**
	 * While rows show delete icons, the back action only leaves edit mode; a second back closes
	 * the screen.
	 */
	@Override
	protected void back() {
		if (inEditStatus)
			showEditBtn();
		else
			super.back();
	}
}
