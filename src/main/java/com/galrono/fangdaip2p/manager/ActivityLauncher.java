/*
 * Static helpers that each open one screen with an explicit Intent, put any arguments in as
 * string-keyed extras, start it, and set the same pending-transition animation pair right after.
 * The class holds no state, and every helper casts its context to Activity, so callers must pass
 * an Activity. Only the investment-confirm, recharge and gesture helpers check
 * AppPreferences.hasAccessToken first. When no token is stored, confirm and recharge call
 * WxRequestManager.openLoginPage, and the gesture helper opens nothing at all.
 */
package com.galrono.fangdaip2p.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.activity.AboutDYFDActivity;
import com.galrono.fangdaip2p.activity.AccountSettingActivity;
import com.galrono.fangdaip2p.activity.BindCardSucessActivity;
import com.galrono.fangdaip2p.activity.BorrowingActivity;
import com.galrono.fangdaip2p.activity.CommonWebViewActivity;
import com.galrono.fangdaip2p.activity.FeedBackActivity;
import com.galrono.fangdaip2p.activity.ForgetGusterPassWordActivity;
import com.galrono.fangdaip2p.activity.GestureEditActivity;
import com.galrono.fangdaip2p.activity.GestureVerifyActivity;
import com.galrono.fangdaip2p.activity.HasCastProjectActivity;
import com.galrono.fangdaip2p.activity.InvestConfirmActivity;
import com.galrono.fangdaip2p.activity.InvestFullDetailActivity;
import com.galrono.fangdaip2p.activity.InvestSucessActivity;
import com.galrono.fangdaip2p.activity.InvestWebViewActivity;
import com.galrono.fangdaip2p.activity.InviteFriendsActivity;
import com.galrono.fangdaip2p.activity.LoanRecodeActivity;
import com.galrono.fangdaip2p.activity.MedalListActivity;
import com.galrono.fangdaip2p.activity.MoneyRecordActivity;
import com.galrono.fangdaip2p.activity.MoneyRecordDetailActivity;
import com.galrono.fangdaip2p.activity.RechargeActivity;
import com.galrono.fangdaip2p.activity.RedGiftRecordActivity;
import com.galrono.fangdaip2p.activity.RedPacketDetailActivity;
import com.galrono.fangdaip2p.activity.TotalAssetsActivity;
import com.galrono.fangdaip2p.activity.WithdrawalsActivity;
import com.galrono.fangdaip2p.entity.MoneyRecordInfo;
import com.galrono.fangdaip2p.entity.RedGiftReciveInfo;
import com.galrono.fangdaip2p.entity.RedGiftSendInfo;
import com.galrono.fangdaip2p.entity.WebViewTypeInfo;
import com.galrono.fangdaip2p.utils.AppPreferences;

/**
 * 页面管理类
 */
public class ActivityLauncher {

    /**
     * 项目详情
     */
    public static void openInvestFullDetail(Context context) {
        Intent intent = new Intent(context, InvestFullDetailActivity.class);
        // overridePendingTransition comes directly after startActivity so the animation pair
        // applies to this launch. The cast throws ClassCastException if context is not an
        // Activity, for example an application context, and the same holds in every helper below.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.left_out, R.anim.left_in);
    }

