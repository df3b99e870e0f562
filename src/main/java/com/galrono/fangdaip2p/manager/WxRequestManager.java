/*
 * Builds the calls the app makes to the server, in two kinds. The open* methods fill a
 * WxHttpParameter with a token, taken from DyfdApplication or from the caller, plus fields for
 * that page. They sign it with CommonUtils.getSign and append its query string to WX_OPERATION_URL
 * plus a path. They then log the URL and hand it to ActivityLauncher, which shows it in a web view
 * of the given type. The other methods create a new request object on every call and pass the
 * caller's HttpListener through. checkVersion and loadAppConfig are the exceptions and supply
 * VersionCheckListener and AppConfigListener themselves. The class keeps no instance state, so any
 * instance can serve any call.
 */
package com.galrono.fangdaip2p.manager;

import android.content.Context;

import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.DyfdApplication;
import com.galrono.fangdaip2p.api.ActLoginRequest;
import com.galrono.fangdaip2p.api.AppConfigRequest;
import com.galrono.fangdaip2p.api.BorrowingApplayRequest;
import com.galrono.fangdaip2p.api.CheckVersionRequest;
import com.galrono.fangdaip2p.api.FeebBackRequest;
import com.galrono.fangdaip2p.api.InvestConfirmRequest;
import com.galrono.fangdaip2p.api.InvestSubmitRequest;
import com.galrono.fangdaip2p.api.InviteFriendRequest;
import com.galrono.fangdaip2p.api.MedalCollectionRequest;
import com.galrono.fangdaip2p.api.MedalListRequest;
import com.galrono.fangdaip2p.api.MoneyRecordRequest;
import com.galrono.fangdaip2p.api.ObtainAccountMoreRequest;
import com.galrono.fangdaip2p.api.ObtainAccountRequest;
import com.galrono.fangdaip2p.api.ObtainExclusiveListRequest;
import com.galrono.fangdaip2p.api.ObtainHasCastListRequest;
import com.galrono.fangdaip2p.api.ObtainHomePageRequest;
import com.galrono.fangdaip2p.api.ObtainInvestListRequest;
import com.galrono.fangdaip2p.api.ObtainMallListRequest;
import com.galrono.fangdaip2p.api.ObtainReciveRedGiftRequest;
import com.galrono.fangdaip2p.api.ObtainRepaymentListRequest;
import com.galrono.fangdaip2p.api.ObtainSendRedGiftRequest;
import com.galrono.fangdaip2p.api.ObtainSmsCodeRequest;
import com.galrono.fangdaip2p.api.PaymentConfirmInfoRequest;
import com.galrono.fangdaip2p.api.RefreshTokenRequest;
import com.galrono.fangdaip2p.api.VerifySmsCodeRequest;
import com.galrono.fangdaip2p.api.WithdrawConfirmRequest;
import com.galrono.fangdaip2p.api.WithdrawSubmitRequest;
import com.galrono.fangdaip2p.api.WxHttpParameter;
import com.galrono.fangdaip2p.callback.ResultCallback;
import com.galrono.fangdaip2p.entity.DiscountTicketInfo;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;
import com.galrono.fangdaip2p.entity.WebViewTypeInfo;
import com.galrono.fangdaip2p.utils.CommonUtils;

public class WxRequestManager {

    /**
     * The base for every page. It is read from the system property dyfd.web.url once, when the
     * class loads, and has a built-in default. Paths are appended with no leading slash, so a
     * value set through the property needs a trailing slash.
     */
    public static final String WX_OPERATION_URL = System.getProperty("dyfd.web.url", "http://portal.example/apis/");

    /**
     * Opens the agreement page without a token; the parameter carries only its sign. Every open*
     * method follows the same order: fill the fields, call getSign on the filled parameter, store
     * the result with setSign, and only then build the query string.
     */
    public void openAgreement(Context context) {

        WxHttpParameter param = new WxHttpParameter("");
        String signString;
        try {
            signString = CommonUtils.getSign(param, "sign");
        } catch (Exception e) {
            signString = null;
            e.printStackTrace();
        }
        param.setSign(signString);

        // The query string is built twice, once for the URL and once for the log line, and both
        // use toBaseParameterString, so the logged URL matches the opened one.
        String baseUrl = WX_OPERATION_URL + "home/agreement?"
                + param.toBaseParameterString();
        CommonUtils.logInfo("lb", "login url------>" + WX_OPERATION_URL + "home/agreement?" +
                param.toBaseParameterString());
        ActivityLauncher.openCommonWebView(context, baseUrl, WebViewTypeInfo.WEBVIEW_USER_PROTOCOL, "");
    }


