/*
 * Screen for binding a bank card. It shows the chosen bank's logo and a "province city" location,
 * and lets the user change them through the SelectBank and SelectProvince pickers, whose results
 * come back through onActivityResult. On submit it checks the card number and sends it with the
 * bank name, the location, GlobalParams.USERNAME and GlobalParams.token as an "updateBank" call on
 * an AsyncTask. When the call succeeds, the number is stored in User.userinfo and the screen
 * closes.
 */
package com.nordevik.lottery.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.domain.User;
import com.nordevik.lottery.engin.UpdateBankEngin;
import com.nordevik.lottery.engin.imple.UpdateBankEnginImpl;
import com.nordevik.lottery.exception.MsgException;
import com.nordevik.lottery.factory.BasicFactory;
import com.nordevik.lottery.util.CommonUtils;
import com.nordevik.lottery.util.LocalXMLProc;
import com.nordevik.lottery.util.PromptManager;
import com.lornera.electricity.R;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class BindingBankActivity extends BaseActivity {
	private EditText tv_binding_bank_count;
	private ImageView iv_binding_bank_clear_inpute;
	private ImageButton btn_binding_bank_back;
	private Button btn_binding_bank_submit;
	private LinearLayout ll_binding_bank_bank_pic;
	private LinearLayout ll_binding_province;
	private LinearLayout ll_binding_city;
	private ImageView iv_binding_bank_bank;
	private TextView tv_binding_province;
	private TextView tv_binding_city;
	private InputStream inputStream;
	private LocalXMLProc xmlProc;
	private String temp_province;
	private String temp_city;
	private String bankName;
	private String locale;
	/**
	 * Request codes for the bank, province and city pickers.
	 */
	final int BANKNAME=0;
	final int PROVINCE=1;
	final int CITY=2;
	/**
	 * Tells SelectProvince which list to show: "province" or "city".
	 */
	private String fromBindBank;
	/**
	 * Written in doInBackground when the engine throws MsgException, and read and cleared in
	 * onPostExecute to choose the failure message.
	 */
	private String error;

	@Override
	public void initView() {
		setContentView(R.layout.activity_binding_bank);
		// Raw city data parsed once here; onActivityResult uses it to pick a city after the
		// province changes.
		inputStream =getResources().openRawResource(R.raw.chinacityinfo);
		xmlProc = new LocalXMLProc(inputStream);
		tv_binding_bank_count= (EditText) findViewById(R.id.tv_binding_bank_count);
		iv_binding_bank_clear_inpute = (ImageView) findViewById(R.id.iv_binding_bank_clear_inpute);
		btn_binding_bank_back = (ImageButton) findViewById(R.id.btn_binding_bank_back);
		btn_binding_bank_submit = (Button) findViewById(R.id.btn_binding_bank_submit);
		ll_binding_bank_bank_pic = (LinearLayout) findViewById(R.id.ll_binding_bank_bank_pic);
		iv_binding_bank_bank = (ImageView) findViewById(R.id.iv_binding_bank_bank);
		ll_binding_province = (LinearLayout) findViewById(R.id.ll_binding_province);
		ll_binding_city = (LinearLayout) findViewById(R.id.ll_binding_city);
		tv_binding_province = (TextView) findViewById(R.id.tv_binding_province);
		tv_binding_city = (TextView) findViewById(R.id.tv_binding_city);
		//初始化
		Intent intent = getIntent();
		bankName = intent.getStringExtra("bankName");
		locale = intent.getStringExtra("locale");
		// A missing bankName is looked up as 中国银行; a name with no logo in CommonUtils.getBanks
		// falls back to b001 below.
		Integer bankPic = (Integer) CommonUtils.getBanks().get(bankName==null?"中国银行":bankName);

		if (bankPic==null) {
			iv_binding_bank_bank.setImageResource(R.drawable.b001);
		}else {
			iv_binding_bank_bank.setImageResource(bankPic);
		}
		// The "locale" extra is expected as "province city", e.g. "北京 朝阳区" gives 2 parts; a
		// missing extra (the menu passes none) or any other shape shows the Beijing default.
		String[] pl = (locale == null ? "" : locale).split(" ");
		if(pl.length==2){
			tv_binding_province.setText(pl[0]);
			tv_binding_city.setText(pl[1]);
		}else{
			tv_binding_province.setText("北京");
			tv_binding_city.setText("朝阳区");
		}

	}
	@Override
	public void initListener() {
		tv_binding_bank_count.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				deleteInput(tv_binding_bank_count, iv_binding_bank_clear_inpute);
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				
			}
		});
		iv_binding_bank_clear_inpute.setOnClickListener(this);
		btn_binding_bank_back.setOnClickListener(this);
		btn_binding_bank_submit.setOnClickListener(this);
		ll_binding_bank_bank_pic.setOnClickListener(this);
		ll_binding_province.setOnClickListener(this);
		ll_binding_city.setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_binding_bank_back:
			finish();
			break;
		case R.id.ll_binding_bank_bank_pic:
			PromptManager.showToastTest(getApplication(), "ll_binding_bank_bank_pic");
			selectBank();
			break;
		case R.id.ll_binding_province:
			PromptManager.showToastTest(getApplication(), "ll_binding_province");
			selectPovince();
			break;
		case R.id.ll_binding_city:
			PromptManager.showToastTest(getApplication(), "ll_binding_city");
			selectCity();
			break;
		case R.id.iv_binding_bank_clear_inpute:
			tv_binding_bank_count.setText("");
			break;
		case R.id.btn_binding_bank_submit:
		
			submitInfo();
			break;

		default:
			break;
		}
		
	}
	private boolean checkBanknum(String bankNum) {
		// Only the length is checked, after trimming: a 16- or 19-character entry passes, while 18
		// characters fails.
		return bankNum.length()==19||bankNum.length()==16;
	}
	private void submitInfo() {
		final String bankNum = tv_binding_bank_count.getText().toString().trim();
		// Rebuilt from the two labels in the same "province city" form that initView splits.
		locale = tv_binding_province.getText().toString() +" "+tv_binding_city.getText().toString();
		// Submitting without ever opening the bank picker sends 中国银行.
		if (bankName==null) {
			bankName ="中国银行";
		}
		if (TextUtils.isEmpty(bankNum)||TextUtils.isEmpty(bankName)||TextUtils.isEmpty(locale)) {
			Toast.makeText(getApplicationContext(), "请将信息填写完善", Toast.LENGTH_SHORT).show();
		}else if(!checkBanknum(bankNum)){
			Toast.makeText(getApplicationContext(), "请输入19位或16位银行卡号", Toast.LENGTH_SHORT).show();
		} else {
			if (bankName==null) {
				bankName ="中国银行";
			}
			// The request is a map with "api" naming the call and "body" holding the string
			// fields.
			Map<String,Object> params = new HashMap<String, Object>();
			Map<String,String> body = new HashMap<String, String>();
			body.put("bankNum", bankNum);
			body.put("bankName", bankName);
			body.put("userName", GlobalParams.USERNAME);
			body.put("locale", locale);
			body.put("token", GlobalParams.token);
			params.put("api", "updateBank");
			params.put("body", body);
			// Started with plain execute rather than executeProxy, so no network check runs first.
			new MyHttpTask<Map<String,Object>, Boolean>() {
				@Override
				protected void onPreExecute() {
					PromptManager.showProgressDialog(BindingBankActivity.this);

				}

				@Override
				protected Boolean doInBackground(Map<String, Object>... params) {
					Boolean result;
					try {
						UpdateBankEnginImpl pl =(UpdateBankEnginImpl) BasicFactory.getFactory().getInstance(UpdateBankEngin.class);
						result = pl.updateBank(params[0]);
					} catch (MsgException e) {
						// A MsgException leaves a message in error, which produces "修改失败"; a plain
						// false result with error still null shows the busy message instead.
						result = false;
						error = e.getMessage();
					}
					return result;
				}

				@Override
				protected void onPostExecute(Boolean result) {
					PromptManager.closeProgressDialog();
					if (result) {
						// Keeps the cached user in step with the server, so other screens see the
						// new number.
						User.userinfo.setBank(bankNum);
						BindingBankActivity.this.finish();
					} else {
						if(error!=null){
							Toast.makeText(getApplicationContext(), "修改失败！", Toast.LENGTH_SHORT).show();
							error = null;
						}else{
							Toast.makeText(getApplicationContext(), "服务器繁忙，请稍后~", Toast.LENGTH_SHORT)
									.show();
						}

					}
				}
				
			}.execute(params);
		}

		
	}
	/**
	 * Sends the current province so the picker lists that province's cities, and sends the current
	 * city so it can be marked.
	 */
	private void selectCity() {
		fromBindBank="city";
		String city= tv_binding_city.getText().toString();
		Intent intent = new Intent(BindingBankActivity.this,SelectProvince.class);
		intent.putExtra("province",tv_binding_province.getText().toString());
		intent.putExtra("city_now",city);
		intent.putExtra("fromBindBank", fromBindBank);
		startActivityForResult(intent, CITY);
		
	}
	private void selectPovince() {
		fromBindBank="province";
			String province= tv_binding_province.getText().toString();
			Intent intent = new Intent(this,SelectProvince.class);
		  intent.putExtra("province_now",province);
		  intent.putExtra("fromBindBank", fromBindBank);
		startActivityForResult(intent, PROVINCE);
		
	}
	
	/**
	 * Sends the current bank, defaulting to 中国银行, so the picker can mark it.
	 */
	private void selectBank() {
		if(bankName==null){
			bankName ="中国银行";
			}
			Intent intent = new Intent(this,SelectBank.class);
			intent.putExtra("bankName_now",bankName);
			startActivityForResult(intent, BANKNAME);
		}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		int bankPic;
		String p;
		String c;
		// Branches on the result code the picker returns, not on the request code: 0 is a bank, 1
		// a province and 2 a city.
		switch (resultCode) {
		case 0:
			if(data != null){
				bankName = data.getStringExtra("bankName_now");
				// If the picker sends no logo, b001 is used.
				bankPic = data.getIntExtra("bankPic_now",R.drawable.b001);
				iv_binding_bank_bank.setImageResource(bankPic);
				}
			break;
		case 1:
			if(data != null){
			p = data.getStringExtra("province_now");
		     // After a province change, the entry at index 1 of that province's district array
		     // becomes the city, so the two labels stay consistent.
		     c = xmlProc.getDistrictArr(data.getStringExtra("province_now"))[1];
		     tv_binding_province.setText(p);
		     tv_binding_city.setText(c);
			 temp_province =p;
			 temp_city =c;
			}
			break;
		case 2:
			if (data!=null) {
				// Only the city label changes; the province stays as it was when the picker was
				// opened.
				tv_binding_city.setText(data.getStringExtra("city_now"));
				temp_city = data.getStringExtra("city_now");
			}
			break;

		default:
			break;
		}
	}

}
