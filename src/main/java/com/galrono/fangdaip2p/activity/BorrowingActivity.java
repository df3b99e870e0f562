/*
 * Shows a borrowing application form and, when the commit button is tapped, checks its six fields
 * in screen order. It stops at the first failing check with a toast; if all pass, it passes the
 * trimmed texts to appManager.borrowingApply with a BorrowingListener. initViews, run from
 * onCreate, binds the fields and makes this activity the commit button's click listener, so
 * onClick can only run after onCreate. The loading dialog created there is dismissed in onDestroy
 * if it is still showing.
 */
package com.galrono.fangdaip2p.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.utils.CommonUtils;
import com.galrono.fangdaip2p.widget.LoadingDialog;
import com.galrono.fangdaip2p.widget.TipsDialog;

public class BorrowingActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Created in initViews; onDestroy dismisses it and drops the reference only while it is
     * showing.
     */
    LoadingDialog loadingDialog;
    private EditText etName, etPhone, etMoney, etTimeLimit, etCity, etPurpose;
    private TextView tvCommit, hotLine;
    TipsDialog tipsDialog;

    @Override
    protected String[] getEventTypes() {
        return null;
    }

    @Override
    protected void onEvent(String event) {

    }

    @Override
    public void onClick(View v) {
        // Only the commit button is handled; a click from any other view matches no case and does
        // nothing.
        switch (v.getId()) {
            case R.id.tv_commit:
                String name = etName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToastIfNotEmpty("申请人不能为空!");
                    return;
                }
                String phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToastIfNotEmpty("手机号不能为空!");
                    return;
                }
                // Runs after the empty check, so a blank number gets the empty-field message
                // rather than the format message.
                if (!CommonUtils.isPhoneNumber(phone)) {
                    showToastIfNotEmpty("请输入11位的手机号!");
                    return;
                }
                String money = etMoney.getText().toString().trim();
                if (TextUtils.isEmpty(money)) {
                    showToastIfNotEmpty("借款金额不能为空!");
                    return;
                }
                // Empty input was already rejected above, and text with no number in it, such as
                // ".", counts as empty. The float is used only to reject zero.
                Float moneyFl;
                try {
                    moneyFl = Float.parseFloat(money);
                } catch (NumberFormatException e) {
                    showToastIfNotEmpty("借款金额不能为空!");
                    return;
                }
                // Any text that parses to zero, such as "0", "0.00" or "00", is rejected here.
                if (moneyFl == 0) {
                    showToastIfNotEmpty("借款金额不能为0!");
                    return;
                }
                // Splits on a literal dot: "12.345" gives ["12", "345"] and its three-digit tail
                // is rejected, while "12.34" and "12" pass. "12." gives just ["12"] because split
                // drops trailing empty strings, so it passes too.
                String[] moneys = money.split("\\.");
                if (moneys.length == 2 && moneys[1].length() > 2) {
                    showToastIfNotEmpty("借款金额为小数点两位!");
                    return;
                }

                String timeLimit = etTimeLimit.getText().toString().trim();
                if (TextUtils.isEmpty(timeLimit)) {
                    showToastIfNotEmpty("借款期限不能为空!");
                    return;
                }
                // The term is compared as a float. The accepted values are above zero and at most
                // 36, so "36" passes, while "36.5" and "37" are rejected by the next check.
                Float timeLimitFl = Float.parseFloat(timeLimit);
                if (timeLimitFl == 0) {
                    showToastIfNotEmpty("借款期限不能为0!");
                    return;
                }
                if (timeLimitFl > 36) {
                    showToastIfNotEmpty("借款期限不能超过36个月!");
                    return;
                }
                String city = etCity.getText().toString().trim();
                if (TextUtils.isEmpty(city)) {
                    showToastIfNotEmpty("借款城市不能为空!");
                    return;
                }
                String purpose = etPurpose.getText().toString().trim();
                if (TextUtils.isEmpty(purpose)) {
                    showToastIfNotEmpty("借款用途不能为空!");
                    return;
                }

                // The amount and the term are sent as typed.
                appManager.borrowingApply(name, phone, money, timeLimit, city, purpose, new BorrowingListener(this));

                break;

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, whose findViewById calls look up views in it.
        setContentLayout(R.layout.activity_borrowing);

        setPageTitle("我要借款");

        initViews();

    }


    private void initViews() {
        loadingDialog = new LoadingDialog(context);
        tipsDialog = new TipsDialog(context);

        etName = (EditText) findViewById(R.id.et_name);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etMoney = (EditText) findViewById(R.id.et_money);
        etTimeLimit = (EditText) findViewById(R.id.et_time_limit);
        etCity = (EditText) findViewById(R.id.et_city);
        etPurpose = (EditText) findViewById(R.id.et_purpose);

        tvCommit = (TextView) findViewById(R.id.tv_commit);
        tvCommit.setOnClickListener(this);

        hotLine = (TextView) findViewById(R.id.tv_hot_line);
        // The hotline label is a fixed prefix followed by the phone number from the string
        // resources.
        hotLine.setText("客服热线:" + getResources().getString(R.string.borrow_service_phone));


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog that exists but is hidden keeps its reference; only a showing dialog is
        // dismissed and nulled.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

}