    /**
     * Unlike the agreement page, this sets the current access token from DyfdApplication and uses
     * toTokenParameterString. It opens the page without logging the URL.
     */
    public void openHelp(Context context) {
        String baseUrl;

        WxHttpParameter param = new WxHttpParameter("");

        param.setToken(DyfdApplication.getInstance().getAccessToken());
        String signString;
        try {
            signString = CommonUtils.getSign(param, "sign");
        } catch (Exception e) {
            e.printStackTrace();
            signString = null;
        }
        param.setSign(signString);
        baseUrl = WX_OPERATION_URL + "home/helpNew?" +
                param.toTokenParameterString();

        ActivityLauncher.openCommonWebView(context, baseUrl, WebViewTypeInfo.WEBVIEW_USER_HELP, "");
    }


    /**
     * Built like openAgreement, with no token and the base parameter string, but it targets
     * user/login and opens with WEBVIEW_LOGIN_TYPE.
     */
    public void openLoginPage(Context context) {

        WxHttpParameter param = new WxHttpParameter("");

        String signString;
        try {
            signString = CommonUtils.getSign(param, "sign");
        } catch (Exception e) {
            e.printStackTrace();
            signString = null;
        }
        param.setSign(signString);
        String baseUrl = WX_OPERATION_URL + "user/login?" +
                param.toBaseParameterString();
        CommonUtils.logInfo("lb", "login url------>" + WX_OPERATION_URL + "user/login?" +
                param.toBaseParameterString());
        ActivityLauncher.openCommonWebView(context, baseUrl, WebViewTypeInfo.WEBVIEW_LOGIN_TYPE, "");
    }

    /**
     * Matches openLoginPage, still with no token, but uses its own toRigisterParameterString and
     * the user/register path.
     */
    public void openRegister(Context context) {
        String baseUrl;
        WxHttpParameter param = new WxHttpParameter("");

        String signString;
        try {
            signString = CommonUtils.getSign(param, "sign");
        } catch (Exception e) {
            e.printStackTrace();
            signString = null;
        }
        param.setSign(signString);
        baseUrl = WX_OPERATION_URL + "user/register?" +
                param.toRigisterParameterString();
        CommonUtils.logInfo("lb", "register url------>" + WX_OPERATION_URL + "user/register?" +
                param.toRigisterParameterString());
        ActivityLauncher.openCommonWebView(context, baseUrl, WebViewTypeInfo.WEBVIEW_REGISTER_TYPE, "");
    }

    /**
     * goods_id and the access token are both set on the parameter before getSign runs, and the
     * page opens with WEBVIEW_GOOD_DETAIL_TYPE.
     */
    public void openGoodsDetail(Context context, int goods_id) {
        String baseUrl;

        WxHttpParameter param = new WxHttpParameter("");
        param.setGoods_id(goods_id);
        param.setToken(DyfdApplication.getInstance().getAccessToken());
        String signString;
        try {
            signString = CommonUtils.getSign(param, "sign");
        } catch (Exception e) {
            signString = null;
            e.printStackTrace();
        }
        param.setSign(signString);
        baseUrl = WX_OPERATION_URL + "bmall/goodsDetail?" +
                param.toGoodsDetailString();
        CommonUtils.logInfo("lb", "goodsDetail url------>" + WX_OPERATION_URL +
                "bmall/goodsDetail?" + param.toGoodsDetailString());
        ActivityLauncher.openCommonWebView(context, baseUrl, WebViewTypeInfo.WEBVIEW_GOOD_DETAIL_TYPE, "");
    }


    /**
     * Starts the repayment list request and returns it; it is the only network wrapper here that
     * hands its request back, while the rest return void.
     */
    public ObtainRepaymentListRequest obtainRepaymentList(int page, int pageSize, int type, HttpListener<RequestWrapEntity> listener) {
        ObtainRepaymentListRequest request = new ObtainRepaymentListRequest();
        request.obtainList(page, pageSize, type, listener);
        return request;
    }

