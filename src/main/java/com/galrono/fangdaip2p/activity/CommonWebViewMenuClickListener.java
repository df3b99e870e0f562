/*
 * Listens for menu item taps on a CommonWebViewActivity and keeps the activity it was built for.
 * The tapped item's title is the only thing it inspects.
 */
package com.galrono.fangdaip2p.activity;

import android.view.MenuItem;

class CommonWebViewMenuClickListener implements MenuItem.OnMenuItemClickListener {
    final CommonWebViewActivity activity;

    CommonWebViewMenuClickListener(CommonWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getTitle() == "保存到手机") {

        } else{

        }
        // Always reports the click as handled, whichever item was tapped.
        return true;
    }
}
