/*
 * Shows a paged repayment-plan list with month separator rows. onResume and pull-to-refresh
 * request the first page of 10 items from account/LoanNew. Load-more requests the next page,
 * starting at the current item count, and each request hands its offset to LoanRequestCallback.
 * rebuildItems copies the loaded items into the list the adapter displays and inserts a month
 * label row before each run of items from the same month. An extra header shows a no-records
 * message, and it is sized to the screen height only in the empty state.
 */
package com.galrono.firstp2p.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.R;
import com.galrono.firstp2p.adapter.IncomeLogAdapter;
import com.galrono.firstp2p.callback.PageCallback;
import com.galrono.firstp2p.network.RequestManager;
import com.galrono.firstp2p.util.ActivityUtil;
import com.galrono.firstp2p.util.ScreenUtil;
import com.galrono.firstp2p.view.LoanPlanHeader;
import com.galrono.firstp2p.view.XListView;
import com.galrono.firstp2p.vo.IncomeLogItem;
import com.galrono.firstp2p.vo.RequestVo;

import java.util.ArrayList;
import java.util.HashMap;

public class LoanPlanActivity extends BaseActivity implements
		XListView.XListViewListener {

	/**
	 * Created in setupListeners with pageCallback and reset on each onStart.
	 */
	LoanPlanHeader planHeader;

	XListView listView;

	IncomeLogAdapter adapter;

	ImageView backImage;
	private View emptyView;
	private View emptyLayout;

	private int bgColor;

	private final int pageSize = 10;

	/**
	 * Holds the raw items from all loaded pages, while displayItems is the adapter's list rebuilt
	 * from it with month rows added; monthLabels and monthPositions are parallel lists filled by
	 * rebuildItems.
	 */
	ArrayList<IncomeLogItem> incomeItems = new ArrayList<IncomeLogItem>();

	ArrayList<IncomeLogItem> displayItems = new ArrayList<IncomeLogItem>();

	ArrayList<String> monthLabels = new ArrayList<String>();

	ArrayList<Integer> monthPositions = new ArrayList<Integer>();

	/**
	 * Sent as the type parameter with every page request.
	 */
	int currentType = 1;

	/**
	 * Set to true by requestPage; this class never sets it back to false itself.
	 */
	boolean loading = false;

	PageCallback pageCallback = new LoanPlanCallback(this);
	
	@Override
	protected void setupViews() {
		setContentView(R.layout.money_log_activity);
	}

	@Override
	protected void onStart() {
		super.onStart();

		planHeader.reset();
	}

	@Override
	protected void setupListeners() {
		backImage = (ImageView) findViewById(R.id.backImg);
		backImage.setVisibility(View.VISIBLE);

		this.listView = (XListView) findViewById(R.id.moneylog_xlistview);
		// 设置背景色
		bgColor = this.getResources().getColor(R.color.morebg);
		// The XListView's own header gets the same background colour as the empty state.
		this.listView.getHeaderView().setBackgroundColor(bgColor);

		planHeader = new LoanPlanHeader(this, pageCallback);
		planHeader.setLabels(getString(R.string.loanplan_left),
				getString(R.string.loanplan_right));

		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		
		// The empty header is added during setup, before bindAdapter sets any adapter.
		initEmptyHeader();// 加一个无数据显示的headerview
	}

	@Override
	protected void loadData() {
		backImage.setOnClickListener(this);
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.backImg:
			finish();
			break;
		}
	}

	@Override
	protected void setupToolbar() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityUtil.applyStatusBar(getActivityInstance(), backImage);// 调整状态条

		// 请求回款计划列表
		requestPage(0, pageSize, currentType);
	}

	@Override
	public void onRefresh() {
		requestPage(0, pageSize, currentType);
	}

	@Override
	public void onLoadMore() {
		// The offset is the number of raw items already held, so with two full pages loaded the
		// next request asks for offset 20, count 10.
		requestPage(incomeItems.size(), pageSize, currentType);
	}

	final void requestPage(int offset, int count, int type) {
		loading = true;

		RequestVo loanLog = new RequestVo();
		loanLog.setRequestUrl("account/LoanNew");
		loanLog.type = "post";
		loanLog.context = this;
		loanLog.obj = IncomeLogItem.class;
		// All three parameters are sent as decimal strings, and the offset is also passed to
		// LoanRequestCallback along with the reply handler.
		loanLog.requestDataMap = new HashMap<String, String>();
		loanLog.requestDataMap.put("offset", "" + offset);
		loanLog.requestDataMap.put("count", "" + count);
		loanLog.requestDataMap.put("type", "" + type);
		RequestManager.send(loanLog, new LoanRequestCallback(this, this,
				offset), this.getHandler());
	}

	/**
	 * Ends the refresh indicator, the load-more indicator and the loading overlay together,
	 * whichever of them was active.
	 */
	final void stopLoading() {
		ActivityUtil.hideLoading();
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	/**
	 * 初始化emptyhead
	 */
	private void initEmptyHeader() {
		// The null check means repeated calls add the header only once.
		if (emptyView == null) {
			emptyView = getLayoutInflater()
					.inflate(R.layout.no_recode, null);
			TextView noRecodeMsg = (TextView) emptyView
					.findViewById(R.id.no_recode_msg);
			noRecodeMsg.setText(R.string.no_loan_recode);
			// Only the inner layout is hidden here; the header view itself stays in the list and
			// is sized by setEmptyState.
			emptyLayout = (LinearLayout) emptyView
					.findViewById(R.id.no_recode_layout);
			emptyLayout.setVisibility(View.GONE);
			listView.addHeaderView(emptyView);
		}
	}

	/**
	 * 设置 emptyheader 显示状态
	 */
	private void setEmptyState(boolean empty) {
		if (empty) {
			incomeItems.clear();// 清掉数据
			bindAdapter();
			listView.setBackgroundColor(bgColor); // 修改listview的背景色
		} else {
			listView.setBackgroundColor(Color.WHITE);
		}

		emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
		// The header's height is the full screen height when the list is empty and 0 otherwise, so
		// it takes no space while there are rows.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				empty ? ScreenUtil.getScreenHeight() : 0);
		emptyView.setLayoutParams(params);
	}

	private void bindAdapter() {
		// The adapter is created once over displayItems and afterwards only notified, so
		// displayItems must be refilled in place rather than replaced.
		if (this.adapter == null) {
			this.adapter = new IncomeLogAdapter(this.getContext(),
					this.displayItems);
			listView.setAdapter(adapter);
		} else {
			this.adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 重建列表
	 */
	final void rebuildItems() {
		monthLabels.clear();
		monthPositions.clear();
		// All three lists are rebuilt from scratch; index 0 is read below without a check, so
		// incomeItems must hold at least one item.
		displayItems.clear();

		displayItems.addAll(incomeItems);

		// 首行必顯示月份
		monthPositions.add(0);
		String key = this.monthKey(displayItems, 0);
		monthLabels.add(key);

		String oldKey = key;

		int size = displayItems.size();
		for (int i = 0; i < size; i++) {
			IncomeLogItem item = displayItems.get(i);
			// Type 0 marks a data row and type 1 marks a month row inserted later.
			item.setAdapterType(0);

			key = this.monthKey(displayItems, i);
			// A time of the form yyyy-MM-dd is shown as MM-dd after its first five characters are
			// dropped; a time of six characters or fewer keeps its previous display text.
			if (displayItems.get(i).getTime() != null
					&& displayItems.get(i).getTime().length() > 6) {
				displayItems.get(i).setTimeForShow(
						displayItems.get(i).getTime().substring(5));
			}

			// The first item always matches the key already added for position 0, so a new month
			// is recorded only where the key changes.
			if (!key.equals(oldKey)) {
				monthPositions.add(i);
				monthLabels.add(key);
				oldKey = key;
			}
		}

		// 顺序插入用于显示的月份项
		size = monthPositions.size();
		IncomeLogItem monthItem = null;
		for (int i = 0; i < size; i++) {
			monthItem = new IncomeLogItem();
			monthItem.setAdapterType(1);
			monthItem.setTimeForShow(monthLabels.get(i));
			// Each earlier insertion shifts later rows down by one, so the i-th month row goes at
			// its position plus i; positions 0 and 3 put month rows at 0 and 4.
			displayItems.add(monthPositions.get(i) + i, monthItem);
		}
	}

	/**
	 * 获取月份key
	 */
	private String monthKey(ArrayList<IncomeLogItem> list, int i) {
		// Takes the first seven characters, the yyyy-MM part, or an empty key when the time is
		// missing or shorter; items with empty keys group together.
		String key = list.get(i).getTime() != null
				&& list.get(i).getTime().length() >= 7 ? list.get(i).getTime()
				.substring(0, 7) : "";
		// 将日期格式转为中文
		key = formatMonth(key);
		return key;
	}

	/**
	 * 格式化日期
	 * 
	 */
	private String formatMonth(String time) {
		String timeFormatted = "";
		if (time != null && time.length() >= 7) {
			timeFormatted = time.replace("-", this.getString(R.string.year))
					+ this.getString(R.string.month);
			// With a one-character year label, index 5 holds the first month digit, and a leading
			// 0 there is dropped so that yyyy-0M shows a single-digit month.
			char monthChar = timeFormatted.charAt(5);
			if (monthChar == '0') {
				timeFormatted = timeFormatted.substring(0, 5)
						+ timeFormatted.substring(6);
			}
		}
		return timeFormatted;
	}

}
