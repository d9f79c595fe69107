/*
 * Holds one lottery purchase: the picked numbers, play type, issue, auto-stop flag, multiplier,
 * bet count and amount, plus order-history and draw fields that are filled only through setters.
 * toShow turns the ticket into two lines of display text: a play-type label chosen from the gameId
 * argument and typeId, then the numbers, then multiplier, bet count, optional money and an
 * auto-stop mark. compareTo orders tickets by their date string, parsed with a per-ticket
 * formatter, so that the newest comes first. Both formatters are transient, so after Java
 * deserialization they are null until something recreates them.
 */
package com.nordevik.lottery.domain;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Description:购彩内容
 */

public class Ticket implements Serializable, Comparable<Ticket> {
    private String id;// 彩种
    private int[] numss;// 号码
    private int[] dans;// 胆码

    private int[] special;// 特殊玩法 号码数 中奖几个号

    private int typeId;// 玩法

    private String curIssue;// 期号
    private String[] continuous;// 续订

    /**
     * toShow treats any value above zero as on and appends its stop-after-win mark.
     */
    private int autoStop;// 遇中即停
    /**
     * toShow prints this followed by 倍 on the second line.
     */
    private int bet;// 倍数
    /**
     * toShow prints this followed by 注, after the multiplier.
     */
    private int amount;// 注数
    /**
     * Printed by toShow only when its hasMoney argument is true.
     */
    private long money;// 金额

    private String payFlowCode;
    private String payId;

    // 中奖后续处理
    private boolean stopAfterWin;// 是否中止追号
    // 游戏类型
    private String gameId;
    // 号码
    private String nums;
    // 总金额
    private long total;
    // 奖金
    private int autoMoney;
    // 是否开奖
    private boolean iskaijiang;
    private int[] result;// 开奖号码

    private String issueNum;//追号剩余期数
    private long reward;//总中奖金额

    //购买日期
    private String date;
    //订单号
    private String ticketId;

    private int multilssues;

    private int remainIssues;//历史订单 追号剩余期数

    private int baseNum;

    /**
     * Being transient and Serializable, this field is not restored on deserialization and its
     * initializer does not run, so it is null afterwards; compareTo recreates it before parsing.
     */
    transient SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Sets only the purchase fields; history, draw and display fields keep null, zero or false.
     * The arrays are stored as passed in, so later changes by the caller show through this ticket.
     */
    public Ticket(String id, int[] numss, int[] dans, int[] special, int typeId, String curIssue, String[] continuous, int autoStop, int bet, int amount, long money) {
        this.id = id;
        this.numss = numss;
        this.dans = dans;
        this.special = special;
        this.typeId = typeId;
        this.curIssue = curIssue;
        this.continuous = continuous;
        this.autoStop = autoStop;
        this.bet = bet;
        this.amount = amount;
        this.money = money;
    }

    /**
     * Leaves every field at null, zero or false except the two formatters, which still get their
     * initializers here.
     */
    public Ticket() {
    }

    public int getBaseNum() {
        return baseNum;
    }

