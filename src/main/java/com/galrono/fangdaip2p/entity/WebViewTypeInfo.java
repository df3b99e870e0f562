/*
 * Defines int codes for which kind of page a web view shows, numbered 1 to 17 with no gaps, each
 * with its meaning in the comment above it. The class has no state or methods. The codes are plain
 * ints, so nothing stops an unlisted number from being used; a new kind should take 18, the next
 * free value, to keep every code unique.
 */
package com.galrono.fangdaip2p.entity;

/**
 * The codes are public static final ints rather than an enum, so they can be used directly as int
 * values, for example in switch cases.
 */
public class WebViewTypeInfo {

    /**
     * 原生html
     */
    public static final int WEBVIEW_INVEST_CONFIRM_TYPE = 1;


    /**
     * h5
     */
    public static final int WEBVIEW_HEED_INFO_TYPE = 2;


    /**
     * 三个原生html
     */
    public static final int WEBVIEW_INVEST_DEATIL_TYPE = 3;

    /**
     * 三个H5_html
     */
    public static final int WEBVIEW_HAS_CASE_INVEST_DEATIL_TYPE = 4;

    /**
     * 登录H5
     */
    public static final int WEBVIEW_LOGIN_TYPE = 5;

    /**
     * 注册H5
     */
    public static final int WEBVIEW_REGISTER_TYPE = 6;

    /**
     * 绑卡原生协议
     */
    public static final int WEBVIEW_BIND_CARD = 7;

    /**
     * 填写购买协议原生
     */
    public static final int WEBVIEW_CONTRACT_PREVIEW = 8;

    /**
     * 充值原生协议
     */
    public static final int WEBVIEW_USER_RECHARGE = 9;

    /**
     * 电子协议签约
     */
    public static final int WEBVIEW_CONTRACT = 10;


    /**
     * 支付原生协议
     */
    public static final int WEBVIEW_PAYMENT_SUBMIR = 11;


    /**
     * 用户帮助中心
     */
    public static final int WEBVIEW_USER_HELP = 12;

    /**
     * 用户协议
     */
    public static final int WEBVIEW_USER_PROTOCOL = 13;

    /**
     * 启动页面
     */
    public static final int WEBVIEW_START_PAGE_TYPE = 14;

    /**
     * 借款人信息页面
     */
    public static final int WEBVIEW_GOOD_DETAIL_TYPE = 15;

    /**
     * 优惠券列表页面
     */
    public static final int WEBVIEW_COUPON_LIST_TYPE = 16;

    /**
     * 修改登录密码
     */
    public static final int WEBVIEW_MODIFY_LOGIN_PWD = 17;
}
