/*
 * Lists a vehicle's unpaid punishment records and opens the detail of a tapped one. The list comes
 * from the SearchSelfVehicleInfoParserBean passed under "carinfo" and is shown by
 * NotPayIllegalRecordAdapter. A tap asks the server for that record's punishment detail, using its
 * serial number and the archive number held by Utility. It then opens
 * CarIllegalInformationActivity for result with request code 0. When that screen returns with
 * result -1, the vehicle info is searched again and handed to the adapter, so the list reflects
 * the new state.
 */
package com.lornera.electricity.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lornera.electricity.R;
import com.lornera.electricity.common.ComParams;
import com.lornera.electricity.common.Utility;
import com.lornera.electricity.control.adapter.NotPayIllegalRecordAdapter;
import com.lornera.electricity.domain.GetPunishDetailParserBean;
import com.lornera.electricity.domain.SearchSelfVehicleInfoParserBean;
import com.lornera.elementlib.common.LogTool;
import com.lornera.elementlib.control.listener.DataCallback;
import com.lornera.elementlib.domain.RequestBean;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;

public class NotPayIllegalRecordActivity extends BaseActivity {
    /**
     * Extra keys under which the tapped record's serial number and its detail are passed to the
     * detail screen.
     */
    public static final String SERIALNO = "serialno";
    public static final String PUNISHDETAIL = "punishdetail";
    private ListView lv_illegal_record = null;
    private SearchSelfVehicleInfoParserBean infoParserBean = null;
    private NotPayIllegalRecordAdapter adapter;

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_not_pay_illegal_record);
        lv_illegal_record = (ListView) findViewById(R.id.lv_illegal_record);
    }

    @Override
    protected void initData() {
        showBackBtn();
        setTitle("未缴费违法记录");
        showRightBtn(R.drawable.home, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NotPayIllegalRecordActivity.this, TrafficFinesActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        infoParserBean = (SearchSelfVehicleInfoParserBean) getIntent().getSerializableExtra("carinfo");
        // The adapter and click handler are created only when the punishment list is non-empty;
        // otherwise the list stays blank.
        if (infoParserBean != null && infoParserBean.getContent().getViolationInfoMap().getPunishInfoList() != null && infoParserBean.getContent().getViolationInfoMap().getPunishInfoList().size() > 0) {
            adapter = new NotPayIllegalRecordAdapter(this, infoParserBean);
            lv_illegal_record.setAdapter(adapter);
            lv_illegal_record.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    SearchSelfVehicleInfoParserBean.punishInfo p=(SearchSelfVehicleInfoParserBean.punishInfo) lv_illegal_record.getAdapter().getItem(position);
                    // The archive number comes from the bean held by Utility, not from this
                    // screen's carinfo extra.
                    getPunishDetail(p.getSerialNo(), Utility.getInfoParserBean().getContent().getArchivesNo());
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is the value of Activity.RESULT_OK, and request code 0 matches the one used in
        // getPunishDetail.
        if (requestCode == 0 && -1 == resultCode) {
            // The stored string must hold two comma-separated parts; the first is passed as hphm
            // and the second as clsbdh.
            String[] hphmClsbdh = Utility.getStringFromMainSP(this, ComParams.SP_MAIN_JDINDO).split(",");
            searchSelfVehicleInfo(hphmClsbdh[0], hphmClsbdh[1]);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    private void searchSelfVehicleInfo(String hphm,String clsbdh) {
        try {
            RequestBean bean = new RequestBean();
            LinkedHashMap<String, Object> paramMap = new LinkedHashMap<String, Object>();
            paramMap.put("hphm", hphm);
            paramMap.put("clsbdh", clsbdh);
            // Requests page 1 with a page size of 100.
            paramMap.put("page", 1);
            paramMap.put("pageSize", 100);
            bean.setRequestDataMap(paramMap);
            bean.setContext(NotPayIllegalRecordActivity.this);
            bean.setRequestUrl("searchSelfVehicleInfo");
            bean.setParseClass(SearchSelfVehicleInfoParserBean.class);
            serverDataManager.getDataFromServer(bean, new DataCallback<SearchSelfVehicleInfoParserBean>() {
                @Override
                public void processData(SearchSelfVehicleInfoParserBean paramObject, String result, boolean paramBoolean) {
                    if (paramObject != null) {
                        if ("0".equals(paramObject.getErrorCode())) {
                            // The existing adapter is given the new bean instead of being
                            // recreated, and notifyDataSetChanged then redraws the list.
                            adapter.setSearchSelfVehicleInfoParserBean(paramObject);
                            adapter.notifyDataSetChanged();
                        } else {
                            showToastShort(paramObject.getErrorMessage());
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
     * xh is the tapped record's serial number and jdbh the archive number, and both are sent as
     * request parameters.
     */
    private void getPunishDetail(String xh, String jdbh) {
        try {
            RequestBean bean = new RequestBean();
            LinkedHashMap<String, Object> paramMap = new LinkedHashMap<String, Object>();
            paramMap.put("xh", xh);
            paramMap.put("jdbh", jdbh);
            bean.setRequestDataMap(paramMap);
            bean.setContext(NotPayIllegalRecordActivity.this);
            bean.setRequestUrl("getPunishDetail");
            bean.setParseClass(GetPunishDetailParserBean.class);
            serverDataManager.getDataFromServer(bean, new DataCallback<GetPunishDetailParserBean>() {
                @Override
                public void processData(GetPunishDetailParserBean paramObject, String result, boolean paramBoolean) {
                    if (paramObject != null) {
                        // On error code "0" the detail and the serial number are passed on. Other
                        // codes show the server's message, and a null reply shows a generic
                        // server-error toast.
                        if ("0".equals(paramObject.getErrorCode())) {
                            Intent intent=new Intent(NotPayIllegalRecordActivity.this, CarIllegalInformationActivity.class);
                            intent.putExtra(PUNISHDETAIL,paramObject);
                            intent.putExtra(SERIALNO, xh);
                            startActivityForResult(intent, 0);
                        } else {
                            showToastShort(paramObject.getErrorMessage());
                        }
                    } else {
                        showToastShort("服务器错误");
                    }
                }
            }, false);
        } catch (Exception e) {
            // Only exceptions raised while building or sending the request are logged here;
            // nothing is shown to the user.
            LogTool.e(TAG, e);
        }
    }
    
    /**
     * Page name reported to Umeng analytics when page timing starts in onResume and ends in
     * onPause.
     */
    private String mPageName = "NotPayIllegalRecordActivity";
    @Override
    public void onResume() {
        super.onResume();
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
