/*
 * Lets the user open a bill-payment details screen in one of two ways: by typing a user number and
 * subscribed phone, or by tapping an account from a list loaded from the server. Loading is a
 * chain started in initData. The subscription request fills the phone field, then the account list
 * is fetched, then user info is requested for each account, and every successful reply is appended
 * to the shared list and adapter. Clicks that need a login go through LoginActivity and resume in
 * onActivityResult, keyed by request code. The details screen reports back whether the
 * subscription notice should be shown.
 */
package com.lornera.electricity.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lornera.electricity.R;
import com.lornera.electricity.common.ComParams;
import com.lornera.electricity.common.Utility;
import com.lornera.electricity.control.adapter.AccountAdapter;
import com.lornera.electricity.control.adapter.MenuItemAdapter;
import com.lornera.electricity.domain.EleAccountParserBean;
import com.lornera.electricity.domain.SubscripeBean;
import com.lornera.electricity.domain.UserInfoParserBean;
import com.lornera.elementlib.common.ElementNetUtil;
import com.lornera.elementlib.common.LogTool;
import com.lornera.elementlib.control.listener.DataCallback;
import com.lornera.elementlib.domain.RequestBean;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/** 
 * 缴费 
 */  
public class PayElectricityBillsActivity extends BaseActivity {  
	
	
	private Button btn_region = null;
	private Button btn_unit = null;
	private Button btn_submit = null;
	private EditText et_user_id =null;
	private EditText et_tel;
	private CheckBox cb_agree = null;
	private TextView tv_reading = null;
	private TextView tv_tip =null;
	private AccountAdapter ad;
    /**
     * Shared with ad, so replies appended in getDataElectirty appear after notifyDataSetChanged.
     */
    private ArrayList<UserInfoParserBean> list ;
	private LinearLayout userinfo_lay;
	private LinearLayout arrowDown;
	private LinearLayout title_lan;
	/**
	 * Agreement text shown in a dialog when tv_reading is tapped; the user must still tick
	 * cb_agree, which validate checks.
	 */
	private String readingNotice = "智能表远程充值业务是国网天津市电力公司(以下简称国网天津电力)针对智能表客户推出的便民服务业务，客户购电后，系统自动将充值金额远程传输到客户电能表中，免去客户插卡操作。接受本服务前请认真阅读如下注意须知，并在充分阅读、理解并接受全部条款的前提下自愿选择本服务。本协议将构成国网天津电力与您就智能表远程充值等相关事项所订立的有效合约。如果您对本协议的条款有疑问，请拨打95598电话进行询问，95598客服将向您解释条款内容。如果您不同意本协议的任意内容，或者无法准确理解国网天津电力对条款的解释，请不要进行后续操作。\n" +
			"一、服务开通前须知\n" +
			"1、本业务只针对使用智能表且已办理短信订阅服务的客户。\n" +
			"2、通常情况下，国网天津电力会在客户完成购电交易后24小时内购电充值金额会自动远程下发到客户电能表，购电和远程充值结果将以短信提醒等方式告知客户。若遇到信号繁忙、屏蔽、干扰等情况，可能造成购电金额传输下发不成功。\n" +
			"3、客户所购电金额在远程传输到电能表前，会保存在电力公司业务系统中，不会造成资金丢失。\n" +
			"4、客户通过短信接收购电和远程充值结果等信息，客户手机号码变更时请及时办理相关手续。\n" +
			"短信格式：\n" +
			"（1）购电成功短信格式：尊敬的'\u00a0**\u00a0'客户('\u00a0户号\u00a0')，您于'\u00a0*'年'\u00a0*'月'\u00a0*'日'\u00a0*'时'\u00a0*\u00a0'分购电金额:'\u00a0*'元，购电成功【国网天津市电力公司】。\n" +
			"（2）远程充值成功短信格式：尊敬的'\u00a0**\u00a0'客户('\u00a0户号\u00a0')，您于'\u00a0*'年'\u00a0*'月'\u00a0*'日'\u00a0*'时'\u00a0*\u00a0'分购电金额:'\u00a0*'元，'\u00a0'充值金额:'\u00a0*'元，充值金额已成功下发至您的电表，请及时查看【国网天津市电力公司】。\n" +
			"（3）远程充值失败短信格式：\n" +
			"①无卡购电客户：\n" +
			"尊敬的'\u00a0**\u00a0'客户('\u00a0户号\u00a0')，您于'\u00a0*'年'\u00a0*'月'\u00a0*'日'\u00a0*'时'\u00a0*\u00a0'分购电金额:'\u00a0*'元，'\u00a0'充值金额:'\u00a0*'元，充值金额远程下发后校验失败，请核实电能表剩余金额，如剩余金额未增加，请携带购电证和购电卡到电力营业厅办理补写卡业务，再插入电能表，详情咨询95598。【国网天津市电力公司】。\n" +
			"②持卡购电客户：\n" +
			"尊敬的'\u00a0**\u00a0'客户('\u00a0户号\u00a0')，您于'\u00a0*'年'\u00a0*'月'\u00a0*'日'\u00a0*'时'\u00a0*\u00a0'分购电金额:'\u00a0*'元，'\u00a0'充值金额:'\u00a0*'元，充值金额远程下发失败，请将购电卡插入电能表，详情咨询95598。【国网天津市电力公司】。\n" +
			"5、客户收到远程充值失败提示时，请携带购电证和购电卡到供电营业厅办理补写卡业务，自行进行插卡操作。\n" +
			"6、业务办理过程中遇有其他疑问，请拨打24小时电力服务热线95598咨询。\n" +
			"7、智能表远程充值业务的购电金额不能退费，远程充值业务的购电业务遵循现有国网天津电力购电业务的各项规则。\n" +
			"8、客户购电成功但远程充值失败时，不允许再次购电，须办理补写卡业务同时插入电能表后方可进行下次购电。\n" +
			"9、因客户原因造成的购电错误，由客户自行负责。\n" +
			"10、因存在居民阶梯电价差额调整、功率因数奖惩等因素，本业务所涉及的购电金额与充值金额可能不一致，以电力公司业务系统记录为准。例如：某居民客户购电金额2000元，实际充值金额为1966.95元，所差金额33.05元为阶梯电价跨阶补交电费。\n" +
			"\n" +
			"二、客户的权利与义务\n" +
			"1.您自愿申请使用智能表远程充值服务。对本服务如有疑问、建议或意见时，可拨打24小时电力服务热线95598咨询。\n" +
			"2.您使用本服务时实施的所有行为均应当遵守国家法律、法规和各种社会公共利益或公共道德，并且遵守包括但不限于本协议相关的规则等业务条款。\n" +
			"3.您保证使用本服务过程中提供的资料真实、准确、完整、有效。国网天津电力按照您设置的相关信息为您提供相应服务，对于因您提供信息不真实或不完整所造成的损失由您自行承担。\n" +
			"\n" +
			"三、国网天津电力的权利与义务\n" +
			"1.国网天津电力有权根据您智能表远程采集情况记录，决定是否受理您的服务申请，并且可以根据相关信息进行核实。\n" +
			"2.国网天津电力应当在技术上确保购电充值服务平台的安全、有效、正常运行，保证您能够顺利使用本协议约定服务，并向您提供充值记录等查询的服务。但不承担因通讯、停电故障、黑客攻击、银行问题、相关机构单位问题、不可抗力等非国网天津电力原因所引起交易中断、交易错误引起的责任。\n" +
			"3.国网天津电力对您在使用本服务过程中填写的相关信息及历史使用记录负有保密义务，但您理解并同意，国网天津电力可以基于向您提供更优质服务的目的而保留并使用您前述信息，或者向其他第三方披露该等信息。\n" +
			"\n" +
			"四、差错处理\n" +
			"由于您未按规定操作，或者因您自身其他原因造成远程充值失败，请及时拨打24小时电力服务热线95598进行咨询，95598客服人员将积极处理并告知您查询结果。\n" +
			"\n" +
			"五、协议的终止\n" +
			"如您在接受远程充值服务过程中存在违法行为或违反本协议的行为，国网天津电" +
			"力有权终止本协议，停止向您提供智能表远程充值服务，且不承担任何责任；因您的违法或违约行为给国网天津电力造成损失的，国网天津电力保留追究责任的权利。\n" +
			"\n" +
			"六、违约责任\n" +
			"本协议任何一方违反本协议规定的内容，给另一方造成损害的，应当承担违约责任，赔偿另一方因此而造成的直接损失。\n" +
			"\n" +
			"七、免责条款\n" +
			"若因客户原因造成购电错误，造成损失需由客户自行承担。若您对此存在疑义，可与相应各机构单位进行协商，国网天津电力将尽可能协助。\n" +
			"\n" +
			"八、法律适用及争议解决\n" +
			"本协议适用中华人民共和国大陆地区法律。就本协议的确认、履行或解释发生争议，国网天津电力与您应努力友好协商解决。如协商不成，双方同意由国网天津电力住所地法院管辖审理双方的纠纷或争议。\n" +
			"\n" +
			"九、其他\n" +
			"上述条款由国网天津电力负责解释，如有疑问请拨打24小时电力服务热线95598咨询。";
	
