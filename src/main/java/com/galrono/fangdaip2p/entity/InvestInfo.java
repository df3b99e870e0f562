/*
 * Serializable list item for one project, with plain accessors and an updateInfo method that
 * overwrites every field from another instance. updateInfo lets an existing object take new values
 * in place, so every reference to that object sees the update without being replaced.
 */
package com.galrono.fangdaip2p.entity;

import java.io.Serializable;

/**
 * 项目列表项
 */
public class InvestInfo implements Serializable {
    private static final long serialVersionUID = -379886197562234150L;

    /**
     * id, duration_type and status are ints and read 0 when unset; the other fields are strings
     * kept exactly as received.
     */
    private int id;
    private String name;
    private String tag_name;
    private String rate;
    private String borrow_duration;
    private int duration_type;
    private int status;
    private String borrow_amount;
    private String invested_money;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getBorrow_duration() {
        return borrow_duration;
    }

    public void setBorrow_duration(String borrow_duration) {
        this.borrow_duration = borrow_duration;
    }

    public int getDuration_type() {
        return duration_type;
    }

    public void setDuration_type(int duration_type) {
        this.duration_type = duration_type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getBorrow_amount() {
        return borrow_amount;
    }

    public void setBorrow_amount(String borrow_amount) {
        this.borrow_amount = borrow_amount;
    }

    public String getInvested_money() {
        return invested_money;
    }

    public void setInvested_money(String invested_money) {
        this.invested_money = invested_money;
    }

    /**
     * 用新数据更新本项
     */
    public void updateInfo(InvestInfo info) {
        // Every field declared here is overwritten, id included, so afterwards this object carries
        // the other item's identity. Fields added by subclasses such as InvestConfirmInfo are not
        // touched, and a null info throws NullPointerException on this first read.
        this.id = info.id;
        this.name = info.name;
        this.tag_name = info.tag_name;
        this.rate = info.rate;
        this.borrow_duration = info.borrow_duration;
        this.duration_type = info.duration_type;
        this.status = info.status;
        this.borrow_amount = info.borrow_amount;
        this.invested_money = info.invested_money;
    }

}
