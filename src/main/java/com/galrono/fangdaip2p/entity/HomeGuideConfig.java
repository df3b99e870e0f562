/*
 * Serializable holder for a link address, an image address and a title, which are read and written
 * only through plain accessors.
 */
package com.galrono.fangdaip2p.entity;

import java.io.Serializable;

/**
 * 首页引导/悬浮按钮配置
 */
public class HomeGuideConfig implements Serializable {
    private static final long serialVersionUID = -1479071950670175476L;

    /**
     * httpurl and imgurl are kept as raw strings; nothing here checks that they are well formed.
     */
    private String httpurl;
    private String imgurl;
    private String title;

    public String getHttpurl() {
        return httpurl;
    }

    public void setHttpurl(String httpurl) {
        this.httpurl = httpurl;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
