/*
 * Load-more listener for the invested-projects list. It sets loadingMore, so errors are handled as
 * page failures. It then stores the size of the current tab's list in currentPage and requests
 * more. Tabs 0 to 3 use allList, investingList, repayingList and hasRepaymentList.
 */
package com.galrono.fangdaip2p.activity;

import com.galrono.fangdaip2p.widget.LoadMoreListView;

class HasCastLoadMoreListener implements LoadMoreListView.OnLoadMoreListener {

    final HasCastProjectActivity activity;

    HasCastLoadMoreListener(HasCastProjectActivity activity){
        this.activity = activity;
    }

        @Override
        public void onLoadMore(int loadType) {
            activity.loadingMore = true;
            if (activity.currentTab == 0) {
                // currentPage holds the number of items already loaded, not a page index. For
                // example, 20 loaded items give 20.
                activity.currentPage = activity.allList.size();
            }
            if (activity.currentTab == 1) {
                activity.currentPage = activity.investingList.size();
                // Only tabs 1 and 2 rebind the adapter to their list before the request; tabs 0
                // and 3 leave it as it is.
                activity.adapter.setItems(activity.investingList);
            }
            if (activity.currentTab == 2) {
                activity.currentPage = activity.repayingList.size();
                activity.adapter.setItems(activity.repayingList);
            }
            if (activity.currentTab == 3) {
                // A currentTab outside 0 to 3 leaves currentPage unchanged, and the request is
                // still sent.
                activity.currentPage = activity.hasRepaymentList.size();
            }
            activity.requestInvestList();
        }
    }
