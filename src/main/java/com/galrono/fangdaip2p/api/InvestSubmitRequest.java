package com.galrono.fangdaip2p.api;

import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.DyfdApplication;
import com.galrono.fangdaip2p.entity.DiscountTicketInfo;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;
import com.galrono.fangdaip2p.utils.CommonUtils;

/**
 * 投标接口
 */
public class InvestSubmitRequest extends DyfdHttpRequest<InvestSubmitRequest$RequestParameter, RequestWrapEntity> {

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
		// The discount password is set even when no ticket is given.
		parameter.setDiscount_verify(discountPassword);
		parameter.setToken(DyfdApplication.getInstance().getSavedSetting());
		parameter.setInvite_code(inviteCode);
		// Without a ticket the four discount fields are left as they are. On a new parameter
		// object that means 0 for the ids and null for the strings.
		if (discountTicketInfo != null) {
			parameter.setDiscount_id(discountTicketInfo.getDiscount_id());
			parameter.setDiscount_group_id(discountTicketInfo.getDiscount_group_id());
			parameter.setDiscount_sign(discountTicketInfo.getDiscount_sign());
			parameter.setDiscount_goodprice(discountTicketInfo.getDiscount_goodprice());
		}

		// 设置签名
		try {
			// Signing comes after every field, including the optional discount ones, so the
			// signature matches what is sent.
			parameter.setSign(CommonUtils.getSign(this.parameter, "sign"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		excute(execute);
	}

}
