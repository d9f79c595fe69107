/*
 * Lets a signed-in user look up a cable TV customer number and open its detail screen, and lists
 * the TV accounts tied to the current account. On start, initData calls getData, which asks the
 * server for the account's TV accounts and then calls commit with flag 1 once for each returned
 * user number; each answer is appended to the list shown by the adapter. Pressing commit runs
 * validate and then calls commit with flag 0, whose answer opens TVDetailActivity. Opened numbers
 * are kept in the main preferences under SP_TV as one space-separated string, which the arrow
 * button splits into a dropdown. The account and commit buttons send the user to login when no
 * account is current, and onActivityResult resumes the interrupted action.
 */
package com.lornera.electricity.view.activity;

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
import com.lornera.electricity.domain.PayTVParserBean;
import com.lornera.electricity.domain.TVAccountParserBean;
import com.lornera.elementlib.common.ElementNetUtil;
import com.lornera.elementlib.common.LogTool;
import com.lornera.elementlib.control.listener.DataCallback;
import com.lornera.elementlib.domain.RequestBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 有线电视缴费
 */
public class PayTVActivity extends BaseActivity {
	private LinearLayout customerNumLayout,title_lan;
    private EditText customerNumET;
    private LinearLayout customerNumArrow;
    private CheckBox cb;
    private TextView readTV;
    private Button commitBtn;
	private AccountAdapter ad;
	/**
	 * Backs the adapter; rows are only appended, one for each successful flag-1 commit response,
	 * and the item click reads a row's user number by its position.
	 */
	private List<PayTVParserBean> list;
	private String mPageName ="PayTVActivity";

