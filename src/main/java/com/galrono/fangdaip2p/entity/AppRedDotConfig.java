/*
 * Serializable holder of three badge counts, each exposed through a direct getter and setter.
 */
package com.galrono.fangdaip2p.entity;

import java.io.Serializable;

/**
 * APP红点配置
 */
public class AppRedDotConfig implements Serializable {

	private static final long serialVersionUID = -1228765734356655608L;
	/**
	 * Counts start at 0, so a count that was never assigned reads as zero rather than missing.
	 */
	private int bonus_count = 0;
	private int discount_count = 0;
	private int gift_count = 0;

	public int getBonus_count() {
		return bonus_count;
	}

	public int getDiscount_count() {
		return discount_count;
	}

	public int getGift_count() {
		return gift_count;
	}

	public void setBonus_count(int bonus_count) {
		this.bonus_count = bonus_count;
	}

	public void setDiscount_count(int discount_count) {
		this.discount_count = discount_count;
	}

	public void setGift_count(int gift_count) {
		this.gift_count = gift_count;
	}

}
