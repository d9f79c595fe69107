/*
 * A singleton registry that maps each engine interface to its implementation class in a static
 * table and creates a new instance by reflection on each getInstance call. Callers look up by
 * interface and cast to the concrete class, as MsgActivity and RechargeActivity do, so the table
 * entry and the cast must name the same class. A missing entry and a failing constructor both
 * yield null.
 */
package com.nordevik.lottery.factory;

import com.nordevik.lottery.engin.*;
import com.nordevik.lottery.engin.imple.*;

import java.util.HashMap;
import java.util.Map;

/**
 * 业务引擎工厂：接口 → engin.imple 中的实现类.<br>
 * 实现类的名字不规则（…Impl、…Imp、GetAllGameInfoImpl 等），所以逐个登记；调用处会把结果强转成实现类。
 * 每次调用都新建一个实例：引擎在构造时取 GlobalParams.httpClient，且 serverTimeout 不会复位。
 */
public class BasicFactory {

	/**
	 * Created eagerly at class load. The private constructor reads no state, so it does not matter
	 * that ENGINS is filled after it.
	 */
	private static final BasicFactory factory = new BasicFactory();

	/**
	 * Keyed by interface, valued by implementation. It is filled once during class initialization
	 * and only read afterwards.
	 */
	private static final Map<Class<?>, Class<?>> ENGINS = new HashMap<Class<?>, Class<?>>();

	static {
		// Adding an engine takes one line here; without that line getInstance returns null for the
		// interface.
		ENGINS.put(EnterGameEngin.class, EnterGameEnginImpl.class);
		ENGINS.put(ExitGameEngin.class, ExitGameEnginImpl.class);
		ENGINS.put(FootBallBetEngin.class, FootBallBetEnginImp.class);
		ENGINS.put(FootBallDataEngin.class, FootBallDataEnginImp.class);
		ENGINS.put(GetAllGameInfoEngin.class, GetAllGameInfoImpl.class);
		ENGINS.put(GetBankEngin.class, GetBankEnginImpl.class);
		ENGINS.put(GetBillByDateEngin.class, GetBillByDateEnginImpl.class);
		ENGINS.put(GetFootBallRecordEngin.class, GetFootBallRecordEnginImp.class);
		ENGINS.put(GetLastIssue.class, GetLastIssueImpl.class);
		ENGINS.put(GetNewIssues.class, GetNewIssuesImpl.class);
		ENGINS.put(GetNoticeContent.class, GetNoticeContentImpl.class);
		ENGINS.put(GetNoticeEngin.class, GetNoticeEnginImpl.class);
		ENGINS.put(GetNoticeListEngin.class, GetNoticeListEnginImpl.class);
		ENGINS.put(GetRecordesByDateEngin.class, GetRecordesByDateEnginImpl.class);
		ENGINS.put(GetRecordsByIssueEngin.class, GetRecordsByIssueEnginImpl.class);
		ENGINS.put(GetResultEngin.class, GetResultEnginImpl.class);
		ENGINS.put(GetResultListEngin.class, GetResultListEnginImpl.class);
		ENGINS.put(GetRewardsByIssueEngin.class, GetRewardsByIssueEnginImpl.class);
		ENGINS.put(GetVerifyCodeEngin.class, GetVerifyCodeEnginImpl.class);
		ENGINS.put(InvestCEngin.class, InvestCEnginImp.class);
		ENGINS.put(InvestEngin.class, InvestEnginImpl.class);
		ENGINS.put(InvestMEngin.class, InvestMEnginImp.class);
		ENGINS.put(LoginEngin.class, LoginEnginImpl.class);
		ENGINS.put(LogoutEngin.class, LogoutEnginImpl.class);
		ENGINS.put(PhoneUpdateEngin.class, PhoneUpdateEnginImpl.class);
		ENGINS.put(PswUpdateEngin.class, PswUpdateEnginImpl.class);
		ENGINS.put(RechargeAlipayEngin.class, RechargeAlipayEnginImpl.class);
		ENGINS.put(RechargeEngin.class, RechargeEnginImpl.class);
		ENGINS.put(RechargeOverEngin.class, RechargeOverEnginImpl.class);
		ENGINS.put(RegisterEngin.class, RegisterEnginImpl.class);
		ENGINS.put(ResetPasswordEngin.class, ResetPasswordEnginImpl.class);
		ENGINS.put(RetrievePasswordEngin.class, RetrievePasswordEnginImpl.class);
		ENGINS.put(SetUserSettingEngin.class, SetUserSettingEnginImpl.class);
		ENGINS.put(SetWithdrawInfoEngin.class, SetWithdrawInfoEnginImpl.class);
		ENGINS.put(SportInvestEngin.class, SportInvestImpl.class);
		ENGINS.put(UpdateBankEngin.class, UpdateBankEnginImpl.class);
		ENGINS.put(UpdateGameInfoEngin.class, UpdateGameInfoEnginImpl.class);
		ENGINS.put(UserInfoEngin.class, UserInfoEnginImpl.class);
		ENGINS.put(VersionEngin.class, VersionEnginImpl.class);
		ENGINS.put(WithDrawEngin.class, WithDrawEnginImpl.class);
	}

	private BasicFactory() {
	}

	public static BasicFactory getFactory() {
		return factory;
	}

	/**
	 * 返回接口对应实现类的新实例；未登记的接口返回 null.
	 */
	public Object getInstance(Class<?> clazz) {
		// Lookup is by the exact Class key. Example: getInstance(RechargeEngin.class) gives a new
		// RechargeEnginImpl, but getInstance(RechargeEnginImpl.class) gives null.
		Class<?> imple = ENGINS.get(clazz);
		if (imple == null) {
			return null;
		}
		try {
			// newInstance needs an accessible no-argument constructor; any exception it throws is
			// logged and turned into null.
			return imple.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
