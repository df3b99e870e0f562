/*
 * Plain holder for one row of the repayment plan: seven string fields with getters and setters and
 * no logic. Every value is text, status and money included, so callers have to compare or parse
 * them themselves.
 */
package com.galrono.fangdaip2p.entity;

/**
 * 回款计划; time_format 非空时为分组标题行
 */
public class LoanRecodeInfo {
    /**
     * Headings and payment rows share this class, so code that reads a row should test this field
     * before it uses the others.
     */
    private String time_format;
    private String product_name;
    /**
     * repay_time and real_time are separate strings, and nothing here relates one to the other.
     */
    private String repay_time;
    private String real_time;
    private String type;
    private String status;
    private String money;

    public String getTime_format() {
        return time_format;
    }

    public void setTime_format(String time_format) {
        this.time_format = time_format;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getRepay_time() {
        return repay_time;
    }

    public void setRepay_time(String repay_time) {
        this.repay_time = repay_time;
    }

    public String getReal_time() {
        return real_time;
    }

    public void setReal_time(String real_time) {
        this.real_time = real_time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
