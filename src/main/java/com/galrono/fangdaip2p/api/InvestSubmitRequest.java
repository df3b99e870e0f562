/*
 * Submits an investment to the invest/submitNew endpoint as a POST. investSubmit fills the listing
 * id, amount, invite code, coupon password and current access token, and copies four fields from
 * the chosen coupon when one is given. It then signs the filled object through CommonUtils.getSign
 * and calls excute with the listener. RequestParameter extends DyfdHttpPostParameter, so the
 * common POST fields go along with these endpoint fields.
 */
package com.galrono.fangdaip2p.api;

import com.library.annotation.HttpReq;
import com.library.annotation.HttpReq.HttpType;
import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.DyfdApplication;
import com.galrono.fangdaip2p.entity.DiscountTicketInfo;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;
import com.galrono.fangdaip2p.utils.CommonUtils;

/**
 * 投标接口
 */
public class InvestSubmitRequest extends DyfdHttpRequest<InvestSubmitRequest.RequestParameter, RequestWrapEntity> {

	// 接口地址
	protected static final String URL = BaseUrl + "invest/submitNew";

	// 构建者
	public InvestSubmitRequest() {
		super(URL);
	}

	/**
	 * 请求服务端投标接口
	 * 
	 * @param id
	 * @param money
	 * @param inviteCode
	 * @param discountTicketInfo
	 *            选用的优惠券, 可为null
	 * @param discountPassword
	 * @param execute
	 */
	public void investSubmit(int id, String money, String inviteCode, DiscountTicketInfo discountTicketInfo, String discountPassword, HttpListener<RequestWrapEntity> execute) {
		parameter.setId(id);
		parameter.setMoney(money);
		// discount_verify is stored even when no coupon is passed, so a password given without a
		// coupon still ends up in the parameter object.
		parameter.setDiscount_verify(discountPassword);
		parameter.setToken(DyfdApplication.getInstance().getAccessToken());
		parameter.setInvite_code(inviteCode);
		// With a null coupon the four coupon fields keep their defaults: discount_id and
		// discount_group_id stay 0, and discount_sign and discount_goodprice stay null.
		if (discountTicketInfo != null) {
			// The coupon's id, group id, sign and goodprice are copied as they are, with no checks
			// here.
			parameter.setDiscount_id(discountTicketInfo.getDiscount_id());
			parameter.setDiscount_group_id(discountTicketInfo.getDiscount_group_id());
			parameter.setDiscount_sign(discountTicketInfo.getDiscount_sign());
			parameter.setDiscount_goodprice(discountTicketInfo.getDiscount_goodprice());
		}

		// 设置签名
		try {
			// Signing is the last step before excute, after the coupon fields, so getSign receives
			// them; an exception here is only printed and the request is sent anyway.
			parameter.setSign(CommonUtils.getSign(this.parameter, "sign"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		excute(execute);
	}

	/**
	 * Endpoint fields for the submission, all annotated as POST values.
	 */
	public static class RequestParameter extends DyfdHttpPostParameter {
	    // 优惠券的价格
	    @HttpReq(httpParams = "discount_goodprice", httpType = HttpType.Post)
	    private String discount_goodprice;
	    // 优惠券分组id
	    @HttpReq(httpParams = "discount_group_id", httpType = HttpType.Post)
	    private int discount_group_id;
	    // 优惠券id
	    @HttpReq(httpParams = "discount_id", httpType = HttpType.Post)
	    private int discount_id;
	    // 优惠券签名
	    @HttpReq(httpParams = "discount_sign", httpType = HttpType.Post)
	    private String discount_sign;
	    // 优惠券密码
	    @HttpReq(httpParams = "discount_verify", httpType = HttpType.Post)
	    private String discount_verify;
	    // 标id
	    @HttpReq(httpParams = "id", httpType = HttpType.Post)
	    private int id;
	    // 邀请码
	    @HttpReq(httpParams = "invite_code", httpType = HttpType.Post)
	    private String invite_code;
	    // 投标金额
	    @HttpReq(httpParams = "money", httpType = HttpType.Post)
	    private String money;
	    /**
	     * token has no initial value and is filled from the application on each investSubmit call.
	     */
	    @HttpReq(httpParams = "token", httpType = HttpType.Post)
	    private String token;
	    // 来源
	    @HttpReq(httpParams = "source_type", httpType = HttpType.Post)
	    private int source_type = 3;
	    /**
	     * source_type starts at 3 and site_id at 1; investSubmit sets neither, so each submission
	     * carries these values unless the setters are called before investSubmit.
	     */
	    @HttpReq(httpParams = "site_id", httpType = HttpType.Post)
	    private int site_id = 1;

	    public RequestParameter(String httpUrl) {
	       super(httpUrl);
	    }

	    public String getDiscount_goodprice() {
	       return this.discount_goodprice;
	    }

	    public int getDiscount_group_id() {
	       return this.discount_group_id;
	    }

	    public int getDiscount_id() {
	       return this.discount_id;
	    }

	    public String getDiscount_sign() {
	       return this.discount_sign;
	    }

	    public String getDiscount_verify() {
	       return this.discount_verify;
	    }

	    public int getId() {
	       return this.id;
	    }

	    public String getInvite_code() {
	       return this.invite_code;
	    }

	    public String getMoney() {
	       return this.money;
	    }

	    public int getSite_id() {
	       return this.site_id;
	    }

	    public int getSource_type() {
	       return this.source_type;
	    }

	    public String getToken() {
	       return this.token;
	    }

	    public void setDiscount_goodprice(String discount_goodprice) {
	       this.discount_goodprice = discount_goodprice;
	    }

	    public void setDiscount_group_id(int discount_group_id) {
	       this.discount_group_id = discount_group_id;
	    }

	    public void setDiscount_id(int discount_id) {
	       this.discount_id = discount_id;
	    }

	    public void setDiscount_sign(String discount_sign) {
	       this.discount_sign = discount_sign;
	    }

	    public void setDiscount_verify(String discount_verify) {
	       this.discount_verify = discount_verify;
	    }

	    public void setId(int id) {
	       this.id = id;
	    }

	    public void setInvite_code(String invite_code) {
	       this.invite_code = invite_code;
	    }

	    public void setMoney(String money) {
	       this.money = money;
	    }

	    public void setSite_id(int site_id) {
	       this.site_id = site_id;
	    }

	    public void setSource_type(int source_type) {
	       this.source_type = source_type;
	    }

	    public void setToken(String token) {
	       this.token = token;
	    }
	}
}
