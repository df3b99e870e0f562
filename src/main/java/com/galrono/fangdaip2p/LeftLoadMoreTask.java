/*
 * Marks the left list as loading more and sets the page to the number of items shown (30 items
 * give 30). It then loads whichever tab is current when it runs.
 */
package com.galrono.fangdaip2p;

class LeftLoadMoreTask implements Runnable {
    final LeftLoadMoreListener listener;

    LeftLoadMoreTask(LeftLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.leftIsLoadMore = true;
        listener.fragment.leftPage = listener.fragment.leftItems.size();
        listener.fragment.leftLoadingMore = true;
        listener.fragment.loadCurrentTab();
    }
}
