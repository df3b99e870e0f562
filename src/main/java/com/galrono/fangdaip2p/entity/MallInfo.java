/*
 * Serializable record for one shop item: an int id and six strings for the name, two prices, a
 * lock time, a lock type and an image address, with plain accessors.
 */
package com.galrono.fangdaip2p.entity;

import java.io.Serializable;

/**
 * 商城商品
 */
public class MallInfo implements Serializable {
    /**
     * Keeps Java serialization of stored items compatible after changes to the class.
     */
    private static final long serialVersionUID = 232606986966588791L;

    /**
     * g_id is an int and reads 0 when unset.
     */
    private int g_id;
    private String g_name;
    /**
     * Both prices stay strings, so displaying them needs no conversion but comparing them needs
     * parsing.
     */
    private String gd_invest_price;
    private String gd_market_price;
    private String gd_lock_time;
    private String gd_lock_type;
    private String i_url;

    public int getG_id() {
        return g_id;
    }

    public void setG_id(int g_id) {
        this.g_id = g_id;
    }

    public String getG_name() {
        return g_name;
    }

    public void setG_name(String g_name) {
        this.g_name = g_name;
    }

    public String getGd_invest_price() {
        return gd_invest_price;
    }

    public void setGd_invest_price(String gd_invest_price) {
        this.gd_invest_price = gd_invest_price;
    }

    public String getGd_market_price() {
        return gd_market_price;
    }

    public void setGd_market_price(String gd_market_price) {
        this.gd_market_price = gd_market_price;
    }

    public String getGd_lock_time() {
        return gd_lock_time;
    }

    public void setGd_lock_time(String gd_lock_time) {
        this.gd_lock_time = gd_lock_time;
    }

    public String getGd_lock_type() {
        return gd_lock_type;
    }

    public void setGd_lock_type(String gd_lock_type) {
        this.gd_lock_type = gd_lock_type;
    }

    public String getI_url() {
        return i_url;
    }

    public void setI_url(String i_url) {
        this.i_url = i_url;
    }
}
