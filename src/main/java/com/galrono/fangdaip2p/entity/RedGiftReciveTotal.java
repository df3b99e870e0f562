/*
 * Summarizes a user's red packets in four groups: used plus unused, expired, transferred, and
 * transferred then used. Each group has a money string and an int count, and there is also a
 * money-only total for unused and in-use packets. Counts default to 0 and money fields to null
 * until set. Values are only stored and returned; no total is computed or checked against the
 * others, so keeping them consistent is up to whoever fills the object.
 */
package com.galrono.fangdaip2p.entity;

import java.io.Serializable;

public class RedGiftReciveTotal implements Serializable{

    private static final long serialVersionUID = -3176613811909862806L;

    /**
     * 已使用＋未使用 统供使用
     */
    private String get_used_money;
    /**
     * This count pairs with get_used_money. Money is a string but counts are ints, so a count that
     * was never set reads as 0 rather than null.
     */
    private int get_used_count;
    /**
     * 过期
     */
    private String get_expired_money;
    private int get_expired_count;
    /**
     * 已转送
     */
    private String by_get_money;
    private int by_get_count;
    /**
     * 已转送并已使用
     */
    private String by_used_money;
    /**
     * Counts are plain ints with no bound checks, so a negative value from a caller is kept as is.
     */
    private int by_used_count;

    /**
     * 未使用 使用中
     */
    private String get_unused_money;

    /**
     * Static accessor for the serial id; it needs no instance and returns the same constant for
     * every object.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * 获取已转送红包的数量
     *
     * @return
     */
    public int getBy_get_count() {
        return by_get_count;
    }

    /**
     * 获取已转送红包的金额
     *
     * @return
     */
    public String getBy_get_money() {
        return by_get_money;
    }

    /**
     * 获取已转送并已使用红包的数量
     *
     * @return
     */
    public int getBy_used_count() {
        return by_used_count;
    }

    /**
     * 获取已转送并已使用红包的金额
     *
     * @return
     */
    public String getBy_used_money() {
        return by_used_money;
    }

    /**
     * 获取过期红包数量
     *
     * @return
     */
    public int getGet_expired_count() {
        return get_expired_count;
    }

    /**
     * 获取过期红包金额
     *
     * @return
     */
    public String getGet_expired_money() {
        return get_expired_money;
    }

    /**
     * 获取未使用＋使用中红包金额
     *
     * @return
     */
    public String getGet_unused_money() {
        return get_unused_money;
    }

    /**
     * 获取已使用＋未使用红包数量
     *
     * @return
     */
    public int getGet_used_count() {
        return get_used_count;
    }

    /**
     * 获取已使用＋未使用红包金额
     *
     * @return
     */
    public String getGet_used_money() {
        return get_used_money;
    }


    /**
     * 设置已转送红包数量
     *
     * @param by_get_count
     */
    public void setBy_get_count(int by_get_count) {
        this.by_get_count = by_get_count;
    }

    /**
     * 设置已转送红包金额
     *
     * @param by_get_money
     */
    public void setBy_get_money(String by_get_money) {
        this.by_get_money = by_get_money;
    }

    /**
     * 设置已转送并已使用红包数量
     *
     * @param by_used_count
     */
    public void setBy_used_count(int by_used_count) {
        this.by_used_count = by_used_count;
    }

    /**
     * 设置已转送并已使用红包金额
     *
     * @param by_used_money
     */
    public void setBy_used_money(String by_used_money) {
        this.by_used_money = by_used_money;
    }

    /**
     * 设置过期红包数量
     *
     * @param get_expired_count
     */
    public void setGet_expired_count(int get_expired_count) {
        this.get_expired_count = get_expired_count;
    }

    /**
     * 设置过期红包金额
     *
     * @param get_expired_money
     */
    public void setGet_expired_money(String get_expired_money) {
        this.get_expired_money = get_expired_money;
    }

    /**
     * 设置未使用＋使用中红包金额
     *
     * @param get_unused_money
     */
    public void setGet_unused_money(String get_unused_money) {
        this.get_unused_money = get_unused_money;
    }

    /**
     * 设置已使用＋未使用红包数量
     *
     * @param get_used_count
     */
    public void setGet_used_count(int get_used_count) {
        this.get_used_count = get_used_count;
    }

    /**
     * Sets the money total for used plus unused packets, the string counterpart of
     * setGet_used_count.
     */
    public void setGet_used_money(String get_used_money) {
        this.get_used_money = get_used_money;
    }

    @Override
    public String toString() {
        // Lists all nine fields in declaration order; ints print as numbers and unset money
        // strings as null.
        return "RedGiftReciveTotal [get_used_money=" + get_used_money + ", get_used_count=" + get_used_count + ", get_expired_money=" + get_expired_money + ", get_expired_count=" + get_expired_count + ", by_get_money=" + by_get_money + ", by_get_count=" + by_get_count + ", by_used_money=" + by_used_money + ", by_used_count=" + by_used_count + ", get_unused_money=" + get_unused_money + "]";
    }

}
