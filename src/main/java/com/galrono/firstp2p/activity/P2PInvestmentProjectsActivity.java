/*
 * Shows a paged list of the user's P2P investment records. Above the list is a header with four
 * cached account totals and four filter tabs. setupListeners builds the list, the header views and
 * the tab list, and it must run before loadData and setupToolbar, which use them. A tab click sets
 * statusFilter and goes through filterLoader. Pull-to-refresh and load-more call loadRecords,
 * which posts account/load_list with statusFilter, an offset and a page size and hands the reply
 * to LoadListCallback. onLoadComplete ends the loading indicator and both list animations.
 */
package com.galrono.firstp2p.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.MobileApplication;
import com.galrono.firstp2p.R;
import com.galrono.firstp2p.RootActivity;
import com.galrono.firstp2p.adapter.InvestRecordAdapter;
import com.galrono.firstp2p.common.AppHelper;
import com.galrono.firstp2p.network.RequestManager;
import com.galrono.firstp2p.util.ActivityUtil;
import com.galrono.firstp2p.util.DeviceUtil;
import com.galrono.firstp2p.util.RequestCanceller;
import com.galrono.firstp2p.view.InvestFilterLoader;
import com.galrono.firstp2p.view.XListView;
import com.galrono.firstp2p.vo.AccountVo;
import com.galrono.firstp2p.vo.InvestRecodeItem;
import com.galrono.firstp2p.vo.RequestVo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class P2PInvestmentProjectsActivity extends BaseActivity implements XListView.XListViewListener {

    private View headerView;
    private View noRecordView;
    XListView listView;
    TextView totalText;
    TextView corpusText;
    TextView incomeText;
    TextView incomeAllText;
    TextView totalTitleText;
    TextView corpusTitleText;
    TextView incomeTitleText;
    TextView incomeAllTitleText;
    LinearLayout headerScrollLine;
    InvestFilterLoader filterLoader;
    InvestRecordAdapter adapter;
    RequestCanceller cancelHandle;
    List<TextView> tabViews;
    /**
     * Sent as the count of every list request; onLoadMore also pages forward by it.
     */
    private final int pageSize = 10;
    private final int tabCount = 4;
    /**
     * Sent as the status parameter of each list request. It starts as "0", the value the first tab
     * sets, so the first load matches the first tab.
     */
    private String statusFilter = "0";
    /**
     * Grows as pages arrive; its size is the offset for the next page.
     */
    ArrayList<InvestRecodeItem> investRecords = new ArrayList<>();
    Dialog confirmDialog;

    public P2PInvestmentProjectsActivity() {
    }

    @Override
    protected void setupViews() {

        setContentView(R.layout.p2pinvestmentprojects_activity);



    }

    @Override
    protected void setupListeners() {

        listView = (XListView) findViewById(R.id.p2p_load_list_xlistview);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        // Inflated with a null parent and added as a list header, so its child views are looked up
        // on headerView rather than on the activity.
        headerView = getActivityInstance().getLayoutInflater().inflate(R.layout.p2pinvestmentprojects_header, null);
        headerScrollLine = (LinearLayout) headerView.findViewById(R.id.head_lin_scrollline);
        totalText = (TextView) headerView.findViewById(R.id.p2p_tv_total);
        corpusText = (TextView) headerView.findViewById(R.id.p2p_tv_corpus);
        incomeText = (TextView) headerView.findViewById(R.id.p2p_tv_income);
        incomeAllText = (TextView) headerView.findViewById(R.id.p2p_tv_incomeall);
        totalTitleText = (TextView) headerView.findViewById(R.id.p2p_tv_total_title);
        corpusTitleText = (TextView) headerView.findViewById(R.id.p2p_tv_corpus_title);
        incomeTitleText = (TextView) headerView.findViewById(R.id.p2p_tv_income_title);
        incomeAllTitleText = (TextView) headerView.findViewById(R.id.p2p_tv_incomeall_title);

        // The header captions come from DeviceUtil rather than from the layout.
        totalTitleText.setText(DeviceUtil.getTotalTitle());
        corpusTitleText.setText(DeviceUtil.getCorpusTitle());
        incomeTitleText.setText(DeviceUtil.getIncomeTitle());
        incomeAllTitleText.setText(DeviceUtil.getIncomeAllTitle());

        listView.addHeaderView(headerView);
        // The listener is attached to the header's scroll line and runs on each global layout pass
        // of that view tree.
        headerScrollLine.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));

        // The order here is the index order used by onViewClick and loadByTab: 0 all, 1 investing,
        // 2 repaying, 3 payoff.
        tabViews = new ArrayList<TextView>();
        TextView allText = (TextView) headerView.findViewById(R.id.load_list_text_all);
        TextView investingText = (TextView) headerView.findViewById(R.id.load_list_text_investing);
        TextView repayingText = (TextView) headerView.findViewById(R.id.load_list_text_repaying);
        TextView payoffText = (TextView) headerView.findViewById(R.id.load_list_text_payoff);
        tabViews.add(allText);
        tabViews.add(investingText);
        tabViews.add(repayingText);
        tabViews.add(payoffText);
        // Added after headerView, so the empty-state view sits below the header and tabs.
        addNoRecordHeader();
    }

    /**
     * Offset and length go into the request as strings, so offset 20 and length 10 become "20" and
     * "10". The loading indicator is shown before the request is sent and dismissed in
     * onLoadComplete.
     */
    private void loadRecords(int offset, int length) {
        RequestVo requestVo = new RequestVo();
        requestVo.setRequestUrl("account/load_list");
        requestVo.type = "post";
        requestVo.context = getActivityInstance();
        requestVo.obj = InvestRecodeItem.class;
        requestVo.requestDataMap = new HashMap<String, String>();
        requestVo.requestDataMap.put("status", statusFilter);
        requestVo.requestDataMap.put("compound", "1");
        requestVo.requestDataMap.put("offset", offset + "");
        requestVo.requestDataMap.put("count", length + "");
        ActivityUtil.showLoading((RootActivity) this, null);

        // The offset also goes to the callback, so it receives the position the page was asked
        // for.
        RequestManager.sendRequest(requestVo, new LoadListCallback(this, getActivityInstance(), offset), getHandler());
    }

    /**
     * Stops the loading indicator and both the refresh and load-more animations together, so one
     * call closes out a request whatever started it.
     */
    final void onLoadComplete() {
        ActivityUtil.dismissLoading();
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    private void addNoRecordHeader() {
        // The null check keeps a second call from adding a duplicate header.
        if (noRecordView == null) {
            View layout = getActivityInstance().getLayoutInflater().inflate(R.layout.no_recode, null);
            noRecordView = layout.findViewById(R.id.no_recode_layout);
            noRecordView.setVisibility(View.GONE);
            listView.addHeaderView(layout);
        }
    }

    /**
     * When empty, it clears the records, redraws the list and turns off load-more so a blank list
     * can't page further. When not empty, it only hides the empty view and leaves load-more as it
     * was.
     */
    private void updateEmptyState(boolean isEmpty) {
        if (isEmpty) {
            investRecords.clear();
            refreshAdapter();
            listView.setPullLoadEnable(false);
        }
        noRecordView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    final void refreshAdapter() {
        // The adapter is created once, over investRecords, on the first call; later calls only
        // notify it that the data changed.
        if (adapter == null) {
            adapter = new InvestRecordAdapter(getContext(), investRecords);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void loadData() {
        // Registers this activity as the click listener of every tab.
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setOnClickListener(this);
        }
        setPageListener(new ProjectsPageListener(this));
    }

    @Override
    protected void onViewClick(View view) {
        // Stays 0 for the first tab. Any id not listed also leaves statusFilter unchanged and
        // selects tab 0.
        int selectedIndex = 0;
        switch (view.getId()) {
            case R.id.load_list_text_all:
                statusFilter = "0";
                break;
            case R.id.load_list_text_investing:
                selectedIndex = 1;
                statusFilter = "1,2";
                break;
            case R.id.load_list_text_repaying:
                selectedIndex = 2;
                statusFilter = "4";
                break;
            case R.id.load_list_text_payoff:
                selectedIndex = 3;
                statusFilter = "5";
                break;
            // Back finishes the activity and returns early, so no tab reload happens.
            case R.id.backImg:
                getActivityInstance().finish();
                return;
        }
        loadByTab(selectedIndex);
    }

    private void loadByTab(int index) {
        // The index goes both to filterLoader and to TabSwitchCallback, so the callback knows
        // which tab was picked.
        filterLoader.selectTab(index, new TabSwitchCallback(this, index));
    }

    @Override
    protected void setupToolbar() {
        setBackVisible(true, true);
        DecimalFormat df = AppHelper.getDecimalFormat(AppHelper.FormatType.KEEP2SPLIT);
        try {
            // Reads the cached account object. If it is null, the four totals keep their layout
            // text. Any exception is printed and skipped, so the title and first load still run.
            AccountVo account = (AccountVo)AppHelper.readObject(this, "account", "account");

            if (account != null) {
                double total = account.getAllHasBuyP2PMoney();
                double corpus = AppHelper.toDouble(account.getCorpus());
                double income = AppHelper.toDouble(account.getIncome());
                double totalIncome = AppHelper.toDouble(account.getEarning_all());
                totalText.setText(df.format(total) + "元");
                corpusText.setText(df.format(corpus) + "元");
                incomeText.setText(df.format(income) + "元");
                incomeAllText.setText(df.format(totalIncome) + "元");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setTitle("P2P理财");

        ActivityUtil.showLoading((RootActivity) this, null);
        // First page: offset 0, ten records.
        loadRecords(0, pageSize);
        // Registered under this class, so application-level events reach this screen.
        MobileApplication.registerListener(this.getClass(), new ProjectsAppListener(this));
    }

    /**
     * The dialog cannot be dismissed by a touch outside it. Its listener keeps url, description
     * and yieldvalue for the confirm action.
     */
    public void showConfirmDialog(String title, String subTitle, String url, String description, String yieldvalue, String realIncome) {
        confirmDialog = ActivityUtil.createConfirmDialog(getActivityInstance(),
                1000,
                title,
                subTitle,
                new ConfirmDialogListener(this, url, description, yieldvalue));
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();
    }

    @Override
    public void onRefresh() {
        loadRecords(0, pageSize);
    }

    @Override
    public void onLoadMore() {
        // The next page starts after the records already shown: with 20 loaded, it asks for offset
        // 20, count 10.
        loadRecords(investRecords.size(), pageSize);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels an outstanding request only when a handle was stored.
        if (cancelHandle != null) {
            cancelHandle.cancel();
        }
    }
}
