/*
 * Carries the look of the pull-to-refresh header as strings: an image and text for pulling, text
 * while loading, text for release, and a background image. It also has a separate image and
 * background for the account screen. Each field has a plain getter and setter and nothing is
 * defaulted, so any value not supplied stays null and the caller must choose its own fallback.
 */
package com.galrono.fangdaip2p.entity;

import java.io.Serializable;

public class RefreshConfig implements Serializable {

    /**
     * Changing this fixed id makes instances serialized under the old value unreadable.
     */
    private static final long serialVersionUID = 3801533330196384869L;

    /**
     * 刷新图
     */
    private String pull_image;

    /**
     * 刷新文案
     */
    private String pull_text;

    /**
     * 转圈文案
     */
    private String load_text;

    /**
     * 背景图
     */
    private String bg_image;

    /**
     * 释放文案
     */
    private String release_text;

    /**
     * 我的帐户 刷新图
     */
    private String account_pull_image;

    /**
     * 我的帐户 背景图
     */
    private String account_bg_image;

    /**
     * 获取我的帐户背景图
     *
     * @return
     */
    public String getAccount_bg_image() {
        // The account screen has its own pair of images, so setting bg_image does not change this
        // value; each pair must be set on its own.
        return account_bg_image;
    }

    /**
     * 获取我的帐户刷新图
     *
     * @return
     */
    public String getAccount_pull_image() {
        return account_pull_image;
    }

    /**
     * 获取背景图
     *
     * @return
     */
    public String getBg_image() {
        return bg_image;
    }

    /**
     * 获取转圈文案
     *
     * @return
     */
    public String getLoad_text() {
        return load_text;
    }

    /**
     * 获取刷新图
     *
     * @return
     */
    public String getPull_image() {
        return pull_image;
    }

    /**
     * 获取刷新文案
     *
     * @return
     */
    public String getPull_text() {
        return pull_text;
    }

    /**
     * 获取释放文案
     * @return
     */
    public String getRelease_text() {
        // pull_text, load_text and release_text are three separate labels, so a header that shows
        // one per stage needs all three set.
        return release_text;
    }

    /**
     * 设置我的帐户背景图
     *
     * @param account_bg_image
     */
    public void setAccount_bg_image(String account_bg_image) {
        this.account_bg_image = account_bg_image;
    }

    /**
     * 设置我的帐户刷新图
     *
     * @param account_pull_image
     */
    public void setAccount_pull_image(String account_pull_image) {
        this.account_pull_image = account_pull_image;
    }

    /**
     * 设置背景图
     *
     * @param bg_image
     */
    public void setBg_image(String bg_image) {
        this.bg_image = bg_image;
    }

    /**
     * 设置转圈文案
     *
     * @param load_text
     */
    public void setLoad_text(String load_text) {
        this.load_text = load_text;
    }

    /**
     * 设置刷新图
     *
     * @param pull_image
     */
    public void setPull_image(String pull_image) {
        this.pull_image = pull_image;
    }

    /**
     * 设置刷新文案
     *
     * @param pull_text
     */
    public void setPull_text(String pull_text) {
        this.pull_text = pull_text;
    }

    /**
     * 设置释放文案
     * @param release_text
     */
    public void setRelease_text(String release_text) {
        this.release_text = release_text;
    }
}
