/*
 * Serializable record for one received red envelope. It carries money, type, remark, start and end
 * times as strings, plus an int status and its display text.
 */
package com.galrono.fangdaip2p.entity;

import java.io.Serializable;

/**
 * 收到的红包
 */
public class RedGiftReciveInfo implements Serializable {
    private static final long serialVersionUID = -618271030339610116L;

    /**
     * Money is kept as text, so no arithmetic or rounding happens here.
     */
    private String money;
    private String type;
    private String remark;
    /**
     * Both times are plain strings, stored in whatever format the setter receives.
     */
    private String start_time;
    private String end_time;
    /**
     * status and status_format are set separately, and nothing here keeps them consistent; a
     * status that was never set reads 0.
     */
    private int status;
    private String status_format;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_format() {
        return status_format;
    }

    public void setStatus_format(String status_format) {
        this.status_format = status_format;
    }
}
