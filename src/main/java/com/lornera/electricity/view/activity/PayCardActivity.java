/*
 * Screen where the user enters a card number and an 11-character mobile number, with both fields
 * prefilled from the server or from the account screen. Submitting first saves the pair to the
 * server with cardAccountMemoryAdd. Only when that save succeeds does it call cardEncrypt. The
 * signed values returned by cardEncrypt are then joined into a query string and handed to
 * WebViewActivity. Each request reports back through a DataCallback that updates the views or
 * shows a toast. Analytics page timing is opened in onResume and closed in onPause.
 */
package com.lornera.electricity.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lornera.electricity.R;
import com.lornera.electricity.common.ComParams;
import com.lornera.electricity.common.Utility;
import com.lornera.electricity.domain.CardMemoryParserBean;
import com.lornera.electricity.domain.CardPassword;
import com.lornera.electricity.domain.CardPayBean;
import com.lornera.elementlib.common.LogTool;
import com.lornera.elementlib.control.listener.DataCallback;
import com.lornera.elementlib.domain.RequestBean;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;

public class PayCardActivity extends BaseActivity {

	/**
	 * Both inputs are filled in three ways: by the saved-memory request, by the account picker
	 * result, or by typing.
	 */
	private EditText numET, mobileET;
	private CheckBox cb;
	private TextView readTV;
	private Button commitBtn;

	/**
	 * The same name goes to onPageStart and onPageEnd so that the analytics pair matches.
	 */
	private String mPageName = "PayCardActivity";

	@Override
	protected void initView() {
		setContentView(R.layout.activity_pay_card);

		numET = (EditText) findViewById(R.id.pay_card_num);
		mobileET = (EditText) findViewById(R.id.pay_card_mobile);
		cb = (CheckBox) findViewById(R.id.pay_card_cb);
		readTV = (TextView) findViewById(R.id.pay_card_read);
		commitBtn = (Button) findViewById(R.id.pay_card_commit);
		// The activity itself is the listener, and onClick dispatches on the view id.
		commitBtn.setOnClickListener(this);

	}