    /**
     * 立即投资详情
     */
    public static void openInvestConfirm(Context context, int id) {
        // With no stored access token the confirm screen is never started, so the id is dropped
        // rather than kept for after login.
        if (AppPreferences.hasAccessToken(context)) {
            Intent intent = new Intent(context, InvestConfirmActivity.class);
            // The project id goes in as an int extra under key "id", the same key
            // openInvestWebView uses.
            intent.putExtra("id", id);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.left_out, R.anim.left_in);
        } else {
            // This is the fallback for a missing token. The login call replaces the screen launch,
            // and no transition animation is applied here.
            new WxRequestManager().openLoginPage(context);
        }
    }

    /**
     * 资金记录详情
     */
    public static void openMoneyRecordDetail(Context context, MoneyRecordInfo info) {
        Intent intent = new Intent(context, MoneyRecordDetailActivity.class);
        intent.putExtra("info", info);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.left_out, R.anim.left_in);
    }

    /**
     * 红包详情
     */
    public static void openRedPacketDetail(Context context, RedGiftReciveInfo recInfo, RedGiftSendInfo sendInfo) {
        Intent intent = new Intent(context, RedPacketDetailActivity.class);
        // recInfo takes priority, and sendInfo is used only when recInfo is null. Both share the
        // key "info", so the receiving screen gets one object of either type. If both arguments
        // are null, the extra holds null.
        if (recInfo != null)
            intent.putExtra("info", recInfo);
        else
            intent.putExtra("info", sendInfo);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.left_out, R.anim.left_in);
    }

    /**
     * 手势密码页面（已设置则验证，未设置则编辑）
     */
    public static void openGestureScreen(Context context, Boolean resetPw) {
        // The intent stays null only on paths that never reach startActivity, so the launch below
        // never receives null.
        Intent intent = null;
        // A missing token makes this method do nothing, unlike the confirm and recharge helpers,
        // which redirect to login.
        if (AppPreferences.hasAccessToken(context)) {
            // resetPw is unboxed here, so a null Boolean throws NullPointerException. Clearing the
            // stored password makes the isEmpty check below true, so a reset always leads to the
            // edit screen.
            if (resetPw) AppPreferences.setGesturePassword(context, "");
            // When the gesture-setting flag is false, nothing opens, even for a logged-in user.
            if (AppPreferences.isGestureSettingShown(context)) {
                // A non-empty stored password opens verification, and an empty or cleared one
                // opens editing. For example, resetPw=true with the setting shown gives
                // GestureEditActivity.
                if (!TextUtils.isEmpty(AppPreferences.getGesturePassword(context)))
                    intent = new Intent(context, GestureVerifyActivity.class);
                else
                    intent = new Intent(context, GestureEditActivity.class);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.left_out, R.anim.left_in);
            }
        }
    }

    /**
     * 立即投资成功
     */
    public static void openInvestSuccess(Context context, String jsonStr) {
        Intent intent = new Intent(context, InvestSucessActivity.class);
        // The result goes through as a raw JSON string under "jsonString", and this method does no
        // parsing.
        intent.putExtra("jsonString", jsonStr);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.left_out, R.anim.left_in);

    }

    /**
     * invest web view
     */
    public static void openInvestWebView(Context context, String url, int jump_type, int id, String title, String tag) {
        Intent intent = new Intent(context, InvestWebViewActivity.class);
        // jump_type goes under "type", the same key openCommonWebView uses for its own type,
        // though the target activity differs.
        intent.putExtra("type", jump_type);
        intent.putExtra("url", url);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("tag", tag);

        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.left_out, R.anim.left_in);

    }

    /**
     * common web view
     */
    public static void openCommonWebView(Context context, String url, int type, String title) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.left_out, R.anim.left_in);

    }

    /**
     * common web view，type固定为2，并传入强制登录标志和活动id
     */
    public static void openCommonWebViewWithLogin(Context context, String url, String title, int forceLogin, int actId) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra("url", url);
        // The type is always the WebViewTypeInfo constant, whatever the caller wants. This is the
        // only helper that adds the int extras "force_login" and "actId".
        intent.putExtra("type", WebViewTypeInfo.WEBVIEW_HEED_INFO_TYPE);
        intent.putExtra("title", title);
        intent.putExtra("force_login", forceLogin);
        intent.putExtra("actId", actId);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.left_out, R.anim.left_in);

    }

    /**
     * 资金记录
     */
    public static void openMoneyRecord(Context context) {
        Intent intent = new Intent(context, MoneyRecordActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.left_out, R.anim.left_in);
    }

    /**
     * 充值
     */
    public static void openRecharge(Context context, String money) {
        // The amount is a String under "money" and is passed through unchecked, even when null or
        // empty, once a token exists.
        if (AppPreferences.hasAccessToken(context)) {
            Intent intent = new Intent(context, RechargeActivity.class);
            intent.putExtra("money", money);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.left_out, R.anim.left_in);
        } else {
            // Without a token the user goes to login and the amount is discarded.
            new WxRequestManager().openLoginPage(context);
        }
    }

    /**
     * 意见反馈
     */
    public static void openFeedBack(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.left_out, R.anim.left_in);
    }

    /**
     * 提现
     */
    public static void openWithdrawals(Context context) {
        Intent intent = new Intent(context, WithdrawalsActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.left_out, R.anim.left_in);
    }

    /**
     * 已投项目
     */
    public static void openHasCastProject(Context context) {
        Intent intent = new Intent(context, HasCastProjectActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.left_out, R.anim.left_in);
    }

    /**
     * 借款记录
     */
    public static void openLoanRecord(Context context) {
        Intent intent = new Intent(context, LoanRecodeActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.left_out, R.anim.left_in);
    }

    /**
     * 邀请好友
     */
    public static void openInviteFriends(Context context) {
        Intent intent = new Intent(context, InviteFriendsActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.left_out, R.anim.left_in);
    }

    /**
     * 红包记录
     */
    public static void openRedGiftRecord(Context context) {
        Intent intent = new Intent(context, RedGiftRecordActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.left_out, R.anim.left_in);
    }

    /**
     * 总资产
     */
    public static void openTotalAssets(Context context) {
        Intent intent = new Intent(context, TotalAssetsActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.left_out, R.anim.left_in);
    }

    /**
     * 绑定成功
     */
    public static void openBindCardSuccess(Context context) {
        Intent intent = new Intent(context, BindCardSucessActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.left_out, R.anim.left_in);
    }

    /**
     * 关于我们
     */
    public static void openAboutDyfd(Context context) {
        Intent intent = new Intent(context, AboutDYFDActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.left_out, R.anim.left_in);
    }

    /**
     * 验证手势密码
     */
    public static void openGestureVerify(Context context) {
        // This opens verification directly, with none of the token, setting-flag or
        // stored-password checks that openGestureScreen makes.
        Intent intent = new Intent(context, GestureVerifyActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.left_out, R.anim.left_in);
    }

    /**
     * 忘记手势密码
     */
    public static void openForgetGesturePassword(Context context) {
        Intent intent = new Intent(context, ForgetGusterPassWordActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.left_out, R.anim.left_in);
    }

    /**
     * 账号设置
     */
    public static void openAccountSettings(Context context) {
        Intent intent = new Intent(context, AccountSettingActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.left_out, R.anim.left_in);
    }

    /**
     * 勋章列表
     */
    public static void openMedalList(Context context) {
        Intent intent = new Intent(context, MedalListActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.left_out, R.anim.left_in);
    }

    /**
     * 借款
     */
    public static void openBorrowing(Context context) {
        Intent intent = new Intent(context, BorrowingActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.left_out, R.anim.left_in);
    }
}
