/*
 * Wraps a server reply as an int error number, an error message and a DataWrapEntity payload.
 * err_no defaults to 0 and data to null, so data must be checked before use.
 */
package com.galrono.fangdaip2p.entity;

public class RequestWrapEntity {
    /**
     * 错误号
     */
    private int err_no;
    /**
     * 错误信息
     */
    private String err_msg;
    /**
     * 返回结果
     */
    private DataWrapEntity data;

    public DataWrapEntity getData() {
        return data;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public int getErr_no() {
        return err_no;
    }

    public void setData(DataWrapEntity data) {
        this.data = data;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public void setErr_no(int err_no) {
        this.err_no = err_no;
    }

}
