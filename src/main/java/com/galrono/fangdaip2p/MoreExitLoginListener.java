/*
 * Click handler for MoreFragment's bottom button, which starts a logout or a login depending on
 * whether an access token is stored.
 */
package com.galrono.fangdaip2p;

import android.view.View;

import com.galrono.fangdaip2p.utils.AppPreferences;
import com.galrono.fangdaip2p.widget.ExitLoginDialog;

class MoreExitLoginListener implements View.OnClickListener {
    final MoreFragment fragment;

    MoreExitLoginListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // With a token, a new confirm dialog is created on each click and stored on the fragment,
        // which gets the user's choice through callBack.
        if (AppPreferences.hasAccessToken(this.fragment.getActivity())) {
            this.fragment.exitDialog = new ExitLoginDialog(this.fragment.getActivity());
            this.fragment.exitDialog.setCallBackExit(fragment);
            this.fragment.exitDialog.show();
        } else {
            fragment.dataManager.openLoginPage(this.fragment.context);
        }
    }
}
