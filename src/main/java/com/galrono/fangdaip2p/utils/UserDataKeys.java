/*
 * Holds the string keys under which user data is saved and read back. The first three name whole
 * stored JSON values, and the rest name fields inside them. Changing a value means data saved
 * under the old key is no longer found.
 */
package com.galrono.fangdaip2p.utils;

/**
 * 用户数据的存储键：前三个是 setting 文件中的键，其余是所存 JSON 中的字段名
 */
public class UserDataKeys {

	/** 用户信息 JSON（登录/注册回调的 data，账户接口的 account_info） */
	public static final String userDataKey = "user_data";
	/** 令牌 JSON（登录/注册回调的 token） */
	public static final String userTokenKey = "user_token";
	/** 绑卡信息 JSON（绑卡回调的 data） */
	public static final String bindCardKey = "bind_card";

	public static final String accessTokenKey = "access_token";
	public static final String refreshTokenKey = "refresh_token";
	public static final String realNameKey = "real_name";
	public static final String mobileKey = "mobile";
	public static final String userNameKey = "user_name";
	public static final String idcardKey = "idcard";
	public static final String bankNoKey = "bank_no";
	public static final String bankNameKey = "bank_name";
	/** 0：未绑卡/未审核，1：已绑卡/已审核 */
	public static final String bindStatusKey = "bind_status";
	/** 邀请码，拼在分享链接后 */
	public static final String eacodeKey = "eacode";
}
