/*
 * Lists the user's received and sent red gifts in two LoadMoreListViews on one screen, each with a
 * HomeTotalLayout header. initViews builds both lists hidden. loadData shows the loading state and
 * requests the first ten received records. Each request passes a callback object that holds this
 * activity. showRecords fills the matching header, appends the page to receiveItems or sendItems
 * and sets the list footer by page size. switchTab picks which list is visible or shows the empty
 * view. onCreate must run initViews before loadData, because showRecords writes to the headers and
 * lists that initViews creates.
 */
package com.galrono.fangdaip2p.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.adapter.RedGiftReceiveAdapter;
import com.galrono.fangdaip2p.adapter.RedGiftSendAdapter;
import com.galrono.fangdaip2p.entity.RedGiftReciveInfo;
import com.galrono.fangdaip2p.entity.RedGiftReciveTotal;
import com.galrono.fangdaip2p.entity.RedGiftSendInfo;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;
import com.galrono.fangdaip2p.utils.CommonUtils;
import com.galrono.fangdaip2p.widget.HomeTotalLayout;
import com.galrono.fangdaip2p.widget.LoadMoreListView;

import java.util.ArrayList;

/**
 * Shows the received and sent red gift lists in one screen; only the received list is requested on
 * open, and the sent list is requested when its tab is chosen or through its load-more listener.
 */
public class RedGiftRecordActivity extends BaseActivity implements View.OnClickListener{
    private Context context;
    LoadMoreListView receiveListView;
    LoadMoreListView sendListView;

    //红包收到数据
    final ArrayList<RedGiftReciveInfo> receiveItems = new ArrayList<RedGiftReciveInfo>();
    RedGiftReceiveAdapter receiveAdapter;
    //红包发出数据
    final ArrayList<RedGiftSendInfo> sendItems = new ArrayList<RedGiftSendInfo>();
    RedGiftSendAdapter sendAdapter;

