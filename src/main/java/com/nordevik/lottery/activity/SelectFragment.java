/*
 * Drives a lottery number-picking screen: subclasses build the layout, ball grid and history list
 * through the abstract hooks, while this base class owns the ticket being edited, the bet and
 * follow-issue dialogs, the shake-to-pick sensor and the network calls. onCreateView runs initView
 * first, then the ticket, list and ball hooks, then initListener. getData either fetches past draw
 * results or falls back to the subclass's default list. A purchase goes from alertDialogConfirm to
 * payMoney, which posts the ticket through MyHttpTask; on success it swaps in a fresh ticket that
 * keeps the type id, then redraws. Game id, cart, result lists and the purchase counter live in
 * static fields of GameFragment and GlobalParams, so they are shared with other screens rather
 * than held per instance.
 */
package com.nordevik.lottery.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.domain.Ticket;
import com.nordevik.lottery.domain.Tickets;
import com.nordevik.lottery.domain.User;
import com.nordevik.lottery.engin.GetResultListEngin;
import com.nordevik.lottery.engin.InvestCEngin;
import com.nordevik.lottery.engin.InvestMEngin;
import com.nordevik.lottery.engin.imple.ElevenInvestCEnginImp;
import com.nordevik.lottery.engin.imple.GetResultListEnginImpl;
import com.nordevik.lottery.engin.imple.InvestCEnginImp;
import com.nordevik.lottery.engin.imple.InvestMEnginImp;
import com.nordevik.lottery.exception.MsgException;
import com.nordevik.lottery.factory.BasicFactory;
import com.nordevik.lottery.fragment.BaseFragment;
import com.nordevik.lottery.fragment.GameFragment;
import com.nordevik.lottery.fragment.HomeFragment;
import com.nordevik.lottery.fragment.OnCartSelectedListener;
import com.nordevik.lottery.listener.ShakeListener;
import com.nordevik.lottery.util.CommonUtils;
import com.nordevik.lottery.util.FormatNums;
import com.nordevik.lottery.util.LogUtil;
import com.nordevik.lottery.util.PromptManager;
import com.nordevik.lottery.util.ThreeSumUtil;
import com.lornera.electricity.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.apache.commons.lang3.time.DateFormatUtils;

/**
 * Subclasses supply the layout id and every abstract hook; the hosting activity must implement
 * OnCartSelectedListener, or onAttach throws.
 */
public abstract class SelectFragment extends BaseFragment {

