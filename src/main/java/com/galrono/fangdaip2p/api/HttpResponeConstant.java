package com.galrono.fangdaip2p.api;

/**
 * http 请求返回的内部code
 *
 */
public class HttpResponeConstant {

	// 成功
	public static final int TYPE_OK = 0;

	//access token已过期
	public static final int TYPE_ACCESS_TOKEN_OVERDUE = 1006;

	//refresh toke已过期,
	public static final int TYPE_REFRESH_TOKEN_OVERDUE = 1007;

	//已被抢光
	public static final int TYPE_INVEST_IS_FULL = 2002;

	//未实名认证
	public static final int TYPE_UNREAFNAME_AUTH = 3001;

    //未绑定卡
    public static final int TYPE_UNBIND_BANK_CARD = 3002;

	//未选择优惠券
	public static final int TYPE_DISCOUNT_UNUSED = 5007;

	//选择了多个优惠券
	public static final int TYPE_DISCOUNT_HAS_MORE = 5008;

}