    /**
     * The network wrappers below share this shape: a new request object per call, arguments and
     * listener passed straight through, and results arriving only on the listener.
     */
    public void obtainInvestList(int page, int pageSize, int sort, int siteId, int typeId, HttpListener<RequestWrapEntity> listener) {
        ObtainInvestListRequest request = new ObtainInvestListRequest();
        request.obtainInvestList(page, pageSize, sort, siteId, typeId, listener);
    }

    public void obtainReciveRedGift(int page, int pagesize, HttpListener<RequestWrapEntity> listener) {
        ObtainReciveRedGiftRequest request = new ObtainReciveRedGiftRequest();
        request.obtainReciveRedGift(page, pagesize, listener);
    }

    public void inviteFriend(int page, int pagesize, HttpListener<RequestWrapEntity> listener) {
        InviteFriendRequest request = new InviteFriendRequest();
        request.inviteFriend(page, pagesize, listener);
    }

    public void obtainSendRedGift(int page, int pagesize, HttpListener<RequestWrapEntity> listener) {
        ObtainSendRedGiftRequest request = new ObtainSendRedGiftRequest();
        request.obtainSendRedGift(page, pagesize, listener);
    }

    /**
     * invest_type picks the page. WEBVIEW_HAS_CASE_INVEST_DEATIL_TYPE loads invest/detailNew and
     * any other value loads product/detail. The same invest_type, product_id, title and tag then
     * go to ActivityLauncher.openInvestWebView, not to the common web view.
     */
    public void openInvestDetail(Context context, int product_id, int invest_type,
                                 String title, String tag) {
        String baseUrl;
        if (invest_type == WebViewTypeInfo.WEBVIEW_HAS_CASE_INVEST_DEATIL_TYPE) {
            baseUrl = WX_OPERATION_URL + "invest/detailNew?";
        } else {
            baseUrl = WX_OPERATION_URL + "product/detail?";
        }

        WxHttpParameter param = new WxHttpParameter("");
        param.setId(product_id);

        param.setToken(DyfdApplication.getInstance().getAccessToken());

        String signString;
        try {
            signString = CommonUtils.getSign(param, "sign");
        } catch (Exception e) {
            signString = null;
            e.printStackTrace();
        }

        param.setSign(signString);

        // Logged before the query is appended, because baseUrl is extended in place on the next
        // line.
        CommonUtils.logInfo("lb", "inverstDetail url------>" + baseUrl + param.toInverstDetailParameterString());

        baseUrl += param.toInverstDetailParameterString();
        ActivityLauncher.openInvestWebView(context, baseUrl, invest_type, product_id, title, tag);
    }

    public void actLogin(int actId, HttpListener<RequestWrapEntity> listener) {
        ActLoginRequest request = new ActLoginRequest();
        request.actLogin(actId, listener);
    }

    public void investConfirm(int productId, String sum, HttpListener<RequestWrapEntity> listener) {
        InvestConfirmRequest request = new InvestConfirmRequest();
        request.investConform(productId, sum, listener);
    }

    public void investSubmit(int id, String money, String inviteCode, DiscountTicketInfo discountTicketInfo, String discountPassword, HttpListener<RequestWrapEntity> listener) {
        InvestSubmitRequest request = new InvestSubmitRequest();
        request.investSubmit(id, money, inviteCode, discountTicketInfo, discountPassword, listener);
    }

    public void requestPaymentConfirm(Context context, String token, HttpListener<RequestWrapEntity> listener) {
        PaymentConfirmInfoRequest request = new PaymentConfirmInfoRequest();
        request.getPaymentConfirm(token, listener);
    }

    /**
     * Opens the payment submit page for one order. The caller's sessionKey is used as the token in
     * place of the stored access token, and the order number is carried in the parameter's money
     * field.
     */
    public void openContract(Context context, String sessionKey, String orderNumber) {
        String baseUrl;

        WxHttpParameter param = new WxHttpParameter("");
        param.setToken(sessionKey);
        param.setMoney(orderNumber);

        String signString;
        try {
            signString = CommonUtils.getSign(param, "sign");
        } catch (Exception e) {
            signString = null;
            e.printStackTrace();
        }
        param.setSign(signString);

        baseUrl = WX_OPERATION_URL + "payment/submit?" +
                param.toPaymentSubmitString();

        CommonUtils.logInfo("lb", "contract url------>" + WX_OPERATION_URL + "payment/submit?" +
                param.toPaymentSubmitString());
        ActivityLauncher.openCommonWebView(context, baseUrl, WebViewTypeInfo.WEBVIEW_PAYMENT_SUBMIR, "");
    }

