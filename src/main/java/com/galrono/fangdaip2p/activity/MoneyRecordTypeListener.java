/*
 * Applies a money-type pick from the filter drawer. It scrolls to the top, stores the type, resets
 * paging to 0, closes the drawer and requests the first page under a loading dialog that
 * MoneyRecordCallback dismisses.
 */
package com.galrono.fangdaip2p.activity;

import com.galrono.fangdaip2p.adapter.MoneyTypeListener;
import com.galrono.fangdaip2p.entity.MoneyType;

class MoneyRecordTypeListener implements MoneyTypeListener {
    final MoneyRecordActivity activity;

    MoneyRecordTypeListener(MoneyRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTypeSelected(MoneyType type) {
        activity.recordListView.setSelection(0);
        activity.selectedType = type.getValue();
        // Resetting pageIndex makes the request start from the first record instead of the old
        // offset.
        activity.pageIndex = 0;
        activity.drawerLayout.closeDrawer(activity.filterDrawer);
        activity.requestRecords();
        activity.loadingDialog.show();
    }
}
