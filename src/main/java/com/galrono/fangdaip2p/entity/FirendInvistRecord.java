/*
 * Holds one invited friend's investment entry as seven String fields with direct accessors;
 * nothing is parsed, formatted or validated here.
 */
package com.galrono.fangdaip2p.entity;

/**
 * 好友邀请投资记录
 * 
 */
public class FirendInvistRecord {

	/**
	 * Amount as text, so totals across records need parsing; null if never set.
	 */
	private String money; // 投资金额
	private String real_name;
	private String rebate_time;
	private String remark;
	/**
	 * Free text rather than an enum or int, so callers compare it as a string.
	 */
	private String status; //返利状态
	/**
	 * Held as text, so sorting by it gives string ordering, not date ordering.
	 */
	private String time_format; // 投资时间
	private String user_name;
	public String getMoney() {
		return money;
	}
	public String getReal_name() {
		return real_name;
	}
	public String getRebate_time() {
		return rebate_time;
	}
	public String getRemark() {
		return remark;
	}
	public String getStatus() {
		return status;
	}
	public String getTime_format() {
		return time_format;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}
	public void setRebate_time(String rebate_time) {
		this.rebate_time = rebate_time;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTime_format(String time_format) {
		this.time_format = time_format;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	
	
}
