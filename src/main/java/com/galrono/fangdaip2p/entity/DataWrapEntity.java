/*
 * Collects the payloads of many different responses in one object, each under its own field with a
 * direct getter and setter. Some payloads are typed as lists or entity objects, while others, such
 * as account_info, account_summary, invest_summary and summary, stay raw Strings that the caller
 * must decode itself. Getters return the stored reference rather than a copy, so changing a
 * returned list changes this object's contents too.
 */
package com.galrono.fangdaip2p.entity;

import java.util.ArrayList;

/**
 * 接口返回数据封装
 * 
 */
public class DataWrapEntity {

	private String account_info;
	private ArrayList<MoneyRecordInfo> account_money;
	private ArrayList<LoanRecodeInfo>account_repayment;
	/**
	 * Kept as raw text; nothing here turns it into an AccountSummary, so the caller has to build
	 * one from it.
	 */
	private String account_summary;
	private String act_login_url;
	/**
	 * Bank entries are typed as PaymentConfirmInfo objects; bank_usable is stored separately and
	 * is not computed from this list.
	 */
	private ArrayList<PaymentConfirmInfo> bank_list;
	/**
	 * The only primitive field: it reads 0 when unset, whereas every other field reads null.
	 */
	private int bank_usable = 0;
	private ArrayList<MallInfo> bmall_goodslists;
	/**
	 * bonus_get, bonus_send and bonus_total are three separate fields; setting the lists does not
	 * update the total, which must be assigned on its own.
	 */
	private ArrayList<RedGiftReciveInfo> bonus_get;

	private ArrayList<RedGiftSendInfo> bonus_send;

	private RedGiftReciveTotal bonus_total;
	/**
	 * AppConfigInfo is Serializable but this wrapper is not, so only the extracted config can go
	 * through Java serialization.
	 */
	private AppConfigInfo config_lists;
	private String content;
	private ArrayList<MedalInfo> current; // 当前可兑换勋章数据
	/**
	 * day and month both hold GraphItem lists and are set independently; neither is derived from
	 * the other here.
	 */
	private ArrayList<GraphItem> day;
	/**
	 * current, history and user_medal are three independent MedalInfo lists; moving a medal
	 * between them is left to the caller.
	 */
	private ArrayList<MedalInfo> history;

	private HomeIndexInfo home_index;
 

	private InvestConfirmInfo invest_confirm;

	/**
	 * invest_lists holds HasCastProjectInfo items while product_lists holds InvestInfo items; the
	 * two are not linked here.
	 */
	private ArrayList<HasCastProjectInfo> invest_lists;
	/**
	 * invest_submit and invest_summary are plain Strings, unlike the typed invest_confirm and
	 * invest_lists beside them.
	 */
	private String invest_submit;
	private String invest_summary;

	/**
	 * invite_list, invite_rules and invite_summary are separate fields; invite_num in the summary
	 * is not checked against this list's size.
	 */
	private ArrayList<FirendInvistRecord> invite_list;

	private FriendInviteRules invite_rules;

	private FirendInviteSummary invite_summary;
	/**
	 * Balance as text; the caller parses it before arithmetic, and null means it was never set.
	 */
	private String money_remain;
	private ArrayList<MoneyType> money_type;
	private ArrayList<GraphItem> month;
	/**
	 * picResult and pick_result share a type but are separate fields; each has its own accessors,
	 * and setting one leaves the other unchanged.
	 */
	private MedalPickResult picResult;

	private MedalPickResult pick_result;
	private ArrayList<InvestInfo> product_lists;
	private String summary;

	private VersionInfo system_version;

	private ArrayList<MedalInfo> user_medal; // 用户拥有的勋章数据
	private String user_refresh;
	private WithdrawConfirmInfo withdraw_confirm;

	public String getAccount_info() {
		return account_info;
	}

	public ArrayList<MoneyRecordInfo> getAccount_money() {
		return account_money;
	}

	public ArrayList<LoanRecodeInfo> getAccount_repayment() {
		return account_repayment;
	}

	public String getAccount_summary() {
		return account_summary;
	}

	public String getAct_login_url() {
		return act_login_url;
	}

	public ArrayList<PaymentConfirmInfo> getBank_list() {
		return bank_list;
	}

	public int getBank_usable() {
		return bank_usable;
	}

	public ArrayList<MallInfo> getBmall_goodslists() {
		return bmall_goodslists;
	}

	public ArrayList<RedGiftReciveInfo> getBonus_get() {
		return bonus_get;
	}

	public ArrayList<RedGiftSendInfo> getBonus_send() {
		return bonus_send;
	}



	public RedGiftReciveTotal getBonus_total() {
		return bonus_total;
	}

	public AppConfigInfo getConfig_lists() {
		return config_lists;
	}

	public String getContent() {
		return content;
	}

	public ArrayList<MedalInfo> getCurrent() {
		return current;
	}

	public ArrayList<GraphItem> getDay() {
		return day;
	}

	public ArrayList<MedalInfo> getHistory() {
		return history;
	}

	public HomeIndexInfo getHome_index() {
		return home_index;
	}

	public InvestConfirmInfo getInvest_confirm() {
		return invest_confirm;
	}

