/*
 * Serializable holder for medal share data: a content string, a title and two URL strings. The
 * accessors store and return the values unchanged, so any of them stays null until it is set.
 */
package com.galrono.fangdaip2p.entity;

import java.io.Serializable;

/**
 * 勋章分享信息
 */
public class MedalShareinfo implements Serializable {
    private static final long serialVersionUID = -3374328259757105655L;

    private String share_content;
    private String share_title;
    private String share_url;
    /**
     * Kept beside share_url as a second address; nothing in this class chooses between the two.
     */
    private String share_url_other;

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_url_other() {
        return share_url_other;
    }

    public void setShare_url_other(String share_url_other) {
        this.share_url_other = share_url_other;
    }
}
