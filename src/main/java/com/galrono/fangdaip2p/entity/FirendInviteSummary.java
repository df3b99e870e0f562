/*
 * Carries a user's invitation summary: the invite code and count, rebate rates and amounts, and
 * the texts and URLs used to share an invitation. Every field except invite_num is a String,
 * including rates and money, and each has a direct getter and setter with no parsing or checks.
 */
package com.galrono.fangdaip2p.entity;

public class FirendInviteSummary {

	private String invite_code; // 推荐码
	/**
	 * The only numeric field; it defaults to 0 when unset, while every String field defaults to
	 * null.
	 */
	private int invite_num;
	/**
	 * Rates are text, so any computation with them has to parse them first, and a missing rate
	 * reads as null.
	 */
	private String rate_inviter; // String 推荐人获得返利比例
	private String rate_receiver; // String 受邀人获得加息百分比
	/**
	 * Paid and unpaid rebates are separate values; nothing here adds them into a total.
	 */
	private String rebated_money; // String 已获得邀请返利
	private String rebating_money; // String 未返邀请返利
	private String share_content; // String 分享内容
	private String share_logo; // String 分享logo
	private String share_title; // String 分享标题
	/**
	 * share_url and share_url_other are independent; setting one never fills in the other.
	 */
	private String share_url; // String 分享地址
	private String share_url_invite_rules; // String 推荐规则地址
	private String share_url_other; // String 添加二维码内的 其他用户点击的分享地址

	public String getInvite_code() {
		return invite_code;
	}

	public int getInvite_num() {
		return invite_num;
	}

	public String getRate_inviter() {
		return rate_inviter;
	}

	public String getRate_receiver() {
		return rate_receiver;
	}

	public String getRebated_money() {
		return rebated_money;
	}

	public String getRebating_money() {
		return rebating_money;
	}

	public String getShare_content() {
		return share_content;
	}

	public String getShare_logo() {
		return share_logo;
	}

	public String getShare_title() {
		return share_title;
	}

	public String getShare_url() {
		return share_url;
	}

	public String getShare_url_invite_rules() {
		return share_url_invite_rules;
	}

	public String getShare_url_other() {
		return share_url_other;
	}

	public void setInvite_code(String invite_code) {
		this.invite_code = invite_code;
	}

	public void setInvite_num(int invite_num) {
		this.invite_num = invite_num;
	}

	public void setRate_inviter(String rate_inviter) {
		this.rate_inviter = rate_inviter;
	}

	public void setRate_receiver(String rate_receiver) {
		this.rate_receiver = rate_receiver;
	}

	public void setRebated_money(String rebated_money) {
		this.rebated_money = rebated_money;
	}

	public void setRebating_money(String rebating_money) {
		this.rebating_money = rebating_money;
	}

	public void setShare_content(String share_content) {
		this.share_content = share_content;
	}

	public void setShare_logo(String share_logo) {
		this.share_logo = share_logo;
	}

	public void setShare_title(String share_title) {
		this.share_title = share_title;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	public void setShare_url_invite_rules(String share_url_invite_rules) {
		this.share_url_invite_rules = share_url_invite_rules;
	}

	public void setShare_url_other(String share_url_other) {
		this.share_url_other = share_url_other;
	}

}
