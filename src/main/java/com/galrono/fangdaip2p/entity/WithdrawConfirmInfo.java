/*
 * Holds what a withdrawal confirmation shows: the bank icon, name and card number, the remaining
 * balance and a notice. All are strings with plain accessors.
 */
package com.galrono.fangdaip2p.entity;

public class WithdrawConfirmInfo {
    private String bank_icon;
    private String bank_name;
    /**
     * bank_no is stored exactly as given, so any masking of the card number must happen before it
     * is set or when it is shown.
     */
    private String bank_no;
    private String money_remain;
    private String notice;

    public String getBank_icon() {
        return bank_icon;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_no() {
        return bank_no;
    }

    public String getMoney_remain() {
        return money_remain;
    }

    public String getNotice() {
        return notice;
    }

    public void setBank_icon(String bank_icon) {
        this.bank_icon = bank_icon;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public void setBank_no(String bank_no) {
        this.bank_no = bank_no;
    }

    public void setMoney_remain(String money_remain) {
        this.money_remain = money_remain;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }
}
