/*
 * Shows the account's money log in an XListView that supports pull-to-refresh and load-more.
 * setupToolbar shows a loading indicator and requests the first page of pageSize entries at offset
 * 0. onRefresh repeats that request, and onLoadMore requests from items.size(). Each reply goes to
 * MoneyLogResponseCallback together with its offset. items holds log rows (adapter type 0) and
 * month header rows (adapter type 1) in one list, which groupByDate builds using sectionPositions
 * and dateLabels.
 */
package com.galrono.firstp2p.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.R;
import com.galrono.firstp2p.adapter.MoneyLogAdapter;
import com.galrono.firstp2p.network.RequestManager;
import com.galrono.firstp2p.util.ActivityUtil;
import com.galrono.firstp2p.util.ScreenUtil;
import com.galrono.firstp2p.view.XListView;
import com.galrono.firstp2p.vo.MoneyLogItem;
import com.galrono.firstp2p.vo.RequestVo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 资金流水
 *
 */
public class MoneyLogActivity extends BaseActivity implements XListView.XListViewListener {
    /**
     * 列表头部的空白区域.
     */
    private View emptyHeaderView;
    /**
     * 空白区域布局.
     */
    private View emptyLayout;
    /**
     * 每页显示的日志数量.
     */
    private final int pageSize = 20;
    /**
     * 头部背景色.
     */
    private int headerColor;
    /**
     * 数据列表.
     */
    ArrayList<MoneyLogItem> items = new ArrayList<MoneyLogItem>();
    /**
     * 时间日期
     */
    ArrayList<String> dateLabels = new ArrayList<String>();
    /**
     * 日期标题插入位置
     */
    ArrayList<Integer> sectionPositions = new ArrayList<Integer>();
    /**
     * 数据列表.
     */
    XListView listView;
    /**
     * 数据Adapter.
     */
    MoneyLogAdapter adapter;
    ImageView backImage;
    private TextView titleText;

    @Override
    protected void setupViews() {
        setContentView(R.layout.money_log_activity);
    }

    @Override
    protected void setupListeners() {
        backImage = (ImageView) findViewById(R.id.backImg);
        backImage.setVisibility(View.VISIBLE);
        titleText = (TextView) findViewById(R.id.titleText);
        String titleStr = getString(R.string.financial_record);
        titleText.setText(titleStr);

        listView = (XListView) findViewById(R.id.moneylog_xlistview);
        // The same colour fills the list header and the list background while the empty state is
        // shown.
        headerColor = getResources().getColor(R.color.morebg);
        listView.getHeaderView().setBackgroundColor(headerColor);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        // Must follow the listView lookup, because addEmptyHeader adds its view to that list.
        addEmptyHeader();
    }

    /**
     * 从服务器加载资金日志.
     *
     * @param offset 数据开始处.
     * @param count  数据数量.
     */
    private void loadLogs(int offset, int count) {
        // offset and count are sent as decimal strings. The callback also receives the offset.
        RequestVo req = new RequestVo();
        req.setRequestUrl("account/money_log");
        req.type = "post";
        req.context = this;
        req.obj = MoneyLogItem.class;
        req.requestDataMap = new HashMap<String, String>();
        req.requestDataMap.put("offset", "" + offset);
        req.requestDataMap.put("count", "" + count);
        RequestManager.request(req, new MoneyLogResponseCallback(this,this,offset), getHandler());
    }

    /**
     * 停止刷新.
     */
    final void stopRefresh() {
        // Dismisses the loading indicator and ends both the refresh and load-more animations,
        // whichever one started.
        ActivityUtil.dismissLoading();
        listView.stopRefresh();//停止刷新.
        listView.stopLoadMore();    //停止加载.
    }

    /**
     * 切换无记录提示的显示.
     *
     * @param isEmpty 为true时清空列表并显示无记录提示.
     */
    private void setEmptyState(boolean isEmpty) {
        //清空Listview的数据
        if (isEmpty) {
            // The empty state clears items, refreshes the adapter and turns off load-more.
            items.clear();
            refreshAdapter();
            listView.setPullLoadEnable(false);    //不允许加载数据.
            listView.setBackgroundColor(headerColor);
        } else {
            listView.setBackgroundColor(Color.WHITE);
        }
        //无记录布局显示
        emptyLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);

