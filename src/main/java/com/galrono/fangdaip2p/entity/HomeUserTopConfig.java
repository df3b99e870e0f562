/*
 * Serializable holder for a single image address string, with a getter and setter.
 */
package com.galrono.fangdaip2p.entity;

import java.io.Serializable;

/**
 * 我的账户顶部图标配置
 */
public class HomeUserTopConfig implements Serializable {
    /**
     * Fixed so that serialized copies stay readable across compatible class changes.
     */
    private static final long serialVersionUID = -3545736698623215113L;

    private String imgurl;

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
