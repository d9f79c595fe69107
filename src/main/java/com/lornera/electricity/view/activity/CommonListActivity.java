/*
 * Shows two tabbed lists of traffic violation records for the account passed in the launching
 * intent's "KEY_OBJECT" extra: type 3 uses getOnlineIllegalList and type 4 uses
 * getSelfRulingIllegalList. `from` holds the shown type, and `list` is the adapter's backing list,
 * refilled from the per-tab caches `listOnline` and `listSelf`. A tab is fetched only while its
 * cache is empty. Replies become CommonBean rows merged into a cache, and showRows copies a cache
 * into `list` only if that tab is still shown. Tapping a row requests its detail and opens a
 * detail screen when errorCode is "0", otherwise it toasts the message.
 */
package com.lornera.electricity.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lornera.electricity.R;
import com.lornera.electricity.common.ComParams;
import com.lornera.electricity.control.adapter.ComnonAdapter;
import com.lornera.electricity.domain.CheckInfoParser;
import com.lornera.electricity.domain.CommonBean;
import com.lornera.electricity.domain.GetPunishDetailParserBean;
import com.lornera.electricity.domain.GetViolationDetailParserBean;
import com.lornera.electricity.domain.IellageInfoOnlineParser;
import com.lornera.electricity.domain.SelfIellageInfoParser;
import com.lornera.elementlib.common.LogTool;
import com.lornera.elementlib.control.listener.DataCallback;
import com.lornera.elementlib.domain.RequestBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * @Description:在线缴费违章列表与我的违章列表共用
 */
public class CommonListActivity extends BaseActivity {

	/**
	 * Cleared and refilled in place and never reassigned after initData; row `i` here is list
	 * position `i + 1` because of the header.
	 */
	private List<CommonBean> list;
	/**
	 * Caches that only grow; a tab switch sends a request only while the matching cache is empty.
	 */
	private List<CommonBean> listOnline;
	private List<CommonBean> listSelf;
	private ComnonAdapter adapter;
	private TextView canTabTV;
	private TextView cannotTabTV;

	/**
	 * Set before each tab's request so that showRows can tell whether a reply still belongs to the
	 * visible tab.
	 */
	private int from;// 当前显示的列表类型：3在线缴费违章 4自助缴费违章

	/**
	 * Supplies the card number, driver number, plate and vehicle fields for every request, so it
	 * must be set before initData calls getData.
	 */
	private CheckInfoParser checkInfoParser;

	/**
	 * Only one header is kept at a time: it is removed and re-inflated on each tab switch, using
	 * header for type 3 and header02 for type 4.
	 */
	private View header;

	/**
	 * These keys name the extras that the detail activities receive.
	 */
	public static final String PUNISHDETAIL = "punishdetail";
	public static final String VIOLATION = "violation";
	public static final String SERIALNO = "serialno";

