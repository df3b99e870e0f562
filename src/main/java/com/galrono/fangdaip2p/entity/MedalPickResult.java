/*
 * Holder for two strings, result and errormsg, with getters and setters; nothing here ties one
 * value to the other.
 */
package com.galrono.fangdaip2p.entity;

/**
 * 勋章奖品领取结果
 */
public class MedalPickResult {
    private String result;
    private String errormsg;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }
}