	public ArrayList<HasCastProjectInfo> getInvest_lists() {
		return invest_lists;
	}

	public String getInvest_submit() {
		return invest_submit;
	}

	public String getInvest_summary() {
		return invest_summary;
	}

	public ArrayList<FirendInvistRecord> getInvite_list() {
		return invite_list;
	}

	public FriendInviteRules getInvite_rules() {
		return invite_rules;
	}

	public FirendInviteSummary getInvite_summary() {
		return invite_summary;
	}

	public String getMoney_remain() {
		return money_remain;
	}

	public ArrayList<MoneyType> getMoney_type() {
		return money_type;
	}

	public ArrayList<GraphItem> getMonth() {
		return month;
	}

	public MedalPickResult getPicResult() {
		return picResult;
	}

	public MedalPickResult getPick_result() {
		return pick_result;
	}

	public ArrayList<InvestInfo> getProduct_lists() {
		return product_lists;
	}

	public String getSummary() {
		return summary;
	}

	public VersionInfo getSystem_version() {
		return system_version;
	}

	public ArrayList<MedalInfo> getUser_medal() {
		return user_medal;
	}

	public String getUser_refresh() {
		return user_refresh;
	}

	public WithdrawConfirmInfo getWithdraw_confirm() {
		return withdraw_confirm;
	}

	public void setAccount_info(String account_info) {
		this.account_info = account_info;
	}

	/**
	 * Stores the given list itself, so later changes the caller makes to that list show through
	 * getAccount_money().
	 */
	public void setAccount_money(ArrayList<MoneyRecordInfo> account_money) {
		this.account_money = account_money;
	}

	public void setAccount_repayment(ArrayList<LoanRecodeInfo> account_repayment) {
		this.account_repayment = account_repayment;
	}

	public void setAccount_summary(String account_summary) {
		this.account_summary = account_summary;
	}

	public void setAct_login_url(String act_login_url) {
		this.act_login_url = act_login_url;
	}

	public void setBank_list(ArrayList<PaymentConfirmInfo> bank_list) {
		this.bank_list = bank_list;
	}

	/**
	 * Accepts any int, including negatives, with no range check.
	 */
	public void setBank_usable(int bank_usable) {
		this.bank_usable = bank_usable;
	}

	public void setBmall_goodslists(ArrayList<MallInfo> bmall_goodslists) {
		this.bmall_goodslists = bmall_goodslists;
	}

	public void setBonus_get(ArrayList<RedGiftReciveInfo> bonus_get) {
		this.bonus_get = bonus_get;
	}

	public void setBonus_send(ArrayList<RedGiftSendInfo> bonus_send) {
		this.bonus_send = bonus_send;
	}


	public void setBonus_total(RedGiftReciveTotal bonus_total) {
		this.bonus_total = bonus_total;
	}



	public void setConfig_lists(AppConfigInfo config_lists) {
		this.config_lists = config_lists;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCurrent(ArrayList<MedalInfo> current) {
		this.current = current;
	}

	public void setDay(ArrayList<GraphItem> day) {
		this.day = day;
	}

	public void setHistory(ArrayList<MedalInfo> history) {
		this.history = history;
	}

	public void setHome_index(HomeIndexInfo home_index) {
		this.home_index = home_index;
	}

	public void setInvest_confirm(InvestConfirmInfo invest_confirm) {
		this.invest_confirm = invest_confirm;
	}

	public void setInvest_lists(ArrayList<HasCastProjectInfo> invest_lists) {
		this.invest_lists = invest_lists;
	}

	public void setInvest_submit(String invest_submit) {
		this.invest_submit = invest_submit;
	}

	public void setInvest_summary(String invest_summary) {
		this.invest_summary = invest_summary;
	}

	public void setInvite_list(ArrayList<FirendInvistRecord> invite_list) {
		this.invite_list = invite_list;
	}

	public void setInvite_rules(FriendInviteRules invite_rules) {
		this.invite_rules = invite_rules;
	}

	public void setInvite_summary(FirendInviteSummary invite_summary) {
		this.invite_summary = invite_summary;
	}

	public void setMoney_remain(String money_remain) {
		this.money_remain = money_remain;
	}

	public void setMoney_type(ArrayList<MoneyType> money_type) {
		this.money_type = money_type;
	}

	public void setMonth(ArrayList<GraphItem> month) {
		this.month = month;
	}

	/**
	 * Writes only picResult; getPick_result() keeps returning whatever setPick_result() last
	 * stored.
	 */
	public void setPicResult(MedalPickResult picResult) {
		this.picResult = picResult;
	}

	public void setPick_result(MedalPickResult pick_result) {
		this.pick_result = pick_result;
	}

	public void setProduct_lists(ArrayList<InvestInfo> product_lists) {
		this.product_lists = product_lists;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setSystem_version(VersionInfo system_version) {
		this.system_version = system_version;
	}

	public void setUser_medal(ArrayList<MedalInfo> user_medal) {
		this.user_medal = user_medal;
	}

	public void setUser_refresh(String user_refresh) {
		this.user_refresh = user_refresh;
	}

	public void setWithdraw_confirm(WithdrawConfirmInfo withdraw_confirm) {
		this.withdraw_confirm = withdraw_confirm;
	}
	
}
