/*
 * Plain holder for one invested project as the server describes it: two int fields, invest_id and
 * status, and nine text fields. Each field has a getter and a setter, and there is no other logic.
 * Amounts, rates, dates and durations are all kept as the strings received, so any arithmetic or
 * formatting has to parse them first.
 */
package com.galrono.fangdaip2p.entity;

/**
 * 已投项目
 */
public class HasCastProjectInfo {
    /**
     * invest_id and status are primitive ints, so an unset value reads as 0 rather than null.
     */
    private int invest_id;
    private int status;
    private String name;
    /**
     * money, interest, rate and income are text, so a caller that compares or sums them must
     * convert them and handle null first.
     */
    private String money;
    private String repayment_type;
    private String start_time;
    private String interest;
    private String duration;
    private String rate;
    private String user_name;
    private String income;

    public int getInvest_id() {
        return invest_id;
    }

    public void setInvest_id(int invest_id) {
        this.invest_id = invest_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getRepayment_type() {
        return repayment_type;
    }

    public void setRepayment_type(String repayment_type) {
        this.repayment_type = repayment_type;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }
}