	/**
	 * Shown in tv_tip only when the details screen returns flag 1 for request code 3.
	 */
	private String tipStr ="您尚未办理短信订阅服务，暂时无法进行缴费操作，需到电力营业厅办理短信订阅业务后方可进行缴费（电力客服95598） 。\n"+
			"本客户端将于2015年1月底实现网上订阅功能，使您足不出户实现手机购电，无需插卡，远程写表充值，并通过短信通知确认结果。";  

    @Override
    public void onClick(View v) {  
        switch (v.getId()) {  
        case R.id.btn_submit:  
        	// Paying needs a stored account; otherwise login opens with request code 2, so
        	// onActivityResult can repeat validation and continue from here.
        	if (Utility.getCurrentAccount(this) != null) {
				if(validate()){
					// Manual path: the details screen gets the raw user number and the trimmed
					// phone joined by a comma, such as "1001," followed by the phone, plus
					// KEY_FROM 0. Request code 3 lets its returned flag update tv_tip.
					startActivityForResult(new Intent(this,ElectricityBillDetailsActivity.class)
        		.putExtra(ComParams.KEY_VALUE, et_user_id.getText().toString()+","+et_tel.getText().toString().trim())
        		.putExtra(ComParams.KEY_FROM, 0),3);
				}
			}else {//未登录，需要登录	
				startActivityForResult(new Intent(this,LoginActivity.class), 2);		
			}
        	break;
        case R.id.tv_reading:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(readingNotice);
			builder.setPositiveButton("知道了",
					new DialogInterface.OnClickListener() {
						// An empty handler is enough, because AlertDialog dismisses itself when a
						// button is clicked.
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			builder.show();
			break;
        }
	}
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_pay_electricity_bills);
		btn_unit = (Button) findViewById(R.id.btn_unit);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		et_user_id = (EditText) findViewById(R.id.et_user_id);
		et_tel = (EditText) findViewById(R.id.et_tel);
		cb_agree = (CheckBox) findViewById(R.id.cb_agree);
		tv_reading = (TextView) findViewById(R.id.tv_reading);
		tv_tip = (TextView) findViewById(R.id.tip_tv);
		userinfo_lay = (LinearLayout) findViewById(R.id.userinfo_lay);
		arrowDown = (LinearLayout) findViewById(R.id.arrowDown_ID);
		title_lan= (LinearLayout) findViewById(R.id.title_lan);
		listView = (ListView) findViewById(R.id.custom_list_view);
		
		btn_unit.setOnClickListener(this);  
        btn_submit.setOnClickListener(this);  
        tv_reading.setOnClickListener(this);  
	}
	