    /**
     * Set in onAttach from the host activity; addCart and addRecord report cart size and purchase
     * count through it.
     */
    public OnCartSelectedListener mCallback;
    /**
     * 常见选号
     */
    public static final int COMMON_SELECT = 1;
    /**
     * 胆拖选号
     */
    public static final int DANTUO_SELECT = 2;
    /**
     * Static, so the value is shared by every instance; getTypeId returns it, and a successful
     * payMoney on game "110" derives the next ticket's type id as this value minus one.
     */
    public static int elevenType = 1;
    /**
     * Static selection mode shared across instances, starting as COMMON_SELECT.
     */
    public static int METHOD_STATE = COMMON_SELECT;
    /**
     * 定义一些公共控件
     */
    public TextView select_method;
    public TextView select_multiple;
    public ImageView btn_select_go_cart;
    public TextView tv_select_nums;
    public TextView select_delete;
    public TextView gameType;
    public TextView select_buy_more;
    public TextView game_totalmoney;
    public TextView tv_select_info;
    public TextView tv_happyten_random;
    public ImageView shake_shake;
    /**
     * Spans that subclasses can apply to styled text; defaultSpan reads a colour from
     * GlobalParams.CONTEXT, so that context must be set before this class is instantiated.
     */
    public ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
    public ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.BLUE);
    public ForegroundColorSpan defaultSpan = new ForegroundColorSpan(
            GlobalParams.CONTEXT.getResources().getColor(R.color.textcolor_shen));
    /**
     * The ticket being edited. The dialogs and pay methods read and change it in place, and it is
     * replaced by a fresh Ticket after each cart add or successful purchase.
     */
    public Ticket ticket;
    /**
     * Pads numbers to two digits, so 7 formats as "07" and 12 stays "12".
     */
    DecimalFormat format = new DecimalFormat("00");
    /**
     * Obtained once in onCreate; registSensor and unregistSensor use it to attach the shake
     * listener.
     */
    public SensorManager manager;
    /**
     * Recreated in every onResume and released in unregistSensor, so the shake callback only plays
     * it between resume and pause.
     */
    private MediaPlayer player;
    private Vibrator vibrator;
    /**
     * Holds the purchase confirmation dialog so that its own buttons can dismiss it.
     */
    private AlertDialog confirm;
    /**
     * Created lazily on the first registSensor and reused afterwards; it is only registered and
     * unregistered, never rebuilt.
     */
    public ShakeListener listener;

    /**
     * Shared by showSelectBetDialog and showSelectMultiissues; each stores its newest dialog here
     * and its buttons dismiss whichever one was opened last.
     */
    private AlertDialog dialog;
    private String[] methods;
    private int group = 2;
    public boolean ishidden = false;


    /**
     * Message code that the handler in showSelectMultiissues uses to pop up the soft keyboard.
     */
    private static final int SHOW_INPUT_METHOD = 0;

    /**
     * Resolved once, when the fragment is constructed, from the application's fragment registry.
     */
    private HomeFragment home = (HomeFragment) GlobalParams.APP.getFragment(HomeFragment.class);
    private Tickets tickets = new Tickets();
    private List<Ticket> ticketList = new ArrayList<Ticket>();

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout comes from the subclass; it is inflated without attaching, so the fragment
        // manager adds it to container.
        View view = inflater.inflate(getLayoutId(), container, false);

        // initView must run first because the later hooks and initListener use the widgets it
        // binds. processListView(null) fills the history list in its empty state until getResults
        // delivers data.
        initView(view);
        processTicketInfo();
        processListView(null);
        processBallPoll();
        initListener();

        return view;
    }

    @Override
    public abstract void initView(View view);

    @Override
    public abstract void initListener();

    @Override
    public abstract void onClick(View v);

    /**
     * Returns the shared static elevenType rather than the current ticket's type id.
     */
    public int getTypeId() {
        return elevenType;
    }

    ;

    /**
     * If checkIusse returns true, past results are requested and the list is filled
     * asynchronously; otherwise the subclass fills the list at once through setListView.
     */
    public void getData() {
        if (checkIusse()) {

            getResults();

        } else {
            setListView();
            return;
        }

    }

    /**
     * 提供Activity中listview初始信息
     */
    public abstract void setListView();

    public abstract boolean checkIusse();

    /**
     * Builds a getResultList request for the game selected in GameFragment and loads it in the
     * background. The result is stored in the GlobalParams slot for that game and then handed to
     * processListView.
     */
    public void getResults() {
        Map<String, Object> params = new HashMap<String, Object>();
        final Map<String, String> body = new HashMap<String, String>();
        // 判断只显示多少个历史期号
        body.put("gameId", GameFragment.gameId);
        // Games "06" and "110" ask for today's draws only: the calendar is reset to 00:00:00.000
        // today, and the range ends now.
        if (GameFragment.gameId.equals("06") || GameFragment.gameId.equals("110")) {
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.MILLISECOND, 0);
            cal.set(Calendar.SECOND, 0);
            body.put("startDate", DateFormatUtils.format(new Date(cal.getTimeInMillis()), "yyyy-MM-dd HH:mm:ss", Locale.CHINA));
            body.put("endDate", DateFormatUtils.format((new Date()), "yyyy-MM-dd HH:mm:ss", Locale.CHINA));

        }else if(GameFragment.gameId.equals("01")){
            // 24·60·60·1000 ms is one day, 86,400,000 ms, and times 60 gives a 60-day window
            // ending now. The long suffixes keep the product from overflowing int, whose limit is
            // far below 5,184,000,000. Games "01", "02" and "03" use the same window.
            body.put("startDate", DateFormatUtils.format(new Date(System.currentTimeMillis() - (24l*60l*60l*1000l*60l)), "yyyy-MM-dd HH:mm:ss", Locale.CHINA));
            body.put("endDate", DateFormatUtils.format((new Date()), "yyyy-MM-dd HH:mm:ss", Locale.CHINA));
        }else if(GameFragment.gameId.equals("02")){
            body.put("startDate", DateFormatUtils.format(new Date(System.currentTimeMillis() - (24l*60l*60l*1000l*60l)), "yyyy-MM-dd HH:mm:ss", Locale.CHINA));
            body.put("endDate", DateFormatUtils.format((new Date()), "yyyy-MM-dd HH:mm:ss", Locale.CHINA));
        }else if(GameFragment.gameId.equals("03")){
            body.put("startDate", DateFormatUtils.format(new Date(System.currentTimeMillis() - (24l*60l*60l*1000l*60l)), "yyyy-MM-dd HH:mm:ss", Locale.CHINA));
            body.put("endDate", DateFormatUtils.format((new Date()), "yyyy-MM-dd HH:mm:ss", Locale.CHINA));
        }
        // Any other game id sends only gameId, with no date range.
        params.put("api", "getResultList");
        params.put("body", body);
        new MyHttpTask<Map<String, Object>, List<com.nordevik.lottery.domain.Result>>() {

            @Override
            protected void onPreExecute() {
            }

            @Override
            protected List<com.nordevik.lottery.domain.Result> doInBackground(
                    Map<String, Object>... params) {
                // Stays null when the engine throws; the MsgException text is kept in the task's
                // error field for onPostExecute.
                List<com.nordevik.lottery.domain.Result> results = null;
                GetResultListEnginImpl engin = (GetResultListEnginImpl) BasicFactory.getFactory()
                        .getInstance(GetResultListEngin.class);

                try {
                    results = engin.getResultList(params[0]);
                } catch (MsgException e) {
                    error = e.getMessage();
                }

                return results;
            }

            @Override
            protected void onPostExecute(
                    List<com.nordevik.lottery.domain.Result> result) {
                // 保存并展示历史开奖信息
                if (GameFragment.gameId.equals("06")) {
                    // Game "05" gets a result slot here even though the request sends it no date
                    // range; any other id stores nothing.
                    GlobalParams.happyTenResult = result;
                } else if (GameFragment.gameId.equals("01")) {
                    GlobalParams.doubleResult = result;
                } else if (GameFragment.gameId.equals("03")) {
                    GlobalParams.sevenResult = result;

                } else if (GameFragment.gameId.equals("02")) {
                    GlobalParams.threeResult = result;

                } else if (GameFragment.gameId.equals("05")) {
                    GlobalParams.shiResult = result;

                } else if (GameFragment.gameId.equals("110")) {
                    GlobalParams.elevenResult = result;
                }
                System.out.print(" processListView(result)============被调用，初始化listview");
                // A null result means the call failed or threw. The list is reset to empty, and
                // the engine's message is shown if one exists, otherwise a generic busy toast.
                // Clearing error keeps a stale message from showing on the next failure.
                if (result != null) {

                    processListView(result);

                } else {
                    processListView(null);
                    if (error != null) {
                        Toast.makeText(GlobalParams.CONTEXT, error, Toast.LENGTH_SHORT).show();
                        error = null;
                    } else {
                        Toast.makeText(GlobalParams.CONTEXT, "服务器繁忙，请稍后~",
                                Toast.LENGTH_SHORT).show();
                    }
                }

            }

        }.execute(params);

    }

    public abstract void processListView(List<com.nordevik.lottery.domain.Result> results);

    public abstract void processBallPoll();

    public abstract void processTicketInfo();

    public abstract void happyTenRandom();

    //选号方法
    public abstract void showSelectMethodDialog();

    public abstract void clearSelection();

    public abstract boolean isSelectOK();

    public abstract String[] getMethods();

    /**
     * Binds the host as the cart callback. A host that does not implement OnCartSelectedListener
     * fails fast with a ClassCastException naming the activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The container activity must implement the callback interface
        try {
            mCallback = (OnCartSelectedListener) activity;
            System.out.println(activity.getClass().getSimpleName() + "选择号码界面 onAttach 中获得的activity");
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnCartSelectedListener");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.info(SelectFragment.class, "onCreate");
        // The sensor manager is fetched only once per fragment instance; registSensor depends on
        // it being non-null.
        if (manager == null)
            manager = (SensorManager) getActivity().getSystemService(
                    Context.SENSOR_SERVICE);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {

        // The player must be created before registSensor, because the shake callback starts it and
        // unregistSensor releases it on pause.
        player = MediaPlayer.create(getActivity(), R.raw.shake);
        registSensor();
        super.onResume();

    }

    @Override
    public void onPause() {
        // Stops shake events and frees the player while the screen is paused.
        unregistSensor();
        super.onPause();
        PromptManager.showToastTest(getActivity(), "onPause()调用");
    }

    /**
     * Edits ticket.getBet() in place, from 1 to 99. The plus button does nothing at 99 and the
     * minus button nothing at 1. Changes take effect immediately, so the dialog has no cancel
     * path; OK only dismisses it and redraws through processTicketInfo.
     */
    public void showSelectBetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.dialog_select_bet,
                null);
        Button btn_select_bet_add = (Button) view
                .findViewById(R.id.btn_select_bet_add);
        Button btn_select_bet_reduce = (Button) view
                .findViewById(R.id.btn_select_bet_reduce);

        TextView btn_select_bet_ok = (TextView) view
                .findViewById(R.id.btn_select_bet_ok);
        final TextView tv_select_bet_bet = (TextView) view
                .findViewById(R.id.tv_select_bet_bet);

        tv_select_bet_bet.setText(ticket.getBet() + "");
        btn_select_bet_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ticket.getBet() == 99)
                    return;
                ticket.setBet(ticket.getBet() + 1);
                tv_select_bet_bet.setText(ticket.getBet() + "");
            }
        });

        btn_select_bet_reduce.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ticket.getBet() == 1)
                    return;
                ticket.setBet(ticket.getBet() - 1);
                tv_select_bet_bet.setText(ticket.getBet() + "");

            }
        });

        btn_select_bet_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
                processTicketInfo();
            }
        });

        dialog = builder.create();
        dialog.setView(view, 0, 0, 0, 0);
        dialog.show();
    }


    /**
     * Number of issues, counting the current one, that the follow-issue dialog is editing. The
     * text field shows one less, the number of extra issues, so 3 here displays as 2.
     */
    private int multiissues = 1;


    /**
     * Lets the user choose how many extra issues to follow and whether to stop after a win. The
     * field shows multiissues minus one. The buttons keep the count between 1 and 51 (display 0 to
     * 50), and a typed value is read back on confirm.
     */
    public void showSelectMultiissues() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final View view = View.inflate(getActivity(),
                R.layout.dialog_select_multiissues, null);
        final InputMethodManager mInputMethodManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Handles the show-keyboard message, so the toggle runs after dialog.show() has returned,
        // not while the dialog is still being laid out.
        Handler mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SHOW_INPUT_METHOD:
                        // 手动弹出软键盘
                        mInputMethodManager
                                .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        break;

                    default:
                        break;
                }

            }

        };

        final CheckBox cb_select_multiissues = (CheckBox) view
                .findViewById(R.id.cb_select_multiissues);

        final EditText tv_select_m_bet = (EditText) view
                .findViewById(R.id.tv_select_m_bet);
        // 设置默认的追期次数
        if (ticket.getMultilssues() == 0 || ticket.getMultilssues() == 1) {
            tv_select_m_bet.setText(0 + "");
        } else {
            tv_select_m_bet.setText((ticket.getMultilssues() - 1) + "");
        }
        multiissues = ticket.getMultilssues();
        Button btn_select_m_reduce = (Button) view
                .findViewById(R.id.btn_select_m_reduce);
        btn_select_m_reduce.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Floor of 1 total issue; at 1 the field already shows 0.
                if (multiissues == 0 || multiissues == 1)
                    return;
                multiissues--;
                tv_select_m_bet.setText((multiissues - 1) + "");
                tv_select_m_bet.setSelection(tv_select_m_bet.getText()
                        .toString().length());
            }
        });

        Button btn_select_m_add = (Button) view
                .findViewById(R.id.btn_select_m_add);
        btn_select_m_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Ceiling of 51 total, shown as 50 extra issues.
                if (multiissues == 51)
                    return;
                multiissues++;
                tv_select_m_bet.setText((multiissues - 1) + "");
                tv_select_m_bet.setSelection(tv_select_m_bet.getText()
                        .toString().length());
            }
        });

        Button btn_dialog_negative = (Button) view
                .findViewById(R.id.btn_dialog_negative);
        btn_dialog_negative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel leaves the ticket unchanged; only the local working count is reset to 1.
                mInputMethodManager.hideSoftInputFromWindow(
                        view.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                multiissues = 1;
                dialog.dismiss();

            }
        });

        Button btn_dialog_positive = (Button) view
                .findViewById(R.id.btn_dialog_positive);
        btn_dialog_positive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The typed value is the number of extra issues, so the count is one more.
                try {
                    // Typing 4 gives 5 total issues. Text that does not parse leaves the count the
                    // buttons last set.
                    multiissues = Integer.parseInt(tv_select_m_bet.getText().toString().trim()) + 1;
                } catch (NumberFormatException e) {
                    // keep the button-adjusted count
                }
                // The dialog stays open on an over-limit value, so the user can correct it. For
                // example, typing 60 gives 61, which exceeds 51 and is rejected.
                if (multiissues > 51) {
                    Toast.makeText(getActivity(), "超出支持的最大追期数~50", Toast.LENGTH_SHORT).show();
                    return;
                }
                PromptManager.showToastTest(getActivity(), "当前edittext中的追期次数为"
                        + (multiissues - 1));
                mInputMethodManager.hideSoftInputFromWindow(
                        view.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                dialog.dismiss();
                // The checkbox sets both the boolean stop flag and the numeric autoStop code, 2
                // when checked and 0 otherwise; payMoney later copies autoStop into autoMoney.
                ticket.setStopAfterWin(cb_select_multiissues.isChecked()); // 是否中奖后停止追号
                if (cb_select_multiissues.isChecked()) {
                    ticket.setAutoStop(2); // 2表示 中奖后停止追号
                } else {
                    ticket.setAutoStop(0); // 0表示不停止追号
                }

                ticket.setMultilssues(multiissues); // 设置追号的次数
                processTicketInfo();
            }
        });

        dialog = builder.create();
        dialog.setView(view, 0, 0, 0, 0);
        dialog.show();
        // Queues the keyboard pop-up behind the dialog's display instead of toggling it right
        // away.
        mHandler.sendEmptyMessage(SHOW_INPUT_METHOD);

    }



    /**
     * 注册摇一摇监听器
     */
    public void registSensor() {
        // The anonymous listener is built only once; later calls just re-register the same object
        // with the manager.
        if (listener == null)
            listener = new ShakeListener(GlobalParams.CONTEXT) {

                @Override
                public void randomCure() {
                    // 如果当前界面没有显示，或者关闭了摇一摇，那么不进行摇一摇随机选号
                    if (ishidden) return;
                    if (!sp.getBoolean("isShake", true)) {

                        return;
                    }

                    // 判断当前的侧滑菜单是不是显示着的，是的话不能摇，不显示的话才能摇
                    if (GlobalParams.SLIDINGMENU.isMenuShowing()
                            || !isVisible()) {
                        return;
                    }

                    player.setLooping(false);
                    player.setVolume(1, 1);
                    player.start();
                    // The vibrator service is looked up on the first accepted shake and cached
                    // afterwards.
                    if (vibrator == null) {
                        vibrator = (Vibrator) GlobalParams.CONTEXT
                                .getSystemService(Context.VIBRATOR_SERVICE);
                    }

                    vibrator.vibrate(100);
                    happyTenRandom();
                }
            };
        // The accelerometer is sampled at the fastest rate the platform allows.
        manager.registerListener(listener,
                manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                // 设置刷新频率
                SensorManager.SENSOR_DELAY_FASTEST);

        System.out
                .println("manager.registerListener(listener, manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_FASTEST);");
    }

    /**
     * 取消注册摇一摇监听器
     */
    public void unregistSensor() {
        // Skipped until both the manager and the listener exist. When it runs, it also releases
        // the player that onResume created.
        if (null != manager && listener != null) {
            manager.unregisterListener(listener);
            player.release();
        }
    }

    /**
     * 生成一组从1-max范围内的随机数
     *
     * @param count 生成多少个随机数
     * @param max   最大范围
     * @return 随机数的集合
     */
    public List<Integer> selectNum(int count, int max) {
        // Draws from 1 to max with replacement and keeps only numbers not seen before, so the
        // result has count distinct values in draw order. For example, count 5 and max 11 could
        // give [3, 9, 1, 11, 6]. count must not exceed max, or no new value can ever be added and
        // the loop never ends.
        List<Integer> list = new ArrayList<Integer>();
        Random random = new Random();
        while (true) {
            int num = random.nextInt(max) + 1;
            if (list.size() >= count)
                break;
            if (!list.contains(num)) {
                list.add(num);
            }
        }
        return list;
    }


    /**
     * Hook that runs after a successful purchase; empty here, so subclasses may override it to
     * refresh notices.
     */
    public void processNotice() {

    }

    /**
     * 投注当前选号
     *
     * @param hasInvestNum 已经成功结算之前的订单数
     * @param planid       追号的方案号，为空时使用流水编号
     */
    private void payMoney(final int hasInvestNum, String planid) {
        // 创建流水编号
        String flowCode = new CommonUtils(GlobalParams.CONTEXT)
                .createFlowCode();

        // A follow-issue purchase passes its own plan id so that both orders share it; a plain
        // purchase passes null and uses its new flow code.
        final String planId;
        if (planid != null) {
            planId = planid;
        } else {
            planId = flowCode;
        }
        List<Ticket> investList = new ArrayList<Ticket>();

        // 复式选号---把当前的选择号码转换为逗号分隔的字符串
        if (GameFragment.gameId.equals("05") && ticket.getTypeId() == 0) {
            ticket.setNumss(FormatNums.formatShiShiSelectNums(ticket.getNumss()));
        } else if (GameFragment.gameId.equals("02") && ticket.getTypeId() == 0) {
            // For game "02" with type id 0, the numbers are sorted, then the first keeps only its
            // last two digits and the second only its last digit. For example, 123 becomes 23 and
            // 45 becomes 5.
            int[] nums = ticket.getNumss();
            nums = ThreeSumUtil.bubbleSort(nums);// 排序
            nums[0] = nums[0] % 100;
            nums[1] = nums[1] % 10;
            ticket.setNumss(nums);
        }

        ticket.setId("1"); // 表示第一注

        System.out.println("当前彩票的组合数为-------------" + ticket.getAmount());
        // 没有追号，投注的总金额即这注的总金额
        ticket.setTotal(0 + ticket.getMoney());

        // The display string is built only after the game-specific rewrites of numss above, so it
        // reflects them.
        ticket.setNums(FormatNums.formatNum.formatNums(GameFragment.gameId, ticket));
        ticket.setBaseNum(ticket.getMultilssues());// 设置追期次数
        ticket.setAutoMoney(ticket.getAutoStop()); // 设置中奖自动停止

        //不用组选单注投注来进行组选投注
        if (GameFragment.gameId.equals("02") && ticket.getTypeId() == 9
                && ticket.getAmount() == 1) {
            ticket.setTypeId(2);
        }

        investList.add(ticket);

        Map<String, Object> params = new HashMap<String, Object>();

        Map<String, Object> body = new HashMap<String, Object>();
        body.put("userName", GlobalParams.USERNAME);
        body.put("gameId", GameFragment.gameId);
        body.put("investCart", investList);
        body.put("issue", GameFragment.game.getIssueNum());
        body.put("total", ticket.getTotal());
        body.put("flowCode", flowCode);
        body.put("planId", planId);
        body.put("type", 0);
        body.put("deviceId", "11000000");
        body.put("token", GlobalParams.token);

        // Sends the one-ticket cart together with the current issue from GameFragment.game.
        // doInBackground returns 0 on failure, and any non-zero count means success.
        params.put("api", "Interface_invest");
        params.put("body", body);
        new MyHttpTask<Map<String, Object>, Integer>() {

            @Override
            protected void onPreExecute() {
                PromptManager.showProgressDialog(getActivity());
            }

            @Override
            protected Integer doInBackground(Map<String, Object>... params) {
                Integer result = 0;
                InvestCEnginImp engin = (InvestCEnginImp) BasicFactory.getFactory().getInstance(
                        InvestCEngin.class);
                try {
                    result = engin.investC(params[0]);
                } catch (MsgException e) {
                    error = e.getMessage();
                    result = 0;
                }

                return result;
            }

            @Override
            protected void onPostExecute(Integer result) {
                PromptManager.closeProgressDialog();
                // On success it flags the purchase, counts the orders, refreshes user info, clears
                // the board and starts a fresh ticket with bet 1, one issue and empty numbers.
                // processTicketInfo, processBallPoll and processNotice then redraw from that empty
                // ticket.
                if (result != 0) {
                    // 标记是否有投注，用以mygameorder界面判断是否刷新
                    GlobalParams.isPurchase = true;
                    Toast.makeText(getActivity(), "提交成功，结果请查看投注记录。", Toast.LENGTH_SHORT)
                            .show();

                    // 增加已经投注的条数
                    addRecord(result + hasInvestNum);
                    if (GlobalParams.menu != null) {

                        GlobalParams.menu.getUserInfo();
                    }

                    clearSelection();
                    int typeId;
                    // 11选5的时候投注完成typeId自减1
                    if (GameFragment.game.getGameId().equals("110")) {
                        typeId = elevenType - 1;
                    } else {
                        typeId = ticket.getTypeId();
                    }
                    ticket = new Ticket();
                    ticket.setTypeId(typeId);
                    ticket.setAmount(0);
                    ticket.setBet(1);
                    ticket.setMultilssues(1);
                    ticket.setMoney(0);
                    ticket.setNumss(new int[]{});
                    ticket.setDans(new int[]{});
                    ticket.setSpecial(new int[]{});
                    processTicketInfo();
                    processBallPoll();
                    processNotice();

                } else {
                    if (error != null) {
                        Toast.makeText(GlobalParams.CONTEXT, error, Toast.LENGTH_SHORT).show();
                        error = null;
                    } else {
                        Toast.makeText(GlobalParams.CONTEXT, "服务器繁忙，请稍后~",
                                Toast.LENGTH_SHORT).show();
                    }
                }

            }

        }.execute(params);

    }

    /**
     * 追号投注
     */
    private void payMoney(final String[] result) {

        // 创建流水编号
        final String flowCode = new CommonUtils(GlobalParams.CONTEXT)
                .createFlowCode();
        // 复式选号---把当前的选择号码转换为逗号分隔的字符串
        if (GameFragment.gameId.equals("05") && ticket.getTypeId() == 0) {
            ticket.setNumss(FormatNums.formatShiShiSelectNums(ticket.getNumss()));
        }
        ticket.setCurIssue(GameFragment.game.getIssueNum());

        ticket.setContinuous(result);
        System.out.println("彩票的组合注数是---------" + ticket.getAmount());
        // Money is combinations × 2 × bet × issues; for example, 3 combinations, bet 2 and 5
        // issues give 3 × 2 × 2 × 5 = 60.
        ticket.setMoney(ticket.getAmount() * 2 * ticket.getBet()
                * ticket.getMultilssues());
        ticket.setTotal(ticket.getMoney());
        Map<String, Object> params = new HashMap<String, Object>();

        Map<String, Object> body = new HashMap<String, Object>();
        body.put("userName", GlobalParams.USERNAME);
        body.put("gameId", GameFragment.gameId);
        body.put("total", ticket.getTotal());
        // Unlike payMoney(int, String), the numbers go as one formatted string with bet, amount
        // and typeId as separate fields, not as a Ticket list.
        body.put("nums", FormatNums.formatNum.formatNums(GameFragment.gameId, ticket));
        body.put("issues", ticket.getContinuous());
        body.put("bet", ticket.getBet());
        body.put("amount", ticket.getAmount());
        body.put("typeId", ticket.getTypeId());
        body.put("flowCode", flowCode);
        body.put("planId", flowCode);
        body.put("type", 0);
        body.put("token", GlobalParams.token);

        params.put("api", "continuous");
        params.put("body", body);
        new MyHttpTask<Map<String, Object>, Boolean>() {

            @Override
            protected void onPreExecute() {
                PromptManager.showProgressDialog(getActivity());
            }

            @Override
            protected Boolean doInBackground(Map<String, Object>... params) {
                Boolean result = false;
                InvestMEnginImp engin = (InvestMEnginImp) BasicFactory.getFactory().getInstance(
                        InvestMEngin.class);
                try {
                    result = engin.investM(params[0]);
                } catch (MsgException e) {
                    error = e.getMessage();
                    result = false;
                }

                return result;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                PromptManager.closeProgressDialog();
                // The second call is chained only after this one succeeds, so a failed plan never
                // places the current-issue order.
                if (result) {
                    // 标记是否有投注，用以mygameorder界面判断是否刷新
                    GlobalParams.isPurchase = true;
                    Toast.makeText(getActivity(), "追期提交成功，结果请查看投注记录。", Toast.LENGTH_SHORT)
                            .show();
                    payMoney(0, flowCode);

                } else {
                    if (error != null) {
                        Toast.makeText(GlobalParams.CONTEXT, error, Toast.LENGTH_SHORT).show();
                        error = null;
                    } else {
                        Toast.makeText(GlobalParams.CONTEXT, "服务器繁忙，请稍后~",
                                Toast.LENGTH_SHORT).show();
                    }
                }

            }

        }.execute(params);

    }


    /**
     * Shows the total as money × issues, for example 4 × 3 = 12. Confirming runs the checks below
     * in order before calling payMoney(0, null).
     */
    public void alertDialogConfirm(boolean hasMultilssues) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.dialog_gopay_confirm,
                null);
        TextView tv_dialog_confirm_total = (TextView) view
                .findViewById(R.id.tv_dialog_confirm_total);
        tv_dialog_confirm_total.setText("本次交易金额为"
                + (ticket.getMoney() * ticket.getMultilssues()
                + "元"));

        Button btn_dialog_confirm_back = (Button) view
                .findViewById(R.id.btn_dialog_confirm_back);
        btn_dialog_confirm_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                System.out.println("dialog.dismiss();");
                confirm.dismiss();

            }
        });

        Button btn_dialog_confirm_positive = (Button) view
                .findViewById(R.id.btn_dialog_confirm_positive);
        btn_dialog_confirm_positive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 快乐十分第85期不能投注
                if (GameFragment.gameId.equals("06")
                        && GameFragment.game.getIssueNum().substring(5).equals("85")) {

                    Toast.makeText(getActivity(), "当前无法投注!", Toast.LENGTH_SHORT)
                            .show();
                    confirm.dismiss();
                    return;
                }

                // 封盘期次，不能进行提交投注
                if (((HomeFragment) GlobalParams.APP.getFragment(HomeFragment.class)).getGameFragment().stopInvest) {
                    System.out.println("停止投注------stopInvest"
                            + ((HomeFragment) GlobalParams.APP.getFragment(HomeFragment.class)).getGameFragment().stopInvest);
                    Toast.makeText(getActivity(), "当前期次已停止投注，请等待下一期",
                            Toast.LENGTH_SHORT).show();

                } else {
                    // 余额不足以支付投注的总金额
                    if (User.userinfo.getChargePart()
                            + User.userinfo.getWithdrawPart() < ticket
                            .getMoney()
                            * ticket.getMultilssues()) {
                        Toast.makeText(getActivity(), "余额不足，请充值！",
                                Toast.LENGTH_SHORT).show();
                        confirm.dismiss();
                        return;
                    }
                    payMoney(0, null);
                }
                // Runs after both the stop branch and a submission, so the dialog closes either
                // way; payMoney continues in the background.
                confirm.dismiss();
            }
        });
        confirm = builder.create();
        confirm.setView(view, 0, 0, 0, 0);
        confirm.show();
    }

    ;

    /**
     * 把当前选号放入购物车
     */
    public void addCart() {
        clearSelection();
        List<Ticket> list = GameFragment.tickets.getTicketList();
        ticket.setNums(FormatNums.formatNum.formatNums(GameFragment.gameId, ticket));
        list.add(ticket);
        GameFragment.tickets.setTicketList(list);
        // The cart total grows by this ticket's money alone, without the follow-issue count.
        GameFragment.tickets.setTotal(GameFragment.tickets.getTotal() + (ticket.getMoney()));

        // 将购物车中的注数传递给activity
        mCallback.onCartSelected(GameFragment.tickets.getTicketList().size());

        int typeId = ticket.getTypeId();
        ticket = new Ticket();
        ticket.setTypeId(typeId);
        // 恢复默认选号
        ticket.setTypeId(typeId);
        ticket.setAmount(0);
        ticket.setBet(1);
        ticket.setMultilssues(1);
        ticket.setMoney(0);
        ticket.setNumss(new int[]{});
        ticket.setDans(new int[]{});
        ticket.setSpecial(new int[]{});
        processTicketInfo();

        processBallPoll();

    }

    /**
     * GlobalParams.records is a running static count that spans screens; the activity is handed
     * the new total, not the increment.
     */
    public void addRecord(int num) {
        GlobalParams.records+= num;
        mCallback.onInvest(GlobalParams.records);
    }

    /**
     * 11选5投注
     *
     * @param hasInvestNum 已经成功结算之前的订单数
     * @param planid       追号的方案号，为空时使用流水编号
     */
    private void goPay(int hasInvestNum, String planid) {
        // 创建流水编号
        String flowCode = new CommonUtils(GlobalParams.CONTEXT)
                .createFlowCode();

        final String planId;
        if (planid != null) {
            planId = planid;
        } else {
            planId = flowCode;
        }
        List<Ticket> investList = new ArrayList<Ticket>();

        ticket.setId("1"); // 表示第一注

        ticket.setNums(FormatNums.formatNum.formatNums(GameFragment.gameId, ticket));

        ticket.setBaseNum(ticket.getMultilssues());// 设置追期次数
        ticket.setAutoMoney(ticket.getAutoStop()); // 设置中奖自动停止
        investList.add(ticket);

        Map<String, Object> params = new HashMap<String, Object>();

        Map<String, Object> body = new HashMap<String, Object>();
        body.put("userName", GlobalParams.USERNAME);
        body.put("gameId", "110");
        body.put("investCart", investList);
        home.getGameFragment();
        body.put("issue", GameFragment.game.getIssueNum());
        // The ticket's money is sent as the total, without multiplying by the follow-issue count.
        body.put("total", ticket.getMoney());
        body.put("flowCode", flowCode);
        body.put("planId", planId);
        body.put("type", 0);
        body.put("token", GlobalParams.token);
        body.put("deviceId", "11000000");
        params.put("api", "Interface_invest");
        params.put("body", body);
        new MyHttpTask<Map<String, Object>, Integer>() {

            @Override
            protected void onPreExecute() {
                PromptManager.showProgressDialog(getActivity());
            }

            @Override
            protected Integer doInBackground(Map<String, Object>... params) {
                Integer result = 0;
                ElevenInvestCEnginImp engin = new ElevenInvestCEnginImp();
                try {
                    result = engin.investC(params[0]);
                } catch (MsgException e) {
                    error = e.getMessage();
                    result = 0;
                }

                return result;
            }

            @Override
            protected void onPostExecute(Integer result) {
                PromptManager.closeProgressDialog();
                if (result != 0) {
                    // 标记是否有投注，用以mygameorder界面判断是否刷新
                    GlobalParams.isPurchase = true;

                    Toast.makeText(getActivity(), "提交成功，结果请查看投注记录。", Toast.LENGTH_SHORT)
                            .show();

                    if (GlobalParams.menu != null) {

                        GlobalParams.menu.getUserInfo();
                    }

                    clearSelection();
                    int typeId;
                    // Keeps the ticket's current type id, unlike payMoney, which derives it from
                    // elevenType for game "110".
                    typeId = ticket.getTypeId();
                    ticket = new Ticket();
                    ticket.setTypeId(typeId);
                    ticket.setAmount(0);
                    ticket.setBet(1);
                    ticket.setMultilssues(1);
                    ticket.setMoney(0);
                    ticket.setNumss(new int[]{});
                    ticket.setDans(new int[]{});
                    ticket.setSpecial(new int[]{});
                    processTicketInfo();
                    processBallPoll();
                    processNotice();

                } else {
                    if (error != null) {
                        Toast.makeText(GlobalParams.CONTEXT, error, Toast.LENGTH_SHORT).show();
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
