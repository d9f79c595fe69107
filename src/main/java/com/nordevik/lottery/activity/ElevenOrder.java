/*
 * Shows a cart of eleven-number lottery tickets, lets the user set the issue count, multiplier and
 * stop-after-win for all tickets at once, add random tickets and submit the cart. The cart starts
 * from one Ticket passed in the Intent. ticketList is the one list that the adapter, combineTicket
 * and the payment request all read, and tickets wraps it together with the cart total. Each change
 * to the list or its fields is followed by combineTicket, which recomputes each ticket's money and
 * the count and total labels, and then by notifyDataSetChanged so the rows match. goPay builds an
 * invest request from the list and runs it in a background task; on success the cart is emptied.
 */
package com.nordevik.lottery.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nordevik.annotation.BaseActivity;
import com.nordevik.annotation.ContentView;
import com.nordevik.annotation.FindViewNoOnClick;
import com.nordevik.annotation.FindViewOnClick;
import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.domain.Ticket;
import com.nordevik.lottery.domain.Tickets;
import com.nordevik.lottery.domain.User;
import com.nordevik.lottery.engin.imple.ElevenInvestCEnginImp;
import com.nordevik.lottery.exception.MsgException;
import com.nordevik.lottery.fragment.ElevenFragment;
import com.nordevik.lottery.util.CommonUtils;
import com.nordevik.lottery.util.FormatNums;
import com.nordevik.lottery.util.PromptManager;
import com.lornera.electricity.R;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

@ContentView(R.layout.activity_eleven_order)
public class ElevenOrder extends BaseActivity {
    /**
     * The three views annotated FindViewOnClick are exactly the ids that onClick handles; the
     * other views are bound without click handling.
     */
    @FindViewOnClick(R.id.tv_eleven_order_goback)
    private ImageButton tv_eleven_order_goback;
    @FindViewNoOnClick(R.id.lv_eleven_order)
    private ListView lv_eleven_order;
    @FindViewNoOnClick(R.id.et_continue)
    private EditText et_continue;
    @FindViewOnClick(R.id.tv_add)
    private TextView tv_add;
    @FindViewNoOnClick(R.id.et_bet)
    private EditText et_bet;
    @FindViewNoOnClick(R.id.cb_stop_after_win)
    private CheckBox cb_stop_after_win;
    @FindViewNoOnClick(R.id.tv_available)
    private TextView tv_available;
    @FindViewNoOnClick(R.id.tv_money)
    private TextView tv_money;
    @FindViewNoOnClick(R.id.tv_amount)
    private TextView tv_amount;
    @FindViewOnClick(R.id.btn_pay)
    private Button btn_pay;
    private OrderAdapter orderAdapter;
    /**
     * Pads each number to two digits for the row display, so 7 becomes "07".
     */
    DecimalFormat format = new DecimalFormat("00");
    /**
     * Holds the same list as ticketList plus the total computed by combineTicket; goPay checks
     * that total against the balance and sends it.
     */
    private Tickets tickets = new Tickets();
    private List<Ticket> ticketList = new ArrayList<>();
    private String mPageName = "lottery.ElevenOrder";