	@Override
	protected void initData() {
		showBackBtn();
		setTitle("民电缴费");
		// When logged in, this opens the account picker with request 0, so the chosen number fills
		// et_user_id. Otherwise it opens login with request 1, after which onActivityResult opens
		// the picker.
		showRightLeftDrawableBtn(R.drawable.account_bg, "账户", new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (Utility.getCurrentAccount(PayElectricityBillsActivity.this) != null) {
					startActivityForResult(new Intent(PayElectricityBillsActivity.this, ElecAccountActivity.class).putExtra(ComParams.KEY_TYPE, 1), 0);
				} else {
					startActivityForResult(new Intent(PayElectricityBillsActivity.this, LoginActivity.class), 1);
				}
			}
		});
		arrowDown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Previously used user numbers are kept as one space-separated string; "1001 2002"
				// splits into two menu items. trim removes outer spaces, such as the one concat
				// adds before each number.
				String userStr = Utility.getStringFromMainSP(PayElectricityBillsActivity.this, ComParams.KEY_USERID).trim();
				if (Utility.isNotNull(userStr)) {
					final String[] array = userStr.split(" ");
					if (array.length > 0) {
						MenuItemAdapter ad = new MenuItemAdapter(PayElectricityBillsActivity.this, array);
						Utility.MyshowMenuDown(PayElectricityBillsActivity.this,userinfo_lay, 5, 0, ad,
								new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
										// arg2 is the tapped position, used as an index into the
										// same array the menu adapter was built from; the popup is
										// then closed.
										et_user_id.setText(array[arg2]);
										Utility.pw.dismiss();
									}
								});
					}
				}
			}
		});
		
		// Starts the chain: subscription, then account list, then per-account user info that fills
		// list.
		getSubscripe();
		
		ad = new AccountAdapter(PayElectricityBillsActivity.this,1);
		list = new ArrayList<UserInfoParserBean>();
		ad.setContentList(list);
		listView.setAdapter(ad);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
									int arg2, long arg3) {
				String storeId = Utility.getStringFromMainSP(PayElectricityBillsActivity.this,ComParams.KEY_USERID );
				// The stored string is matched on whole space-separated numbers, so a number is
				// appended only when that exact number is not already stored.
				if(!Utility.hasEntry(storeId, list.get(arg2).getContent().getUserNum())){
					storeId= storeId.concat(" ").concat(list.get(arg2).getContent().getUserNum());
					Utility.saveStringToMainSP(PayElectricityBillsActivity.this,ComParams.KEY_USERID,storeId);
				}
				// List path: the whole bean is passed serialized under KEY_OBJECT with KEY_FROM 1,
				// unlike the submit path, which passes text and KEY_FROM 0.
				startActivity(new Intent(PayElectricityBillsActivity.this,ElectricityBillDetailsActivity.class).putExtra("KEY_OBJECT", (Serializable) list.get(arg2)).putExtra(ComParams.KEY_FROM, 1));
			}
		});
	}
	
	/**
	 * Fetches page 1 with up to 100 accounts for the logged-in user. If no account is stored, the
	 * dereference throws, and the catch below only logs it.
	 */
	private void getData(){
		try {
			RequestBean bean = new RequestBean();
			String RequestUrl = "getAccountList";
			LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
			map.put("userId", Utility.getCurrentAccount(this).getContent().getUSER_ID());
			map.put("page", 1);
			map.put("pageSize", 100);
			bean.setRequestDataMap(map);
			bean.setContext(this);
			DataCallback<EleAccountParserBean> dataCallback = new DataCallback<EleAccountParserBean>() {
				@Override
				public void processData(EleAccountParserBean parserObject, String json, boolean arg2) {
					if (parserObject != null) {
						if ("0".equals(parserObject.getErrorCode())) {
							if(parserObject.getContent() != null && parserObject.getContent().size()>0){
								// The header row is shown only when at least one account came
								// back.
								title_lan.setVisibility(View.VISIBLE);
							}
							// Each account fires its own getUserInfo request, so list order
							// follows the order in which callbacks run, not this loop.
							for (int i=0; parserObject.getContent() != null && i< parserObject.getContent().size(); i++) {
								synchronized (parserObject.getContent().get(i)) {
									getDataElectirty(parserObject.getContent().get(i).getACCOUNT_NUMBER(),1);
								}
							}
						} else {
							showToastShort(parserObject.getErrorMessage());
						}
					} else {// 服务器错误
						showToastShort("服务器错误");
					}
				}
			};
			bean.setRequestUrl(RequestUrl);
			bean.setParseClass(EleAccountParserBean.class);
			serverDataManager.getDataFromServerHttpGet(bean, dataCallback,false);
		} catch (Exception e) {
			LogTool.e(TAG, e);
		}
	}
	
    /**
     * Requests user info for one account number and sends whatever phone et_tel holds, which
     * getSubscripe filled before getData ran.
     */
    private void getDataElectirty(String useraccount, final int type) {
		try {
			RequestBean bean = new RequestBean();
			LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
			map.put("userAccount", useraccount);
			map.put("userId", Utility.getCurrentAccount(this).getContent().getUSER_ID());
			map.put("telephone", et_tel.getText().toString());
			
			bean.setRequestDataMap(map);
			bean.setContext(this);
			bean.setRequestUrl("getUserInfo");
			bean.setParseClass(UserInfoParserBean.class);
			serverDataManager.getDataFromServerHttpGet(bean,new DataCallback<UserInfoParserBean>() {
				@Override
				public void processData(UserInfoParserBean parserObject, String json, boolean arg2) {
					if (parserObject != null) {
						// A non-zero error code is dropped without a toast, unlike the other two
						// requests, which show the server message.
						if ("0".equals(parserObject.getErrorCode())) {
							// Each successful reply calls setCookie, so with several accounts the
							// last reply to arrive sets it last.
							ElementNetUtil.setCookie(parserObject.getContent().getJSESSIONID());
							list.add(parserObject);
							ad.setContentList(list);
							ad.notifyDataSetChanged();
						}
					} else {// 服务器错误
						showToastShort("服务器错误");
					}
				}
			},false);
		} catch (Exception e) {
			LogTool.e(TAG, e);
		}
	}
	
	/**
	 * Gets the user's subscribed phone. Only error code "0" fills the phone and calls getData, so
	 * any other outcome stops the whole list load.
	 */
	private void getSubscripe() {
				try {
					RequestBean bean = new RequestBean();
					LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
					map.put("userId", Utility.getCurrentAccount(this).getContent().getUSER_ID());
					bean.setRequestDataMap(map);
					bean.setContext(this);
					bean.setRequestUrl("getSubscripe");
					bean.setParseClass(SubscripeBean.class);
					serverDataManager.getDataFromServerHttpGet(bean,
							new DataCallback<SubscripeBean>() {
								@Override
								public void processData(SubscripeBean parserObject,
														String json, boolean arg2) {
									if (parserObject != null) {
										if ("0".equals(parserObject.getErrorCode())) {
											et_tel.setText(parserObject.getContent().getTelephone());
											// Called here rather than from initData, so et_tel
											// already holds the phone that getDataElectirty sends.
											getData();
										} else {
											showToastShort(parserObject.getErrorMessage());
										}
									} else {// 服务器错误
										showToastShort("服务器错误");
									}
								}
							},false);
				} catch (Exception e) {
					LogTool.e(TAG, e);
				}
			}
	
    /**
     * Checks run in order and stop at the first failure, so only one toast shows. An empty user
     * number with an unchecked box reports only the user number.
     */
    private boolean validate(){  
        boolean valid = true;  
        if(Utility.isNull(et_user_id.getText().toString())){
        	showToastShort("请输入用户编号");
        	valid =false;
        }else if(Utility.isNull(et_tel.getText().toString())){  
            showToastShort("请输入 订阅手机号");  
            valid =false;  
        }else if(!Utility.isMobileNO(et_tel.getText().toString())) {
            showToastShort("请检查手机号是否正确");
            valid =false;  
        }else if(!cb_agree.isChecked()){
        	showToastShort("未同意服务协议");  
            valid =false;  
        }   
        return valid;  
    }
    
    @Override 
    protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
        super.onActivityResult(requestCode, resultCode, data); 
        // Only RESULT_OK is handled; any other result code leaves the screen unchanged.
        switch (resultCode) { 
        case RESULT_OK: 
        	switch (requestCode) {
			case 0:
				// Number chosen in the account picker; the cursor moves to its end only when
				// Utility.isNotNull accepts it.
				String num = data.getStringExtra(ComParams.KEY_VALUE);
				et_user_id.setText(num);
				if(Utility.isNotNull(num))
				et_user_id.setSelection(num.length());
				break;
			case 1:
				// Login started from the account button. The stored account is checked again
				// before the picker opens.
				if (Utility.getCurrentAccount(this) != null) {
					startActivityForResult(new Intent(this, ElecAccountActivity.class).putExtra(ComParams.KEY_TYPE, 1), 0);
				}
				break;
			case 2:
				// Login started from submit: this repeats the submit path, including validation,
				// so the user need not tap again.
				if (Utility.getCurrentAccount(this) != null && validate()) {
					startActivityForResult(new Intent(this,ElectricityBillDetailsActivity.class)
							.putExtra(ComParams.KEY_VALUE,et_user_id.getText().toString()
									+","+et_tel.getText().toString().trim()).putExtra(ComParams.KEY_FROM, 0),3);
				}
				break;
			case 3:
				// Defaults to 2 when the extra is missing, which clears the tip like any value
				// other than 1.
				int flag = data.getIntExtra(ComParams.KEY_ID, 2);
            	if (flag == 1) {
        			tv_tip.setText(tipStr);
				}else {
					tv_tip.setText("");
				}
				break;
			default:
				break;
			}
            break; 
        default: 
            break; 
        } 
    } 
    /**
     * Page name reported to the analytics agent; page start and end are paired in onResume and
     * onPause.
     */
    private String mPageName = "PayElectricityBillsActivity";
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
