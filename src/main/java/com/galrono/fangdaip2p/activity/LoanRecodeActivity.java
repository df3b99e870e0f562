/*
 * Lists repayment records under two title tabs, "未还" (primary, sent to the server as type 1) and
 * "已还" (secondary, type 2). Each tab keeps its own list, and the one adapter is pointed at the
 * list for the current tab. Requests go through appManager to LoanRecordHttpListener, and results
 * arrive in onRecordsLoaded. That method either appends a further page or handles a first page,
 * which also fills the header with tomorrow's and this month's amounts. It then switches between
 * the list and the empty view, and saves the time of the last update.
 */
package com.galrono.fangdaip2p.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.adapter.LoanRecordAdapter;
import com.galrono.fangdaip2p.entity.LoanRecodeInfo;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;
import com.galrono.fangdaip2p.utils.CommonUtils;
import com.galrono.fangdaip2p.widget.HomeTotalLayout;
import com.galrono.fangdaip2p.widget.LoadMoreListView;
import com.galrono.fangdaip2p.widget.YDDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 未还 已还 回款记录
 * 
 */
public class LoanRecodeActivity extends BaseActivity implements
		View.OnClickListener {

	private Context context;

	LoanRecordAdapter adapter;

	/**
	 * 回款记录
	 */
	LoadMoreListView listView;

	/**
	 * 回款统计
	 */
	HomeTotalLayout totalLayout;

	private YDDialog dialog;

	/**
	 * Each tab collects into its own list, so switching tabs does not mix the records.
	 */
	final ArrayList<LoanRecodeInfo> recordsPrimary = new ArrayList<LoanRecodeInfo>();

	final ArrayList<LoanRecodeInfo> recordsSecondary = new ArrayList<LoanRecodeInfo>();

	/**
	 * Chooses which list addRecords fills and which type loadRecords requests.
	 */
	Boolean isPrimaryTab = true; // 当前tab页

	/**
	 * When true, onRecordsLoaded treats the reply as an extra page and does not parse the summary.
	 */
	Boolean isLoadingMore = false;

	private Boolean isInitialized = false;

	/**
	 * 获取查询记录
	 * 
	 * @param pageIndex
	 * @param pageSize
	 */
	void loadRecords(int pageIndex, int pageSize) {
		// The primary tab asks for type 1 and the secondary tab for type 2.
		appManager.obtainRepaymentList(pageIndex, pageSize, (isPrimaryTab ? 1
				: 2), new LoanRecordHttpListener(this));
	}

	/**
	 * 设定布局
	 */
	private void initViews() {
		// Content stays hidden until onRecordsLoaded finds records for the current tab.
		setContentVisible(false);
		listView = (LoadMoreListView) findViewById(R.id.lv_invest);
		adapter = new LoanRecordAdapter(context);
		adapter.setItems(recordsPrimary);
		listView.setAdapter(adapter);
		listView.setPadding(context, 13, 30);

		totalLayout = new HomeTotalLayout(context);
		// The header shows 0 for both amounts until a first-page reply carries account_summary.
		totalLayout.bindItem("明日应回款(元)", "本月应回款(元)", "0", "0");
		totalLayout.initViewAttribute(R.color.text_black_33, R.color.text_red,
				25, 35);
		totalLayout.setPadding(0, 0, 0, 0);
		listView.addHeaderView(totalLayout);
		listView.setOnLoadMoreListener(new LoanRecordLoadMoreListener(this));
	}

	public Boolean isPrimaryTabShown() {
		return isPrimaryTab;
	}

	/**
	 * 数据加载完毕
	 * 
	 * @param wrap
	 */
	protected void onRecordsLoaded(RequestWrapEntity wrap) {

		// Assumes wrap.getData() is not null. Only the repayment list itself is null-checked, and
		// that check happens in addRecords.
		ArrayList<LoanRecodeInfo> recodeList = wrap.getData()
				.getAccount_repayment();
		// In load-more mode a null list changes nothing on the list view. An empty list ends
		// paging with a toast, and a non-empty one is appended.
		if (isLoadingMore) {
			if (recodeList != null) {
				if (recodeList.size() == 0) {
					showToastIfNotEmpty("无更多数据!");
					listView.onLoadMoreNoData();
				} else {
					addRecords(recodeList);
					listView.onLoadMoreComplete(true);
				}
			}
		} else {
			addRecords(recodeList);
			listView.onLoadMoreComplete(true);
			String accountSummaryString = wrap.getData().getAccount_summary();
			// optString returns an empty string for a missing key. Malformed JSON is logged and
			// leaves the header as it was.
			if (!TextUtils.isEmpty(accountSummaryString)) {
				try {
					JSONObject obj = new JSONObject(accountSummaryString);
					String repay_tomorrow = obj.optString("repay_tomorrow");// 明日应回款
					String repay_month = obj.optString("repay_month");// 本月应回款
					totalLayout.bindItem("明日应回款(元)", "本月应回款(元)",
							CommonUtils.formatAmount(repay_tomorrow),
							CommonUtils.formatAmount(repay_month));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}
		// With no records on the primary tab, the empty view replaces the content. Otherwise the
		// header is re-added only if it is missing. The secondary branch never adds the header
		// back.
		if (isPrimaryTab) {
			if (recordsPrimary.size() == 0) {
				setNoDataView(true, "小主,你还没有回款计划哦~!",
						R.drawable.no_data_huikuan);
				setContentVisible(false);
			} else {
				if (listView.getHeaderViewsCount() == 0) {
					listView.addHeaderView(totalLayout);
				}
				setNoDataView(false, "", -1);
				setContentVisible(true);
			}
			adapter.setItems(recordsPrimary);
		} else {
			if (recordsSecondary.size() == 0) {
				setNoDataView(true, "小主,你还没有回款计划哦~!",
						R.drawable.no_data_huikuan);
				setContentVisible(false);
			} else {
				setNoDataView(false, "", -1);
				setContentVisible(true);
			}
			adapter.setItems(recordsSecondary);
		}
		adapter.notifyDataSetChanged();
		// The time is stored even when the reply had no records.
		CommonUtils.saveLong(context, "last_update_money_record",
				System.currentTimeMillis());
	}

	@Override
	protected void onEvent(String event) {

	}

	/**
	 * 往界面添加回款记录
	 * 
	 * @param list
	 * @return void
	 */
	public void addRecords(ArrayList<LoanRecodeInfo> list) {
		if (list == null) {
			return;
		}
		List<LoanRecodeInfo> duplicates = new ArrayList<LoanRecodeInfo>();
		if (isPrimaryTab) {
			for (int i = 0; i < list.size(); i++) {
				LoanRecodeInfo record = list.get(i);
				for (int j = 0; j < recordsPrimary.size(); j++) {
					if (!TextUtils.isEmpty(record.getTime_format())) {
						if (TextUtils.equals(record.getTime_format(),
								recordsPrimary.get(j).getTime_format())) {
							duplicates.add(record);
						}
					}
				}
			}
		} else {
			for (int i = 0; i < list.size(); i++) {
				LoanRecodeInfo record = list.get(i);
				for (int j = 0; j < recordsSecondary.size(); j++) {
					if (!TextUtils.isEmpty(record.getTime_format())) {
						if (TextUtils.equals(record.getTime_format(),
								recordsSecondary.get(j).getTime_format())) {
							duplicates.add(record);
						}
					}
				}
			}
		}

		list.removeAll(duplicates);// 去重完毕，可以添加啦
		if (isPrimaryTab) {
			recordsPrimary.addAll(list);
		} else {
			recordsSecondary.addAll(list);
		}
	}

	@Override
	protected String[] getEventTypes() {

		// Returning null subscribes to no events, which matches the empty onEvent.
		return null;
	}

	@Override
	public void onClick(View view) {
		// The switch has no case, so every click is ignored.
		switch (view.getId()) {
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_loan_recode);
		context = this;
		// The first request is sent before the tab chooser is installed, so it is for the primary
		// tab.
		setLoading(true);
		initViews();
		loadRecords(0, 10);
		showTitleChooser("未还", "已还", new LoanRecordTabListener(this));
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog is dismissed only if one exists and is still showing.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