    /**
     * Page start here and page end in onPause use the same mPageName, so the analytics calls stay
     * paired.
     */
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_eleven_order_goback:
                finish();
                break;
            case R.id.tv_add:
                randomOne();
                break;
            case R.id.btn_pay:
                // Passing null as the plan id makes goPay use the freshly created flow code as the
                // plan id.
                goPay(0, null);
                break;
        }
    }

    @Override
    public void initView() {
        // The Intent must carry a Ticket under "ticket". Both fields get their text before
        // initListener runs, so the watchers do not fire while orderAdapter is still null.
        Ticket ticket = (Ticket) getIntent().getSerializableExtra("ticket");
        ticketList.add(ticket);
        tickets.setTicketList(ticketList);
        et_continue.setText("" + ticketList.get(0).getMultilssues());
        et_bet.setText("" + ticketList.get(0).getBet());
        combineTicket();
        initListener();
        orderAdapter = new OrderAdapter();
        lv_eleven_order.setAdapter(orderAdapter);
        // Balance is the charge part plus the withdraw part, the same sum goPay compares with the
        // cart total.
        tv_available.setText("可用余额" + (User.userinfo.getChargePart() + User.userinfo.getWithdrawPart()) + "元");
    }

    private void initListener() {
        et_continue.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            // Empty text is skipped, so clearing the field leaves the tickets unchanged.
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    int continues = Integer.parseInt(s.toString());
                    // Values above 50 are clamped. The setText call runs this watcher again with
                    // "50", which passes the check, so it re-enters only once.
                    if (continues > 50) {
                        continues = 50;
                        Toast.makeText(getApplicationContext(), "最大追期数为50", Toast.LENGTH_SHORT).show();
                        et_continue.setText("" + continues);
                    }
                    // The issue count is applied to every ticket in the cart, not only to the
                    // first one.
                    for (int i = 0; i < ticketList.size(); i++) {
                        ticketList.get(i).setMultilssues(continues);
                    }
                    combineTicket();
                    orderAdapter.notifyDataSetChanged();
                }
            }
        });
        et_bet.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    int bet = Integer.parseInt(s.toString());
                    // Same pattern as the issue field, with 99 as the cap on the multiplier.
                    if (bet > 99) {
                        bet = 99;
                        Toast.makeText(getApplicationContext(), "最大倍投数为99", Toast.LENGTH_SHORT).show();
                        et_bet.setText("" + bet);
                    }
                    for (int i = 0; i < ticketList.size(); i++) {
                        ticketList.get(i).setBet(bet);
                    }
                    combineTicket();
                    orderAdapter.notifyDataSetChanged();
                }
            }
        });

        // Only the flag changes, because it does not enter the money formula; no recompute or
        // refresh is needed. Tickets added later by randomOne read the checkbox directly.
        cb_stop_after_win.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                for (int i = 0; i < ticketList.size(); i++) {
                    ticketList.get(i).setStopAfterWin(isChecked);
                }
            }
        });
    }

    /**
     * Money per ticket is amount × 2 × multiplier × issues; for example, 1 bet with multiplier 3
     * over 5 issues gives 30. The total sums these values, and the bet count sums the amounts.
     */
    private void combineTicket() {
        int total = 0;
        int amount = 0;
        for (int i = 0; i < ticketList.size(); i++) {
            Ticket t = ticketList.get(i);
            t.setMoney(t.getAmount() * 2 * t.getBet() * t.getMultilssues());
            total += t.getMoney();
            amount += t.getAmount();
            // Stores the same object back, so the list contents do not change.
            ticketList.set(i, t);
        }
        tickets.setTicketList(ticketList);
        tickets.setTotal(total);
        tv_amount.setText(amount + "注");
        tv_money.setText(total + "元");
    }

    /**
     * Builds one random ticket and appends it to the cart with the current multiplier, issue count
     * and stop flag.
     */
    private void randomOne() {
        Ticket t = new Ticket();
        // nextInt(7) yields type ids 0 to 6, so group becomes 1 to 7. The label returned by
        // getTypeBaseId is ignored; only its side effect on group is used.
        t.setTypeId(new Random().nextInt(7));
        getTypeBaseId(t.getTypeId());
        // Draws group distinct numbers from 1 to 11.
        List<Integer> selectNum = selectNum(group, 11);
        int[] nums = new int[selectNum.size()];
        for (int i = 0; i < selectNum.size(); i++) {
            nums[i] = selectNum.get(i);
        }
        // The watchers skip empty text, so an emptied field is checked here before parseInt.
        if (TextUtils.isEmpty(et_bet.getText()) || TextUtils.isEmpty(et_continue.getText())) {
            return;
        }
        t.setBet(Integer.parseInt(et_bet.getText().toString()));
        t.setMultilssues(Integer.parseInt(et_continue.getText().toString()));
        t.setNumss(nums);
        t.setStopAfterWin(cb_stop_after_win.isChecked());
        // Each random ticket counts as a single bet, so its money is 2 × multiplier × issues.
        t.setAmount(1);
        ticketList.add(t);
        combineTicket();
        orderAdapter.notifyDataSetChanged();
    }

    /**
     * Draws random values from 1 to max and keeps only unseen ones until count distinct numbers
     * are collected, in draw order. count must not exceed max, or the loop never ends.
     */
    public List<Integer> selectNum(int count, int max) {
        List<Integer> nums = new ArrayList<>();
        Random random = new Random();
        while (nums.size() < count) {
            int num = random.nextInt(max) + 1;// 1-max的数
            if (!nums.contains(num))
                nums.add(num);
        }
        return nums;
    }


    /**
     * When planid is null, the new flow code serves as both the flow code and the plan id.
     */
    private void goPay(int hasInvestNum, String planid) {
        String flowCode = new CommonUtils(GlobalParams.CONTEXT)
                .createFlowCode();
        String planId;
        if (planid != null) {
            planId = planid;
        } else {
            planId = flowCode;
        }
        List<Ticket> investList = new ArrayList<>();
        // Each ticket is changed in place before the checks below, so the changes stay even if the
        // order is refused. Money becomes amount × 2 × multiplier for a single issue, and the
        // issue count moves into baseNum. With 1 bet, multiplier 3 and 5 issues, the ticket money
        // is 6, while tickets.getTotal() stays 30.
        for (Ticket ticket : ticketList) {
            ticket.setId("1");
            ticket.setMoney(ticket.getAmount() * 2 * ticket.getBet());
            ticket.setTotal(ticket.getMoney());
            ticket.setNums(FormatNums.formatNum.formatNums("110", ticket));
            ticket.setBaseNum(ticket.getMultilssues());// 设置追期次数
            investList.add(ticket);

        }
        // A stopped issue is checked before the balance, and no request is sent in either case.
        if (ElevenFragment.stopInvest) {
            Toast.makeText(this, "当前期次已停止投注，请等待下一期", Toast.LENGTH_SHORT).show();
        } else if ((User.userinfo.getChargePart() + User.userinfo.getWithdrawPart()) < tickets.getTotal()) {
            Toast.makeText(this, "余额不足，请充值！", Toast.LENGTH_SHORT).show();
        } else {

            // The request is a map holding the api name and a body map with the user, cart, issue,
            // total, flow code, plan id and token.
            Map<String, Object> params = new HashMap<>();
            Map<String, Object> body = new HashMap<>();
            body.put("userName", GlobalParams.USERNAME);//用户名
            body.put("gameId", "110");//游戏id
            body.put("investCart", investList);//投注内容
            body.put("issue", ElevenFragment.game.getIssueNum());//期号
            body.put("total", tickets.getTotal());//总金额
            body.put("flowCode", flowCode);//流水号
            body.put("planId", planId);//计划id
            body.put("type", 0);
            body.put("token", GlobalParams.token);
            body.put("deciveID", "15010000");
            params.put("api", "Interface_invest");
            params.put("body", body);
            // Shows a progress dialog, calls the invest engine in doInBackground, then closes the
            // dialog and reports the result in onPostExecute.
            new MyHttpTask<Map<String, Object>, Integer>() {

                @Override
                protected void onPreExecute() {
                    PromptManager.showProgressDialog(ElevenOrder.this);
                }

                @Override
                protected Integer doInBackground(
                        Map<String, Object>... params) {
                    ElevenInvestCEnginImp impl = new ElevenInvestCEnginImp();
                    Integer integer = 0;
                    try {
                        // A MsgException becomes a result of 0, and its message is saved in error
                        // for onPostExecute.
                        integer = impl.investC(params[0]);
                    } catch (MsgException e) {
                        error = e.getMessage();
                        integer = 0;
                    }
                    return integer;
                }

                @Override
                protected void onPostExecute(Integer result) {
                    PromptManager.closeProgressDialog();
                    // Any nonzero result counts as success; 0 means failure.
                    if (result != 0) {
                        GlobalParams.isPurchase = true;
                        Toast.makeText(ElevenOrder.this, "提交成功，结果请查看投注记录。",
                                Toast.LENGTH_SHORT).show();
                        // Refreshes user info through the global menu when it exists, so the shown
                        // balance can update.
                        if (GlobalParams.menu != null)
                            GlobalParams.menu.getUserInfo();
                        // On success the cart is emptied and a fresh Tickets replaces the old one.
                        // combineTicket then attaches the list to it and refreshes the labels.
                        ticketList.clear();
                        tickets = new Tickets();
                        combineTicket();
                        orderAdapter.notifyDataSetChanged();
                    } else {
                        // error is cleared after it is shown, so a later failure without a message
                        // falls back to the generic toast.
                        if (error != null) {
                            Toast.makeText(GlobalParams.CONTEXT, error,
                                    Toast.LENGTH_SHORT).show();
                            error = null;
                        } else {
                            Toast.makeText(GlobalParams.CONTEXT, "服务器繁忙，请稍后~",
                                    Toast.LENGTH_SHORT).show();

                        }
                    }
                }

            }.execute(params);
        }
    }

    /**
     * Written by getTypeBaseId and read by randomOne right after that call.
     */
    private int group;
    private String error;

    /**
     * Returns the selection-type label for typeId and sets group as a side effect. Ids 0 to 7 give
     * group = typeId + 1, and ids 8 to 12 give group 1. Any other id returns an empty string and
     * leaves group unchanged.
     */
    private String getTypeBaseId(int typeId) {
        String type = "";
        switch (typeId) {
            case 0:
                type = "任选一";
                group = 1;
                break;
            case 1:
                type = "任选二";
                group = 2;
                break;
            case 2:
                type = "任选三";
                group = 3;
                break;
            case 3:
                type = "任选四";
                group = 4;
                break;
            case 4:
                type = "任选五";
                group = 5;
                break;
            case 5:
                type = "任选六";
                group = 6;
                break;
            case 6:
                type = "任选七";
                group = 7;
                break;
            case 7:
                type = "任选八";
                group = 8;
                break;
            case 8:
                type = "前一";
                group = 1;
                break;
            case 9:
                type = "前二直";
                group = 1;
                break;
            case 10:
                type = "前二组";
                group = 1;
                break;
            case 11:
                type = "前三直";
                group = 1;
                break;
            case 12:
                type = "前三组";
                group = 1;
                break;

        }
        return type;
    }


    /**
     * Reads ticketList directly, so any change to the list must be followed by
     * notifyDataSetChanged.
     */
    class OrderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return ticketList.size();
        }

        @Override
        public Object getItem(int position) {
            return ticketList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Ticket item = ticketList.get(position);
            ViewHolder holder;
            // Recycled rows reuse the ViewHolder stored in their tag; new rows are inflated and
            // their views are looked up once.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(ElevenOrder.this,
                        R.layout.item_elever_order, null);
                holder = new ViewHolder();
                holder.iv_delete = (ImageView) convertView
                        .findViewById(R.id.iv_delete);
                holder.tv_num = (TextView) convertView
                        .findViewById(R.id.tv_num);
                holder.tv_method = (TextView) convertView
                        .findViewById(R.id.tv_method);
                holder.tv_info = (TextView) convertView
                        .findViewById(R.id.tv_info);
                convertView.setTag(holder);
            }
            // The listener is set again on each bind, because a recycled row may now show a
            // different ticket; it captures the final item of this position.
            holder.iv_delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Removes the ticket by object equality, refreshes the list and then
                    // recomputes the totals and labels through combineTicket.
                    ticketList.remove(item);
                    tickets.setTicketList(ticketList);
                    notifyDataSetChanged();
                    combineTicket();
                }
            });
            StringBuilder info = new StringBuilder();
            // Numbers [3, 11] are shown as "03 11 ".
            for (int i = 0; i < item.getNumss().length; i++) {
                info.append(format.format(item.getNumss()[i]) + " ");
            }
            holder.tv_num.setText(info.toString());
            // getTypeBaseId also overwrites group here; this has no effect on randomOne, which
            // sets group again before reading it.
            holder.tv_method.setText(getTypeBaseId(item.getTypeId()));
            holder.tv_info.setText(item.getAmount() + "注" + item.getMoney() + "元");
            return convertView;
        }

        class ViewHolder {
            ImageView iv_delete;
            TextView tv_num;
            TextView tv_method;
            TextView tv_info;
        }
    }


}
