/*
 * Serializable pair of a startup image address and a url. Both are plain strings, stored as given
 * and null until set.
 */
package com.galrono.fangdaip2p.entity;

import java.io.Serializable;

/**
 * 启动页图片
 */
public class StartUpInfo implements Serializable {
    private static final long serialVersionUID = -4073320016099828212L;

    private String image;
    private String url;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