    /**
     * Opens password change with the current access token and a fixed title, while most pages here
     * pass an empty title.
     */
    public void openModifyLoginPwd(Context context) {
        String baseUrl;

        WxHttpParameter param = new WxHttpParameter("");
        param.setToken(DyfdApplication.getInstance().getAccessToken());
        String signString;
        try {
            signString = CommonUtils.getSign(param, "sign");
        } catch (Exception e) {
            e.printStackTrace();
            signString = null;
        }
        param.setSign(signString);
        baseUrl = WX_OPERATION_URL + "user/modifypwd?" +
                param.tomodifyLoginPwdParameterString();
        CommonUtils.logInfo("lb", "modifyLoginPwd url------>" + WX_OPERATION_URL +
                "user/modifypwd?" + param.tomodifyLoginPwdParameterString());
        ActivityLauncher.openCommonWebView(context, baseUrl, WebViewTypeInfo.WEBVIEW_MODIFY_LOGIN_PWD, "修改密码");
    }

    /**
     * The token, id, money, discountId (stored as rollid) and type are all set before signing. The
     * page opens with the literal web view type 5, the same value openDiscountList passes.
     */
    public void openAcquirePickDiscountList(Context context, int id, String money,
                                            int discountId, int type) {
        String baseUrl;

        WxHttpParameter param = new WxHttpParameter("");
        param.setToken(DyfdApplication.getInstance().getAccessToken());

        param.setId(id);
        param.setMoney(money);
        param.setRollid(discountId);
        param.setType(type);
        String signString;
        try {
            signString = CommonUtils.getSign(param, "sign");
        } catch (Exception e) {
            e.printStackTrace();
            signString = null;
        }
        param.setSign(signString);
        baseUrl = WX_OPERATION_URL + "invest/pickListNew?" +
                param.toAcquirePickDiscountListParameterString();
        CommonUtils.logInfo("lb", "toAcquirePickDiscountListParameterString url------>" +
                WX_OPERATION_URL + "invest/pickListNew?" +
                param.toAcquirePickDiscountListParameterString());
        ActivityLauncher.openCommonWebView(context, baseUrl, 5, "");
    }

    /**
     * products_id, product_type and money go into the parameter's id, type and money fields, and
     * the caller's title is shown on the web view.
     */
    public void openContractPreview(Context context, int products_id, int product_type, String title, String money) {
        String baseUrl;

        WxHttpParameter param = new WxHttpParameter("");
        param.setId(products_id);
        param.setType(product_type);
        param.setMoney(money);
        param.setToken(DyfdApplication.getInstance().getAccessToken());
        String signString;
        try {
            signString = CommonUtils.getSign(param, "sign");
        } catch (Exception e) {
            signString = null;
            e.printStackTrace();
        }
        param.setSign(signString);
        baseUrl = WX_OPERATION_URL + "invest/contractPreview?"
                + param.toContractPreviewParameterString();
        CommonUtils.logInfo("lb", "contractPreview url------>" + WX_OPERATION_URL + "invest/contractPreview?" +
                param.toContractPreviewParameterString());
        ActivityLauncher.openCommonWebView(context, baseUrl, WebViewTypeInfo.WEBVIEW_CONTRACT_PREVIEW, title);
    }

    /**
     * Only from_source and the access token are set on the parameter before signing, and the page
     * opens with WEBVIEW_COUPON_LIST_TYPE.
     */
    public void openAcquireCouponList(Context context, String successUrl, String backUrl, int from_source) {
        String baseUrl;

        WxHttpParameter param = new WxHttpParameter("");

        param.setFrom_source(from_source);

        param.setToken(DyfdApplication.getInstance().getAccessToken());
        String signString;
        try {
            signString = CommonUtils.getSign(param, "sign");
        } catch (Exception e) {
            signString = null;
            e.printStackTrace();
        }
        param.setSign(signString);
        baseUrl = WX_OPERATION_URL + "volume/account?" +
                param.toAcquireCouponListParameterString();
        CommonUtils.logInfo("lb", "acquireCouponList url------>" + WX_OPERATION_URL + "volume/account?" +
                param.toAcquireCouponListParameterString());
        ActivityLauncher.openCommonWebView(context, baseUrl, WebViewTypeInfo.WEBVIEW_COUPON_LIST_TYPE, "");
    }

