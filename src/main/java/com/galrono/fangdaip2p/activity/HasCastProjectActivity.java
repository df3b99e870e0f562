/*
 * Lists the user's investments under four filter tabs, with a sliding underline, a load-more list
 * and a summary header. Selecting a tab resets paging, maps the tab to a status code, animates the
 * slider and requests a page. handleResponse merges a returned page into the cache for the current
 * status code, shows the current tab's list in the shared adapter and fills the three header
 * totals. The tab index, status code, page number and loadingMore flag must be current when a
 * response arrives, because mergeList and showTabList read these fields rather than the response.
 */
package com.galrono.fangdaip2p.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.adapter.HasCastProjectAdapter;
import com.galrono.fangdaip2p.entity.HasCastProjectInfo;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;
import com.galrono.fangdaip2p.observer.ObserverRegistry;
import com.galrono.fangdaip2p.manager.MoneyFormatParser;
import com.galrono.fangdaip2p.utils.CommonUtils;
import com.galrono.fangdaip2p.utils.ScreenUtils;
import com.galrono.fangdaip2p.widget.LoadMoreListView;
import com.galrono.fangdaip2p.widget.SliderView;

import java.util.ArrayList;
import java.util.List;

public class HasCastProjectActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
	int currentPage;
	private TextView totalMoneyText;// 累计投资
	private TextView capitalIncomeText;// 收回本金
	private TextView interestIncomeText;// 利息收益
	private TextView name1Text;// 累计投资
	private TextView name2Text;// 利息收益
	private TextView name3Text;// 收回本金
	private RelativeLayout emptyLayout;

	// 加载更多
	LoadMoreListView listView;
	private SliderView slider;
	private RadioGroup filterGroup;
	private RadioButton allButton;// 默认选中tab-全部
	private RadioButton investingButton;
	private RadioButton repayingButton;
	private RadioButton hasRepaymentButton;
	private float sliderOffset;
	private int tabWidth;
	HasCastProjectAdapter adapter;
	/**
	 * Index 0–3 of the selected tab; showTabList uses it to choose which cached list the adapter
	 * shows.
	 */
	int currentTab = 0;
	/**
	 * Status code sent with the request and used by mergeList to pick the target list; tabs 0, 1,
	 * 2 and 3 map to 0, 1, 4 and 5.
	 */
	private int listType = 0;
	/**
	 * One cache per tab, so each tab keeps its loaded items separately across tab switches.
	 */
	final ArrayList<HasCastProjectInfo> allList = new ArrayList<HasCastProjectInfo>();
	final ArrayList<HasCastProjectInfo> investingList = new ArrayList<HasCastProjectInfo>();
	final ArrayList<HasCastProjectInfo> repayingList = new ArrayList<HasCastProjectInfo>();
	final ArrayList<HasCastProjectInfo> hasRepaymentList = new ArrayList<HasCastProjectInfo>();
	/**
	 * When true, handleResponse treats the result as an extra page rather than a reload.
	 */
	Boolean loadingMore = false;// 是否是加载更多

	private Context context;

	/**
	 * tab is the tab index. targetOffset is the slider's target offset, and the slider animates
	 * from the previous offset to it.
	 */
	private void slideToTab(float targetOffset, int tab) {
		currentTab = tab;
		if (currentTab == 0) {
			listType = 0;
		}
		if (currentTab == 1) {
			listType = 1;
		}
		if (currentTab == 2) {
			listType = 4;
		}
		if (currentTab == 3) {
			listType = 5;
		}
		// 滑到对应的view下面
		slider.startAnimation(sliderOffset, targetOffset);
		sliderOffset = computeSliderOffset();
		requestInvestList();

	}

	final void requestInvestList() {
		if (checkNetworkAvailable()) {
			// Asks for page currentPage with 10 items of the current listType; with no network
			// only a toast is shown and no request is made.
			appManager.obtainHasCastList(currentPage, 10, listType, new HasCastListCallback(this));
		} else {
			showToastIfNotEmpty("无可用网络,请检测网络设置!");
		}
	}

	private void initViews() {

		listView = (LoadMoreListView) findViewById(R.id.lv_invest);// 初始化加载更多的组件
		emptyLayout = (RelativeLayout) findViewById(R.id.rl_empty);
		adapter = new HasCastProjectAdapter(context);
		// 初始化 所有的列表存进去
		adapter.setItems(allList);
		listView.setAdapter(adapter);
		listView.setPadding(context, 30, 30);
		listView.setOnLoadMoreListener(new HasCastLoadMoreListener(this));
		// 下拉条
		slider = (SliderView) findViewById(R.id.iv_slider);
		filterGroup = (RadioGroup) findViewById(R.id.radioGroup);
		allButton = (RadioButton) findViewById(R.id.btn_all);// 默认选中tab-全部
		// Checked before bindListeners adds the change listener, so this does not fire
		// onCheckedChanged or send a second request.
		allButton.setChecked(true);
		investingButton = (RadioButton) findViewById(R.id.btn_investing);
		repayingButton = (RadioButton) findViewById(R.id.btn_repaymenting);
		hasRepaymentButton = (RadioButton) findViewById(R.id.btn_has_repayment);
		totalMoneyText = (TextView) findViewById(R.id.tv_money_total);
		capitalIncomeText = (TextView) findViewById(R.id.tv_income_capital);
		interestIncomeText = (TextView) findViewById(R.id.tv_income_interest);
		name1Text = (TextView) findViewById(R.id.tv_name1);
		name2Text = (TextView) findViewById(R.id.tv_name2);
		name3Text = (TextView) findViewById(R.id.tv_name3);

	}

	private void bindListeners() {
		filterGroup.setOnCheckedChangeListener(this);
		backIcon.setOnClickListener(new ExitPageClickListener(this));
	}

	private float computeSliderOffset() {
		// Returns the checked tab's index times tabWidth, or 0 if no button is checked.
		float offset = 0.0f;
		if (allButton.isChecked()) {
			offset = 0.0f;
		} else if (investingButton.isChecked()) {
			offset = 1 * tabWidth;
		} else if (repayingButton.isChecked()) {
			offset = 2 * tabWidth;
		} else if (hasRepaymentButton.isChecked()) {
			offset = 3 * tabWidth;
		}
		return offset;
	}

	private void adjustLayoutSizes() {
		// Integer division; a 1080 px screen, for example, gives 270 px per tab.
		tabWidth = ScreenUtils.getScreenWidth() / 4;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) slider.getLayoutParams();
		// The slider is 30 dp narrower than a tab and gets half of that as each side margin,
		// centring it under the tab; if 30 dp is 90 px, a 270 px tab gives a 180 px slider with 45
		// px margins.
		lp.width = tabWidth - ScreenUtils.dpToPx(context, 30);
		// 设置控件的左、上、右、下的位置
		lp.setMargins(ScreenUtils.dpToPx(context, 30) / 2, 0, ScreenUtils.dpToPx(context, 30) / 2, 0);
		slider.setLayoutParams(lp);
		allButton.setLayoutParams(new LinearLayout.LayoutParams(tabWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
		investingButton.setLayoutParams(new LinearLayout.LayoutParams(tabWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
		repayingButton.setLayoutParams(new LinearLayout.LayoutParams(tabWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
		hasRepaymentButton.setLayoutParams(new LinearLayout.LayoutParams(tabWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
		// Sets the starting offset for the initially checked tab, which is 0 for the default all
		// tab.
		sliderOffset = computeSliderOffset();
	}

	public void showTabList() {
		if (currentTab == 0) {
			adapter.setItems(allList);
		}
		if (currentTab == 1) {
			adapter.setItems(investingList);
		}
		if (currentTab == 2) {
			adapter.setItems(repayingList);
		}
		if (currentTab == 3) {
			adapter.setItems(hasRepaymentList);
		}
		adapter.notifyDataSetChanged();
		// 没有数据时显示空布局
		if (adapter.getCount() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			emptyLayout.setVisibility(View.GONE);
		}
	
	}

	protected void handleResponse(RequestWrapEntity requestWrapEntity) {
		ArrayList<HasCastProjectInfo> resultList = requestWrapEntity.getData().getInvest_lists();
		// For an extra page, a null result is ignored, and an empty one ends load-more with a
		// toast.
		if (loadingMore) {// 是否加载更多
			if (null != resultList) {
				if (resultList.size() == 0) {
					showToastIfNotEmpty("无更多数据!");
					listView.onLoadMoreNoData();
				} else {
					mergeList(resultList);
				}
			}
		} else {
			mergeList(resultList);
			// On a reload, the no-data state is decided by the size of allList.
			int count = allList.size();
			if (count > 0) {
				setNoDataView(false, "", R.drawable.no_data_project);
				setContentVisible(true);
			} else {
				setNoDataView(true, "小主,你还没有投资项目哦~!", R.drawable.no_data_project);

			}
		}
		showTabList();
		// 头部数据
		ArrayList<String[]> investSummary = MoneyFormatParser.parseNameValues(context, requestWrapEntity.getData().getInvest_summary());
		for (int i = 0; i < investSummary.size(); i++) {
			String title = investSummary.get(i)[0];
			String value = investSummary.get(i)[1];
			switch (i) {
			case 0:
				name1Text.setText(title);
				totalMoneyText.setText(CommonUtils.formatMoney(value) + "元");
				break;
			case 1:
				name2Text.setText(title);
				interestIncomeText.setText(CommonUtils.formatMoney(value) + "元");
				break;
			case 2:
				name3Text.setText(title);
				capitalIncomeText.setText(CommonUtils.formatMoney(value) + "元");
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onEvent(String event) {

	}

	/**
	 * 合并两个list
	 * 
	 * @param resultList
	 */
	public void mergeList(ArrayList<HasCastProjectInfo> resultList) {
		// Load-more completion is signalled before the null check, so it happens even for a null
		// result.
		listView.onLoadMoreComplete(true);
		if (null != resultList) {
			List<HasCastProjectInfo> tmp = new ArrayList<HasCastProjectInfo>();
			// Only the list matching listType is updated; any other value leaves every list
			// unchanged.
			if (listType == 0) {

				// A non-empty first page replaces the list. Otherwise, new items whose invest id
				// equals one already held are dropped before appending; with held ids 1, 2, 3 and
				// a page of 3, 4 the result is 1, 2, 3, 4. An empty first page keeps the old
				// items.
				if (currentPage == 0 && resultList.size() > 0) {
					// 如果还有新的，把存的list都删除，为最新的数据
					allList.clear();
				} else {
					for (int i = 0; i < resultList.size(); i++) {
						HasCastProjectInfo entityNew = resultList.get(i);
						for (int j = 0; j < allList.size(); j++) {
							HasCastProjectInfo entityTmp = allList.get(j);
							if (entityNew.getInvest_id() == entityTmp.getInvest_id()) {
								tmp.add(entityNew);
							}
						}
					}
					resultList.removeAll(tmp);
				}
				allList.addAll(resultList);
			} else if (listType == 1) {

				// Same replace-or-deduplicate rule, applied to the investing list.
				if (currentPage == 0 && resultList.size() > 0) {
					investingList.clear();
				} else {
					for (int i = 0; i < resultList.size(); i++) {
						HasCastProjectInfo entityNew = resultList.get(i);
						for (int j = 0; j < investingList.size(); j++) {
							HasCastProjectInfo entityTmp = investingList.get(j);
							if (entityNew.getInvest_id() == entityTmp.getInvest_id()) {
								tmp.add(entityNew);
							}
						}
					}
					resultList.removeAll(tmp);
				}
				investingList.addAll(resultList);
			} else if (listType == 4) {
				if (currentPage == 0 && resultList.size() > 0) {
					repayingList.clear();
				} else {
					for (int i = 0; i < resultList.size(); i++) {
						HasCastProjectInfo entityNew = resultList.get(i);
						for (int j = 0; j < repayingList.size(); j++) {
							HasCastProjectInfo entityTmp = repayingList.get(j);
							if (entityNew.getInvest_id() == entityTmp.getInvest_id()) {
								tmp.add(entityNew);
							}
						}
					}
					resultList.removeAll(tmp);
				}
				repayingList.addAll(resultList);
			} else if (listType == 5) {
				if (currentPage == 0 && resultList.size() > 0) {
					hasRepaymentList.clear();
				} else {
					for (int i = 0; i < resultList.size(); i++) {
						HasCastProjectInfo entityNew = resultList.get(i);
						for (int j = 0; j < hasRepaymentList.size(); j++) {
							HasCastProjectInfo entityTmp = hasRepaymentList.get(j);
							if (entityNew.getInvest_id() == entityTmp.getInvest_id()) {
								tmp.add(entityNew);
							}
						}
					}
					resultList.removeAll(tmp);
				}
				hasRepaymentList.addAll(resultList);
			}
		}
	}

	@Override
	protected String[] getEventTypes() {
		return null;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// A tab change restarts paging at page 0 as a reload, shows the loading state and scrolls
		// to the top before requesting the new tab.
		currentPage = 0;
		loadingMore = false;
		setLoading(true);
		listView.setSelection(0);
		switch (checkedId) {
		case R.id.btn_all:
			slideToTab(0, 0);
			break;
		case R.id.btn_investing:
			// Each target offset is the tab index times tabWidth, matching computeSliderOffset.
			slideToTab(1 * tabWidth, 1);
			break;

		case R.id.btn_repaymenting:
			slideToTab(2 * tabWidth, 2);
			break;

		case R.id.btn_has_repayment:
			slideToTab(3 * tabWidth, 3);
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_has_cast_project);
		// Assigned before initViews, which uses it for the adapter and dp conversion.
		context = HasCastProjectActivity.this;
		setPageTitle("我的投资");
		// 初始化控件
		initViews();
		bindListeners();
		// Must follow initViews, because it resizes views found there.
		adjustLayoutSizes();
		// Content stays hidden until a reload response containing items makes it visible.
		setContentVisible(false);
		setLoading(true);
		requestInvestList();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Notifies registered observers with this tag before finishing, then plays the
			// right-in and right-out transition; returning true skips default back handling.
			ObserverRegistry.getInstance().notifyObservers("kill_activity_tag");
			finish();
			overridePendingTransition(R.anim.right_in, R.anim.right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
