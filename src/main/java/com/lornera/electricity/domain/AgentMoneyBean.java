/*
 * Parser bean that adds a single AgentMoney string to ElementParserBean; the value is stored and
 * returned as given.
 */
package com.lornera.electricity.domain;

import com.lornera.elementlib.domain.ElementParserBean;

public class AgentMoneyBean extends ElementParserBean {
	private String AgentMoney;

	public String getAgentMoney() {
		return AgentMoney;
	}

	public void setAgentMoney(String agentMoney) {
		AgentMoney = agentMoney;
	}
}
