/*
 * Checks BasicFactory's lookup from engine interface to implementation for each interface in
 * CALLED. For every pair, the factory must return an object whose class is exactly the listed one.
 * A second lookup must give a different object, so no instance is shared between callers.
 */
package com.nordevik.lottery.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import com.nordevik.lottery.engin.*;
import com.nordevik.lottery.engin.imple.*;

import org.junit.Test;

/** 每个调用处用到的接口都得到调用处强转的实现类，且每次是新实例. */
public class BasicFactoryTest {

	/**
	 * Each row is {interface, implementation}. The implementation is the class callers cast the
	 * result to, so a different class would fail at that cast.
	 */
	private static final Class<?>[][] CALLED = {
			{ EnterGameEngin.class, EnterGameEnginImpl.class }, { ExitGameEngin.class, ExitGameEnginImpl.class },
			{ FootBallDataEngin.class, FootBallDataEnginImp.class }, { GetAllGameInfoEngin.class, GetAllGameInfoImpl.class },
			{ GetBankEngin.class, GetBankEnginImpl.class }, { GetBillByDateEngin.class, GetBillByDateEnginImpl.class },
			{ GetFootBallRecordEngin.class, GetFootBallRecordEnginImp.class }, { GetLastIssue.class, GetLastIssueImpl.class },
			{ GetNewIssues.class, GetNewIssuesImpl.class }, { GetNoticeContent.class, GetNoticeContentImpl.class },
			{ GetNoticeEngin.class, GetNoticeEnginImpl.class }, { GetNoticeListEngin.class, GetNoticeListEnginImpl.class },
			{ GetRecordesByDateEngin.class, GetRecordesByDateEnginImpl.class },
			{ GetRecordsByIssueEngin.class, GetRecordsByIssueEnginImpl.class },
			{ GetResultEngin.class, GetResultEnginImpl.class }, { GetResultListEngin.class, GetResultListEnginImpl.class },
			{ GetRewardsByIssueEngin.class, GetRewardsByIssueEnginImpl.class },
			{ GetVerifyCodeEngin.class, GetVerifyCodeEnginImpl.class }, { InvestCEngin.class, InvestCEnginImp.class },
			{ InvestEngin.class, InvestEnginImpl.class }, { InvestMEngin.class, InvestMEnginImp.class },
			{ LoginEngin.class, LoginEnginImpl.class }, { LogoutEngin.class, LogoutEnginImpl.class },
			{ PhoneUpdateEngin.class, PhoneUpdateEnginImpl.class }, { PswUpdateEngin.class, PswUpdateEnginImpl.class },
			{ RechargeEngin.class, RechargeEnginImpl.class }, { RechargeOverEngin.class, RechargeOverEnginImpl.class },
			{ RegisterEngin.class, RegisterEnginImpl.class }, { ResetPasswordEngin.class, ResetPasswordEnginImpl.class },
			{ RetrievePasswordEngin.class, RetrievePasswordEnginImpl.class },
			{ SetUserSettingEngin.class, SetUserSettingEnginImpl.class },
			{ SetWithdrawInfoEngin.class, SetWithdrawInfoEnginImpl.class }, { SportInvestEngin.class, SportInvestImpl.class },
			{ UpdateBankEngin.class, UpdateBankEnginImpl.class }, { UpdateGameInfoEngin.class, UpdateGameInfoEnginImpl.class },
			{ UserInfoEngin.class, UserInfoEnginImpl.class }, { VersionEngin.class, VersionEnginImpl.class },
			{ WithDrawEngin.class, WithDrawEnginImpl.class } };

	@Test
	public void everyCalledInterfaceGivesItsClass() {
		// One factory from getFactory answers every lookup in the loop.
		BasicFactory factory = BasicFactory.getFactory();
		for (Class<?>[] pair : CALLED) {
			Object engin = factory.getInstance(pair[0]);
			// Comparing getClass for equality, rather than using instanceof, rejects subclasses.
			// The interface's simple name labels a failing row.
			assertEquals(pair[0].getSimpleName(), pair[1], engin.getClass());
			// A second lookup of the same interface must give another object, proving a new
			// instance on each call.
			assertNotSame(engin, factory.getInstance(pair[0]));
		}
	}
}
