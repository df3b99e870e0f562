/*
 * Marks the mall list as loading more and sets the page to the number of goods shown (20 goods
 * give 20). It then loads whichever tab is current when it runs.
 */
package com.galrono.fangdaip2p;

class RightLoadMoreTask implements Runnable {
    final RightLoadMoreListener listener;

    RightLoadMoreTask(RightLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {

        listener.fragment.mallIsLoadMore = true;
        listener.fragment.mallPage = listener.fragment.mallItems.size();
        listener.fragment.mallLoadingMore = true;
        listener.fragment.loadCurrentTab();
    }
}
