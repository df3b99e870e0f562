/*
 * Serializable description of one banner: an id, an image, a title, a target url and a force_login
 * value, with plain accessors.
 */
package com.galrono.fangdaip2p.entity;

import java.io.Serializable;

/**
 * 首页广告
 */
public class HeadInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after compatible
     * changes to the class.
     */
    private static final long serialVersionUID = 2210242038832759346L;

    private int id;
    private String image;
    private String title;
    private String url;
    /**
     * Stored as an int, so an unset value reads as 0.
     */
    private int force_login;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getForce_login() {
        return force_login;
    }

    public void setForce_login(int force_login) {
        this.force_login = force_login;
    }
}
