/*
 * Shows the invite detail page: a pinned-section list whose header holds the invite count and the
 * rebated and pending rebate amounts, with invest records below. A host pushes data in through
 * showSummary and showRecords. It is asked for more rows through the InviteRecordListener set with
 * setRecordListener, and InviteDetailLoadMoreListener bridges the list's load-more event to that
 * listener. The host then calls finishLoadMore or showNoMoreData to end the list's loading state.
 * Views are bound in initData, so every show method needs initData to have run first.
 */
package com.galrono.fangdaip2p.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrono.fangdaip2p.BaseFragment;
import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.adapter.FriendInvestRecordAdapter;
import com.galrono.fangdaip2p.entity.FirendInvistRecord;
import com.galrono.fangdaip2p.entity.FirendInviteSummary;
import com.galrono.fangdaip2p.utils.CommonUtils;
import com.galrono.fangdaip2p.widget.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

public class InviteDetailFragment extends BaseFragment
{
    
    private PinnedSectionListView inviteListView;

    FriendInvestRecordAdapter recordAdapter;
    InviteRecordListener recordListener;
    /**
     * The single list instance handed to the adapter; showRecords refills it in place, and its
     * size drives the offset of the next load.
     */
    List<FirendInvistRecord> records = new ArrayList<FirendInvistRecord>();
    
    
    private TextView inviteNumText; 
    private TextView rebatedMoneyText; 
    private TextView rebatingMoneyText;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_invite_friends_detail, null);
    }
    
    @Override
    protected void releaseResources() {
        
    }
    
    @SuppressWarnings({ "unused", "static-access" })
    @Override
    protected void initData(Bundle savedInstanceState) {
        inviteListView = (PinnedSectionListView) rootView.findViewById(R.id.fragment2_listview);
        recordAdapter = new FriendInvestRecordAdapter(context);
        inviteListView.setAdapter(recordAdapter);
        inviteListView.setPadding(context, 5, 20);
        
        // The list's own addHeaderView returns the inflated header, so its text views are looked
        // up on that view rather than on rootView.
        View header = inviteListView.addHeaderView(R.layout.view_invite_friend_detail_herder);
        
        TextView phoneText = (TextView) header.findViewById(R.id.tv_phone);
        inviteNumText = (TextView) header.findViewById(R.id.tv_invite_num);
        rebatedMoneyText = (TextView) header.findViewById(R.id.tv_rebated_money);
        rebatingMoneyText = (TextView) header.findViewById(R.id.tv_rebating_money);

        inviteListView.setOnLoadMoreListener(new InviteDetailLoadMoreListener(this));
    }
    
    public void showSummary(FirendInviteSummary summary){
        // A null summary leaves the previous header values in place.
        if(summary != null){
            inviteNumText.setText(summary.getInvite_num()+"");
            rebatedMoneyText.setText(CommonUtils.formatMoney(summary.getRebated_money()));
            rebatingMoneyText.setText(CommonUtils.formatMoney(summary.getRebating_money()));
        }
    }

    public void setRecordListener(InviteRecordListener recordListener) {
        this.recordListener = recordListener;
    }

    @Override
    protected void onVisibilityChanged(Boolean visible) {
        
    }
    
    public void showRecords(ArrayList<FirendInvistRecord> results){
        
        // Rows are replaced, not appended, so each call must carry every record to show; a null
        // result keeps the current rows.
        if(results != null){
            records.clear();
            
            records.addAll(results);
            
            recordAdapter.setItems(records);
            recordAdapter.notifyDataSetChanged();
        }
    }
    
    public void showNoMoreData(){
        inviteListView.onLoadMoreNoData();
    }

    public void finishLoadMore(Boolean hasMore){
        inviteListView.onLoadMoreComplete(hasMore);
    }
}
