/*
 * Lets the signed-in user change their password. The submit button's listener runs a chain of
 * local checks on the three fields. Each failing check returns early, so changePassword is reached
 * only when every check passes. changePassword sends the old and new passwords with the account's
 * user id to the "password" endpoint. On error code "0" the new password, as typed, replaces the
 * one stored under SP_MAIN_PASSWORD in the main shared preferences, and the screen closes.
 * submitePsw builds a different request, with an MD5-hashed new password and GlobalParams.token,
 * and runs it on a background task.
 */
package com.lornera.electricity.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.engin.PswUpdateEngin;
import com.nordevik.lottery.engin.imple.PswUpdateEnginImpl;
import com.nordevik.lottery.exception.MsgException;
import com.nordevik.lottery.factory.BasicFactory;
import com.nordevik.lottery.util.MD5Utils;
import com.lornera.electricity.R;
import com.lornera.electricity.common.Utility;
import com.lornera.elementlib.control.listener.DataCallback;
import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.elementlib.domain.RequestBean;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ChangePasswordActivity extends BaseActivity{
    private EditText et_old_password = null;
    private EditText et_new_password = null;
    private EditText et_confirm_password = null;
    private Button btn_submit =null;
    /**
     * Set by submitePsw's background task when pswUpdate throws MsgException, and read in
     * onPostExecute. A non-null value selects the "sync failed" toast; null selects the "server
     * busy" toast.
     */
    protected String error;
    /**
     * The same string must go to both onPageStart and onPageEnd so MobclickAgent pairs the two
     * calls for this page.
     */
    private String mPageName = "ChangePasswordActivity";


    @Override
    protected void initView() {
        setContentView(R.layout.activity_change_password);
        et_old_password = (EditText) findViewById(R.id.et_old_password);
        et_new_password = (EditText) findViewById(R.id.et_new_password);
        et_confirm_password = (EditText) findViewById(R.id.et_confirm_password);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The first failing check shows its toast and returns, so one tap shows at most
                // one message. The order is: empty fields, new against confirm, new against old,
                // old against the stored password, then lengths. For example, old "abc123" with
                // new and confirm "abc123" stops at the "same as old" message, before any length
                // check.
                if(!Utility.isNotNull(et_old_password.getText().toString())){
                    showToastShort("请输入旧密码");
                    return;
                }else if(!Utility.isNotNull(et_new_password.getText().toString())){
                    showToastShort("请输入新密码");
                    return;
                }else if(!Utility.isNotNull(et_confirm_password.getText().toString())){
                    showToastShort("请再次输入新密码");
                    return;
                }else if(!et_confirm_password.getText().toString().equals(et_new_password.getText().toString())){
                    showToastShort("两次输入的密码不一致");
                    return;
                }else if(et_old_password.getText().toString().equals(et_new_password.getText().toString())){
                    showToastShort("新密码与旧密码一样，请重新输入");
                    return;
                }else if(!et_old_password.getText().toString().equals(Utility.getStringFromMainSP(ChangePasswordActivity.this,"SP_MAIN_PASSWORD"))){
                    showToastShort("旧密码错误");
                    return;
                }else if(et_old_password.getText().toString().length()<6){
                    showToastShort("密码至少为6位");
                    return;
                }else if(et_old_password.getText().toString().length()>20){
                    showToastShort("密码不能超过为20位");
                    return;
                }else if(et_new_password.getText().toString().length()<6){
                    showToastShort("密码至少为6位");
                    return;
                }else if(et_new_password.getText().toString().length()>20){
                    showToastShort("密码不能超过为20位");
                    return;
                }else if(et_confirm_password.getText().toString().length()<6){
                    showToastShort("密码至少为6位");
                    return;
                }else if(et_confirm_password.getText().toString().length()>20){
                    showToastShort("密码不能超过为20位");
                    return;
                }
                changePassword();
            }
        });
        
    }
    
    
    
    /**
     * Builds params as {api: "pswUpdate", body: {...}} for a MyHttpTask. The old password comes
     * from the stored account's PRIV_STRING, not from the input field. The new password is the MD5
     * hash of the field.
     */
    private void submitePsw() {
        //请求参数
        Map<String, Object> params = new HashMap<String, Object>();
        Map<String, String> body = new HashMap<String, String>();
        body.put("userName", Utility.getCurrentAccount(ChangePasswordActivity.this).getContent().getTELEPHONE());
        body.put("oldPassword",Utility.getCurrentAccount(ChangePasswordActivity.this).getContent().getPRIV_STRING());
        body.put("newPassword", MD5Utils.encodeMD5(et_new_password.getText().toString()));
        body.put("token", GlobalParams.token);
        params.put("api", "pswUpdate");
        params.put("body", body);

        
        new MyHttpTask<Map<String, Object>, Boolean>() {


            @Override
            protected void onPreExecute() {
                showProgressDialog("请稍候....");
                super.onPreExecute();
            }

            @Override
            protected Boolean doInBackground(Map<String, Object>... params) {
                // The factory result is cast to PswUpdateEnginImpl. A MsgException is turned into
                // a false result with its message kept in error, so onPostExecute can report it on
                // the UI thread.
                PswUpdateEnginImpl impl = (PswUpdateEnginImpl) BasicFactory.getFactory().getInstance(PswUpdateEngin.class);
                Boolean result = false;
                try {
                    result = impl.pswUpdate(params[0]);
                } catch (MsgException e) {
                    error = e.getMessage();
                    result = false;
                }
                return result;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                dismissProgressDialog();
                // On success the typed new password is stored, which keeps the local old-password
                // check in step with the server. The screen is then closed with back().
                if (result) {
                    Toast.makeText(ChangePasswordActivity.this,
                            "同步成功", Toast.LENGTH_SHORT).show();
                    Utility.saveStringToMainSP(ChangePasswordActivity.this, "SP_MAIN_PASSWORD", et_new_password.getText().toString());
                  
                    back();
                } else {
                    if (error != null) {
                        Toast.makeText(getApplicationContext(), "同步失败",
                                Toast.LENGTH_SHORT).show();
                        // Cleared after use so that a later failure with no message is not
                        // reported as "sync failed".
                        error = null;
                    } else {
                        Toast.makeText(getApplicationContext(), "服务器繁忙，请稍后~",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }.execute(params);
    }

    @Override
    protected void initData() {
        showBackBtn();
        setTitle("修改密码");
        
    }
    @Override
    public void onClick(View v) {
    }
    
    /**
     * Sends the old and new passwords exactly as typed, plus the current account's USER_ID, to the
     * "password" URL through serverDataManagerhttps. The reply is parsed into ElementParserBean.
     */
    private void changePassword() {
        RequestBean bean = new RequestBean();
        LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("oldPassword", et_old_password.getText().toString());
        map.put("newPassword", et_new_password.getText().toString());
        map.put("userId", Utility.getCurrentAccount(ChangePasswordActivity.this).getContent().getUSER_ID());
        bean.setRequestDataMap(map);
        bean.setContext(this);
        bean.setRequestUrl("password");
        bean.setParseClass(ElementParserBean.class);
        serverDataManagerhttps.getDataFromServer(bean,
                new DataCallback<ElementParserBean>() {
                    @Override
                    public void processData(ElementParserBean parserobject,
                            String arg1, boolean arg2) {

                        // A null parser object gets a generic server-error toast. Otherwise the
                        // server's own message is shown whether or not the error code is "0".
                        if (parserobject != null) {
                            if ("0".equals(parserobject.getErrorCode())) {
                                showToastShort(parserobject.getErrorMessage());
                                // The stored password is replaced only on error code "0", so the
                                // next change is checked against the new value.
                                Utility.saveStringToMainSP(ChangePasswordActivity.this, "SP_MAIN_PASSWORD", et_new_password.getText().toString());
                                back();
                            } else {
                                showToastShort(parserobject.getErrorMessage());
                            }
                        } else {
                            showToastShort("服务器出错");
                        }
                    }
                }, false);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts after super.onResume and ends in onPause, so each visible period
        // sits between one start and one end.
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
