/*
 * Serializable holder for three string settings, tag_key1 to tag_key3, each with a plain getter
 * and setter.
 */
package com.galrono.fangdaip2p.entity;

import java.io.Serializable;

/**
 * 节日飘落图片
 */
public class HolidayConfig implements Serializable {
    /**
     * Fixed so that Java serialization still accepts stored instances after the class is
     * recompiled with compatible changes.
     */
    private static final long serialVersionUID = -2529734645922258957L;

    private String tag_key1;
    private String tag_key2;
    private String tag_key3;

    public String getTag_key1() {
        return tag_key1;
    }

    public void setTag_key1(String tag_key1) {
        this.tag_key1 = tag_key1;
    }

    public String getTag_key2() {
        return tag_key2;
    }

    public void setTag_key2(String tag_key2) {
        this.tag_key2 = tag_key2;
    }

    public String getTag_key3() {
        return tag_key3;
    }

    public void setTag_key3(String tag_key3) {
        this.tag_key3 = tag_key3;
    }
}
