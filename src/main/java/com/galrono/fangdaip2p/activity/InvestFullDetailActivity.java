/*
 * Shows the full-detail investment page, whose only control is a check button handled by
 * InvestFullDetailCloseClick with this activity.
 */
package com.galrono.fangdaip2p.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.galrono.fangdaip2p.R;

public class InvestFullDetailActivity extends BaseActivity{
    private TextView checkButton;
    @Override
    protected void onEvent(String event){
    }

    @Override
    protected String[] getEventTypes() {
        // This page registers no event types, and its onEvent does nothing.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_invest_full_detail);
        setPageTitle("投资详情");
        initCheckButton();
    }

    /**
     * Must run after setContentLayout so that tv_check exists.
     */
    private void initCheckButton() {
        checkButton = (TextView)this.findViewById(R.id.tv_check);
        checkButton.setOnClickListener(new InvestFullDetailCloseClick(this));

    }
}