    /**
     * type is fixed at 1 for this list. The page then opens with the same literal web view type 5
     * as openAcquirePickDiscountList.
     */
    public void openDiscountList(Context context) {
        String baseUrl;

        WxHttpParameter param = new WxHttpParameter("");
        param.setToken(DyfdApplication.getInstance().getAccessToken());
        param.setType(1);

        String signString;
        try {
            signString = CommonUtils.getSign(param, "sign");
        } catch (Exception e) {
            signString = null;
            e.printStackTrace();
        }
        param.setSign(signString);
        baseUrl = WX_OPERATION_URL + "invest/mineListNew?" +
                param.toAcquireDiscountListParameterString();
        CommonUtils.logInfo("lb", "acquireDiscountList url------>" + WX_OPERATION_URL + "invest/mineListNew?" +
                param.toAcquireDiscountListParameterString());
        ActivityLauncher.openCommonWebView(context, baseUrl, 5, "");
    }

    /**
     * The request gets no listener from the caller. The result reaches callback only through
     * VersionCheckListener, and only when that listener's version comparison passes.
     */
    public void checkVersion(final Context context, final ResultCallback callback) {
        CheckVersionRequest request = new CheckVersionRequest();
        request.checkVersion(new VersionCheckListener(this, context, callback));
    }

    /**
     * Uses the token passed in, not the stored access token, and opens with a fixed title and
     * WEBVIEW_BIND_CARD.
     */
    public void openBindCard(Context context, String token) {
        String baseUrl;

        WxHttpParameter param = new WxHttpParameter("");

        param.setToken(token);
        String signString;
        try {
            signString = CommonUtils.getSign(param, "sign");
        } catch (Exception e) {
            signString = null;
            e.printStackTrace();
        }
        param.setSign(signString);
        baseUrl = WX_OPERATION_URL + "user/bindNew?" +
                param.toVerificationCardParameterString();
        CommonUtils.logInfo("lb", "bind url------>" + WX_OPERATION_URL + "user/bindNew?" +
                param.toVerificationCardParameterString());
        ActivityLauncher.openCommonWebView(context, baseUrl, WebViewTypeInfo.WEBVIEW_BIND_CARD, "验证绑卡");
    }

    /**
     * Signs with the current access token and opens the mall account page with the literal web
     * view type 15.
     */
    public void openMallAccount(Context context) {
        String baseUrl;

        WxHttpParameter param = new WxHttpParameter("");

        param.setToken(DyfdApplication.getInstance().getAccessToken());
        String signString;
        try {
            signString = CommonUtils.getSign(param, "sign");
        } catch (Exception e) {
            signString = null;
            e.printStackTrace();
        }
        param.setSign(signString);
        baseUrl = WX_OPERATION_URL + "bmall/account?" +
                param.toMallAccountParameterString();
        CommonUtils.logInfo("lb", "mallAccount url------>" + WX_OPERATION_URL + "bmall/account?" +
                param.toMallAccountParameterString());
        ActivityLauncher.openCommonWebView(context, baseUrl, 15, "");
    }


    public void obtainAccount(HttpListener<RequestWrapEntity> listener) {
        ObtainAccountRequest request = new ObtainAccountRequest();
        request.obtainAccount(listener);
    }

    /**
     * Goes through ObtainAccountMoreRequest but calls the same obtainAccount method name as
     * obtainAccount above.
     */
    public void obtainAccountMore(HttpListener<RequestWrapEntity> listener) {
        ObtainAccountMoreRequest request = new ObtainAccountMoreRequest();
        request.obtainAccount(listener);
    }

    /**
     * Takes the same arguments and calls the same method name as obtainInvestList, but goes
     * through ObtainExclusiveListRequest.
     */
    public void obtainExclusiveList(int page, int pageSize, int sort, int siteId, int typeId, HttpListener<RequestWrapEntity> listener) {
        ObtainExclusiveListRequest request = new ObtainExclusiveListRequest();
        request.obtainInvestList(page, pageSize, sort, siteId, typeId, listener);
    }

