/*
 * Serializable pair of an int id and a prizes_name string, with plain accessors.
 */
package com.galrono.fangdaip2p.entity;

import java.io.Serializable;

/**
 * 勋章奖品
 */
public class MedalPrizes implements Serializable {
    /**
     * Fixed so that serialized prizes stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 4186242589845258846L;

    private int id;
    private String prizes_name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPrizes_name() {
        return prizes_name;
    }

    public void setPrizes_name(String prizes_name) {
        this.prizes_name = prizes_name;
    }
}
