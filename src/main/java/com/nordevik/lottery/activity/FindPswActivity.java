/*
 * Starts password recovery: the user enters a user name and a real name, and the pair is sent with
 * the global token to the retrievePassword api. The integer status code that comes back decides
 * the next step. Only code 200 moves on, opening ResetPsw with the entered name and closing this
 * screen; 402, 431 and 432 show specific messages, and any other code shows a generic server
 * error. Analytics page tracking is paired in onResume and onPause.
 */
package com.nordevik.lottery.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.engin.RetrievePasswordEngin;
import com.nordevik.lottery.engin.imple.RetrievePasswordEnginImpl;
import com.nordevik.lottery.factory.BasicFactory;
import com.nordevik.lottery.util.PromptManager;
import com.lornera.electricity.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记登陆密码页面
 */
public class FindPswActivity extends BaseActivity {
    private ImageButton btn_find_pwd_back;
    private Button btn_modify_pwd_submit;
    private EditText tv_find_pwd_username;
    private EditText et_find_pwd_realname;
    /**
     * Page name for the analytics agent; onResume and onPause use the same string so each visit is
     * reported as one start/end pair.
     */
    private String mPageName = "lottery.FindPswActivity";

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

    @Override
    public void initView() {
        setContentView(R.layout.activity_find_pwd);
        btn_find_pwd_back = (ImageButton) findViewById(R.id.btn_find_pwd_back);
        tv_find_pwd_username = (EditText) findViewById(R.id.tv_find_pwd_username);
        et_find_pwd_realname = (EditText) findViewById(R.id.et_find_pwd_realname);
        btn_modify_pwd_submit = (Button) findViewById(R.id.btn_modify_pwd_submit);
    }

    @Override
    public void initListener() {
        // Both buttons use this activity as their listener and are told apart by id in onClick.
        btn_find_pwd_back.setOnClickListener(this);
        btn_modify_pwd_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btn_find_pwd_back:
                finish();
                break;
            case R.id.btn_modify_pwd_submit:
                submitInfo();
                break;
        }
    }

    /**
     * 提交信息
     */
    private void submitInfo() {
        // Both fields are trimmed, and if either one is empty the request is not sent and a
        // fill-in-everything toast appears.
        String name = tv_find_pwd_username.getText().toString().trim();
        String realName =
                et_find_pwd_realname.getText().toString().trim();
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(realName)) {
            Map<String, Object> params = new HashMap<String, Object>();
            Map<String, Object> body = new HashMap<String, Object>();
            body.put("userName", name);
            body.put("realName", realName);
            body.put("token", GlobalParams.token);
            params.put("api", "retrievePassword");
            params.put("body", body);
            new MyHttpTask<Map<String, Object>, Integer>() {

                @Override
                protected void onPreExecute() {
                    PromptManager.showProgressDialog(FindPswActivity.this);
                }

                @Override
                protected Integer doInBackground(Map<String, Object>... params) {
                    // Runs off the UI thread and returns the engine's status code unchanged for
                    // onPostExecute to switch on.
                    RetrievePasswordEnginImpl impl = (RetrievePasswordEnginImpl) BasicFactory
                            .getFactory().getInstance(RetrievePasswordEngin.class);
                    return impl.retrievePassword(params[0]);
                }

                @Override
                protected void onPostExecute(final Integer result) {
                    // The progress dialog is closed before any branch, so it never stays up after
                    // a response.
                    PromptManager.closeProgressDialog();
                    switch (result) {
                        case 200:// 成功
                            // The user name is read from the field again, not taken from the body
                            // already sent, and passed to ResetPsw as the "name" extra; the toast
                            // tells the user that a verification code is on its way.
                            Intent intent = new Intent();
                            intent.setClass(FindPswActivity.this, ResetPsw.class);
                            intent.putExtra("name", tv_find_pwd_username.getText().toString().trim
                                    ());
                            startActivity(intent);
                            Toast.makeText(getApplicationContext(), "提交成功，请查收验证码", Toast
                                    .LENGTH_SHORT)
                                    .show();
                            finish();
                            break;
                        // 402, 431 and 432 keep the user on this screen with a message: wrong
                        // input, personal info not yet filled in, or a real name that does not
                        // match the user name.
                        case 402:
                            Toast.makeText(getApplicationContext(), "信息填写错误", Toast.LENGTH_SHORT)
                                    .show();
                            break;
                        case 431: // 没有填写个人信息
                            Toast.makeText(getApplicationContext(), "未完善个人信息，不能执行此操作",
                                    Toast
                                            .LENGTH_SHORT).show();
                            break;
                        case 432: // 用户名和真实姓名不符
                            Toast.makeText(getApplicationContext(), "真实姓名不匹配", Toast
                                    .LENGTH_SHORT)
                                    .show();
                            break;
                        // Any status the switch does not list is shown as a server error.
                        default:
                            Toast.makeText(getApplicationContext(), "服务器错误", Toast.LENGTH_SHORT)
                                    .show();
                            break;
                    }
                }
            }.execute(params);

        } else {
            Toast.makeText(getApplicationContext(), "请填写完整", Toast.LENGTH_SHORT).show();
        }

    }

}
