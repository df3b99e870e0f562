/*
 * Describes a batch of red packets being sent: the amount and type, a start and end time, how many
 * exist and how many were sent, a numeric status with its display text, and the title, link, logo
 * and content used for sharing. All values are stored as given through plain accessors with no
 * checks, so send_num is not held within total_num.
 */
package com.galrono.fangdaip2p.entity;

import java.io.Serializable;

public class RedGiftSendInfo implements Serializable {
    private static final long serialVersionUID = -1961902779970872956L;
    private String money;
    private String type;
    private String start_time;
    private String end_time;
    /**
     * total_num and send_num are independent ints, so the number remaining must be worked out by
     * the caller; for example, 10 and 3 leave 7.
     */
    private int total_num;
    /**
     * The int status and the status_format text are set separately, so a caller that changes one
     * must also update the other to keep them matching.
     */
    private int status;
    private String status_format;
    private int send_num;

    private String share_url;
    private String share_title;
    private String share_logo;
    private String share_content;


    public String getEnd_time() {
        return end_time;
    }

    public String getMoney() {
        return money;
    }

    public int getSend_num() {
        return send_num;
    }

    public String getShare_content() {
        return share_content;
    }

    public String getShare_logo() {
        return share_logo;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getStart_time() {
        return start_time;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_format() {
        return status_format;
    }

    public int getTotal_num() {
        return total_num;
    }

    public String getType() {
        return type;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setSend_num(int send_num) {
        this.send_num = send_num;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public void setShare_logo(String share_logo) {
        this.share_logo = share_logo;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatus_format(String status_format) {
        this.status_format = status_format;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public void setType(String type) {
        this.type = type;
    }
}
