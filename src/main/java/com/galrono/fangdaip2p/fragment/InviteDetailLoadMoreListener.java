/*
 * Turns the list's load-more event into a loadRecords call on the fragment's listener, and does
 * nothing while no listener is set.
 */
package com.galrono.fangdaip2p.fragment;

import com.galrono.fangdaip2p.widget.PinnedSectionListView.OnLoadMoreListener;

class InviteDetailLoadMoreListener implements OnLoadMoreListener
{
    private final InviteDetailFragment inviteDetail;

    InviteDetailLoadMoreListener(InviteDetailFragment inviteDetail)
    {
        this.inviteDetail = inviteDetail;
    }

    @Override
    public void onLoadMore(int pos)
    {
        if(inviteDetail.recordListener!=null){
            // With 25 held records and a title count of 5, this asks for offset 20, limit 10.
            inviteDetail.recordListener.loadRecords(inviteDetail.records.size() - inviteDetail.recordAdapter.getTitleCount(),10);
        }
    }
}
