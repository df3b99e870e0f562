/*
 * Pages two red-gift lists, received and sent, in the red-gift layout and switches between them by
 * tab, with the same logic as CouponListActivity. The request methods take a row offset and a page
 * size, and each reply goes through onGiftDataLoaded, which appends rows to the list its adapter
 * holds and reports to the list view whether more can load. The first load asks for ten rows of
 * each list. Each later load-more asks for ten more, starting at that list's current size.
 * updateListView shows the list the tab picks, or the no-data view when that list is empty.
 */
package com.galrono.fangdaip2p.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.adapter.RedGiftReceiveAdapter;
import com.galrono.fangdaip2p.adapter.RedGiftSendAdapter;
import com.galrono.fangdaip2p.entity.RedGiftReciveInfo;
import com.galrono.fangdaip2p.entity.RedGiftSendInfo;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;
import com.galrono.fangdaip2p.widget.LoadMoreListView;
import com.galrono.fangdaip2p.widget.TitleChooseLayout;
import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;

import java.util.ArrayList;

public class MessageLsitActivity extends BaseActivity implements
		View.OnClickListener {
	private Context context;
	LoadMoreListView receiveListView;
	LoadMoreListView sendListView;
	RedGiftReceiveAdapter receiveAdapter;
	RedGiftSendAdapter sendAdapter;
	/**
	 * These lists are handed to the adapters once and only appended to afterwards, so a
	 * notifyDataSetChanged call is enough to show new rows.
	 */
	final ArrayList<RedGiftReciveInfo> receiveList = new ArrayList<RedGiftReciveInfo>();
	final ArrayList<RedGiftSendInfo> sendList = new ArrayList<RedGiftSendInfo>();
	/**
	 * One flag covers both lists. It turns true on the first load-more of either list and is never
	 * cleared here, so every later response takes the load-more branch.
	 */
	Boolean isLoadingMore = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_red_gift);

		context = this;

		initViews();

		// Requests page 0 (size 10) of both lists; load-more goes on from the rows each list holds.
		loadData();

		// 初始回调函数
		showTitleChooser("已领取", "未领取", new TitleChooseLayout.ChooseTabInterface() {

			@Override
			public void choiceTab(int index) {
				// Index 0 selects the receive list; every other index selects the send list.
				if (index == 0) {
					updateListView(true);
				} else {
					updateListView(false);
				}
			}
		});
	}

	/**
	 * 初始化一些基础View
	 */
	private void initViews() {
		receiveListView = (LoadMoreListView) findViewById(R.id.lv_recive);
		sendListView = (LoadMoreListView) findViewById(R.id.lv_send);

		receiveAdapter = new RedGiftReceiveAdapter(context);
		receiveAdapter.setItems(receiveList);
		receiveListView.setAdapter(receiveAdapter);

		sendAdapter = new RedGiftSendAdapter(context);
		sendAdapter.setItems(sendList);
		sendListView.setAdapter(sendAdapter);
		// The send list starts hidden because tab 0 is the receive tab.
		sendListView.setVisibility(View.GONE);

		receiveListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore(int index) {
				isLoadingMore = true;
				requestReceivePage(receiveList.size(), 10);
			}

		});
		sendListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore(int index) {
				isLoadingMore = true;
				// start is the count of rows already held: with 30 send rows the call becomes
				// requestSendPage(30, 10).
				requestSendPage(sendList.size(), 10);
			}

		});

	}

	/**
	 * 请求我的红包发送列表
	 */
	private void requestSendPage(final int start, final int pageSize) {
		appManager.obtainSendRedGift(start, pageSize, new HttpListener<RequestWrapEntity>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(RequestWrapEntity requestEntity) {
				onGiftDataLoaded(requestEntity, false);
			}

			@Override
			public void onFailure(ErrorObject details) {
				// The toast shows the failure message carried by details.
				showToast(details.getMessage());
				setLoading(false);
				// false marks the pending load-more on this list as unsuccessful.
				sendListView.onLoadMoreComplete(false);
			}
		});

	}

	private void loadData() {
		// One indicator covers both first requests; the first reply or failure to arrive hides it.
		setLoading(true);
		requestReceivePage(0, 10);
		requestSendPage(0, 10);
	}

	/**
	 * 请求我的红包接受列表
	 */
	final void requestReceivePage(final int start, final int pageSize) {
		appManager.obtainReciveRedGift(start, pageSize, new HttpListener<RequestWrapEntity>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(RequestWrapEntity requestEntity) {
				onGiftDataLoaded(requestEntity, true);
			}

			@Override
			public void onFailure(ErrorObject details) {
				showToast(details.getMessage());
				setLoading(false);
				receiveListView.onLoadMoreComplete(false);
			}
		});

	}

	/**
	 * 数据加载回调
	 * 
	 * @param isReceive
	 *            是否是接受转赠列表
	 */
	protected void onGiftDataLoaded(final RequestWrapEntity entity, Boolean isReceive) {
		setLoading(false);
		if (isReceive) {
			// The entity's data object is read unchecked, so a success reply without one throws
			// here.
			ArrayList<RedGiftReciveInfo> tempList = entity.getData().getBonus_get();
			if (isLoadingMore) {
				// A load-more page that is null or empty ends paging for this list: a toast shows
				// and onLoadMoreNoData is called, and nothing is appended.
				if (tempList != null && tempList.size() != 0) {
					receiveList.addAll(tempList);
					receiveListView.onLoadMoreComplete(true);
				} else {
					showToast("无更多数据");
					receiveListView.onLoadMoreNoData();
				}
			} else {
				// On the first load a null page leaves the list empty but still reports the load
				// as complete.
				if(tempList != null){
					receiveList.addAll(tempList);
				}
				receiveListView.onLoadMoreComplete(true);
			}  
			receiveAdapter.notifyDataSetChanged();
		} else {
			ArrayList<RedGiftSendInfo> tempList = entity.getData().getBonus_send();
			if (isLoadingMore) {
				if (tempList != null && tempList.size() != 0) {
					sendList.addAll(tempList);
					sendListView.onLoadMoreComplete(true);
				} else {
					showToast("无更多数据");
					sendListView.onLoadMoreNoData();
				}
			} else {
				if(tempList != null){
					sendList.addAll(tempList);
				}
				sendListView.onLoadMoreComplete(true);
			}
			sendAdapter.notifyDataSetChanged();
		}

	}

	@Override
	protected void onEvent(String event) {

	}

	@Override
	protected String[] getEventTypes() {
		return null;
	}

	/**
	 * 根据当前Tab来显示或者隐藏Listview
	 * 
	 * @param isReceive
	 *            是否是接受转赠列表
	 */
	public void updateListView(Boolean isReceive) {
		if (isReceive) {
			// With an item count of zero the no-data view takes over, and neither list view's
			// visibility is changed.
			if (receiveAdapter.getCount() > 0) {
				setContentVisible(true);
				setNoDataView(false, "", -1);
				receiveListView.setVisibility(View.VISIBLE);
				sendListView.setVisibility(View.GONE);
				receiveAdapter.setItems(receiveList);
				receiveAdapter.notifyDataSetChanged();
			} else {
				setContentVisible(false);
				setNoDataView(true, "小主,你还没有红包哦~",
						R.drawable.no_data_red_gift);
			}
		} else {
			if (sendAdapter.getCount() > 0) {
				setContentVisible(true);
				setNoDataView(false, "", -1);
				receiveListView.setVisibility(View.GONE);
				sendListView.setVisibility(View.VISIBLE);
				sendAdapter.setItems(sendList);
				sendAdapter.notifyDataSetChanged();
			} else {
				setContentVisible(false);
				setNoDataView(true, "小主,你还没有红包哦~",
						R.drawable.no_data_red_gift);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Every click falls to the empty default branch, and no view here is given this listener.
		switch (v.getId()) {
		default:
			break;
		}
	}

}
