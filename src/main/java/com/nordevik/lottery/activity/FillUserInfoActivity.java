/*
 * Collects a user's real name, 18-character ID number and 11-digit phone, requests an SMS
 * verification code for that phone, and submits all four values as withdrawal info after the user
 * confirms them in a dialog. Clicks are routed in onClick to getVerifivationFromService, to
 * checkInfo followed by alertDialog, or to login. Each network call runs in a MyHttpTask whose
 * background step stores any MsgException text in the shared error field; the matching
 * onPostExecute reads that field on the UI thread and then resets it to null. A Timer posts one
 * message per second to handler, which counts the code button down and re-enables it at zero.
 */
package com.nordevik.lottery.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.domain.User;
import com.nordevik.lottery.engin.GetVerifyCodeEngin;
import com.nordevik.lottery.engin.LoginEngin;
import com.nordevik.lottery.engin.SetWithdrawInfoEngin;
import com.nordevik.lottery.engin.imple.GetVerifyCodeEnginImpl;
import com.nordevik.lottery.engin.imple.LoginEnginImpl;
import com.nordevik.lottery.engin.imple.SetWithdrawInfoEnginImpl;
import com.nordevik.lottery.exception.MsgException;
import com.nordevik.lottery.factory.BasicFactory;
import com.nordevik.lottery.util.CommonUtils;
import com.nordevik.lottery.util.LogUtil;
import com.nordevik.lottery.util.MD5Utils;
import com.nordevik.lottery.util.PromptManager;
import com.lornera.electricity.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class FillUserInfoActivity extends BaseActivity {
    private ImageButton btn_regist_ok_back;
    private EditText et_register_ok_user;
    private ImageView iv_register_ok_clear_inpute;
    private EditText et_register_ok_id;
    private ImageView iv_register_ok_clear_inpute_id;
    private EditText et_register_ok_phone;
    private ImageView iv_register_ok_clear_inpute_phone;
    private Button btn_register_ok__verification;
    private EditText et_register_ok_verification;
    // 表单填写错误信息
    private String errormsg;
    // 服务器错误
    private String error;

    private Button btn_register_ok_submit;
    private AlertDialog dialog;
    // 验证码时间
    private final Timer timer = new Timer();
    /**
     * Current countdown task; a new one replaces it on each successful code request, and handler
     * cancels it when countdown reaches zero.
     */
    private TimerTask task;
    /**
     * Seconds left before the code button is re-enabled; it is reset to 60 on each successful send
     * and decremented only inside handler.
     */
    private int countdown = 60;
    /**
     * Bound to the looper of the thread that constructs the activity, so the Timer thread never
     * touches the button itself. Each message, whatever its what value, either decrements
     * countdown and shows the wait text or, at zero, cancels the task and restores the button.
     * Starting from 60, the first tick shows 59 and the sixtieth shows 0. The sixty-first restores
     * the green get-code button, about 61 seconds after the send.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            if (countdown > 0) {
                countdown--;
                btn_register_ok__verification.setText("等待" + countdown + "秒");
            } else {
                task.cancel();
                btn_register_ok__verification.setEnabled(true);
                btn_register_ok__verification.setBackgroundResource(R.drawable.btn_bg_green);
                btn_register_ok__verification.setText("获取验证码");

            }
        }
    };
    private Button btn_register_ok_cancel;
    /**
     * Page name reported to the analytics agent; the same string opens the page in onResume and
     * closes it in onPause, so each visit is one start/end pair.
     */
    private String mPageName = "lottery.FillUserInfoActivity";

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
    public void onDestroy() {
        // Stops the shared Timer so no further ticks run; any later schedule call on it throws
        // IllegalStateException, which the code request's onPostExecute catches.
        timer.cancel();
        // Drops messages already queued so handleMessage does not update the button after the
        // screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void initView() {
        // Must run before the findViewById calls below, which look up ids in this layout.
        setContentView(R.layout.filluserinfo);
        btn_regist_ok_back = (ImageButton) findViewById(R.id.btn_regist_ok_back);
        et_register_ok_user = (EditText) findViewById(R.id.et_register_ok_user);
        iv_register_ok_clear_inpute = (ImageView) findViewById(R.id.iv_register_ok_clear_inpute);
        et_register_ok_id = (EditText) findViewById(R.id.et_register_ok_id);
        iv_register_ok_clear_inpute_id = (ImageView) findViewById(R.id.iv_register_ok_clear_inpute_id);
        et_register_ok_phone = (EditText) findViewById(R.id.et_register_ok_phone);
        iv_register_ok_clear_inpute_phone = (ImageView) findViewById(R.id.iv_register_ok_clear_inpute_phone);
        et_register_ok_verification = (EditText) findViewById(R.id.et_register_ok_verification);
        btn_register_ok__verification = (Button) findViewById(R.id.btn_register_ok__verification);
        btn_register_ok_submit = (Button) findViewById(R.id.btn_register_ok_submit);

    }

    @Override
    public void initListener() {

        btn_regist_ok_back.setOnClickListener(this);

        // Each field's watcher passes that field and its clear icon to the inherited deleteInput
        // on every text change; the before and after callbacks do nothing.
        et_register_ok_user.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before,
                                      final int count) {
                deleteInput(et_register_ok_user, iv_register_ok_clear_inpute);
            }

            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                          final int after) {

            }

            @Override
            public void afterTextChanged(final Editable s) {

            }
        });
        et_register_ok_id.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before,
                                      final int count) {
                deleteInput(et_register_ok_id, iv_register_ok_clear_inpute_id);
            }

            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                          final int after) {

            }

            @Override
            public void afterTextChanged(final Editable s) {

            }
        });
        et_register_ok_phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before,
                                      final int count) {
                deleteInput(et_register_ok_phone, iv_register_ok_clear_inpute_phone);
            }

            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                          final int after) {

            }

            @Override
            public void afterTextChanged(final Editable s) {

            }
        });

        // The clear icons and both buttons share this activity as their click listener and are
        // told apart by id in onClick.
        iv_register_ok_clear_inpute.setOnClickListener(this);
        iv_register_ok_clear_inpute_id.setOnClickListener(this);
        iv_register_ok_clear_inpute_phone.setOnClickListener(this);
        btn_register_ok__verification.setOnClickListener(this);
        btn_register_ok_submit.setOnClickListener(this);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(final View v) {
        // Submit validates first and opens the confirmation dialog only when checkInfo passes;
        // otherwise it shows the errormsg that checkInfo has just set.
        switch (v.getId()) {
            case R.id.btn_regist_ok_back:
                finish();
                break;
            case R.id.iv_register_ok_clear_inpute:
                et_register_ok_user.setText("");
                break;
            case R.id.iv_register_ok_clear_inpute_id:
                et_register_ok_id.setText("");
                break;

            case R.id.iv_register_ok_clear_inpute_phone:
                et_register_ok_phone.setText("");
                break;
            case R.id.btn_register_ok__verification:
                getVerifivationFromService();
                break;
            case R.id.btn_register_ok_submit:
                if (checkInfo()) {
                    alertDialog();
                } else {
                    Toast.makeText(this, errormsg, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_register_ok_cancel:
                login();
                break;
        }

    }

    /**
     * 获取验证码
     */
    private void getVerifivationFromService() {
        // Only presence and length are checked here. An empty trimmed phone or any length other
        // than 11 stops the request with a toast, so a 10-character entry never reaches the
        // server.
        String phone = et_register_ok_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(getApplicationContext(), "手机号码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            if (phone.length() != 11) {
                Toast.makeText(getApplicationContext(), "手机号码必须为11位", Toast.LENGTH_SHORT).show();
            } else {
                // The request envelope holds the api name plus a body map; the body carries the
                // phone again, together with the global user name and token.
                Map<String, Object> params = new HashMap<String, Object>();
                Map<String, String> body = new HashMap<String, String>();
                body.put("phone", et_register_ok_phone.getText().toString().trim());
                body.put("userName", GlobalParams.USERNAME);
                body.put("token", GlobalParams.token);
                params.put("api", "sendVerifyCode");
                params.put("body", body);
                new MyHttpTask<Map<String, Object>, Boolean>() {

                    @Override
                    protected Boolean doInBackground(Map<String, Object>... params) {
                        // Runs off the UI thread; a MsgException leaves b false and records its
                        // message in error for onPostExecute.
                        GetVerifyCodeEnginImpl impl = (GetVerifyCodeEnginImpl) BasicFactory.getFactory().getInstance(GetVerifyCodeEngin.class);
                        Boolean b = false;
                        try {
                            b = impl.getVerifyCode(params[0]);
                        } catch (MsgException e) {
                            error = e.getMessage();
                        }
                        return b;
                    }

                    @Override
                    protected void onPreExecute() {
                        // Disabling the button before the request stops a second tap from asking
                        // for another code while this one is in flight.
                        btn_register_ok__verification.setEnabled(false);
                    }

                    @Override
                    protected void onPostExecute(Boolean result) {
                        // On success the button stays disabled and turns gray. Countdown is reset
                        // to 60, and a fresh task posts a message every second, starting one
                        // second from now.
                        if (result) {
                            Toast.makeText(FillUserInfoActivity.this, "验证码已经发送，请查收", Toast.LENGTH_LONG).show();
                            btn_register_ok__verification.setBackgroundResource(R.drawable.gray_button_down);
                            countdown = 60;
                            task = new TimerTask() {

                                @Override
                                public void run() {
                                    final Message message = new Message();
                                    message.what = 1;
                                    handler.sendMessage(message);
                                }
                            };
                            // schedule throws IllegalStateException once onDestroy has cancelled
                            // the timer, for example when the response arrives after the screen
                            // has closed; the exception is swallowed so the callback ends quietly.
                            try {
                                timer.schedule(task, 1000, 1000);
                            } catch (IllegalStateException e) {
                                // The timer is cancelled once the screen is destroyed.
                            }
                        } else {
                            // Failure re-enables the button at once. A MsgException produces a
                            // generic failure toast and clears error, while a plain false result
                            // produces the server-busy toast.
                            btn_register_ok__verification.setEnabled(true);
                            if (error != null) {
                                Toast.makeText(getApplicationContext(), "获取失败", Toast.LENGTH_SHORT).show();
                                error = null;
                            } else {
                                Toast.makeText(getApplicationContext(), "服务器繁忙，请稍后~", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                }.execute(params);
            }
        }
    }

    /**
     * 检查输入信息
     *
     * @return
     */
    private Boolean checkInfo() {
        // Checks run in a fixed order, and the first failure is recorded in errormsg. An empty
        // name, ID or phone gives the incomplete-info message; then an empty code is caught; then
        // the lengths are checked. For example, an 18-character ID with a 12-digit phone passes
        // the first two checks and fails the last.
        Boolean b = false;
        String realname = et_register_ok_user.getText().toString().trim();
        String id = et_register_ok_id.getText().toString().trim();
        String phone = et_register_ok_phone.getText().toString().trim();
        if (!TextUtils.isEmpty(realname) && !TextUtils.isEmpty(id) && !TextUtils.isEmpty(phone)) {
            // 三者之中不为空
            if (!checkVertification()) {
                errormsg = "验证码不能为空";
                return false;
            }
            // Only character counts are compared, not which characters were typed.
            if (id.length() == 18 && phone.length() == 11) {
                b = true;
            } else {
                errormsg = "请输入18位身份证号和11位手机号";
                b = false;
            }
        } else {
            errormsg = "信息未完善";
            b = false;
        }
        return b;
    }

    /**
     * 验证码不为空
     *
     * @return
     */
    private Boolean checkVertification() {
        // Being non-empty after trimming is the only requirement placed on the code here.
        String vertification = et_register_ok_verification.getText().toString().trim();
        if (!TextUtils.isEmpty(vertification)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 登录
     */
    private void login() {
        // Logs in with the name and password that the launching Intent carries as the extras
        // "name" and "psw". It sends the MD5 hash of the password, not the plain text, along with
        // the value from getLocalMacAddress.
        Map<String, Object> params = new HashMap<String, Object>();
        Map<String, String> body = new HashMap<String, String>();
        body.put("userName", this.getIntent().getStringExtra("name"));
        body.put("macAddress", new CommonUtils(this).getLocalMacAddress());
        body.put("password", MD5Utils.encodeMD5(this.getIntent().getStringExtra("psw")));
        params.put("api", "login");
        params.put("body", body);
        new MyHttpTask<Map<String, Object>, User>() {
            // Shows a progress dialog while the login request runs.
            protected void onPreExecute() {
                PromptManager.showProgressDialog(FillUserInfoActivity.this);
            }

            @Override
            protected User doInBackground(Map<String, Object>... params) {
                User user = null;
                try {
                    LoginEnginImpl service = (LoginEnginImpl) BasicFactory.getFactory().getInstance(LoginEngin.class);
                    user = service.getUserInfo(params[0]);
                } catch (MsgException e) {
                    error = e.getMessage();
                }
                return user;
            }

            @Override
            protected void onPostExecute(final User result) {
                // A null user means failure: a MsgException produces the login-failed toast and
                // clears error, and any other failure produces the server-busy toast.
                if (result == null) {
                    if (error != null) {
                        Toast.makeText(getApplicationContext(), "登陆失败", Toast.LENGTH_SHORT).show();
                        error = null;
                    } else {
                        Toast.makeText(getApplicationContext(), "服务器繁忙，请稍后~", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // On success the intent's name becomes the global user name, which the
                    // sendVerifyCode and setWithdrawInfo bodies read later; goHome and finish then
                    // end this activity.
                    GlobalParams.USERNAME = getIntent().getStringExtra("name");
                    LogUtil.info(FillUserInfoActivity.class, GlobalParams.USERNAME);
                    goHome();
                    PromptManager.closeProgressDialog();
                    finish();
                }

            }

        }.execute(params);
    }

    /**
     * 提交提示框
     */
    private void alertDialog() {
        // Shows the trimmed name, ID and phone for confirmation, and the request is sent only from
        // the dialog's positive button. The dialog field is assigned at the end, which is early
        // enough because both button listeners read it only when clicked.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_info_confirm, null);
        TextView tv_dialog_confirm_username = (TextView) view.findViewById(R.id.tv_dialog_confirm_username);
        TextView tv_dialog_confirm_id = (TextView) view.findViewById(R.id.tv_dialog_confirm_id);
        TextView tv_dialog_confirm_phone = (TextView) view.findViewById(R.id.tv_dialog_confirm_phone);

        tv_dialog_confirm_username.setText("姓名：" + et_register_ok_user.getText().toString().trim());
        tv_dialog_confirm_id.setText("身份证：\n" + et_register_ok_id.getText().toString().trim());
        tv_dialog_confirm_phone.setText("手机号：" + et_register_ok_phone.getText().toString().trim());

        Button btn_dialog_confirm_positive = (Button) view.findViewById(R.id.btn_dialog_confirm_positive);
        btn_dialog_confirm_positive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // Reads the form again at click time and sends it with the code, the global user
                // name and the token under the setWithdrawInfo api.
                Map<String, Object> params = new HashMap<String, Object>();
                Map<String, String> body = new HashMap<String, String>();
                body.put("userName", GlobalParams.USERNAME);
                body.put("realName", et_register_ok_user.getText().toString().trim());
                body.put("idNumber", et_register_ok_id.getText().toString().trim());
                body.put("phone", et_register_ok_phone.getText().toString().trim());
                body.put("verifyCode", et_register_ok_verification.getText().toString().trim());
                body.put("token", GlobalParams.token);
                params.put("api", "setWithdrawInfo");
                params.put("body", body);
                new MyHttpTask<Map<String, Object>, Boolean>() {
                    protected void onPreExecute() {
                        PromptManager.showProgressDialog(FillUserInfoActivity.this);
                    }

                    @Override
                    protected Boolean doInBackground(Map<String, Object>... params) {
                        SetWithdrawInfoEnginImpl impl = (SetWithdrawInfoEnginImpl) BasicFactory.getFactory().getInstance(SetWithdrawInfoEngin.class);
                        Boolean b = false;
                        try {
                            b = impl.setWithDrawInfo(params[0]);
                        } catch (MsgException e) {
                            error = e.getMessage();
                        }
                        return b;
                    }

                    @Override
                    protected void onPostExecute(final Boolean result) {
                        // The progress dialog closes on both outcomes. On success the confirmation
                        // dialog is dismissed and the screen finishes through goHome. On failure
                        // the dialog stays open for another try or its back button, and the
                        // server's own MsgException text is shown before error is reset.
                        PromptManager.closeProgressDialog();
                        if (result) {
                            dialog.dismiss();
                            Toast.makeText(FillUserInfoActivity.this, "补填成功", Toast.LENGTH_SHORT).show();
                            goHome();
                        } else {
                            if (error != null) {
                                Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
                                error = null;
                            } else {
                                Toast.makeText(getApplicationContext(), "服务器繁忙，请稍后~", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }

                }.execute(params);

            }
        });
        Button btn_dialog_confirm_back = (Button) view.findViewById(R.id.btn_dialog_confirm_back);
        btn_dialog_confirm_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // Only closes the dialog; the form keeps its values for editing.
                dialog.dismiss();
            }
        });

        dialog = builder.create();
        // Zero spacing lets the custom layout fill the dialog without extra padding.
        dialog.setView(view, 0, 0, 0, 0);
        dialog.show();

    }

    /**
     * Only finishes the activity, which is how both a successful login and a successful submission
     * leave this screen.
     */
    public void goHome() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Defers entirely to the default back handling.
        super.onBackPressed();
    }
}
