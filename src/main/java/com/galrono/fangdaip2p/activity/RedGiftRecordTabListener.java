/*
 * Switches the red-gift record screen between the receive list and the send list, emptying the
 * chosen list and reloading it from the start.
 */
package com.galrono.fangdaip2p.activity;

import android.view.View;

import com.galrono.fangdaip2p.widget.TitleChooseLayout.ChooseTabInterface;

class RedGiftRecordTabListener implements ChooseTabInterface {
    final RedGiftRecordActivity activity;

    RedGiftRecordTabListener(RedGiftRecordActivity activity) {
        this.activity = activity;
    }

    /**
     * Index 0 is the receive list and 1 the send list. currentTab records the chosen tab.
     */
    @Override
    public void choiceTab(int index) {
        // Clearing loadingMore lets the new tab's loading run even if the old tab had one flagged.
        activity.loadingMore = false;
        // Both lists are hidden here and neither is shown again in this method. An index other
        // than 0 or 1 leaves both hidden with no reload.
        activity.receiveListView.setVisibility(View.GONE);
        activity.sendListView.setVisibility(View.GONE);
        //清空之前列表中的数据
        switch (index) {
            case 0:
                activity.currentTab = 0;
                activity.setLoading(true);
                // The adapter and its backing list are both cleared and the adapter is notified,
                // so old rows vanish before the reload.
                activity.receiveAdapter.clear();
                activity.receiveItems.clear();
                activity.receiveAdapter.notifyDataSetChanged();
                activity.loadReceiveRecords(0, 10);
                break;
            case 1:
                activity.currentTab = 1;
                activity.setLoading(true);
                activity.sendAdapter.clear();
                activity.sendItems.clear();
                activity.sendAdapter.notifyDataSetChanged();
                activity.loadSendRecords(0, 10);
                break;
        }
    }
}
