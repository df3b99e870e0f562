package com.galrono.fangdaip2p.activity;

import android.content.DialogInterface;

class ChooserDismissListener implements DialogInterface.OnDismissListener {
    final CommonWebViewActivity activity;

    ChooserDismissListener(CommonWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clearing happens here only when no dialog choice launched a picker.
        if (!activity.chooserPending) activity.clearChooserCallbacks();
    }
}
