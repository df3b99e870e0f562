/*
 * Hosts three pull-to-refresh, load-more lists chosen by currentTab: tab 0 (left) and tab 2
 * (middle) show InvestInfo items, and tab 1 (right) shows MallInfo goods. initData wires views,
 * adapters and listener objects and fills the left list from LocalDataCache. Each load goes
 * through loadCurrentTab to a per-tab load method, whose HttpListener callback hands the response
 * to the matching handle*Result method. Each tab keeps its own page, first-load and load-more
 * flags, plus a static AtomicBoolean that the callbacks clear when a request starts and set again
 * when it ends. The merge methods update items sharing an id and append the rest.
 */
package com.galrono.fangdaip2p;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.galrono.fangdaip2p.activity.MainTabActivity;
import com.galrono.fangdaip2p.adapter.InvestListAdapter;
import com.galrono.fangdaip2p.adapter.MallAdapter;
import com.galrono.fangdaip2p.entity.InvestInfo;
import com.galrono.fangdaip2p.entity.MallInfo;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;
import com.galrono.fangdaip2p.entity.SwitchConfig;
import com.galrono.fangdaip2p.manager.LocalDataCache;
import com.galrono.fangdaip2p.utils.CommonUtils;
import com.galrono.fangdaip2p.utils.HomeBannerStyler;
import com.galrono.fangdaip2p.utils.ScreenUtils;
import com.galrono.fangdaip2p.widget.LoadMoreListView;
import com.galrono.fangdaip2p.widget.TitleChooseLayout;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 项目列表，包含三个可下拉刷新、加载更多的列表
 */
