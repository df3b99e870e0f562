/*
 * Sends a ShareInfo to the channel its type names. WeChat goes through the app's WeChat API as a
 * text or webpage message. Email and SMS open the system composer with one combined text. QQ and
 * QZone build a Tencent share bundle. Weibo sends text, with an optional image, through the app's
 * Weibo API. getOtherUrl and getShareText supply the address and the text for every channel other
 * than WeChat.
 */
package com.galrono.fangdaip2p.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.galrono.fangdaip2p.DyfdApplication;
import com.galrono.fangdaip2p.entity.ShareInfo;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.Tencent;

/**
 * 分享到第三方平台: 微信好友、微信朋友圈、邮件、短信、QQ好友、QQ空间、新浪微博
 */
public class ShareOtherPlatformManager {

    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    /**
     * 分享渠道
     */
    public enum PlatofrmType {
        /** 微信好友 */
        WeChat,
        /** 微信朋友圈 */
        WechatFavorite,
        Email,
        SMS,
        QQ,
        QZone,
        SinaWeibo
    }

    /**
     * 按 shareInfo 的渠道分享。isShareText 为 false 时分享网页链接(带标题、描述与图片), 否则只分享文字。
     * 微信以外的平台优先使用 shareUrlOther。
     */
    public static void share(Context context, ShareInfo shareInfo) {
        switch (shareInfo.getType()) {
            case WeChat:
                shareToWeChat(shareInfo, SendMessageToWX.Req.WXSceneSession);
                break;
            case WechatFavorite:
                shareToWeChat(shareInfo, SendMessageToWX.Req.WXSceneTimeline);
                break;
            case Email:
                // ACTION_SENDTO with a bare mailto: address lets only mail apps answer, and the
                // recipient is left empty for the user to fill in.
                Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                email.putExtra(Intent.EXTRA_SUBJECT, shareInfo.getTitleString());
                email.putExtra(Intent.EXTRA_TEXT, getShareText(shareInfo));
                context.startActivity(email);
                break;
            case SMS:
                Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                // sms_body carries the prefilled message text for SMS apps.
                sms.putExtra("sms_body", getShareText(shareInfo));
                context.startActivity(sms);
                break;
            case QQ:
            case QZone:
                Bundle params = new Bundle();
                params.putString(QQShare.SHARE_TO_QQ_TITLE, shareInfo.getTitleString());
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareInfo.getDescription());
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, getOtherUrl(shareInfo));
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, shareInfo.getImageUrl());
                // A new Tencent instance is created for each share, using the application context.
                Tencent tencent = Tencent.createInstance(QQ_APP_ID, context.getApplicationContext());
                if (shareInfo.getType() == PlatofrmType.QQ) {
                    // For QQ and QZone, context must be an Activity; the cast fails otherwise.
                    tencent.shareToQQ((Activity) context, params, new QqShareListener());
                } else {
                    tencent.shareToQzone((Activity) context, params, new QqShareListener());
                }
                break;
            case SinaWeibo:
                WeiboMultiMessage message = new WeiboMultiMessage();
                message.textObject = new TextObject();
                message.textObject.text = getShareText(shareInfo);
                // Weibo always gets the text. An image is added only for a non-text share that
                // already has a bitmap; otherwise the message is text only.
                if (!shareInfo.IsShareText() && shareInfo.getBitmap() != null) {
                    message.imageObject = new ImageObject();
                    message.imageObject.setImageObject(shareInfo.getBitmap());
                }
                SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                // The mark is sent as the transaction, so the reply can be tied to this share.
                request.transaction = shareInfo.getMark();
                request.multiMessage = message;
                DyfdApplication.getInstance().getWeiboApi().sendRequest(request);
                break;
            default:
                break;
        }
    }

    /**
     * In text mode, WeChat receives only the description as text. Otherwise it gets a webpage card
     * for shareUrl, never shareUrlOther, with the title and an optional thumbnail. scene picks the
     * chat session or the timeline.
     */
    private static void shareToWeChat(ShareInfo shareInfo, int scene) {
        WXMediaMessage message;
        if (shareInfo.IsShareText()) {
            message = new WXMediaMessage(new WXTextObject(shareInfo.getDescription()));
        } else {
            message = new WXMediaMessage(new WXWebpageObject(shareInfo.getShareUrl()));
            message.title = shareInfo.getTitleString();
            if (shareInfo.getBitmap() != null) {
                message.setThumbImage(shareInfo.getBitmap());
            }
        }
        // Set in both modes; in text mode it repeats the text object's content.
        message.description = shareInfo.getDescription();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = shareInfo.getMark();
        req.message = message;
        req.scene = scene;
        DyfdApplication.getInstance().getWxApi().sendReq(req);
    }

    /**
     * Example: an empty other url with url "a" gives "a"; an other url of "b" gives "b" whatever
     * url holds.
     */
    private static String getOtherUrl(ShareInfo shareInfo) {
        return TextUtils.isEmpty(shareInfo.getShareUrlOther()) ? shareInfo.getShareUrl() : shareInfo.getShareUrlOther();
    }

    /**
     * Joins title, description and address with single spaces and skips empty parts; trim removes
     * the trailing space left when the address is empty. Example: title "T", empty description and
     * address "u" give "T u".
     */
    private static String getShareText(ShareInfo shareInfo) {
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(shareInfo.getTitleString())) {
            text.append(shareInfo.getTitleString()).append(' ');
        }
        if (!TextUtils.isEmpty(shareInfo.getDescription())) {
            text.append(shareInfo.getDescription()).append(' ');
        }
        if (!TextUtils.isEmpty(getOtherUrl(shareInfo))) {
            text.append(getOtherUrl(shareInfo));
        }
        return text.toString().trim();
    }
}
