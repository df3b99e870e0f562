/*
 * Holds request fields and renders them as query strings, with webview fixed at 1 by the
 * constructor. The setters fill the request-specific fields, and each to...String method writes
 * its own key=value pairs joined by "&" before appending toBaseParameterString, which adds the
 * inherited common fields and ends with sign. Values are appended without URL encoding, and the
 * sign field is emitted as it stands; nothing here computes it.
 */
package com.galrono.fangdaip2p.api;

/**
 * http请求对象
 */
public class WxHttpParameter extends DyfdHttpGetParameter {


    /**
     * The int fields start at -1 and the String fields at "", so a field never set appears in the
     * output as "-1" or as an empty value, for example "id=-1&" or "money=&".
     */
    private int source_type = -1;

    private String token = "";

    private int id = -1;

    private int type = -1;

    private String money = "";

    private int goods_id = -1;

    private int from_source = -1;

    private int rollid = -1;


    public WxHttpParameter(String url) {
        super(url);
        // Sets webview on every instance, so toBaseParameterString always writes "webview=1"
        // unless it is changed later.
        setWebview(1);
    }

    public int getFrom_source() {
        return from_source;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public int getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public int getRollid() {
        return rollid;
    }

    public int getSource_type() {
        return source_type;
    }

    public String getToken() {
        return token;
    }

    public int getType() {
        return type;
    }

    public void setFrom_source(int from_source) {
        this.from_source = from_source;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setRollid(int rollid) {
        this.rollid = rollid;
    }

    public void setSource_type(int source_type) {
        this.source_type = source_type;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Example: token "abc" and from_source 2 give "token=abc&from_source=2&" followed by the
     * common fields.
     */
    public String toAcquireCouponListParameterString() {
        StringBuffer sbPar = new StringBuffer();
        sbPar.append("token").append("=").append(token).append("&");
        sbPar.append("from_source").append("=").append(from_source).append("&");
        sbPar.append(toBaseParameterString());
        return sbPar.toString();
    }

    public String toAcquireDiscountListParameterString() {
        StringBuffer sbPar = new StringBuffer();
        sbPar.append("token").append("=").append(token).append("&");
        sbPar.append("type").append("=").append(type).append("&");
        sbPar.append(toBaseParameterString());
        return sbPar.toString();
    }

    /**
     * Writes token, id, money, rollid and type in this fixed order before the common fields; the
     * order comes from these appends, not from the field declarations.
     */
    public String toAcquirePickDiscountListParameterString() {
        StringBuffer sbPar = new StringBuffer();
        sbPar.append("token").append("=").append(token).append("&");
        sbPar.append("id").append("=").append(id).append("&");
        sbPar.append("money").append("=").append(money).append("&");
        sbPar.append("rollid").append("=").append(rollid).append("&");
        sbPar.append("type").append("=").append(type).append("&");
        sbPar.append(toBaseParameterString());
        return sbPar.toString();
    }

    /**
     * Common tail appended last by every other to...String method here; it alone does not end in
     * "&", so the full string has no trailing separator. A null String or object field appears as
     * the text "null".
     */
    public String toBaseParameterString() {
        StringBuffer sbPar = new StringBuffer();
        sbPar.append("version").append("=").append(version).append("&");
        sbPar.append("app").append("=").append(app).append("&");
        sbPar.append("filesign").append("=").append(filesign).append("&");
        sbPar.append("channel_id").append("=").append(channel_id).append("&");
        sbPar.append("timestamp").append("=").append(timestamp).append("&");
        sbPar.append("webview").append("=").append(webview).append("&");
        sbPar.append("sign").append("=").append(sign);
        return sbPar.toString();
    }

    public String toContractParameterString() {
        StringBuffer sbPar = new StringBuffer();
        sbPar.append("token").append("=").append(token).append("&");
        sbPar.append("id").append("=").append(id).append("&");
        sbPar.append("type").append("=").append(type).append("&");
        sbPar.append(toBaseParameterString());
        return sbPar.toString();
    }

    /**
     * Same pairs as toContractParameterString, with money added after type.
     */
    public String toContractPreviewParameterString() {
        StringBuffer sbPar = new StringBuffer();
        sbPar.append("token").append("=").append(token).append("&");
        sbPar.append("id").append("=").append(id).append("&");
        sbPar.append("type").append("=").append(type).append("&");
        sbPar.append("money").append("=").append(money).append("&");
        sbPar.append(toBaseParameterString());
        return sbPar.toString();
    }

    /**
     * Uses goods_id rather than id; both default to -1 when unset.
     */
    public String toGoodsDetailString() {
        StringBuffer sbPar = new StringBuffer();
        sbPar.append("token").append("=").append(token).append("&");
        sbPar.append("goods_id").append("=").append(goods_id).append("&");
        sbPar.append(toBaseParameterString());
        return sbPar.toString();
    }

    /**
     * Carries token and id only, ahead of the common fields.
     */
    public String toInverstDetailParameterString() {
        StringBuffer sbPar = new StringBuffer();
        sbPar.append("token").append("=").append(token).append("&");
        sbPar.append("id").append("=").append(id).append("&");
        sbPar.append(toBaseParameterString());
        return sbPar.toString();
    }

    /**
     * toMallAccountParameterString, toTokenParameterString, toVerificationCardParameterString and
     * tomodifyLoginPwdParameterString all build the same string: the token pair followed by the
     * common fields.
     */
    public String toMallAccountParameterString() {
        StringBuffer sbPar = new StringBuffer();
        sbPar.append("token").append("=").append(token).append("&");
        sbPar.append(toBaseParameterString());
        return sbPar.toString();
    }

    /**
     * Yields "token=...&money=...&" plus the common fields, with money written exactly as stored.
     */
    public String toPaymentSubmitString() {
        StringBuffer sbPar = new StringBuffer();
        sbPar.append("token").append("=").append(token).append("&");
        sbPar.append("money").append("=").append(money).append("&");
        sbPar.append(toBaseParameterString());
        return sbPar.toString();
    }

    /**
     * Carries no request-specific pairs, so the result equals toBaseParameterString.
     */
    public String toRigisterParameterString() {
        StringBuffer sbPar = new StringBuffer();
        sbPar.append(toBaseParameterString());
        return sbPar.toString();
    }

    public String toTokenParameterString() {
        StringBuffer sbPar = new StringBuffer();
        sbPar.append("token").append("=").append(token).append("&");
        sbPar.append(toBaseParameterString());
        return sbPar.toString();
    }

    public String toVerificationCardParameterString() {
        StringBuffer sbPar = new StringBuffer();
        sbPar.append("token").append("=").append(token).append("&");
        sbPar.append(toBaseParameterString());
        return sbPar.toString();
    }

    public String tomodifyLoginPwdParameterString() {
        StringBuffer sbPar = new StringBuffer();
        sbPar.append("token").append("=").append(token).append("&");
        sbPar.append(toBaseParameterString());
        return sbPar.toString();
    }
}
