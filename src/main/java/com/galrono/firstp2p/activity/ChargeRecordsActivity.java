/*
 * Lists the user's charge records. setupToolbar shows a loading indicator and posts the token from
 * MobileApplication to account/queryChargeList, and ChargeRecordsCallback receives the response.
 * Pull-to-refresh and load-more are both turned off, so onRefresh and onLoadMore are never
 * triggered by gestures and stay empty. showEmpty hides the list and shows the no-records layout
 * instead.
 */
package com.galrono.firstp2p.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.MobileApplication;
import com.galrono.firstp2p.R;
import com.galrono.firstp2p.adapter.RecordAdapter;
import com.galrono.firstp2p.network.RequestManager;
import com.galrono.firstp2p.util.ActivityUtil;
import com.galrono.firstp2p.view.XListView;
import com.galrono.firstp2p.vo.ChargeRecordsLogItem;
import com.galrono.firstp2p.vo.RequestVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChargeRecordsActivity extends BaseActivity implements XListView.XListViewListener {
	private ImageView backImage;
	private TextView titleText;
	XListView listView;
	private LinearLayout emptyLayout;
	private int headerColor;
	RecordAdapter recordAdapter;
	
	List<ChargeRecordsLogItem> records = new ArrayList<ChargeRecordsLogItem>();
	
	@Override
	protected void setupViews() {
		setContentView(R.layout.money_log_activity);

	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void setupListeners() {
		backImage = (ImageView) findViewById(R.id.backImg);
		backImage.setVisibility(View.VISIBLE);
		this.listView = (XListView) findViewById(R.id.moneylog_xlistview);
		this.headerColor = getResources().getColor(R.color.dark_backgroud_color);
		// Tints the list header with the dark background colour so it matches the screen.
		this.listView.getHeaderView().setBackgroundColor(headerColor);
		this.emptyLayout = (LinearLayout) findViewById(R.id.no_recode_layout);
		String title = getString(R.string.charge_records);
		titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText(title);
		// Both pull gestures are disabled, so the list loads only once, through loadRecords.
		this.listView.setPullLoadEnable(false);
		this.listView.setPullRefreshEnable(false);
		this.listView.setXListViewListener(this);
	}
	
	@Override
	protected void loadData() {
		backImage.setOnClickListener(this);
	}
	
	@Override
	protected void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.backImg:
			finish();
			break;
		}
	}
	
	@Override
	protected void setupToolbar() {
		// The loading indicator is shown before the request goes out, so it covers the whole time
		// the request is outstanding.
		ActivityUtil.showLoading(getActivityInstance(), backImage);
		loadRecords();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onRefresh() {
	
	}

	@Override
	public void onLoadMore() {
	}
	
	/**
	 * Only the token is sent, and no page or offset, so the list comes back in a single request.
	 */
	private void loadRecords() {
		String token = ((MobileApplication)getApplication()).getToken();
		
		RequestVo requestVo = new RequestVo();
		requestVo.setRequestUrl("account/queryChargeList");
		requestVo.type = "post";
		requestVo.context = this;
		requestVo.obj = ChargeRecordsLogItem.class;
		requestVo.requestDataMap = new HashMap();
		requestVo.requestDataMap.put("token", token);
		
		RequestManager.sendRequest(requestVo, new ChargeRecordsCallback(this, this), getHandler());
	}
	
	/**
	 * Makes the list GONE rather than INVISIBLE, so the empty layout can take its space.
	 */
	public void showEmpty() {
		this.listView.setVisibility(View.GONE);
		this.emptyLayout.setVisibility(View.VISIBLE);
	}
}
