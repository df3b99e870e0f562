package com.galrono.fangdaip2p.entity;

/**
 * 返现/加息券使用规则设定
 */
public class CouponTypeInfo {

    // 返现/加息券使用规则设定
    // 1：线下使用时满一定金额才能使用
    public static final int RULE_OFFLINE_LIMIT = 1;
    // 2：线下使用时随时可以使用
    public static final int RULE_OFFLINE_UNLIMIT = 2;
    // 3：商城 上报
    public static final int RULE_GOODS_REPORT = 3;
    // 4：商城 现时
    public static final int RULE_GOODS_REALTIME = 4;
    // 5：线上上报时红包
    public static final int RULE_COUPON_REPORT = 5;
    // 6：线上现时时红包
    public static final int RULE_COUPON_REALTIME = 6;
    // 7：线上领券立即可用 现时
    public static final int RULE_ONLINE_COUPON_ATONCE_REALTIME = 7;
    // 8：线上领券立即可用 上报
    public static final int RULE_ONLINE_COUPON_ATONCE_REPORT = 8;
    // 9:分享奖励
    public static final int RULE_ONLINE_WANGXIN_SHARE_BONUS = 9;
    // 10:达标奖励
    public static final int RULE_ONLINE_WANGXIN_SIGN_BONUS = 10;

    // 返现/加息券触发动作
    // 投标
    public static final  int ACTION_DEAL = 0;
    // 注册
    public static final  int ACTION_REGISTER = 1;
    // 绑卡
    public static final  int ACTION_BINDCARD = 2;



}
