/*
 * Extends the project list item with the extra values a confirmation screen needs, so one object
 * can serve both uses. It inherits Serializable and the base fields from InvestInfo. It adds four
 * amounts and three other values as strings, two int fields and a list of ProtocolInfo. Calling
 * the inherited updateInfo refreshes only the base fields, and the fields added here keep their
 * old values.
 */
package com.galrono.fangdaip2p.entity;

import java.util.ArrayList;

/**
 * 投资确认/首页推荐项目: 项目列表项的字段之外还有确认页所需的字段
 */
public class InvestConfirmInfo extends InvestInfo {
    /**
     * Declares its own serialVersionUID, which serialization checks separately from the one
     * declared in InvestInfo.
     */
    private static final long serialVersionUID = -1799136396753902687L;

    /**
     * remain_money, min_invest_money, account_money and bonus_money are strings, so comparing an
     * entered amount with them needs parsing first.
     */
    private String remain_money;
    private String min_invest_money;
    private String account_money;
    private String bonus_money;
    private String invite_code;
    private String per_income;
    private String repayment_type_format;
    /**
     * roll_count and is_fixed are ints and read 0 when not set.
     */
    private int roll_count;
    private int is_fixed;
    /**
     * getContract_list returns this list itself, not a copy, and serializing a non-empty list
     * requires its ProtocolInfo elements to be serializable too.
     */
    private ArrayList<ProtocolInfo> contract_list;

    public String getRemain_money() {
        return remain_money;
    }

    public void setRemain_money(String remain_money) {
        this.remain_money = remain_money;
    }

    public String getMin_invest_money() {
        return min_invest_money;
    }

    public void setMin_invest_money(String min_invest_money) {
        this.min_invest_money = min_invest_money;
    }

    public String getAccount_money() {
        return account_money;
    }

    public void setAccount_money(String account_money) {
        this.account_money = account_money;
    }

    public String getBonus_money() {
        return bonus_money;
    }

    public void setBonus_money(String bonus_money) {
        this.bonus_money = bonus_money;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public String getPer_income() {
        return per_income;
    }

    public void setPer_income(String per_income) {
        this.per_income = per_income;
    }

    public String getRepayment_type_format() {
        return repayment_type_format;
    }

    public void setRepayment_type_format(String repayment_type_format) {
        this.repayment_type_format = repayment_type_format;
    }

    public int getRoll_count() {
        return roll_count;
    }

    public void setRoll_count(int roll_count) {
        this.roll_count = roll_count;
    }

    public int getIs_fixed() {
        return is_fixed;
    }

    public void setIs_fixed(int is_fixed) {
        this.is_fixed = is_fixed;
    }

    public ArrayList<ProtocolInfo> getContract_list() {
        return contract_list;
    }

    public void setContract_list(ArrayList<ProtocolInfo> contract_list) {
        this.contract_list = contract_list;
    }
}
