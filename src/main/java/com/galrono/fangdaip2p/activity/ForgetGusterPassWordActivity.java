/*
 * Lets the user confirm their stored mobile number with an SMS code as part of recovering the
 * gesture password. onStart reads the number from user data, closing the screen when it is empty
 * and otherwise showing it masked. Tapping the status label requests a code, and tapping the check
 * label sends the entered code for verification and shows loading. Both requests go through
 * appManager with callback objects that receive this activity.
 */
package com.galrono.fangdaip2p.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.utils.AppPreferences;
import com.galrono.fangdaip2p.utils.CommonUtils;
import com.galrono.fangdaip2p.utils.UserDataKeys;

import java.util.Timer;

@SuppressLint({"ResourceAsColor", "HandlerLeak"})
public class ForgetGusterPassWordActivity extends BaseActivity implements View.OnClickListener {

    private TextView phoneText;
    Context activityContext;
    private TextView checkText;
    TextView codeStatusText;// 验证码发送状态
    private EditText codeEdit;
    private String phone;
    Timer countdownTimer;
    // Starts at 60; a code request is accepted only while it still holds exactly this value.
    int countdown = 60;
    // Package-visible, together with countdown, countdownTimer and codeStatusText, and given this
    // activity at construction.
    final Handler countdownHandler = new ForgetPasswordCountdownHandler(this);

    private void sendVerifyCode() {
        appManager.obtainSmsCode(this.phone, "captcha", new ForgetPasswordSendCodeCallback(this));
    }

    private void verifyCode(String verifyCode) {
        appManager.verifySmsCode(this.phone, verifyCode, new ForgetPasswordVerifyCallback(this));
    }

    public void initViews() {

        phoneText = (TextView) findViewById(R.id.tv_phone);
        codeStatusText = (TextView) findViewById(R.id.tv_code_status);
        checkText = (TextView) findViewById(R.id.tv_check);
        setPageTitle("找回手势密码");
        codeEdit = (EditText) findViewById(R.id.et_code);

        codeStatusText.setOnClickListener(this);
        checkText.setOnClickListener(this);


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
        switch (v.getId()) {
            case R.id.tv_code_status:
                // Taps while countdown differs from 60 are ignored without any message.
                if (countdown == 60) {
                    if (checkNetworkAvailable()) {
                        sendVerifyCode();
                    } else {
                        showToastIfNotEmpty("无可用网络");
                    }
                }
                break;
            case R.id.tv_check:
                String verifyCode = codeEdit.getText().toString();
                if (TextUtils.isEmpty(verifyCode)) {
                    showToastIfNotEmpty("请输入验证码");
                    return;
                }
                if (checkNetworkAvailable()) {
                    verifyCode(verifyCode);
                    // Loading is shown only after the verify request has been issued; with no
                    // network, only a toast appears.
                    setLoading(true);
                } else {
                    showToastIfNotEmpty("无可用网络");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_forget_password);
        activityContext = this;
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Read each time the screen starts, so a number changed while the screen was stopped is
        // picked up here.
        this.phone = "" + AppPreferences.getUserDataValue(activityContext, UserDataKeys.mobileKey);
        if (TextUtils.isEmpty(this.phone)) {
            finish();
            return;
        }
        // The masked form is only displayed; the raw number is what gets sent with both requests.
        phoneText.setText(CommonUtils.maskPhone(this.phone));
    }
}