	@Override
	protected void initData() {
		showBackBtn();
		setTitle("信用卡还款");
		// Request code 1 is the only code onActivityResult handles, so changing it here requires
		// changing it there too.
		showRightLeftDrawableBtn(R.drawable.account_bg, "账户", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(PayCardActivity.this, ElecAccountActivity.class)
						.putExtra(ComParams.KEY_TYPE, 8), 1);
			}
		});

		// Prefill runs when the screen opens, so any saved pair appears without user action.
		getMemory();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_card_commit:
			// validate shows a toast for the first failing check, and commit runs only when every
			// check passes.
			if (validate()) {
				commit();
			}
			break;

		default:
			break;
		}
	}

	private boolean validate() {
		if (Utility.isNull(numET.getText().toString())) {
			showToastShort("请输入信用卡号");
		} else if (Utility.isNull(mobileET.getText().toString())) {
			showToastShort("请输入手机号码");
		} else if (mobileET.getText().toString().length() != 11) {
			showToastShort("手机号码格式错误");
		} else {
			return true;
		}
		return false;
	}

	/**
	 * 获取记忆化数据
	 */
	private void getMemory() {
		// Any exception thrown while building or sending the request is only logged, so the fields
		// simply stay empty.
		try
		{
			RequestBean request = new RequestBean();
			LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
			map.put("userId", Utility.getCurrentAccount(this).getContent().getUSER_ID());
			request.setRequestDataMap(map);
			request.setContext(this);
			request.setRequestUrl("cardAccountMemoryGet");
			request.setParseClass(CardMemoryParserBean.class);
	
			serverDataManager.getDataFromServerHttpGet(request, new DataCallback<CardMemoryParserBean>() {
				@Override
				public void processData(CardMemoryParserBean parserobject, String resultString, boolean paserError) {
					// Fields are filled only when errorCode is "0" and content is present; any
					// other reply leaves them untouched. setSelection moves the cursor to the end
					// of the inserted text.
					if (parserobject != null && "0".equals(parserobject.getErrorCode())) {
						if (parserobject.getContent() != null) {
							numET.setText(parserobject.getContent().getCARD_NUMBER());
							numET.setSelection(parserobject.getContent().getCARD_NUMBER().length());
							mobileET.setText(parserobject.getContent().getTELEPHONE());
							mobileET.setSelection(parserobject.getContent().getTELEPHONE().length());
						}
					}
				}
			}, true);
		}catch(Exception e)
		{LogTool.e(TAG, e);}
	}

	/**
	 * 获取加密密码
	 */
	private void getcardEncrypt(String mobileMum, String uniqueId, String creditCards) {
		try
		{
			RequestBean request = new RequestBean();
			LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
			// These two ids are sent as fixed literals and are not read from input.
			map.put("channelId", "100028");
			map.put("customizeId", "1128");
			map.put("mobileNum", mobileMum);
			// uniqueId is whatever the caller passes, and commit passes the current millisecond
			// time as a decimal string.
			map.put("uniqueId", uniqueId);
			map.put("creditCards", creditCards);
			request.setRequestDataMap(map);
			request.setContext(this);
			request.setRequestUrl("cardEncrypt");
			request.setParseClass(CardPassword.class);
	
			serverDataManager.getDataFromServer(request, new DataCallback<CardPassword>() {
				@Override
				public void processData(CardPassword parserobject, String resultString, boolean paserError) {
					if (parserobject != null && "0".equals(parserobject.getErrorCode())) {
						if (parserobject.getContent() != null) {
							// The message uses the values the server echoes back, not the raw
							// inputs, and bizName is always creditCard. It has the form
							// channelId=…&customizeId=…&mobileNum=…&uniqueId=…&bizName=creditCard&signature=…&creditCards=….
							String message = "channelId="
									+ parserobject.getContent().getCHANNEL_ID() + "&"
									+ "customizeId="
									+ parserobject.getContent().getCUSTOMIZE_ID() + "&"
									+ "mobileNum="
									+ parserobject.getContent().getMOBILE_NUMBER() + "&"
									+ "uniqueId="
									+ parserobject.getContent().getUNIQUE_ID() + "&"
									+ "bizName=" + "creditCard"
									+ "&" + "signature="
									+ parserobject.getContent().getSIGNED() + "&"
									+ "creditCards="
									+ parserobject.getContent().getCREDITS_CARD_NEW();

							// WebViewActivity reads the string under the KEY_MESSAGE extra, and no
							// feedback is shown when errorCode is not "0".
							startActivity(new Intent(PayCardActivity.this, WebViewActivity.class).putExtra(
									"KEY_MESSAGE", message));
						}
					}
				}
			}, true);
		}catch(Exception e)
		{LogTool.e(TAG, e);}
	}

	/**
	 * 保存卡号与手机号记忆，成功后获取加密数据
	 */
	private void commit() {
		try
		{
			// The card and phone are saved as memory for the current user before encryption, so
			// the next visit can prefill them.
			RequestBean request = new RequestBean();
			LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
			map.put("userId", Utility.getCurrentAccount(this).getContent().getUSER_ID());
			map.put("cardNumber", numET.getText().toString());
			map.put("telephone", mobileET.getText().toString());
			request.setRequestDataMap(map);
			request.setContext(this);
			request.setRequestUrl("cardAccountMemoryAdd");
			request.setParseClass(CardPayBean.class);
	
			serverDataManager.getDataFromServer(request, new DataCallback<CardPayBean>() {
				@Override
				public void processData(CardPayBean parserObject, String resultString, boolean paserError) {
					if (parserObject != null) {
						// On success, the follow-up request uses the server's copy of the
						// telephone and card number rather than the text fields.
						if ("0".equals(parserObject.getErrorCode())) {
							getcardEncrypt(parserObject.getContent().getTELEPHONE(), System.currentTimeMillis() + "",
									parserObject.getContent().getCARD_NUMBER());
						} else {
							// A non-zero error code shows the server's message, and the user stays
							// on the page.
							showToastShort(parserObject.getErrorMessage());
						}
					} else {
						// A null parsed object shows a generic server-error toast and leaves the
						// screen through back().
						showToastShort("服务器出错");
						back();
					}
				}
			}, false);
		}catch(Exception e)
		{LogTool.e(TAG, e);}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply to request code 1 changes the fields; anything else is ignored.
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case 1:
				if (data != null && data.hasExtra(ComParams.KEY_VALUE)
						&& Utility.isNotNull(data.getStringExtra(ComParams.KEY_VALUE))) {
					// The value is expected as "card,mobile", so "1234,5678" puts 1234 in the card
					// field and 5678 in the mobile field.
					String[] values = data.getStringExtra(ComParams.KEY_VALUE).split(",");
					numET.setText(values[0]);
					numET.setSelection(values[0].length());
					mobileET.setText(values[1]);
					mobileET.setSelection(values[1].length());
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

	@Override
	public void onResume() {
		super.onResume();
		// onPageStart and onResume are matched by onPageEnd and onPause so analytics can measure
		// the time the page is visible.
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
