/*
 * Holds one account: login name and password, three long balances, identity details, phone, user
 * id and bank. A single shared instance lives in the static userinfo field, and cloneUserInfo
 * overwrites its fields from another User. Code that keeps a reference to userinfo therefore sees
 * the new values without swapping references. toString lists every field for display or logging.
 */
package com.nordevik.lottery.domain;

public class User {
    /**
     * Public and non-final, so any code may reassign or null it; cloneUserInfo and getUser act on
     * whatever it holds at call time.
     */
    public static User userinfo = new User();

    //用户名
    private String userName;
    //密码
    private String password;
    // 充值
    private long chargePart;
    // 冻结
    private long frozingPart;
    //可提
    private long withdrawPart;
    // 真名
    private String realName;
    // id
    private String idNumber;
    // 手机
    private String phone;
    // 用户id
    private String userId;
    //银行
    private String bank;

    public User() {
    }

    public static User getUser() {
        // While userinfo is null this returns a fresh empty User on each call and never stores it,
        // so changes made to that object are lost.
        return userinfo == null ? new User() : userinfo;
    }

    /**
     * withdrawPart comes last here, unlike its place in the field list, so positional callers must
     * pass it after bank.
     */
    public User(String userName, String password, long chargePart, long frozingPart, String realName, String idNumber, String phone, String userId, String bank, long withdrawPart) {
        this.userName = userName;
        this.password = password;
        this.chargePart = chargePart;
        this.frozingPart = frozingPart;
        this.withdrawPart = withdrawPart;
        this.realName = realName;
        this.idNumber = idNumber;
        this.phone = phone;
        this.userId = userId;
        this.bank = bank;
    }

    /**
     * Copies all ten fields one by one into the existing shared instance rather than replacing it;
     * a null argument, or a null userinfo, throws NullPointerException.
     */
    public static void cloneUserInfo(User user){
        userinfo.userName = user.getUserName();
        userinfo.password = user.getPassword();
        userinfo.chargePart = user.getChargePart();
        userinfo.frozingPart = user.getFrozingPart();
        userinfo.withdrawPart = user.getWithdrawPart();
        userinfo.realName = user.getRealName();
        userinfo.idNumber = user.getIdNumber();
        userinfo.phone = user.getPhone();
        userinfo.userId = user.getUserId();
        userinfo.bank = user.getBank();
    }

    public long getChargePart() {
        return chargePart;
    }

    public void setChargePart(long chargePart) {
        this.chargePart = chargePart;
    }

    public long getFrozingPart() {
        return frozingPart;
    }

    public void setFrozingPart(long frozingPart) {
        this.frozingPart = frozingPart;
    }

    public long getWithdrawPart() {
        return withdrawPart;
    }

    public void setWithdrawPart(long withdrawPart) {
        this.withdrawPart = withdrawPart;
    }

    public String getBank() {
        return bank;
    }

    @Override
    public String toString() {
        // Lists all ten fields in declaration order.
        return "User [userName=" + userName + ", password=" + password
                + ", chargePart=" + chargePart + ", frozingPart="
                + frozingPart + ", withdrawPart=" + withdrawPart
                + ", realName=" + realName + ", idNumber=" + idNumber
                + ", phone=" + phone + ", userId=" + userId  + ", bank="
                + bank + "]";
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
