/*
 * Shows one fund record passed in the intent extra "info": its amount, type, creation time and
 * remark. onCreate reads the extra, looks up the four text views and then fills them. When the
 * extra is missing, finish() is called but onCreate still runs to the end, and showRecord does
 * nothing because record stays null.
 */
package com.galrono.fangdaip2p.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.entity.MoneyRecordInfo;
import com.galrono.fangdaip2p.utils.CommonUtils;
import com.galrono.fangdaip2p.utils.DateFormatUtil;

import java.io.Serializable;

public class MoneyRecordDetailActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private MoneyRecordInfo record;

    private TextView amountView;
    private TextView typeView;
    private TextView timeView;
    private TextView remarkView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_money_record_detail);

        context = this;
        setPageTitle("记录详情");

        Serializable serializable = getIntent().getSerializableExtra("info");
        if (serializable != null) {
            record = (MoneyRecordInfo) serializable;
        } else {
            finish();
        }

        // Views are looked up before showRecord fills them.
        initViews();
        showRecord();
    }

    private void initViews() {
        amountView = (TextView) findViewById(R.id.tv_money);
        typeView = (TextView) findViewById(R.id.tv_type);
        timeView = (TextView) findViewById(R.id.tv_time);
        remarkView = (TextView) findViewById(R.id.tv_remark);
    }

    private void showRecord() {
        if (record != null) {
            String amount = record.getMoney();
            // An amount starting with "-" is shown green and every other amount red, including a
            // null or empty one; for example "-50.00" is green and "100" is red.
            if (!TextUtils.isEmpty(amount) && amount.startsWith("-")) {
                amountView.setTextColor(context.getResources().getColor(
                        R.color.text_green));
            } else {
                amountView.setTextColor(context.getResources().getColor(
                        R.color.text_red));
            }

            amountView.setText(CommonUtils.formatMoney(amount));
            typeView.setText(record.getType());
            // The creation time is shown as year-month-day hour:minute, formatted by
            // DateFormatUtil.
            timeView.setText(DateFormatUtil.formatTimestamp(
                    record.getCreate_time(), "yyyy-MM-dd HH:mm"));
            remarkView.setText(record.getRemark());
        }
    }

    @Override
    protected void onEvent(String event) {

    }

    @Override
    protected String[] getEventTypes() {
        return null;
    }

    @Override
    public void onClick(View v) {

    }
}
