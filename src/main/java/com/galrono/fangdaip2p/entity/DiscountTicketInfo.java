/*
 * Holds one ticket's settings: integer amount, day limit, ids and type, plus string value, sign
 * and remark, each behind a direct getter and setter with no checks.
 */
package com.galrono.fangdaip2p.entity;

/**
 * 返现/加息券汇总配置项
 */
public class DiscountTicketInfo {

	private int bidAmount;
	private int bidDayLimit;
	/**
	 * The value is a String, so any rate arithmetic needs parsing first; it is null until set.
	 */
	private String discount_goodprice; // 加息/分享类型时表示加息值
	private int discount_group_id;
	/**
	 * Explicitly 0 when unset, the same default the other int fields get implicitly.
	 */
	private int discount_id = 0;
	private String discount_sign;
	private String remark; //备注
	/**
	 * Stored as a raw int; setType accepts any value without checking it against a fixed set.
	 */
	private int type;

	public int getBidAmount() {
		return bidAmount;
	}

	public int getBidDayLimit() {
		return bidDayLimit;
	}

	public String getDiscount_goodprice() {
		return discount_goodprice;
	}

	public int getDiscount_group_id() {
		return discount_group_id;
	}

	public int getDiscount_id() {
		return discount_id;
	}

	public String getDiscount_sign() {
		return discount_sign;
	}

	public String getRemark() {
		return remark;
	}

	public int getType() {
		return type;
	}

	public void setBidAmount(int bidAmount) {
		this.bidAmount = bidAmount;
	}

	public void setBidDayLimit(int bidDayLimit) {
		this.bidDayLimit = bidDayLimit;
	}

	public void setDiscount_goodprice(String discount_goodprice) {
		this.discount_goodprice = discount_goodprice;
	}

	public void setDiscount_group_id(int discount_group_id) {
		this.discount_group_id = discount_group_id;
	}

	public void setDiscount_id(int discount_id) {
		this.discount_id = discount_id;
	}

	public void setDiscount_sign(String discount_sign) {
		this.discount_sign = discount_sign;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setType(int type) {
		this.type = type;
	}

}
