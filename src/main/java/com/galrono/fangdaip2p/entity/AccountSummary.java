/*
 * Holds a user's account totals, with every amount kept as a String exactly as assigned, so
 * callers must parse a value before doing arithmetic or comparisons. Each of the eight fields has
 * one getter and one setter that read or assign it directly, with no validation or conversion, and
 * any field never set stays null.
 */
package com.galrono.fangdaip2p.entity;

/**
 * 账户汇总信息
 * 
 */
public class AccountSummary {

	private String income_capital; //累计本金
	private String income_interest; //累计利息
	private String money_account;
	private String money_bonus;
	private String money_earning;
	private String money_frozen;
	private String money_remain;
	private String money_total;
 
	public String getIncome_capital() {
		return income_capital;
	}
	public String getIncome_interest() {
		return income_interest;
	}
	public String getMoney_account() {
		return money_account;
	}
	public String getMoney_bonus() {
		return money_bonus;
	}
	public String getMoney_earning() {
		return money_earning;
	}
	public String getMoney_frozen() {
		return money_frozen;
	}
	public String getMoney_remain() {
		return money_remain;
	}
	public String getMoney_total() {
		return money_total;
	}
	public void setIncome_capital(String income_capital) {
		this.income_capital = income_capital;
	}
	public void setIncome_interest(String income_interest) {
		this.income_interest = income_interest;
	}
	public void setMoney_account(String money_account) {
		this.money_account = money_account;
	}
	public void setMoney_bonus(String money_bonus) {
		this.money_bonus = money_bonus;
	}
	public void setMoney_earning(String money_earning) {
		this.money_earning = money_earning;
	}
	public void setMoney_frozen(String money_frozen) {
		this.money_frozen = money_frozen;
	}
	public void setMoney_remain(String money_remain) {
		this.money_remain = money_remain;
	}
	/**
	 * Setters accept any string, including empty or non-numeric text, and store it unchanged.
	 */
	public void setMoney_total(String money_total) {
		this.money_total = money_total;
	}
	
	
}
