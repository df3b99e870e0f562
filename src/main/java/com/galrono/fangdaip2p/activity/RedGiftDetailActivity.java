/*
 * Detail screen for a red gift. onCreate reads the "info" extra and keeps it as received or sent
 * info according to its runtime type, then calls initViews and showInfo. A missing extra calls
 * finish().
 */
package com.galrono.fangdaip2p.activity;

import android.os.Bundle;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.entity.RedGiftReciveInfo;
import com.galrono.fangdaip2p.entity.RedGiftSendInfo;

import java.io.Serializable;

public class RedGiftDetailActivity extends BaseActivity {

    private RedGiftSendInfo sendInfo;
    private RedGiftReciveInfo receiveInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_red_giftl_detail);

        setPageTitle("红包详情");

        Serializable serializable = getIntent().getSerializableExtra("info");
        if (serializable != null) {
            if (serializable instanceof RedGiftReciveInfo) {
                receiveInfo = (RedGiftReciveInfo) serializable;
            } else {
                // Any other Serializable is cast to RedGiftSendInfo, so an unrelated type throws
                // ClassCastException here.
                sendInfo = (RedGiftSendInfo) serializable;
            }
        } else {
            finish();
        }

        initViews();
        showInfo();
    }

    private void initViews() {

    }

    private void showInfo() {

    }

    @Override
    protected void onEvent(String event) {

    }

    @Override
    protected String[] getEventTypes() {
        return null;
    }
}
