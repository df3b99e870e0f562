/*
 * HTTP callback for mall requests that maintains two guards: onStart sets mallRequesting and
 * clears rightLoadEnabled. Failure resets both guards, ends the list and refresh indicators and
 * dismisses the loading dialog.
 */
package com.galrono.fangdaip2p;

import android.widget.Toast;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.activity.MainTabActivity;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;

class RightRefreshCallback implements HttpListener<RequestWrapEntity> {

    final InvestListFragment fragment;

    RightRefreshCallback(InvestListFragment fragment) {
        this.fragment = fragment;
    }

    public void handleFailure(ErrorObject error) {
        fragment.mallRequesting = false;
        fragment.rightLoadEnabled.set(true);
        fragment.rightListView.onLoadMoreComplete(true);
        fragment.rightRefreshLayout.refreshComplete();
        fragment.loadingDialog.dismiss();
    }

    public void handleSuccess(RequestWrapEntity result) {
        fragment.mallRequesting = false;
        // When the activity's tab index is not 1, the result is dropped after mallRequesting is
        // cleared. rightLoadEnabled then stays false until TabChooseListener selects tab 1 again.
        if (1 != MainTabActivity.getCurrentTabIndex()) {
            return;
        }
        if (0 == result.getErr_no())
            fragment.handleMallResult(result);

        else {
            // On a server error the load-more footer is ended here, because handleMallResult,
            // which ends it on success, is not called.
            fragment.rightListView.onLoadMoreComplete(true);
            Toast.makeText(fragment.context, result.getErr_msg(), Toast.LENGTH_SHORT)
                    .show();
        }

        fragment.rightRefreshLayout.refreshComplete();
        fragment.loadingDialog.dismiss();
        fragment.rightLoadEnabled.set(true);
    }

    @Override
    public void onFailure(Object error) {
        handleFailure((ErrorObject) error);
    }

    @Override
    public void onStart() {
        fragment.mallRequesting = true;
        fragment.rightLoadEnabled.set(false);
    }

    @Override
    public void onSuccess(RequestWrapEntity result) {
        handleSuccess(result);
    }
}