    public void setBaseNum(int baseNum) {
        this.baseNum = baseNum;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public int getAutoMoney() {
        return autoMoney;
    }

    public void setAutoMoney(int autoMoney) {
        this.autoMoney = autoMoney;
    }

    public boolean isIskaijiang() {
        return iskaijiang;
    }

    public void setIskaijiang(boolean iskaijiang) {
        this.iskaijiang = iskaijiang;
    }

    public int[] getResult() {
        return result;
    }

    public void setResult(int[] result) {
        this.result = result;
    }

    public boolean isStopAfterWin() {
        return stopAfterWin;
    }

    public void setStopAfterWin(boolean stopAfterWin) {
        this.stopAfterWin = stopAfterWin;
    }

    public String getIssueNum() {
        return issueNum;
    }

    public void setIssueNum(String issueNum) {
        this.issueNum = issueNum;
    }

    public long getReward() {
        return reward;
    }

    public void setReward(long reward) {
        this.reward = reward;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int[] getNumss() {
        return numss;
    }

    public void setNumss(int[] numss) {
        this.numss = numss;
    }

    public int[] getDans() {
        return dans;
    }

    public void setDans(int[] dans) {
        this.dans = dans;
    }

    public int[] getSpecial() {
        return special;
    }

    public void setSpecial(int[] special) {
        this.special = special;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getMultilssues() {
        return multilssues;
    }

    public void setMultilssues(int multilssues) {
        this.multilssues = multilssues;
    }

    public String[] getContinuous() {
        return continuous;
    }

    public void setContinuous(String[] continuous) {
        this.continuous = continuous;
    }

    public String getCurIssue() {
        return curIssue;
    }

    public void setCurIssue(String curIssue) {
        this.curIssue = curIssue;
    }

    public int getAutoStop() {
        return autoStop;
    }

    public void setAutoStop(int autoStop) {
        this.autoStop = autoStop;
    }

    public String getPayFlowCode() {
        return payFlowCode;
    }

    public void setPayFlowCode(String payFlowCode) {
        this.payFlowCode = payFlowCode;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }


    public int getBet() {
        return bet;
    }

    public void setBet(int bet) {
        this.bet = bet;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public int getRemainIssues() {
        return remainIssues;
    }

    public void setRemainIssues(int remainIssues) {
        this.remainIssues = remainIssues;
    }


    transient DecimalFormat format = new DecimalFormat("00");

    /**
     * Builds the label from the gameId argument, not the gameId field, plus the typeId field. For
     * example, argument "01", typeId 4, bet 2, amount 3, money 6, hasMoney true and autoStop 1
     * give "胆拖选号\t" + nums + "\n2倍 3注 6元  中即停 ". A null gameId throws NullPointerException at the
     * first equals call.
     */
    public String toShow(String gameId, boolean hasMoney) {
        StringBuilder info = new StringBuilder();
        // Starts empty, so an unknown gameId or typeId yields an empty label and the text begins
        // with a bare tab.
        String type = new String();
        if (gameId.equals("06")) {
            switch (typeId) {
                case 0:
                    type = "首位红投";
                    break;
                case 1:
                    type = "首位数投";
                    break;
                case 2:
                    type = "二连直";
                    break;
                case 3:
                    type = "二连组";
                    break;
                case 4:
                    type = "前三值";
                    break;
                case 5:
                    type = "前三组";
                    break;
                case 6:
                    type = "快乐二";
                    break;
                case 7:
                    type = "快乐三";
                    break;
                case 8:
                    type = "快乐四";
                    break;
                case 9:
                    type = "快乐五";
                    break;
            }
        } else if (gameId.equals("01")) {
            // Type ids 0 to 3 share one label and 4 to 5 share another; any other id leaves the
            // label empty.
            switch (typeId) {
                case 0:
                    type = "普通选号";
                    break;
                case 1:
                    type = "普通选号";
                    break;
                case 2:
                    type = "普通选号";
                    break;
                case 3:
                    type = "普通选号";
                    break;
                case 4:
                    type = "胆拖选号";
                    break;
                case 5:
                    type = "胆拖选号";
                    break;
            }
        } else if (gameId.equals("03")) {
            switch (typeId) {
                case 0:
                    type = "普通选号";
                    break;
                case 1:
                    type = "胆拖选号";
                    break;
            }
        } else if (gameId.equals("02")) {
            switch (typeId) {
                case 0:
                    type = "普通直选";
                    break;
                case 1:
                    type = "组选三单式";
                    break;
                case 2:
                    type = "组选六单式";
                    break;
                case 3:
                    type = "胆拖组选三";
                    break;
                case 4:
                    type = "胆拖组选六";
                    break;
                case 5:
                    type = "直选和值";
                    break;
                case 6:
                    type = "组选三和值";
                    break;
                case 7:
                    type = "组选六和值";
                    break;
                case 8:
                    type = "组选三";
                    break;
                case 9:
                    type = "组选六";
                    break;
            }
        } else if (gameId.equals("05")) {
            // Ids 6 and 7 have no case here, so they fall through to an empty label like any
            // unknown id.
            switch (typeId) {
                case 0:
                    type = "直选单式";
                    break;
                case 1:
                    type = "大小单双";
                    break;
                case 2:
                    type = "二星组选单式";
                    break;
                case 3:
                    type = "三星组选三单式";
                    break;
                case 4:
                    type = "三星组选六单式";
                    break;
                case 5:
                    type = "五星通选";
                    break;
                case 8:
                    type = "二星组选复式";
                    break;
                case 9:
                    type = "三星组选三复式";
                    break;
                case 10:
                    type = "三星组选六复式";
                    break;

            }
        } else if (gameId.equals("110")) {
            switch (typeId) {
                case 0:
                    // The count of comma-separated entries becomes the pick count, e.g. nums
                    // "01,05,09" gives "任选3单式"; a null nums throws NullPointerException.
                    String[] split = nums.split(",");
                    type = "任选" + split.length + "单式";
                    break;
                default:
                    break;
            }
        } else if (gameId.equals("111")) {
            switch (typeId) {
                case 0:
                    // nums starts with the pick count, separated by '|'
                    String[] split = nums.split("\\|");
                    // split[0] is everything before the first '|', e.g. "5|01 02 03 04 05" gives
                    // "任选5单式"; without any '|' the whole nums string is used.
                    type = "任选" + split[0] + "单式";
                    break;
                case 1:
                    type = "组选4单式";
                    break;
                case 2:
                    type = "组选6单式";
                    break;
                case 3:
                    type = "组选12单式";
                    break;
                case 4:
                    type = "组选24单式";
                    break;
            }
        }
        // The tab separates the label from the numbers on the first line.
        info.append(type + "\t");
        // Only this game and type show a mapped name instead of the raw numbers.
        if (gameId.equals("05") && typeId == 1) {
            // nums holds the index of the size/parity combination
            int position = Integer.parseInt(nums);
            String[] l = {"小小", "小大", "大小", "大大", "单单", "单双",
                    "双单", "双双", "小单", "小双", "单小", "双小", "大单", "大双", "单大", "双大"};
            info.append(l[position]);
        } else {
            // Every other case shows nums verbatim; a null nums appends the text "null".
            info.append(nums);
        }

        // Ends the label-and-numbers line; the money line follows.
        info.append("\n");

        info.append(bet + "倍 ");
        info.append(amount + "注 ");
        if (hasMoney) {
            info.append(money + "元 ");
        }
        // With autoStop set, the text carries two spaces before the mark because the previous part
        // already ends in a space.
        if (autoStop > 0) {
            info.append(" 中即停 ");
        }
        return info.toString();
    }


    // Newest date first
    @Override
    public int compareTo(Ticket another) {
        // Stays 0 if parsing fails, which makes a ticket with an unreadable date sort after any
        // ticket dated after 1970.
        long current = 0;
        // Recreates the transient formatter, which is null on a deserialized ticket; the other
        // ticket's formatter is never used.
        if (formatter == null) {
            formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
        try {
            // The date string must match "yyyy-MM-dd HH:mm:ss"; on a mismatch the stack trace is
            // printed and the 0 above is kept.
            current = formatter.parse(this.getDate()).getTime();
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        long next = 0;
        try {
            next = formatter.parse(another.getDate()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Comparing instead of subtracting the two long times avoids overflow. A later this-date
        // gives -1, e.g. current 2000 ms and next 1000 ms, so ascending sorts put the newest
        // ticket first; equal times give 0.
        return current > next ? -1 : current < next ? 1 : 0;
    }
}
