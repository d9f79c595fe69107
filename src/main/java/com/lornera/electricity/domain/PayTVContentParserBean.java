/*
 * Carries one pay-TV user's number, account, name, balance and session id between components
 * through a Parcel. writeToParcel and CREATOR must handle the five strings in the same order
 * because Parcel values are positional, so adding a field means changing both places together.
 */
package com.lornera.electricity.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 有线电视用户信息（getTVUserInfo 的 content）；yfzbye 单位为分。
 * 只实现 Parcelable（同时实现 Serializable 会使 putExtra 有歧义）。
 */
public class PayTVContentParserBean implements Parcelable {

	private String userNum;
	private String accountNum;
	private String userName;
	private String yfzbye;
	private String JSESSIONID;

	public String getUserNum() {
		return userNum;
	}

	public void setUserNum(String userNum) {
		this.userNum = userNum;
	}

	public String getAccountNum() {
		return accountNum;
	}

	public void setAccountNum(String accountNum) {
		this.accountNum = accountNum;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getYfzbye() {
		return yfzbye;
	}

	public void setYfzbye(String yfzbye) {
		// Stored as given; with the unit in fen, 1250 means 12.50 yuan.
		this.yfzbye = yfzbye;
	}

	public String getJSESSIONID() {
		return JSESSIONID;
	}

	public void setJSESSIONID(String jSESSIONID) {
		JSESSIONID = jSESSIONID;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order: userNum, accountNum, userName, yfzbye, JSESSIONID; createFromParcel reads
		// in this same sequence.
		dest.writeString(userNum);
		dest.writeString(accountNum);
		dest.writeString(userName);
		dest.writeString(yfzbye);
		dest.writeString(JSESSIONID);
	}

	public static final Parcelable.Creator<PayTVContentParserBean> CREATOR = new Parcelable.Creator<PayTVContentParserBean>() {
		@Override
		public PayTVContentParserBean createFromParcel(Parcel source) {
			// Fields are assigned directly, bypassing the setters, in the order they were written.
			PayTVContentParserBean bean = new PayTVContentParserBean();
			bean.userNum = source.readString();
			bean.accountNum = source.readString();
			bean.userName = source.readString();
			bean.yfzbye = source.readString();
			bean.JSESSIONID = source.readString();
			return bean;
		}

		@Override
		public PayTVContentParserBean[] newArray(int size) {
			// Lets the framework allocate typed arrays when unmarshalling several beans.
			return new PayTVContentParserBean[size];
		}
	};
}