    public void obtainHasCastList(int page, int pageSize, int type, HttpListener<RequestWrapEntity> listener) {
        ObtainHasCastListRequest request = new ObtainHasCastListRequest();
        request.obtainList(page, pageSize, type, listener);
    }


    /**
     * logType and date are passed through as given, ahead of the paging values.
     */
    public void obtainMoneyRecordList(String logType, int date, int page, int pageSize, HttpListener<RequestWrapEntity> listener) {
        MoneyRecordRequest  request = new MoneyRecordRequest();
        request.obtainRecordList(logType,date, page, pageSize, listener);
    }

    /**
     * Both medal calls take the token from the caller and do not read it from DyfdApplication.
     */
    public void medalCollection(String token, int medalId, String prizeIds, HttpListener<RequestWrapEntity> listener) {
        MedalCollectionRequest  request = new MedalCollectionRequest();
        request.medalCollectionParam(token, medalId, prizeIds,listener);
    }

    public void obtainMedalList(String token, HttpListener<RequestWrapEntity> listener) {
        MedalListRequest request = new MedalListRequest();
        request.medalListParam(token,listener);
    }

    /**
     * Sends the label from CommonUtils.getScreenSizeLabel with the config request.
     * AppConfigListener then stores the reply, starts image loads and checks for a patch, and no
     * caller listener is involved.
     */
    public void loadAppConfig(final Context context) {
        String iconSize = CommonUtils.getScreenSizeLabel(context);
        AppConfigRequest request = new AppConfigRequest();
        request.loadConfig(iconSize, new AppConfigListener(this, context));
    }

    /**
     * Only passes refreshToken through; anything done with the reply is up to listener.
     */
    public void refreshToken(String refreshToken, HttpListener<RequestWrapEntity> listener) {
        RefreshTokenRequest request = new RefreshTokenRequest();
        request.refreshToken(refreshToken, listener);
    }

    /**
     * Requesting an SMS code and verifying it are separate calls, each with its own request
     * object, and nothing here links the two.
     */
    public void obtainSmsCode(String mobile, String reg_type, HttpListener<RequestWrapEntity> listener) {
        ObtainSmsCodeRequest request = new ObtainSmsCodeRequest();
        request.obtainSmsCode(mobile, reg_type, listener);
    }

    public void verifySmsCode(String mobile, String code, HttpListener<RequestWrapEntity> listener) {
        VerifySmsCodeRequest request = new VerifySmsCodeRequest();
        request.verifySmsCode(mobile, code, listener);
    }

    public void withdrawConfirm(HttpListener<RequestWrapEntity> listener) {
        WithdrawConfirmRequest request = new WithdrawConfirmRequest();
        request.withdrawConfirm(listener);
    }

    /**
     * The amount stays a String on its way to the withdraw request, just as in investConfirm and
     * investSubmit.
     */
    public void withdrawSubmit(String money, HttpListener<RequestWrapEntity> listener) {
        WithdrawSubmitRequest request = new WithdrawSubmitRequest();
        request.withdrawSubmit(money, listener);
    }

    public void obtainMallList(int page, int pageSize, int sort, HttpListener<RequestWrapEntity> listener) {
        ObtainMallListRequest request = new ObtainMallListRequest();
        request.obtainMalltList(page, pageSize, sort, listener);
    }

    /**
     * Every field of the borrowing application, amount and time limit included, is passed as a
     * String in this order.
     */
    public void borrowingApply(String name, String phoneNum, String amount, String timeLimit,
                               String city, String purpose, HttpListener<RequestWrapEntity> listener) {
        BorrowingApplayRequest request = new BorrowingApplayRequest();
        request.borrowingApplay(name, phoneNum, amount, timeLimit, city, purpose, listener);
    }

    /**
     * menuSize is passed to the home page request as given.
     */
    public void obtainHomePage(String menuSize, HttpListener<RequestWrapEntity> listener) {
        ObtainHomePageRequest request = new ObtainHomePageRequest();
        request.obtainHomePage(menuSize, listener);
    }

    /**
     * Like the medal calls, feedback carries a token supplied by the caller.
     */
    public void postFeedback(String token, String mobile, String email, String content, HttpListener<RequestWrapEntity> listener){
        FeebBackRequest request = new FeebBackRequest();
        request.postFeed_Back(token,mobile,email,content,listener);
    }
}
