/*
 * Holds the bank name and the per-payment, daily and monthly limits used when confirming a
 * payment, all as unparsed strings. toString lists them on one line.
 */
package com.galrono.fangdaip2p.entity;

public class PaymentConfirmInfo {

    private String bank_name;
    private String day_limit;
    private String month_limit;
    private String per_limit;

    public String getBank_name() {
        return bank_name;
    }

    public String getDay_limit() {
        return day_limit;
    }

    public String getMonth_limit() {
        return month_limit;
    }

    public String getPer_limit() {
        return per_limit;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public void setDay_limit(String day_limit) {
        this.day_limit = day_limit;
    }

    public void setMonth_limit(String month_limit) {
        this.month_limit = month_limit;
    }

    public void setPer_limit(String per_limit) {
        this.per_limit = per_limit;
    }
    @Override
    public String toString() {
        // Fields print in the order name, per, day, month rather than declaration order, and a
        // null field prints as the text null.
        return "PaymentConfirmInfo [bank_name=" + bank_name + ", per_limit="
                + per_limit + ", day_limit=" + day_limit + ", month_limit="
                + month_limit + "]";
    }

}
