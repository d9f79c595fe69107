/*
 * Declares one lookup from a parameter map to a list of Bill records.
 */
package com.nordevik.lottery.engin;

import com.nordevik.lottery.domain.Bill;
import com.nordevik.lottery.exception.MsgException;

import java.util.List;
import java.util.Map;

public interface GetBillByDateEngin {

	List<Bill> getBillByDate(Map<String, Object> paramMap) throws MsgException;
}