	@Override
    protected void initView() {
        setContentView(R.layout.activity_pay_tv);
        customerNumLayout=(LinearLayout)findViewById(R.id.pay_tv_customer_num_layout);
        title_lan=(LinearLayout) findViewById(R.id.title_lan);
        customerNumET=(EditText)findViewById(R.id.pay_tv_customer_num);
        customerNumArrow=(LinearLayout)findViewById(R.id.pay_tv_customer_num_arrow);
        listView=(ListView) findViewById(R.id.custom_list_view);
        cb=(CheckBox) findViewById(R.id.pay_tv_cb);
        readTV=(TextView)findViewById(R.id.pay_tv_read);
        commitBtn=(Button)findViewById(R.id.pay_tv_commit);
        customerNumArrow.setOnClickListener(this);
        commitBtn.setOnClickListener(this);

        list=new ArrayList<PayTVParserBean>();
        ad=new AccountAdapter(this,6);
        ad.setContentList(list);
        listView.setAdapter(ad);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	@Override
        	public void onItemClick(AdapterView<?> parent, View view,
        			int position, long id) {
				// Records the tapped row's user number in the SP_TV history unless hasEntry finds
				// it there, so the arrow dropdown can offer it later; each new number is appended
				// after one space, so " 123" plus "456" becomes " 123 456".
				String str=Utility.getStringFromMainSP(PayTVActivity.this,ComParams.SP_TV);
				if(!Utility.hasEntry(str, list.get(position).getContent().getUserNum())){
					str=str.concat(" ").concat(list.get(position).getContent().getUserNum());
			    	Utility.saveStringToMainSP(PayTVActivity.this, ComParams.SP_TV,str);
				}
				startActivity(new Intent(PayTVActivity.this,TVDetailActivity.class).
						putExtra("KEY_OBJECT", list.get(position).getContent())
						);
			}
		});
    }

    @Override
    protected void initData() {
    	showBackBtn();
		setTitle("有线电视缴费");
		showRightLeftDrawableBtn(R.drawable.account_bg, "账户",new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Utility.getCurrentAccount(PayTVActivity.this) != null){
					startActivityForResult(new Intent(PayTVActivity.this,ElecAccountActivity.class).
							putExtra(ComParams.KEY_TYPE, 6), 0);
				}else{
					startActivityForResult(new Intent(PayTVActivity.this,LoginActivity.class), 1);
				}
			}
		});
		getData();
    }

	@Override
	public void onClick(View v) {
    	switch (v.getId()) {
		case R.id.pay_tv_customer_num_arrow:
			// Each append adds a leading space, so the history is trimmed before splitting on
			// single spaces to avoid an empty first item: " 123 456" yields [123, 456].
			String str=Utility.getStringFromMainSP(PayTVActivity.this,ComParams.SP_TV).trim();
			if(Utility.isNotNull(str)){
				final String[] array=str.split(" ");
				if(array.length>0){
				   MenuItemAdapter ad = new MenuItemAdapter(PayTVActivity.this, array);
				   Utility.MyshowMenuDown(PayTVActivity.this, customerNumLayout,5, 0, ad,
					new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							customerNumET.setText(array[position]);
							Utility.pw.dismiss();
						}
				  });
				}
			   }
			break;
		case R.id.pay_tv_commit:
			// Without a current account the user is sent to login with request code 2, and
			// onActivityResult repeats this validate-and-commit step once login succeeds.
			if(Utility.getCurrentAccount(PayTVActivity.this) != null){
				if(validate()){
					commit(customerNumET.getText().toString().trim(),0);
				}
			}else{
				startActivityForResult(new Intent(PayTVActivity.this,LoginActivity.class), 2);
			}
			break;
		default:
			break;
		}
    }

	/**
	 * Checks in a fixed order and toasts only the first problem: an empty customer number, then
	 * the unchecked agreement box; returns true only when both pass.
	 */
	private boolean validate() {
		if(Utility.isNull(customerNumET.getText().toString())){
			showToastShort("请输入客户编号");
		}else if(!cb.isChecked()){
			showToastShort("尚未同意！");
		}else{
			return true;
		}
		return false;
	}

	private void getData(){
		try {
			RequestBean rb=new RequestBean();
			Map<String,Object> requestMap = new LinkedHashMap<String,Object>();
			// Asks for page 1 with a page size of 100, and no further page is requested, so at
			// most 100 TV accounts are loaded.
			requestMap.put("userId",Utility.getCurrentAccount(PayTVActivity.this).getContent().getUSER_ID());
			requestMap.put("page", 1);
			requestMap.put("pageSize", 100);
			rb.setRequestDataMap(requestMap);
			rb.setContext(PayTVActivity.this);
			String RequestUrl ="getTVAccountList";
			DataCallback<TVAccountParserBean> dataCallback = new DataCallback<TVAccountParserBean>() {
				@Override
				public void processData(TVAccountParserBean paramObject,String orgJson, boolean isFromLocal) {
					if(paramObject!= null){
						// Error code "0" marks success; any other code shows the server's message,
						// and a null parse result shows a generic server error.
						if ("0".equals(paramObject.getErrorCode())) {
							if(paramObject.getContent() != null && paramObject.getContent().size() > 0){
								// The list header row is made visible only when at least one
								// account came back.
								title_lan.setVisibility(View.VISIBLE);
							}
							// Each returned user number triggers its own getTVUserInfo request
							// with flag 1, so rows are added as their answers are handled.
							for(int i=0;paramObject.getContent() != null && i<paramObject.getContent().size();i++){
								synchronized(paramObject.getContent().get(i)){
									commit(paramObject.getContent().get(i).getUSER_NUMBER(),1);
								}
							}
						}else{
							showToastShort(paramObject.getErrorMessage());
						}
					}else{
						showToastShort("服务器错误");
					}
				}
			};
			rb.setRequestUrl(RequestUrl);
			rb.setParseClass(TVAccountParserBean.class);
			serverDataManager.getDataFromServerHttpGet(rb,dataCallback,false);
		} catch (Exception e) {
			LogTool.e(TAG, e);
		}
	}

    /**
     * Queries getTVUserInfo for one user number; flag picks how the answer is used. Flag 0, from
     * the commit button, adds the number to the SP_TV history, sets the cookie from the answer's
     * JSESSIONID and opens TVDetailActivity. Any other flag, as used by getData, appends the
     * answer to the list and refreshes the adapter.
     */
    private void commit(final String usernumber,final int flag){
		try {
			RequestBean rb=new RequestBean();
			Map<String,Object> requestMap = new LinkedHashMap<String,Object>();
			requestMap.put("userNumber", usernumber);
			requestMap.put("accountNumber", "quxiao");
			requestMap.put("userId",Utility.getCurrentAccount(PayTVActivity.this).getContent().getUSER_ID());
			rb.setRequestDataMap(requestMap);
			rb.setContext(PayTVActivity.this);
			String RequestUrl="getTVUserInfo";
			rb.setRequestUrl(RequestUrl);
			rb.setParseClass(PayTVParserBean.class);
			serverDataManager.getDataFromServer(rb, new DataCallback<PayTVParserBean>() {
				@Override
				public void processData(PayTVParserBean paramObject,String orgJson, boolean isFromLocal) {
					if(paramObject != null){
						if ("0".equals(paramObject.getErrorCode())) {
							if(flag == 0){
							   String str=Utility.getStringFromMainSP(PayTVActivity.this,ComParams.SP_TV);
							   // This uses the trimmed usernumber that was sent, not the field
							   // text as it reads when the response arrives.
							   if(!Utility.hasEntry(str, usernumber)){
								  str=str.concat(" ").concat(usernumber);
								  Utility.saveStringToMainSP(PayTVActivity.this, ComParams.SP_TV,str);
							   }
							   ElementNetUtil.setCookie(paramObject.getContent().getJSESSIONID());
							   startActivity(new Intent(PayTVActivity.this,TVDetailActivity.class).
										putExtra("KEY_OBJECT", paramObject.getContent()));
							}else{
							   list.add(paramObject);
							   ad.setContentList(list);
							   ad.notifyDataSetChanged();
						    }
						}else{
							showToastShort(paramObject.getErrorMessage());
						}
					}else{
						showToastShort("服务器错误");
					}
				}
			},false);
		} catch (Exception e) {
			LogTool.e(TAG, e);
		}
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled; a cancelled login or account pick leaves the screen as it
		// was.
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case 0:
				// Request 0 comes from the account picker; its value is comma-separated and the
				// first field becomes the customer number, so "123,abc" puts "123" in the field
				// with the cursor after position 3.
				if(data != null && data.hasExtra(ComParams.KEY_VALUE)
						&& Utility.isNotNull(data.getStringExtra(ComParams.KEY_VALUE))){
					String[] array =data.getStringExtra(ComParams.KEY_VALUE).split(",");
					customerNumET.setText(array[0]);
					customerNumET.setSelection(array[0].length());
				}
				break;
			case 1:
				// Request 1 follows a login started from the account button: once signed in, the
				// account picker opens.
				if(Utility.getCurrentAccount(PayTVActivity.this) != null){
					startActivityForResult(new Intent(PayTVActivity.this,ElecAccountActivity.class).
							putExtra(ComParams.KEY_TYPE, 6), 0);
				}
				break;
			case 2:
				if(Utility.getCurrentAccount(PayTVActivity.this) != null){
					if(validate()){
						commit(customerNumET.getText().toString().trim(),0);
					}
				}
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void onResume() {
        super.onResume();
        // Analytics page start and end are paired in onResume and onPause under mPageName.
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
