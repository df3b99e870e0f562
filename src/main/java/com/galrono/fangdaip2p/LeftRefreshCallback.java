/*
 * HTTP callback for left-list requests that brackets each request with the fragment's static
 * leftLoadEnabled flag. onStart clears the flag. Both outcomes dismiss the loading dialog, end the
 * load-more and pull-to-refresh indicators, and set the flag again.
 */
package com.galrono.fangdaip2p;

import android.widget.Toast;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;

class LeftRefreshCallback implements HttpListener<RequestWrapEntity> {

    final InvestListFragment fragment;

    LeftRefreshCallback(InvestListFragment fragment) {
        this.fragment = fragment;
    }

    public void handleFailure(ErrorObject error) {
        fragment.loadingDialog.dismiss();
        fragment.leftListView.onLoadMoreComplete(true);
        fragment.leftRefreshLayout.refreshComplete();
        fragment.leftLoadEnabled.set(true);
    }

    public void handleSuccess(RequestWrapEntity result) {
        fragment.loadingDialog.dismiss();
        // An err_no of 0 sends the data to handleLeftResult; any other value shows the server's
        // err_msg as a toast and leaves the list as it was.
        if (0 == result.getErr_no())
            fragment.handleLeftResult(result);
        else
            Toast.makeText(fragment.context, result.getErr_msg(), Toast.LENGTH_SHORT)
                    .show();
        fragment.leftListView.onLoadMoreComplete(true);
        fragment.leftRefreshLayout.refreshComplete();
        fragment.leftLoadEnabled.set(true);
    }

    @Override
    public void onFailure(Object error) {
        // The cast throws ClassCastException if anything other than an ErrorObject is passed.
        handleFailure((ErrorObject) error);
    }

    @Override
    public void onStart() {
        fragment.leftLoadEnabled.set(false);
    }

    @Override
    public void onSuccess(RequestWrapEntity result) {
        handleSuccess(result);
    }
}