	/**
	 * Page name reported to MobclickAgent in onResume and onPause.
	 */
	private String mPageName = "CommonListActivity";

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void initView() {
		setContentView(R.layout.commonlist);
		listView = (ListView) findViewById(R.id.custom_list_view);

		canTabTV = (TextView) findViewById(R.id.scan_result_tab_can);
		cannotTabTV = (TextView) findViewById(R.id.scan_result_tab_cannot);

		canTabTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps on the already-selected tab are ignored, so they neither refetch nor
				// re-inflate the header.
				if (!canTabTV.isSelected()) {
					// Removing the old header first keeps exactly one header, which the `position
					// - 1` offset in the item listener depends on.
					listView.removeHeaderView(header);
					header = View.inflate(CommonListActivity.this,
							R.layout.header, null);
					listView.addHeaderView(header);

					from = 3;
					// Passing the list itself to removeAll empties it.
					list.removeAll(list);

					canTabTV.setSelected(true);
					cannotTabTV.setSelected(false);

					canTabTV.setBackgroundColor(getResources().getColor(
							R.color.white));
					cannotTabTV.setBackgroundColor(-1843747);

					// With an empty cache a request is sent and its reply fills `list`; otherwise
					// the cached rows are shown at once. Example: listOnline holds 5 rows, so
					// `list` gets those 5 and no request is made.
					if (listOnline != null && listOnline.size() == 0) {
						getData(3, IellageInfoOnlineParser.class.getName());
					} else {
						list.addAll(listOnline);
						adapter.notifyDataSetChangedByType(3);
					}
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
			}
		});

		cannotTabTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!cannotTabTV.isSelected()) {
					listView.removeHeaderView(header);
					header = View.inflate(CommonListActivity.this,
							R.layout.header02, null);
					listView.addHeaderView(header);

					from = 4;
					list.removeAll(list);

					canTabTV.setSelected(false);
					cannotTabTV.setSelected(true);

					canTabTV.setBackgroundColor(-1843747);
					cannotTabTV.setBackgroundColor(getResources().getColor(
							R.color.white));

					// Same choice as the type-3 tab, using listSelf and the type-4 endpoint.
					if (listSelf != null && listSelf.size() == 0) {
						getData(4, SelfIellageInfoParser.class.getName());
					} else {
						list.addAll(listSelf);
						adapter.notifyDataSetChangedByType(4);
					}
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
			}
		});

		checkInfoParser = (CheckInfoParser) getIntent().getSerializableExtra(
				"KEY_OBJECT");
	}

	@Override
	protected void initData() {
		setTitle("在线缴费违章列表");
		showBackBtn();
		// Defaults to 3 when the key is absent; the launching intent must still carry some extras
		// bundle.
		from = getIntent().getExtras().getInt(ComParams.KEY_TYPE, 3);

		list = new ArrayList<CommonBean>();
		listOnline = new ArrayList<CommonBean>();
		listSelf = new ArrayList<CommonBean>();

		// Setup always starts in the type-3 state: type-3 header, adapter type 3 and the online
		// request; if `from` is 4, showRows skips that reply.
		header = View.inflate(this, R.layout.header, null);
		listView.addHeaderView(header);

		if (adapter == null) {
			adapter = new ComnonAdapter(this, list, 3);
			listView.setAdapter(adapter);
		}

		getData(3, IellageInfoOnlineParser.class.getName());

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position 0 is the header view
				if (position > 0) {
					// Position 0 is the header. Example: tapping position 2 opens `list.get(1)`.
					if (from == 3) {
						// Row2 holds the jdsbh taken from the online list reply.
						getViolationDetail(list.get(position - 1).getRow2());
					} else if (from == 4) {
						// Row5 holds the serial number from the self-service reply and is sent as
						// xh together with the driver number.
						getPunishDetail(list.get(position - 1).getRow5(),
								checkInfoParser.getContent().getDRIVER_NUMBER());
					}
				}
			}
		});
	}

	/**
	 * 
	 * @Title: getPunishDetail
	 * @Description: 自助缴费违章单个查询
	 * @param xh
	 *            序号，来自自助缴费的用户数据以及查询到的违章记录
	 * @param jdbh
	 *            驾驶员编号
	 * @return void
	 */
	private void getPunishDetail(final String xh, final String jdbh) {
		// Any exception thrown while building or sending the request is logged and not rethrown,
		// so a failed tap only leaves a log line.
		try {
			RequestBean bean = new RequestBean();
			LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
			map.put("xh", xh);
			map.put("jdbh", jdbh);
			bean.setRequestDataMap(map);
			bean.setContext(this);
			bean.setRequestUrl("getPunishDetail");
			bean.setParseClass(GetPunishDetailParserBean.class);

			serverDataManager.getDataFromServer(bean,
					new DataCallback<GetPunishDetailParserBean>() {

						@Override
						public void processData(
								GetPunishDetailParserBean parserObject,
								String paramString, boolean paramBoolean) {
							if (parserObject != null) {
								// An errorCode of "0" means success; any other code shows the
								// server's errorMessage.
								if ("0".equals(parserObject.getErrorCode())) {
									Intent intent = new Intent(
											CommonListActivity.this,
											CarIllegalInformationActivity.class);
									intent.putExtra(PUNISHDETAIL, parserObject);
									// The serial number travels with the detail so that the next
									// screen can refer to the same record.
									intent.putExtra(SERIALNO, xh);// 交通违法违章的序列号
									intent.putExtra(ComParams.KEY_TYPE, 5);
									startActivity(intent);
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
	 * 
	 * @Title: getViolationDetail
	 * @Description: 在线缴费违章单个查询
	 * @param jdsbh
	 *            违章记录编号
	 * @return void
	 */
	private void getViolationDetail(final String jdsbh) {
		try {
			RequestBean bean = new RequestBean();
			LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
			map.put("jdsbh", jdsbh);
			bean.setRequestDataMap(map);
			bean.setContext(this);
			bean.setRequestUrl("getViolationDetail");
			bean.setParseClass(GetViolationDetailParserBean.class);

			// Detail lookup for online rows uses the HTTP GET call, while the other requests here
			// use getDataFromServer.
			serverDataManager.getDataFromServerHttpGet(bean,
					new DataCallback<GetViolationDetailParserBean>() {

						@Override
						public void processData(
								GetViolationDetailParserBean parserObject,
								String paramString, boolean paramBoolean) {
							if (parserObject != null) {
								if ("0".equals(parserObject.getErrorCode())) {
									Intent intent = new Intent(
											CommonListActivity.this,
											VehicleIllegalInformationActivity.class);
									intent.putExtra(VIOLATION, parserObject);
									intent.putExtra(ComParams.KEY_TYPE, 5);
									startActivity(intent);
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
	 * Refills the shown list from a tab's whole cache, if that tab is still the one shown; a late
	 * reply for the other tab only fills its cache.
	 */
	private void showRows(int type, List<CommonBean> rows) {
		// A late reply for a tab that is no longer shown only updates that tab's cache.
		if (from == type) {
			list.removeAll(list);
			list.addAll(rows);
			// Only reached when no adapter exists yet; otherwise the existing adapter is switched
			// to the row type and refreshed.
			if (adapter == null) {
				adapter = new ComnonAdapter(this, list, type);
				listView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChangedByType(type);
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 
	 * @Title: getData
	 * @Description: 违章列表数据获取
	 * @param type
	 *            3在线缴费违章 4自助缴费违章
	 * @return void
	 */
	private void getData(final int type, String className) {
		try {
			RequestBean bean = new RequestBean();
			LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();

			String RequestUrl = "";

			// Declared as a raw type so that either typed callback can go into one variable and be
			// passed to the same call.
			DataCallback callback = null;

			switch (type) {
			case 3:
				// Type 3 queries by card number and driver number.
				map.put("cardNum", checkInfoParser.getContent()
						.getCARD_NUMBER());
				map.put("driverNum", checkInfoParser.getContent()
						.getDRIVER_NUMBER());

				RequestUrl = "getOnlineIllegalList";
				callback = new DataCallback<IellageInfoOnlineParser>() {

					@Override
					public void processData(
							IellageInfoOnlineParser parserObject,
							String paramString, boolean paramBoolean) {
						if (parserObject != null) {
							if ("0".equals(parserObject.getErrorCode())) {
								if (parserObject.getContent() != null) {
									for (IellageInfoOnlineParser.IellageInfoOnlineContent item : parserObject
											.getContent()) {
										CommonBean object = new CommonBean();
										object.setRow1(item.getWfsj());
										object.setRow2(item.getJdsbh());

										// contains() skips rows the cache already holds, so a
										// repeated reply does not duplicate entries.
										if (!listOnline.contains(object)) {
											listOnline.add(object);
										}
									}
								}

								// The whole cache is passed, not just this reply's rows, so `list`
								// mirrors the cache exactly.
								showRows(type, listOnline);
							}
							showToastShort(parserObject.getErrorMessage());
						}
					}
				};
				break;
			case 4:
				map.put("cardNum", checkInfoParser.getContent()
						.getCARD_NUMBER());
				map.put("hphm", checkInfoParser.getContent()
						.getACCOUNT_HPHM());
				map.put("clsbdh", checkInfoParser.getContent()
						.getACCOUNT_CLSBDH());
				// Only the first page, of up to 100 records, is requested.
				map.put("page", 1);
				map.put("pageSize", 100);

				RequestUrl = "getSelfRulingIllegalList";
				callback = new DataCallback<SelfIellageInfoParser>() {

					@Override
					public void processData(SelfIellageInfoParser parserObject,
							String paramString, boolean paramBoolean) {
						if (parserObject != null) {
							if ("0".equals(parserObject.getErrorCode())) {
								if (parserObject.getContent() != null) {
									if (parserObject.getContent()
											.getPunishInfoList() != null) {
										for (SelfIellageInfoParser.SelfIellageInfoContent.SelfIellageInfoContentList item : parserObject
												.getContent()
												.getPunishInfoList()) {
											CommonBean object = new CommonBean();
											object.setRow1(item
													.getIllegalTime());
											object.setRow2(item
													.getPunishContent());
											object.setRow3(item
													.getPunishMoney());
											object.setRow4(item
													.getPunishScore());
											// The serial number stored in Row5 is later sent as xh
											// by getPunishDetail.
											object.setRow5(item.getSerialNo());

											if (!listSelf.contains(object)) {
												listSelf.add(object);
											}
										}
									}
								}

								showRows(type, listSelf);
							}
							showToastShort(parserObject.getErrorMessage());
						}
					}
				};
				break;

			default:
				break;
			}

			bean.setRequestDataMap(map);
			bean.setContext(this);
			bean.setRequestUrl(RequestUrl);
			// className must name the parser that matches the chosen callback; if the class cannot
			// be found, the catch below logs it and nothing is sent.
			bean.setParseClass(Class.forName(className));

			serverDataManager.getDataFromServer(bean, callback, false);

		} catch (Exception e) {
			LogTool.e(TAG, e);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts page and session tracking, which onPause ends.
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}
}
