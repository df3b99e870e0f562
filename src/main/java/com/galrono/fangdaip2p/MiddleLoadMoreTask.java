/*
 * Marks the middle list as loading more and sets the page to the number of items shown (30 items
 * give 30). It then loads whichever tab is current when it runs.
 */
package com.galrono.fangdaip2p;

class MiddleLoadMoreTask implements Runnable {
    final MiddleLoadMoreListener listener;

    MiddleLoadMoreTask(MiddleLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.middleIsLoadMore = true;
        listener.fragment.middlePage = listener.fragment.middleItems.size();
        listener.fragment.middleLoadingMore = true;
        listener.fragment.loadCurrentTab();
    }
}