@SuppressLint({"ResourceAsColor", "SetJavaScriptEnabled"})
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class InvestListFragment extends BaseFragment implements Animation.AnimationListener, PtrFrameLayout.TitleScrollListener {

    LoadMoreListView leftListView;
    PtrFrameLayout leftRefreshLayout;
    private InvestListAdapter leftAdapter;
    private PtrClassicDefaultHeader leftHeader;
    // Handed to the adapter through setItems; the merge methods and cache loading change it in
    // place.
    final List<InvestInfo> leftItems = new ArrayList<InvestInfo>();
    // Page argument for the next left request. Load-more sets it to leftItems.size(), so 20 loaded
    // items give 20. onStart and RefreshRunnable reset it to 0.
    int leftPage = 0;
    // LeftLoadMoreTask sets leftLoadingMore and leftIsLoadMore true, which selects the load-more
    // branch in handleLeftResult. leftFirstLoad lets the first large enough refresh clear the
    // items that came from the cache.
    Boolean leftLoadingMore = false,
            leftFirstLoad = true,
            leftIsLoadMore = false;
    // Static, so every instance of this fragment shares it. LeftRefreshCallback sets it false when
    // a request starts and true when the request ends, and loadLeftList sends nothing while it is
    // false, so left requests do not overlap.
    static AtomicBoolean leftLoadEnabled = new AtomicBoolean(true);

    LoadMoreListView middleListView;
    PtrFrameLayout middleRefreshLayout;
    private InvestListAdapter middleAdapter;
    private PtrClassicDefaultHeader middleHeader;
    final List<InvestInfo> middleItems = new ArrayList<InvestInfo>();
    int middlePage = 0;

    Boolean middleLoadingMore = false;
    private Boolean middleFirstLoad = true;

    Boolean middleIsLoadMore = false;
    // The same request guard for the middle list, checked in loadMiddleList.
    static AtomicBoolean middleLoadEnabled = new AtomicBoolean(true);
    // Selected list: 0 is left, 1 is right (mall), 2 is middle. TabChooseListener sets it, and
    // loadCurrentTab and the result handlers read it.
    int currentTab = 0;


    LoadMoreListView rightListView;
    PtrFrameLayout rightRefreshLayout;
    private MallAdapter mallAdapter;
    private PtrClassicDefaultHeader rightHeader;
    final List<MallInfo> mallItems = new ArrayList<MallInfo>();
    // Page argument for the next mall request; RightLoadMoreTask sets it to mallItems.size().
    int mallPage = 0;
    Boolean mallLoadingMore = false;
    private Boolean mallFirstLoad = true;

    // mallRequesting is true from RightRefreshCallback.onStart until the request succeeds or
    // fails; loadRightList checks it as a second guard beside rightLoadEnabled.
    Boolean mallIsLoadMore = false,
            mallRequesting = false;


    static AtomicBoolean rightLoadEnabled = new AtomicBoolean(true);

    private TitleChooseLayout titleChooseLayout;
    private RelativeLayout titleBar;
    RelativeLayout errorLayout;


    // When hideTitleAfterAnim is true, onAnimationEnd hides the title bar; titleAnimating is true
    // from onAnimationStart until onAnimationEnd.
    private boolean hideTitleAfterAnim = false,
            titleAnimating = false;
    private float touchStartY = 0f, touchLastY = 0f;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_project, null);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Must run first, because every later step uses the list views, refresh layouts and title
        // widget that it looks up.
        initViews();

        leftAdapter = new InvestListAdapter(context);
        mallAdapter = new MallAdapter(context);
        middleAdapter = new InvestListAdapter(context);

        // Reset here too, so each initData run starts again with a first refresh that replaces
        // cached items.
        leftFirstLoad = true;

        leftListView.setPadding(context, 25, 30);
        rightListView.setPadding(context, 10, 30);
        middleListView.setPadding(context, 25, 30);

        // Set before any load, because loadCurrentTab returns early while started is false.
        started.set(true);

        bindListeners();
        loadCachedInvests();
        updateTitleChoices();

    }

    // Only when the switch config enables the mall does the third title get text. With a null
    // config or any other flags only the first title is set, so the exclusive flag alone gives the
    // same titles as no flags.
    private void updateTitleChoices() {

        Boolean showMall = false,
                showExclusive = false;
        SwitchConfig switchConfig = HomeBannerStyler.getSwitchConfig(context);
        if (null != switchConfig) {
            if (switchConfig.isShowBMall())
                showMall = true;
            if (switchConfig.isShowExclusive())
                showExclusive = true;
        }
        if (showMall)
            titleChooseLayout.setTitleClick(" 网贷项目", "", "白条商城 ");
        else if (showExclusive) {
            titleChooseLayout.setTitleClick(" 网贷项目", "", "");
        } else {
            titleChooseLayout.setTitleClick(" 网贷项目", "", "");

        }
    }

    // A non-empty cached invest list is shown at once as non-editable and no loading dialog
    // appears. With a null or empty cache the loading dialog stays until a left response dismisses
    // it. All three adapters are attached in either case.
    private void loadCachedInvests() {
        List<InvestInfo> cachedInvests = LocalDataCache.getInstance(context).getInvestList();
        if (null != cachedInvests && 0 < cachedInvests.size()) {
            leftAdapter.setEditable(false);
            leftItems.addAll(cachedInvests);
            leftAdapter.setItems(leftItems);
        } else {
            loadingDialog.show();
        }
        leftListView.setAdapter(leftAdapter);
        rightListView.setAdapter(mallAdapter);
        middleListView.setAdapter(middleAdapter);
    }

    // Each list gets its own touch and load-more listener holding this fragment; only the left
    // list gets a scroll listener.
    private void bindListeners() {
        titleChooseLayout.setChooseTabInterface(new TabChooseListener(this));
        leftListView.setOnScrollListener(new EmptyScrollListener(this));
        leftListView.setOnTouchListener(new LeftTouchListener(this));
        leftListView.setOnLoadMoreListener(new LeftLoadMoreListener(this));

        middleListView.setOnTouchListener(new MiddleTouchListener(this));
        middleListView.setOnLoadMoreListener(new MiddleLoadMoreListener(this));


        rightListView.setOnTouchListener(new RightTouchListener(this));
        rightListView.setOnLoadMoreListener(new RightLoadMoreListener(this));


    }

    // The three refresh layouts share one setup: header padding of 10 at top and bottom, a refresh
    // after pulling half the header height, a 1000 ms minimum loading time and 1000 ms to close
    // the header. Only the left layout reports title scrolling to this fragment.
    private void initViews() {

        errorLayout = findView(R.id.rl_error);
        leftListView = (LoadMoreListView) rootView.findViewById(R.id.lv_left_invest);
        titleChooseLayout = (TitleChooseLayout) rootView.findViewById(R.id.titleChooseLayout);

        leftHeader = new PtrClassicDefaultHeader(context);
        leftHeader.setPadding(0, 10, 0, 10);

        leftRefreshLayout = (PtrFrameLayout) rootView.findViewById(R.id.content_left_refresh_layout);
        leftRefreshLayout.setLoadingMinTime(1000);
        leftRefreshLayout.setDurationToCloseHeader(1000);
        leftRefreshLayout.setHeaderView(leftHeader);
        leftRefreshLayout.addPtrUIHandler(leftHeader);
        leftRefreshLayout.setRatioOfHeaderHeightToRefresh(0.5f);
        leftRefreshLayout.setPtrHandler(new LeftPullRefreshHandler(this));
        leftRefreshLayout.setTitleScrollListener(this);
        leftHeader.setHeadBackground("网贷项目信息由示例平台提供");


        rightListView = (LoadMoreListView) rootView.findViewById(R.id.lv_right_invest);
        // Mall rows are separated by a divider that ScreenUtils scales from 16.
        rightListView.setDividerHeight((int) ScreenUtils.scaleHeight(context, 16));
        rightHeader = new PtrClassicDefaultHeader(context);
        rightHeader.setPadding(0, 10, 0, 10);

        rightRefreshLayout = (PtrFrameLayout) rootView.findViewById(R.id.content_right_refresh_layout);
        rightRefreshLayout.setLoadingMinTime(1000);
        rightRefreshLayout.setDurationToCloseHeader(1000);
        rightRefreshLayout.setRatioOfHeaderHeightToRefresh(0.5f);
        rightRefreshLayout.setHeaderView(rightHeader);
        rightRefreshLayout.addPtrUIHandler(rightHeader);
        rightRefreshLayout.setPtrHandler(new RightPullRefreshHandler(this));

        middleListView = (LoadMoreListView) rootView.findViewById(R.id.lv_middle_invest);
        middleHeader = new PtrClassicDefaultHeader(context);
        middleHeader.setPadding(0, 10, 0, 10);

        middleRefreshLayout = (PtrFrameLayout) rootView.findViewById(R.id.content_middle_refresh_layout);
        middleRefreshLayout.setLoadingMinTime(1000);
        middleRefreshLayout.setDurationToCloseHeader(1000);
        middleRefreshLayout.setRatioOfHeaderHeightToRefresh(0.5f);
        middleRefreshLayout.setHeaderView(middleHeader);
        middleRefreshLayout.addPtrUIHandler(middleHeader);
        middleRefreshLayout.setPtrHandler(new MiddlePullRefreshHandler(this));
        titleBar = (RelativeLayout) rootView.findViewById(R.id.rl_titleBar);
        HomeBannerStyler.applyRefreshStyle(context, leftHeader, middleHeader, rightHeader);
    }

    @Override
    protected void onVisibilityChanged(Boolean visible) {

    }

    // Does nothing while started is false. Id 0 loads left, 1 loads right (mall)
    // and 2 loads middle; any other id loads nothing.
    final void loadCurrentTab() {

        if (started.get()) {

            switch (currentTab) {

                case 0:
                    loadLeftList();
                    break;

                case 2:
                    loadMiddleList();
                    break;

                case 1:
                    loadRightList();
                    break;

            }
        }
    }

    // Without a network no request is sent and the list is told loading ended with no network.
    // Otherwise it requests 10 items at middlePage, but only while middleLoadEnabled is true.
    private void loadMiddleList() {
        if (!CommonUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, "无可用网络", Toast.LENGTH_SHORT).show();
            middleListView.onLoadMoreComplete(true);
            middleListView.onLoadMoreNoNetwork();
            return;
        }
        if (middleLoadEnabled.get())
            dataManager.obtainExclusiveList(middlePage, 10, 0, 1, 0, new MiddleRefreshCallback(this));
    }

    // Works like the left loader but shows no toast. A mall request is sent only when
    // rightLoadEnabled is true and mallRequesting is false.
    private void loadRightList() {
        if (!CommonUtils.isNetworkAvailable(context)) {

            rightListView.onLoadMoreComplete(true);
            rightListView.onLoadMoreNoNetwork();
            return;
        }
        if (rightLoadEnabled.get())
            if (!mallRequesting)
                dataManager.obtainMallList(mallPage, 10, 0, new RightRefreshCallback(this));
    }

    // Requests 10 investments at leftPage. The callback clears leftLoadEnabled when the request
    // starts, so a second call before the first finishes sends nothing.
    private void loadLeftList() {
        if (!CommonUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, "无可用网络", Toast.LENGTH_SHORT).show();
            leftListView.onLoadMoreComplete(true);
            leftListView.onLoadMoreNoNetwork();
            return;
        }

        if (leftLoadEnabled.get())
            dataManager.obtainInvestList(leftPage, 10, 0, 1, 0, new LeftRefreshCallback(this));

    }

    @Override
    public void onMove(int distance) {

    }

    @Override
    public void onHideTitle() {
    }

    @Override
    public void onShowTitle() {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (hideTitleAfterAnim)
            titleBar.setVisibility(View.GONE);
        titleAnimating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Shows the title bar as the animation begins, so it is visible while it animates.
        titleBar.setVisibility(View.VISIBLE);
        titleAnimating = true;
    }

    // Releases both InvestListAdapter instances, each only if initData created it.
    @Override
    protected void releaseResources() {
        if (null != leftAdapter)
            leftAdapter.release();
        if (null != middleAdapter)
            middleAdapter.release();
    }


    // Only tab 0 reloads when the fragment starts: the left page resets to 0, so the first page is
    // fetched again. Other tabs keep their page and items.
    @Override
    public void onStart() {
        super.onStart();
        if (0 != currentTab)
            return;

        leftPage = 0;
        loadCurrentTab();
    }

    // In the load-more branch, a non-null empty result while mallLoadingMore is true marks the end
    // of data; otherwise the goods not yet shown are appended. In the refresh branch, a non-empty
    // result is cached and replaces the list on the first load only. For example, a first refresh
    // returning 10 goods clears mallItems and adds all 10.
    protected void handleMallResult(RequestWrapEntity result) {
        ArrayList<MallInfo> invests = result.getData().getBmall_goodslists();


        if (mallIsLoadMore) { //加载更多
            if (null != invests) {
                if (0 == invests.size() && mallLoadingMore) {//没有更多数据
                    rightListView.onLoadMoreNoData("没有更多商品啦");
                } else {
                    if (!mallLoadingMore && 0 < invests.size()) //下拉刷新
                        mallItems.clear();

                    mergeMallItems(invests);
                    mallAdapter.setItems(mallItems);
                    rightListView.onLoadMoreComplete(true);
                }
            }

        } else { //下拉刷新

            if (null != invests && 0 < invests.size()) {
                LocalDataCache.getInstance(context).saveMallList(invests);
                if (mallFirstLoad) {
                    mallFirstLoad = false;
                    mallItems.clear();
                }
            }
            mergeMallItems(invests);
            mallAdapter.setItems(mallItems);
            rightListView.onLoadMoreComplete(true);

        }
        // Runs on every path, including a null result that changed nothing.
        mallAdapter.notifyDataSetChanged();

    }


    void handleLeftResult(RequestWrapEntity result) {
        // Results are dropped unless tab 0 is current, MainTabActivity.getCurrentTabIndex()
        // returns 1 and the fragment is started.
        if (!(0 == currentTab && MainTabActivity.getCurrentTabIndex() == 1 && started.get()))
            return;

        ArrayList<InvestInfo> invests = result.getData().getProduct_lists();
        if (leftIsLoadMore) { //加载更多

            leftAdapter.setEditable(true);
            if (null != invests) {
                // A non-null empty page while loading more only shows a toast; the items and page
                // stay as they were.
                if (0 == invests.size() && leftLoadingMore) { //没有更多数据
                    Toast.makeText(context, "无更多数据!", Toast.LENGTH_SHORT).show();
                } else {
                    if (!leftLoadingMore && 0 < invests.size()) //下拉刷新
                        leftItems.clear();
                    mergeLeftItems(invests);
                    leftAdapter.setItems(leftItems);
                }
            }
        } else { //下拉刷新
            // Only a refresh with more than 5 items is cached, and the first such refresh replaces
            // the cached items shown at startup. For example, 6 items clear leftItems and add all
            // 6, while 5 items are merged into what is shown and not cached.
            if (null != invests && 5 < invests.size()) {
                // A shallow copy is cached because mergeLeftItems below removes duplicate entries
                // from invests itself.
                LocalDataCache.getInstance(context).saveInvestList((ArrayList<InvestInfo>) invests.clone());
                if (leftFirstLoad) {
                    leftFirstLoad = false;
                    leftItems.clear();
                }
            }

            leftAdapter.setEditable(true);
            mergeLeftItems(invests);
            leftAdapter.setItems(leftItems);
        }
        leftAdapter.notifyDataSetChanged();
    }

    // Drops responses that arrive after the user leaves tab 2. Its branches follow
    // handleMallResult, but a null load-more result also counts as the end of data, and a
    // non-empty refresh is cached with saveExclusiveList.
    void handleMiddleResult(RequestWrapEntity result) {
        if (2 != currentTab)
            return;

        ArrayList<InvestInfo> invests = result.getData().getProduct_lists();


        if (middleIsLoadMore) { //加载更多

            middleAdapter.setEditable(true);
            if (null != invests) {
                if (0 == invests.size() && middleLoadingMore) { //没有更多数据
                    middleListView.onLoadMoreNoData("没有更多数据啦");
                } else {
                    if (!middleLoadingMore && 0 < invests.size()) //下拉刷新
                        middleItems.clear();
                    mergeMiddleItems(invests);
                    middleAdapter.setItems(middleItems);
                    middleListView.onLoadMoreComplete(true);
                }
            } else {
                middleListView.onLoadMoreNoData("没有更多商品啦");
            }
        } else { //下拉刷新

            if (null != invests && 0 < invests.size()) {

                LocalDataCache.getInstance(context).saveExclusiveList(invests);
                if (middleFirstLoad) {
                    middleFirstLoad = false;
                    middleItems.clear();
                }
            }

            middleAdapter.setEditable(true);
            mergeMiddleItems(invests);
            middleAdapter.setItems(middleItems);
            middleListView.onLoadMoreComplete(true);
        }
        middleAdapter.notifyDataSetChanged();
    }

    // 已存在的条目只更新内容，其余新条目追加到列表末尾
    public void mergeLeftItems(ArrayList<InvestInfo> newItems) {
        // A null list leaves leftItems unchanged.
        if (null == newItems)
            return;

        // Example: leftItems has ids [1, 2] and newItems has ids [2, 3]. Item 2 updates the
        // existing entry through updateInfo and is dropped from newItems, and item 3 is appended,
        // giving [1, 2, 3].
        List<InvestInfo> repeatItems = new ArrayList<>();

        for (int i = 0; i < newItems.size(); i++) {
            InvestInfo item = newItems.get(i);
            for (int j = 0; j < leftItems.size(); j++) {
                if (item.getId() == leftItems.get(j).getId()) {
                    leftItems.get(j).updateInfo(item);
                    repeatItems.add(item);
                }
            }
        }

        // Removes matched entries from the caller's own list, so only ids not yet shown are
        // appended.
        newItems.removeAll(repeatItems);
        leftItems.addAll(newItems);

    }

    // Runs RefreshRunnable one second later on a Handler bound to the calling thread's Looper.
    public void scheduleRefresh() {
        new Handler().postDelayed(new RefreshRunnable(this), 1000);
    }

    // Works like mergeLeftItems but matches on getG_id and does not update the existing entry: a
    // good already shown keeps its old fields and the new copy is discarded.
    public void mergeMallItems(ArrayList<MallInfo> newItems) {
        if (null == newItems)
            return;

        List<MallInfo> repeatItems = new ArrayList<>();
        for (int i = 0; i < newItems.size(); i++) {
            MallInfo item = newItems.get(i);
            for (int j = 0; j < mallItems.size(); j++) {
                if (item.getG_id() == mallItems.get(j).getG_id()) {
                    repeatItems.add(item);
                }
            }
        }

        newItems.removeAll(repeatItems);
        mallItems.addAll(newItems);
    }


    // The same id-based merge as mergeLeftItems, applied to middleItems.
    public void mergeMiddleItems(ArrayList<InvestInfo> newItems) {
        if (null == newItems)
            return;
        List<InvestInfo> repeatItems = new ArrayList<>();

        for (int i = 0; i < newItems.size(); i++) {
            InvestInfo item = newItems.get(i);
            for (int j = 0; j < middleItems.size(); j++) {
                if (item.getId() == middleItems.get(j).getId()) {
                    middleItems.get(j).updateInfo(item);
                    repeatItems.add(item);
                }
            }
        }

        newItems.removeAll(repeatItems);
        middleItems.addAll(newItems);
    }


}
