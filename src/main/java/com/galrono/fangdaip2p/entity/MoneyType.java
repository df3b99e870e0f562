package com.galrono.fangdaip2p.entity;

public class MoneyType {

	private String value;
	/**
	 * Starts false, so getIsSelect is not null unless setIsSelect is passed null.
	 */
	private Boolean isSelect = false;

	/**
	 * 获取是否选择
	 * @return
	 */
	public Boolean getIsSelect() {
		return isSelect;
	}

	/**
	 * 获取钱
	 * @return value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * 设置是否选择
	 * @param isSelect
	 */
	public void setIsSelect(Boolean isSelect) {
		this.isSelect = isSelect;
	}

	/**
	 * 设置钱
	 * @param value
	 */
	public void setValue(String value) {
		this.value = value;
	}
}
