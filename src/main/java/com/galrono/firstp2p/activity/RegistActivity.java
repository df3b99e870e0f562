/*
 * Collects phone, password and an optional invite code for sign-up. The register button checks
 * that phone and password are non-empty, then posts user/signup_check. sendVerifyCode requests an
 * SMS code for the phone, and showVerifyDialog shows a non-cancelable countdown dialog. When the
 * countdown timer finishes, it opens VerifyActivity with the entered values under request code
 * 992, and a 993 result from it is passed back as this screen's result before it closes. The back
 * key logs whether any input was entered, then leaves.
 */
package com.galrono.firstp2p.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrono.firstp2p.AppSettings;
import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.R;
import com.galrono.firstp2p.RootActivity;
import com.galrono.firstp2p.common.AppHelper;
import com.galrono.firstp2p.common.ServerConfig;
import com.galrono.firstp2p.network.RequestManager;
import com.galrono.firstp2p.util.ActivityUtil;
import com.galrono.firstp2p.util.KeyboardUtil;
import com.galrono.firstp2p.util.StringUtils;
import com.galrono.firstp2p.view.VerifyDialogView;
import com.galrono.firstp2p.vo.RequestVo;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class RegistActivity extends BaseActivity {

    private Button registButton;
    private EditText passwordEdit;
    private EditText phoneEdit;
    private EditText inviteCodeEdit;
    private LinearLayout registLayout;
    Dialog progressDialog;
    KeyboardUtil keyboardUtil;
    /**
     * phone, password and inviteCode are read from the fields on the register tap. They are reused
     * by the requests, the countdown message and the VerifyActivity intent.
     */
    private String inviteCode;
    private String phone;
    private String password;
    private TextView agreementText;
    VerifyDialogView verifyDialogView;
    VerifyCodeTimer verifyTimer;
    /**
     * Seconds shown in the countdown message; reset to 6 by showVerifyDialog and lowered by the
     * timer.
     */
    private int countdownSeconds = 6;
    private FragmentManager fragmentManager;
    private TextView showPasswordText;
    /**
     * Cursor saved before the input type change and restored after it.
     */
    private int passwordCursor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        keyboardUtil = new KeyboardUtil(this);
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    protected void setupViews() {
        setContentView(R.layout.regist_activity);
        MobclickAgent.onEvent(this, "startregist");
    }

    @Override
    protected void setupListeners() {
        ImageView backImage = ((ImageView) findViewById(R.id.backImg));
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(new RegistBackClickListener(this));
        setTitle("注册");
        agreementText = (TextView) findViewById(R.id.usercontract_text);
        registButton = (Button) findViewById(R.id.regist_button);
        showPasswordText = (TextView) findViewById(R.id.show_password);
        agreementText.setText(AppHelper.getStyledText(R.string.regist_agreement));

        passwordEdit = (EditText) findViewById(R.id.password);
        phoneEdit = (EditText) findViewById(R.id.phone);
        inviteCodeEdit = (EditText) findViewById(R.id.register_edit_invitecode);

        registLayout = (LinearLayout) findViewById(R.id.regist_layout);
        // Starts hidden; show_password compares against this exact flag combination.
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    @Override
    protected void loadData() {
        agreementText.setOnClickListener(this);
        registButton.setOnClickListener(this);
        showPasswordText.setOnClickListener(this);
        registLayout.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.regist_layout:
                // Tapping the layout background hides the keyboard.
                keyboardUtil.hideKeyboard(phoneEdit.getWindowToken());
                break;
            case R.id.show_password:
                int inputType = passwordEdit.getInputType();
                // 获取当前光标的位置
                passwordCursor = passwordEdit.getSelectionStart();
                // Only the exact hidden-password flags switch to visible; any other input type
                // ends up hidden.
                if (inputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    showPasswordText.setText("隐藏");
                } else {
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    showPasswordText.setText("显示");
                }
                // 恢复光标位置
                passwordEdit.setSelection(passwordCursor);
                break;
            case R.id.regist_button:
                MobclickAgent.onEvent(this, "clickregistbutton");
                password = passwordEdit.getEditableText().toString();
                phone = phoneEdit.getEditableText().toString();
                inviteCode = inviteCodeEdit.getEditableText().toString();
                // Phone is checked first, so with both fields empty only the phone prompt shows.
                if (phone == null || phone.length() == 0) {
                    showToast("请输入手机号");
                } else if (password == null || password.length() == 0) {
                    showToast("请输入密码");
                } else {
                    // Loading is shown and the keyboard hidden before the check request is sent.
                    ActivityUtil.showLoading((RootActivity) getActivityInstance(), null);
                    keyboardUtil.hideKeyboard(phoneEdit.getWindowToken());
                    checkSignup();
                }
                break;
            case R.id.usercontract_text: {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("com.galrono.firp2p.keynotneedgesture", "com.galrono.fir2p2.key_gesture_no");
                intent.putExtra("title", "用户协议");
                // The agreement page URL is the server base URL with help/user_agreement appended.
                intent.putExtra("url", ServerConfig.getBaseUrl().concat("help/user_agreement"));
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void setupToolbar() {
        // A saved invite code, if non-empty, is filled into the invite field.
        String inviteCode = AppSettings.getInstance(this).getInviteCode();
        // Runs 6000 ms in 1000 ms steps, matching the 6 seconds countdownSeconds starts from. The
        // timer must exist before showVerifyDialog runs.
        verifyTimer = new VerifyCodeTimer(6000, 1000);
        if (!StringUtils.isEmpty(inviteCode)) {
            inviteCodeEdit.setText(inviteCode);
        }
    }

    private void checkSignup() {
        RequestVo requestVo = new RequestVo();
        requestVo.setRequestUrl("user/signup_check");
        requestVo.requestDataMap = new HashMap<String, String>();
        requestVo.requestDataMap.put("password", password);
        requestVo.requestDataMap.put("phone", phone);

        // The invite field is sent only when non-empty; phone and password are always sent.
        if (!StringUtils.isEmpty(inviteCode)) {
            requestVo.requestDataMap.put("invite", inviteCode);
        }
        requestVo.type = "post";
        requestVo.context = this;
        // Object.class is passed as the reply type; the reply goes to SignupCheckCallback.
        requestVo.obj = Object.class;
        RequestManager.sendRequest(requestVo, new SignupCheckCallback(this, this), getHandler());
    }

    final void sendVerifyCode() {
        RequestVo requestVo = new RequestVo();
        requestVo.setRequestUrl("user/send_verify_code");
        requestVo.requestDataMap = new HashMap<String, String>();
        // Sends only the phone number read at the last register tap.
        requestVo.requestDataMap.put("phone", phone);
        requestVo.type = "post";
        requestVo.context = this;
        requestVo.obj = Object.class;
        RequestManager.sendRequest(requestVo, new SendVerifyCodeCallback(this, this), getHandler());
    }

    final void showVerifyDialog() {
        // Reset first, so each showing counts down from 6 even after an earlier run.
        countdownSeconds = 6;
        verifyDialogView = ActivityUtil.createMessageView(this, "提示", buildVerifyMessage());
        progressDialog = ActivityUtil.createCustomDialog(this, verifyDialogView);
        // Not cancelable, so the user can't dismiss it before the timer finishes and dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        verifyTimer.start();
    }

    /**
     * Each tick lowers countdownSeconds by one and redraws the dialog message. The finish lowers
     * it once more, closes the dialog and moves on to VerifyActivity.
     */
    class VerifyCodeTimer extends CountDownTimer {

        public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            countdownSeconds--;
            verifyDialogView.setMessage(buildVerifyMessage());
            progressDialog.dismiss();
            Intent intent = new Intent(RegistActivity.this, VerifyActivity.class);
            intent.putExtra("password", password);
            intent.putExtra("phone", phone);
            intent.putExtra("com.galrono.firp2p.keynotneedgesture", "com.galrono.fir2p2.key_gesture_no");
            if (!StringUtils.isEmpty(inviteCode)) {
                intent.putExtra("invitecode", inviteCode);
            }
            // 992 is the request code onActivityResult checks for.
            startActivityForResult(intent, 992);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            countdownSeconds--;
            verifyDialogView.setMessage(buildVerifyMessage());
        }
    }

    private String buildVerifyMessage() {
        // With countdownSeconds at 6, the second line shows the +86 phone number followed by
        // "(6秒)".
        return "短信验证码正在发送至\n +86-" + phone + "(" + countdownSeconds + "秒)";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // The back key is consumed and handled by exitRegist instead of the default behavior.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitRegist();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void exitRegist() {
        password = passwordEdit.getEditableText().toString();
        phone = phoneEdit.getEditableText().toString();
        // Example: with both fields empty it logs exitregistwithnoinfo; with text in either one it
        // logs exitregistwithsomeinfo.
        if (TextUtils.isEmpty(password) && TextUtils.isEmpty(phone)) {
            MobclickAgent.onEvent(this, "exitregistwithnoinfo");
        } else {
            MobclickAgent.onEvent(this, "exitregistwithsomeinfo");
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 993 result for request 992 is passed on, with this screen's own launch intent,
        // and closes registration; other results leave it open.
        if (992 == requestCode && 993 == resultCode) {
            setResult(993, getIntent());
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
