/*
 * Collects what one share action needs: the channel, title, description, links, an image URL or
 * Bitmap, and a text-or-image flag. The channel is given at construction and the rest is set field
 * by field. Each instance gets a mark from the current time in milliseconds, which setMark can
 * replace, and the text flag starts as true.
 */
package com.galrono.fangdaip2p.entity;

import android.graphics.Bitmap;

import com.galrono.fangdaip2p.manager.ShareOtherPlatformManager.PlatofrmType;

public class ShareInfo {
    /**
     * shareUrl and shareUrlOther are two independent links; nothing here chooses between them.
     */
    private String description, titleString, shareUrl, imageUrl, shareUrlOther;
    private Bitmap bitmap;
    /**
     * 标记
     */
    private String mark = System.currentTimeMillis() + "";
    /**
     * 是否图文
     */
    private Boolean isShareText = true;
    /**
     * 分享渠道
     */
    private PlatofrmType type;

    /**
     * @param type 分享渠道
     */
    public ShareInfo(PlatofrmType type) {
        // The channel is the only value the constructor sets; setType can still change it later.
        this.type = type;
    }

    /**
     * 是否图文
     *
     * @return
     */
    public Boolean IsShareText() {
        // Returns the Boolean object, which is null after setIsShareText(null), so unboxing it
        // then would throw.
        return isShareText;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMark() {
        return mark;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareUrlOther() {
        return shareUrlOther;
    }

    public String getTitleString() {
        return titleString;
    }

    public PlatofrmType getType() {
        return type;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }


    public void setIsShareText(Boolean isShareText) {
        this.isShareText = isShareText;
    }


    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShareUrlOther(String shareUrlOther) {
        this.shareUrlOther = shareUrlOther;
    }

    public void setTitleString(String titleString) {
        this.titleString = titleString;
    }

    public void setType(PlatofrmType type) {
        this.type = type;
    }
}
