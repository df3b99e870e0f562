/*
 * Carries one money record as plain strings, with a getter and setter for each field. Nothing is
 * parsed or checked, so each getter returns exactly what was set, or null if it was never set.
 */
package com.galrono.fangdaip2p.entity;

import java.io.Serializable;

public class MoneyRecordInfo implements Serializable{
	
	private static final long serialVersionUID = -3526126043047596983L;
	
	private String create_time;
    /**
     * The amount is kept as text, so any arithmetic needs the caller to parse it first.
     */
    private String money;
    private String remark;
    private String time_format;
    private String type;
    
    
	public String getCreate_time() {
		return create_time;
	}
	public String getMoney() {
		return money;
	}
	public String getRemark() {
		return remark;
	}
	public String getTime_format() {
		return time_format;
	}
	public String getType() {
		return type;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setTime_format(String time_format) {
		this.time_format = time_format;
	}
	public void setType(String type) {
		this.type = type;
	}
    
    
}
