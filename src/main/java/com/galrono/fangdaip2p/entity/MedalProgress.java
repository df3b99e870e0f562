/*
 * Serializable holder for one medal progress entry: a pName string and its pNameStatus string,
 * both stored and returned unchanged, with no checks.
 */
package com.galrono.fangdaip2p.entity;

import java.io.Serializable;

/**
 * 勋章达标进度
 */
public class MedalProgress implements Serializable {
    private static final long serialVersionUID = -2606729449959136591L;

    private String pName;
    private String pNameStatus;

    public String getpName() {
        return pName;
    }

    public void setpName(String pName) {
        this.pName = pName;
    }

    public String getpNameStatus() {
        return pNameStatus;
    }

    public void setpNameStatus(String pNameStatus) {
        this.pNameStatus = pNameStatus;
    }
}
