/*
 * Switches the visible list when a title tab is chosen. It stores the id as the fragment's
 * currentTab, hides the error layout, enables the chosen tab's request guard, scrolls that list to
 * the top and shows only its refresh layout.
 */
package com.galrono.fangdaip2p;

import android.view.View;

import com.galrono.fangdaip2p.widget.TitleChooseLayout;

class TabChooseListener implements TitleChooseLayout.ChooseTabInterface {
    final InvestListFragment fragment;

    TabChooseListener(InvestListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void choiceTab(int tabID) {
        // Set first so that loadCurrentTab below goes to the newly chosen tab; any id other than
        // 0, 1 or 2 changes only this field and the error layout.
        fragment.currentTab = tabID;
        fragment.errorLayout.setVisibility(View.GONE);
        switch (tabID) {
            // Tab 0 only switches visibility and sends no request, so the left list keeps what it
            // already shows.
            case 0:
                fragment.leftLoadEnabled.set(true);
                fragment.leftListView.setSelection(0);
                fragment.rightRefreshLayout.setVisibility(View.GONE);
                fragment.leftRefreshLayout.setVisibility(View.VISIBLE);
                fragment.middleRefreshLayout.setVisibility(View.GONE);
                break;

            case 1:
                fragment.rightLoadEnabled.set(true);
                // The loading dialog appears only while the mall list is still empty, for example
                // the first time tab 1 is chosen; the mall callback dismisses it.
                if (0 == fragment.mallItems.size())
                    fragment.loadingDialog.show();
                fragment.rightListView.setSelection(0);
                fragment.rightRefreshLayout.setVisibility(View.VISIBLE);
                fragment.leftRefreshLayout.setVisibility(View.GONE);
                fragment.middleRefreshLayout.setVisibility(View.GONE);
                fragment.loadCurrentTab();
                break;
            case 2:
                fragment.middleLoadEnabled.set(true);
                if (0 == fragment.middleItems.size())
                    fragment.loadingDialog.show();
                fragment.middleListView.setSelection(0);
                fragment.rightRefreshLayout.setVisibility(View.GONE);
                fragment.leftRefreshLayout.setVisibility(View.GONE);
                fragment.middleRefreshLayout.setVisibility(View.VISIBLE);
                fragment.loadCurrentTab();
                break;

        }
    }
}