    /**
     * The chosen tab, set by RedGiftRecordTabListener: 0 for the received list, 1 for the sent list.
     */
    int currentTab = 0;//计算load more次数，用于获取load more个数
    /**
     * When this is true, showRecords treats an incoming page as a load-more page, so an empty page
     * also shows a "无更多数据" toast instead of only closing with the no-data footer.
     */
    Boolean loadingMore = false;//区分是否是load more引起的通知改变
    private HomeTotalLayout receiveHeader;
    private HomeTotalLayout sendHeader;
    /**
     * Needs context to be set and the content layout to be in place, because the adapters and
     * headers are built with context and the list views come from findViewById.
     */
    private void initViews(){
        receiveListView = (LoadMoreListView) findViewById(R.id.lv_recive);
        sendListView = (LoadMoreListView) findViewById(R.id.lv_send);

        //创建收到红包listview的adapter，并设置数据
        receiveAdapter = new RedGiftReceiveAdapter(context);
        // receiveItems is the list that showRecords appends received pages to, and switchTab hands
        // it to the adapter again before refreshing.
        receiveAdapter.setItems(receiveItems);
        receiveListView.setAdapter(receiveAdapter);

        //注册收到listview的header
        receiveHeader = new HomeTotalLayout(context);
        receiveHeader.bindItem("待使用(元)", "累计使用(元)",
                "0.00", "0.00");
        receiveHeader.initViewAttribute(R.color.text_black_33, R.color.text_red, 25, 35);
        // Bottom padding from item_padding_15 separates the header from the first row.
        receiveHeader.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.item_padding_15));
        receiveListView.addHeaderView(receiveHeader);
        // Both lists start INVISIBLE, which keeps their layout space, until showRecords makes them
        // visible on the first result.
        receiveListView.setVisibility(View.INVISIBLE);

        //创建发出红包listview的adapter，并设置数据
        sendAdapter = new RedGiftSendAdapter(context);
        sendAdapter.setItems(sendItems);
        sendListView.setAdapter(sendAdapter);

        //注册发出listview的header
        sendHeader = new HomeTotalLayout(context);
        sendHeader.bindItem("待使用(元)", "累计使用(元)",
                "0.00", "0.00");
        sendHeader.initViewAttribute(R.color.text_black_33, R.color.text_red, 25, 35);
        sendHeader.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.item_padding_15));
        sendListView.addHeaderView(sendHeader);
        sendListView.setVisibility(View.INVISIBLE);

        //为收到列表视图设置上拉加载监听事件
        receiveListView.setOnLoadMoreListener(new RedGiftReceiveLoadMoreListener(this));
        //为发出列表视图设置上拉加载监听事件
        sendListView.setOnLoadMoreListener(new RedGiftSendLoadMoreListener(this));
    }

    //获取发出红包记录
    void loadSendRecords(int start, final int count){
        // Its result goes to showRecords with flag false.
        appManager.obtainSendRedGift(start, count, new RedGiftSendCallback(this));
    }

    //逻辑处理
    private void loadData() {
        // The first page starts at 0 with 10 records, the same size that showRecords uses to
        // decide whether more pages exist.
        setLoading(true);
        //获取数据
        loadReceiveRecords(0, 10);
    }

    //获取收到红包记录
    final void loadReceiveRecords(int start, final int count){
        appManager.obtainReciveRedGift(start, count, new RedGiftReceiveCallback(this));
    }

    /**
     * 显示红包数据，到对应的listview
     * @param entity 红包实体对象
     * @param flag true:显示收到的红包
     *                                  false:显示发出的红包
     */
    protected void showRecords(RequestWrapEntity entity, Boolean flag) {
        // Both lists become visible on any result, whichever side it belongs to; switchTab later
        // hides one of them with GONE.
        receiveListView.setVisibility(View.VISIBLE);
        sendListView.setVisibility(View.VISIBLE);
        if (flag) {//显示收到的红包
            // Received and sent results both carry their totals in getBonus_total, which is read
            // as RedGiftReciveTotal on both branches.
            ArrayList<RedGiftReciveInfo> giftReciveInfos = entity.getData().getBonus_get();
            RedGiftReciveTotal giftReciveTotal = entity.getData().getBonus_total();

            //设置收到红包list的头部
            String unusedMoney = giftReciveTotal.getGet_unused_money();
            String usedMoney = giftReciveTotal.getGet_used_money();
            // unusedMoney is read with length(), so getGet_unused_money must not return null here.
            // When it is empty, both header values fall back to "0.00", even if usedMoney has a
            // value.
            if(unusedMoney.length()>0){
                receiveHeader.bindItem("待使用(元)", "累计使用(元)",
                        CommonUtils.formatMoney(unusedMoney), CommonUtils.formatMoney(usedMoney));
                receiveHeader.setVisibility(View.VISIBLE);
            }else{
                receiveHeader.bindItem("待使用(元)", "累计使用(元)",
                        "0.00", "0.00");
                receiveHeader.setVisibility(View.VISIBLE);
            }
            //添加收到的红包到list
            if (loadingMore) {
                // An empty or null load-more page appends nothing, shows the toast and closes
                // loading with the no-data footer.
                if(giftReciveInfos==null ||  giftReciveInfos.size()==0){
                    showToastIfNotEmpty("无更多数据");
                    receiveListView.onLoadMoreNoData("仅显示最近30天内的红包");
                }else{
                    if(giftReciveInfos.size() < 10){
                        //小于10  加载更多无数据
                        receiveListView.onLoadMoreNoData("仅显示最近30天内的红包");
                    }else{
                        receiveListView.onLoadMoreComplete(true);
                    }
                    receiveItems.addAll(giftReciveInfos);
                }
            }else {
                // On a first page, a null list is skipped for appending but still counts as a
                // short page, so the footer switches to no-data without a toast.
                if (giftReciveInfos != null) {
                    receiveItems.addAll(giftReciveInfos);
                }

                if(giftReciveInfos == null || giftReciveInfos.size()<10){
                    receiveListView.onLoadMoreNoData("仅显示最近30天内的红包");
                }else{
                    receiveListView.onLoadMoreComplete(true);
                }
            }
        } else {//显示发出的红包
            ArrayList<RedGiftSendInfo> giftSendInfos = entity.getData().getBonus_send();
            RedGiftReciveTotal giftReciveTotal = entity.getData().getBonus_total();

            //设置发出红包list的头部
            int claimedCount = giftReciveTotal.getBy_get_count();//被领取的红包
            int usedCount = giftReciveTotal.getBy_used_count();//被使用的红包
            // Only claimedCount decides here: when it is 0 or less, both counts show "0", so a
            // nonzero usedCount is hidden. For example, claimed 0 and used 2 shows "0" and "0".
            if(claimedCount>0){
                sendHeader.bindItem("被使用红包(个)", "被领取红包(个)",
                        usedCount+"", claimedCount+"");
            }else{
                sendHeader.bindItem("被使用红包(个)", "被领取红包(个)",
                        "0", "0");
            }

            //添加发出的红包到list
            if (loadingMore) {
                if(giftSendInfos==null || giftSendInfos.size()==0){
                    showToastIfNotEmpty("无更多数据");
                    sendListView.onLoadMoreNoData("仅显示最近30天内的红包");
                }else{
                    if(giftSendInfos.size() < 10){
                        sendListView.onLoadMoreNoData("仅显示最近30天内的红包");
                    }else {
                        sendListView.onLoadMoreComplete(true);
                    }
                    sendItems.addAll(giftSendInfos);
                }
            }else {
                if (giftSendInfos != null) {
                    sendItems.addAll(giftSendInfos);
                }

                if(giftSendInfos == null || giftSendInfos.size() < 10){
                    sendListView.onLoadMoreNoData("仅显示最近30天内的红包");
                }else {
                    sendListView.onLoadMoreComplete(true);
                }
            }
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
     * 切换收到或者发出红包列表的显示
     * @param flag true:显示收到的红包
     *                                  false:显示发出的红包
     */
    public void switchTab(Boolean flag){
        // Which view is shown depends on the adapter's count at the moment of the switch, not on
        // the item list.
        if(flag){//显示收到的红包
            if(receiveAdapter.getCount()>0){
                setContentVisible(true);
                setNoDataView(false, "", -1);
                receiveListView.setVisibility(View.VISIBLE);
                // GONE removes the other list from the layout entirely, unlike the INVISIBLE state
                // set in initViews.
                sendListView.setVisibility(View.GONE);
                // Setting the list again and calling notifyDataSetChanged makes the list draw rows
                // that showRecords appended since the last switch.
                receiveAdapter.setItems(receiveItems);
                receiveAdapter.notifyDataSetChanged();
            }else{
                setContentVisible(false);
                // With no rows, the whole content area is hidden and the empty-state message and
                // drawable are shown instead; both tabs use the same message.
                setNoDataView(true, "小主,你还没有红包哦~", R.drawable.no_data_red_gift);
            }
        }else{
            if(sendAdapter.getCount()>0){
                setContentVisible(true);
                setNoDataView(false, "", -1);
                receiveListView.setVisibility(View.GONE);
                sendListView.setVisibility(View.VISIBLE);
                sendAdapter.setItems(sendItems);
                sendAdapter.notifyDataSetChanged();
            }else{
                setContentVisible(false);
                setNoDataView(true, "小主,你还没有红包哦~", R.drawable.no_data_red_gift);
            }
        }
    }

    //组键点击事件处理
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            default:break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentLayout must come before initViews so that findViewById finds the lists.
        setContentLayout(R.layout.activity_red_gift);
        context = this;
        //获取listveiw
        initViews();
        //逻辑处理
        loadData();
        showTitleChooser("我收到的", "我发出的", new RedGiftRecordTabListener(this));
    }
}
