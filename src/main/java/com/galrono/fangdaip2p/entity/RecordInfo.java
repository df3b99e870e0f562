/*
 * Groups money records under one month label. The list is stored and returned by reference without
 * a copy, so changes made through the getter show up in this object, and the getter returns null
 * until setList runs.
 */
package com.galrono.fangdaip2p.entity;

import java.util.ArrayList;

public class RecordInfo {
    /**
     * 时间
     */
    private String month;

    /**
     * 记录
     */
    private ArrayList<MoneyRecordInfo> list;

    /**
     * 获取记录
     *
     * @return
     */
    public ArrayList<MoneyRecordInfo> getList() {
        return list;
    }

    /**
     * 获取时间
     *
     * @return
     */
    public String getMonth() {
        return month;
    }

    /**
     * 设置记录
     *
     * @param list
     */
    public void setList(ArrayList<MoneyRecordInfo> list) {
        this.list = list;
    }

    /**
     * 设置时间
     *
     * @param month
     */
    public void setMonth(String month) {
        this.month = month;
    }
}
