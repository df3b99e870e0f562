/*
 * Click handler for the contact row: it puts tel: in front of the customer service phone string
 * and hands that URI, with the activity, to CommonUtils.dial.
 */
package com.galrono.fangdaip2p;

import android.view.View;

import com.galrono.fangdaip2p.utils.CommonUtils;

class MoreContactUsListener implements View.OnClickListener {
    final MoreFragment fragment;

    MoreContactUsListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.dial("tel:" + fragment.getString(R.string.customer_service_phone), fragment.getActivity());
    }
}
