/*
 * Scroll listener that bindListeners sets on the left list; it keeps a reference to the fragment,
 * and neither callback changes any view or fragment state.
 */
package com.galrono.fangdaip2p;

import android.widget.AbsListView;

class EmptyScrollListener implements AbsListView.OnScrollListener {
    final InvestListFragment fragment;

    EmptyScrollListener(InvestListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