        // While empty, the header is as tall as the screen, so the no-record message fills the
        // list. Otherwise height 0 collapses it.
        emptyHeaderView.setLayoutParams(new AbsListView.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, isEmpty ? ScreenUtil.getScreenHeight() : 0));
    }


    /**
     * 添加空元素.
     */
    private void addEmptyHeader() {
        // The header is inflated and added only once. Later calls find it set and do nothing, so
        // no duplicate header is added.
        if (null == emptyHeaderView) {
            emptyHeaderView = this.getLayoutInflater().inflate(R.layout.no_recode, null);    //没有记录.
            TextView titleTV = (TextView) emptyHeaderView.findViewById(R.id.no_recode_msg);    //没有记录标题.
            titleTV.setText(R.string.no_money_recode);
            emptyLayout = (LinearLayout) emptyHeaderView.findViewById(R.id.no_recode_layout);
            //第一次看应该是消失的.
            emptyLayout.setVisibility(View.GONE);
            //添加这个空元素组件.
            listView.addHeaderView(emptyHeaderView);
        }
    }

    /**
     * 刷新数据.
     */
    final void refreshAdapter() {
        // The adapter is created on the first call with items. Later calls only notify it, so
        // changes appear only if the adapter keeps reading that same list.
        if (adapter == null) {
            adapter = new MoneyLogAdapter(getContext(), items);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void loadData() {
        backImage.setOnClickListener(this);
    }

    @Override
    protected void setupToolbar() {
        // Loading the first page here also makes it the initial load of the screen.
        ActivityUtil.showLoading(getActivityInstance(), backImage);
        //加载最初的资金记录.
        loadLogs(0, pageSize);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 下拉刷新.
     */
    @Override
    public void onRefresh() {
        loadLogs(0, pageSize);
    }

    /**
     * 上拉加载数据
     */
    @Override
    public void onLoadMore() {
        // The offset is the current list size, and header rows count toward it.
        loadLogs(items.size(), pageSize);
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.backImg:
                finish();
                break;
            default:
                break;
        }
    }



    /**
     * 为新数据插入按月份分组的日期标题.
     */
    private void appendSections(int count) {

        // count > 0 groups only the rows from index count onward, and new headers start after the
        // existing sectionPositions. Otherwise the list is grouped from scratch, with a header for
        // the first item's month at position 0. This needs items to be non-empty.
        if (count > 0) {
            groupByDate(sectionPositions.size(), count);
        } else {
            sectionPositions.add(0);
            dateLabels.add(dateLabelAt(items, 0));
            groupByDate(0, 0);
        }
    }

    /**
     * 记录月份变化的位置，并在这些位置插入日期标题项.
     */
    private void groupByDate(int start,int itemCountBeforeAdd) {

        // Only the first pass uses this value. When itemCountBeforeAdd > 0, it is replaced each
        // iteration by the last label in dateLabels.
        String lastDate = dateLabelAt(items, 0);

        for (int i = itemCountBeforeAdd, size = items.size(); i < size; i++) {
            if(itemCountBeforeAdd>0)
                lastDate = dateLabels.get(dateLabels.size() - 1);
            MoneyLogItem item = items.get(i);
            item.setAdapterType(0);
            // The label is taken before the time is shortened below, because dateLabelAt reads the
            // first seven characters, which the shortening removes.
            String itemDate = dateLabelAt(items, i);
            String time = item.getTime();

            item.setWholeTime(item.getTime());
            // The full text is kept as the whole time. The shown time drops its first five
            // characters and keeps at most the next eleven.
            if (time.length() > 15)
                item.setTime(time.substring(5, 16));
            else if (time.length() > 5)
                item.setTime(time.substring(5));

            if (!itemDate.equals(lastDate)) {
                sectionPositions.add(i);
                dateLabels.add(itemDate);
                if (itemCountBeforeAdd == 0)
                    lastDate = itemDate;
            }
        }


        int length = sectionPositions.size();
        for (int i = 0; i < length - start; i++) {
            MoneyLogItem item = new MoneyLogItem();
            item.setAdapterType(1);
            item.setTime(dateLabels.get(start + i));
            // Adding i moves past the headers already inserted in this loop. With months A, A, B,
            // sections are [0, 2]: the first header goes in at 0, and the second at 2 + 1 = 3,
            // giving header, A, A, header, B.
            items.add(sectionPositions.get(start + i) + i, item);
        }

    }

    private String dateLabelAt(ArrayList<MoneyLogItem> list, int index) {

        // Keeps at most the first seven characters, turns each "-" into the year string and
        // appends the month string.
        String s = list.get(index).getTime();
        String yearText = getString(R.string.year);
        if (s.length() > 6)
            s = s.substring(0, 7);
        else
            s = s.substring(0);
        s = s.replace("-", yearText);
        s += getString(R.string.month);
        // Removing index 5 drops a leading zero from the month, for example four digits, "-", "03"
        // becomes the digits, the year string, then "3". This lines up only when the year string
        // is one character.
        if (s.length() > 6 && s.charAt(5) == '0')
            s = s.substring(0, 5) + s.substring(6);

        return s;
    }
}
