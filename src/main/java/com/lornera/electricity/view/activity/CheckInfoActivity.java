/*
 * Sends an id-card number and three further fields to the "checkUserIllegal" endpoint, and
 * remembers past searches so they can be refilled. The search button calls CheckInfo. On error
 * code "0" it appends the card number to a space-separated list under
 * ComParams.KEY_USERIELAGECARDID if that list lacks it. It also saves the other three fields as
 * one comma-joined string under "<card>,all" and opens CommonListActivity with the parsed reply.
 * The arrow control set up in initData shows that list as a drop-down, and picking an entry splits
 * the saved string back into the three fields.
 */
package com.lornera.electricity.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lornera.electricity.R;
import com.lornera.electricity.common.ComParams;
import com.lornera.electricity.common.Utility;
import com.lornera.electricity.control.adapter.MenuItemAdapter;
import com.lornera.electricity.domain.CheckInfoParser;
import com.lornera.elementlib.common.LogTool;
import com.lornera.elementlib.control.listener.DataCallback;
import com.lornera.elementlib.domain.RequestBean;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;

public class CheckInfoActivity extends BaseActivity{
    private EditText et_Id_card = null;
    private EditText et_sixnum = null;
    private EditText et_driving_number = null;
    private EditText et_carLincencenumber = null;
    /**
     * Anchor view that the drop-down of saved card numbers is shown against.
     */
    private LinearLayout iccard_id = null;
    private Button btn_search =null;
    /**
     * Tapping this opens the drop-down of saved card numbers; its listener is attached in
     * initData, not initView.
     */
    private LinearLayout arrowDown_ID = null;

    private String mPageName = "CheckInfoActivity";

    @Override
    protected void initView() {
        setContentView(R.layout.activity_check);
        et_Id_card = (EditText) findViewById(R.id.et_Id_card);
        et_sixnum = (EditText) findViewById(R.id.et_sixnum);
        et_driving_number = (EditText) findViewById(R.id.et_driving_number);
        et_carLincencenumber = (EditText) findViewById(R.id.et_carLincencenumber);
        arrowDown_ID = (LinearLayout) findViewById(R.id.arrowDown_ID);

        iccard_id = (LinearLayout) findViewById(R.id.iccard_id);

        btn_search = (Button) findViewById(R.id.btn_search);
        btn_search.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                CheckInfo();
                
            }
        });
        
    }
    

    @Override
    protected void initData() {
        showBackBtn();

        arrowDown_ID.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {

                // The list is trimmed because each entry is appended after a space. For example, "
                // A B" becomes "A B" and splits into ["A", "B"].
                String userStr = Utility.getStringFromMainSP(
                        CheckInfoActivity.this, ComParams.KEY_USERIELAGECARDID)
                        .trim();
                if (Utility.isNotNull(userStr)) {
                    final String[] array = userStr.split(" ");
                    if (array.length > 0) {
                        MenuItemAdapter ad = new MenuItemAdapter(
                                CheckInfoActivity.this, array);
                        Utility.MyshowMenuDown(CheckInfoActivity.this,
                                iccard_id, 5, 0, ad,
                                new AdapterView.OnItemClickListener() {

                                    @Override
                                    public void onItemClick(AdapterView<?> arg0,
                                            View arg1, int arg2, long arg3) {
                                        // arg2 is the tapped position, which indexes the same
                                        // array the adapter was built from.
                                        et_Id_card.setText(array[arg2]);
                                        // Reads back the string saved after a successful search.
                                        // For example, "123,D1,A9" fills the six-number field, the
                                        // driving number and the licence number in that order.
                                        String content = Utility
                                                .getStringFromMainSP(
                                                        CheckInfoActivity.this,
                                                        array[arg2] + ",all");
                                        // keep empty fields so all three parts exist
                                        et_sixnum.setText(content.split(",", -1)[0]);
                                        et_driving_number.setText(content
                                                .split(",", -1)[1]);
                                        et_carLincencenumber.setText(content
                                                .split(",", -1)[2]);
                                        // Utility.pw is the popup held in a static field on
                                        // Utility, dismissed here once the fields are filled.
                                        Utility.pw.dismiss();
                                    }
                                });
                    }
                }
            
                
            }
        });
    
        
    }
    /**
     * The four fields are sent untrimmed, in insertion order. Any exception while setting up the
     * request is logged instead of reaching the click handler.
     */
    private void CheckInfo() {
        try{
            RequestBean bean = new RequestBean();
            LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
            map.put("cardNum", et_Id_card.getText().toString());
            map.put("driverNum", et_driving_number.getText().toString());
            map.put("hphm", et_carLincencenumber.getText().toString());
            map.put("clsbdh", et_sixnum.getText().toString());
            bean.setRequestDataMap(map);
            bean.setContext(this);
            bean.setRequestUrl("checkUserIllegal");
            bean.setParseClass(CheckInfoParser.class);
            serverDataManager.getDataFromServer(bean,
                    new DataCallback<CheckInfoParser>() {
                        @Override
                        public void processData(CheckInfoParser parserobject,
                                String arg1, boolean arg2) {

                            if (parserobject != null) {
                                if ("0".equals(parserobject.getErrorCode())) {
                                    // 更新缓存数据
                                    String str = Utility.getStringFromMainSP(
                                            CheckInfoActivity.this,
                                            ComParams.KEY_USERIELAGECARDID)
                                            .trim();
                                    // Utility.hasEntry keeps duplicates out of the list, so a card
                                    // searched twice appears once in the drop-down. A new card is
                                    // appended after a single space.
                                    if (!Utility.hasEntry(str, et_Id_card.getText().toString())) {
                                        str = str
                                                .concat(" ")
                                                .concat(et_Id_card.getText()
                                                        .toString());
                                        Utility.saveStringToMainSP(
                                                CheckInfoActivity.this,
                                                ComParams.KEY_USERIELAGECARDID,
                                                str);
                                    }
                                    // Written on every successful search, so the latest values for
                                    // a card overwrite earlier ones. The field order here must
                                    // match split indexes 0, 1 and 2 used when refilling.
                                    String content = et_sixnum.getText()
                                            .toString().trim()
                                            + ","
                                            + et_driving_number.getText()
                                                    .toString().trim()
                                            + ","
                                            + et_carLincencenumber.getText()
                                                    .toString().trim();
                                    Utility.saveStringToMainSP(
                                            CheckInfoActivity.this, et_Id_card
                                                    .getText().toString()
                                                    .trim()
                                                    + ",all", content);

                                    // The parsed reply is passed whole as the KEY_OBJECT extra, so
                                    // CheckInfoParser must be a type an Intent can carry.
                                    startActivity(new Intent(CheckInfoActivity.this,
                                            CommonListActivity.class)
                                            .putExtra("KEY_OBJECT",
                                                    parserobject));

                                } else {
                                    // A non-zero error code shows the server's message and leaves
                                    // the saved list and field values unchanged.
                                    showToastShort(parserobject.getErrorMessage());
                                }
                            } else {
                                showToastShort("服务器出错");
                            }
                        }
                    }, false);
        
        }catch(Exception e){
            LogTool.e(TAG, e);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPause: page tracking starts here after super.onResume and ends there, under
        // the same mPageName.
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
