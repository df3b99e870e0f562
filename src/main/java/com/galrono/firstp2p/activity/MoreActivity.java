/*
 * "More" menu with the account row, FAQ, feedback, about, pay settings, real-name authentication
 * and gesture password. setupToolbar fills the account text and sets which rows show, and onStart
 * recomputes the rows each time the screen starts. Visibility depends on isLogin() and the
 * authentication state stored in AppSettings. loadData registers for the login-state-changed and
 * user-info-updated broadcasts, handled by BroadcastHandler, and attaches click listeners. Every
 * click passes through ClickGuard first, which drops fast repeats.
 */
package com.galrono.firstp2p.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrono.firstp2p.AppSettings;
import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.MobileApplication;
import com.galrono.firstp2p.R;
import com.galrono.firstp2p.RootActivity;
import com.galrono.firstp2p.common.AppHelper;
import com.galrono.firstp2p.common.ServerConfig;
import com.galrono.firstp2p.dialog.LogoutDialog;
import com.galrono.firstp2p.util.ClickGuard;

/**
 * 更多模块功能页面
 *
 *
 */
public class MoreActivity extends BaseActivity {
    /**
     * 账号信息布局
     */

    private LinearLayout accountLayout;
    /**
     * 常见问题布局
     */
    private LinearLayout questionLayout;
    /**
     * 意见反馈布局
     */
    private LinearLayout feedbackLayout;
    /**
     * 关于布局
     */
    private LinearLayout aboutLayout;
    /**
     *已认证，支付设置布局
     */
    private LinearLayout paySettingClickLayout;
    /**
     *未认证，支付设置布局
     */
    private LinearLayout paySettingNoClickLayout;
    /**
     * 实名认证布局
     */
    private LinearLayout authenticationLayout;
    /**
     * 手势密码布局
     */
    private LinearLayout gesturePasswordLayout;
    /**
     * 手机布局
     */
    private LinearLayout phoneLayout;
    /**
     * 用户名
     */
    private TextView nameView;
    /**
     * 登入
     */
    private TextView loginView;
    /**
     * 手机号显示
     */
    private TextView phoneNumView;
    /**
     * 实名认证状态.
     */
    public int authState;
    /**
     * 防止快速点击.
     */
    public ClickGuard clickGuard = new ClickGuard();
    /**
     * 窗体名称
     */
    TextView titleText;
    /**
     * 返回按钮
     */
    ImageView backImage;
    /**
     * 广播回调
     */
    RootActivity.ReceiveCallBack broadcastCallback = new BroadcastHandler(this);

    @Override
    @SuppressLint("ShowToast")
    protected void onCreate(Bundle savedInstanceState) {
        // Only the superclass runs here; views are built in setupViews and setupListeners.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setupViews() {
        setContentView(R.layout.more);
    }

    @Override
    protected void setupListeners() {

        // Only looks views up; loadData attaches the listeners.
        backImage = (ImageView) findViewById(R.id.backImg);
        titleText = (TextView) findViewById(R.id.titleText);
        accountLayout = (LinearLayout) findViewById(R.id.more_account);
        questionLayout = (LinearLayout) findViewById(R.id.more_question);
        feedbackLayout = (LinearLayout) findViewById(R.id.more_feedback);
        aboutLayout = (LinearLayout) findViewById(R.id.more_about);
        paySettingClickLayout = (LinearLayout) findViewById(R.id.more_pay_setting_click);
        paySettingNoClickLayout=(LinearLayout) findViewById(R.id.more_pay_setting_noclick);
        authenticationLayout = (LinearLayout) findViewById(R.id.more_authentication);
        gesturePasswordLayout = (LinearLayout) findViewById(R.id.more_gesture_password);
        nameView = (TextView) findViewById(R.id.more_name);
        loginView = (TextView) findViewById(R.id.more_login);
        phoneNumView = (TextView) findViewById(R.id.more_phone_num);
        phoneLayout = (LinearLayout) findViewById(R.id.more_phone);
    }

    @Override
    protected void loadData() {

        // Both broadcast actions are registered before the callback that receives them.
        addBroadcastAction(ServerConfig.ACTION_LOGIN_STATE_CHANGED);
        addBroadcastAction(ServerConfig.ACTION_USER_INFO_UPDATED);
        addReceiveBroadcastCallBack(broadcastCallback);
        accountLayout.setOnClickListener(this);
        questionLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        // paySettingNoClickLayout gets no listener, so the pay row shown to unauthenticated users
        // does not respond to taps.
        paySettingClickLayout.setOnClickListener(this);
        authenticationLayout.setOnClickListener(this);
        gesturePasswordLayout.setOnClickListener(this);
        backImage.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View view) {
        // A click that ClickGuard reports as too fast is ignored.
        if (!clickGuard.isFastClick()) {
            switch (view.getId()) {
                case R.id.backImg:
                    finish();
                    break;
                case R.id.more_account:    //帐号登录(登出)
                    // A logged-in user gets a logout confirmation dialog. Otherwise LoginActivity
                    // opens for result with request code 1 and the login slide-in animation.
                    if (isLogin()) {
                        //已登陆，确认登出.
                        LogoutDialog.newInstance(getString(R.string.sure_logout)).showDialog(getSupportFragmentManager(), "logout");
                    } else {
                        startActivityForResult(new Intent(getContext(), LoginActivity.class), 1);
                        ((BaseActivity) getContext()).overridePendingTransition(R.anim.login_in_anim,  0);
                    }
                    break;
                case R.id.more_question:    //常见问题
                    String faqUrl;
                    // Under the com.galrono.firstp2p package, FAQ_URL is appended to the base URL.
                    // Under any other package it is used on its own.
                    faqUrl = AppHelper.isPackageName("com.galrono.firstp2p") ? ServerConfig.getBaseUrl().concat(AppHelper
                            .getString(R.string.FAQ_URL)) : AppHelper.getString(R.string.FAQ_URL);
                    Intent faqIntent = new Intent(getContext(), WebViewActivity.class);
                    faqIntent.putExtra("title", getString(R.string.question));
                    faqIntent.putExtra("url", faqUrl);
                    getContext().startActivity(faqIntent);
                    break;
                case R.id.more_feedback:    //意见反馈
                    Intent feedbackIntent = new Intent(getContext(), FeedbackActivity.class);
                    getContext().startActivity(feedbackIntent);
                    break;
                case R.id.more_about:    //关于
                    Intent aboutIntent = new Intent(getContext(), AboutActivity.class);
                    // About is started through getActivity() with request code 994.
                    getActivity().startActivityForResult(aboutIntent, 994);
                    break;
                case R.id.more_pay_setting_click://支付设置
                    Intent intentPaySetting=new Intent(getContext(), PaySettingActivity.class);
                    getContext().startActivity(intentPaySetting);
                    break;
                case R.id.more_authentication://实名认证
                    // The state is read again at click time. 0 and 2 open authentication, 1 opens
                    // the finished screen, and any other value does nothing.
                    authState = AppSettings.getInstance(getContext()).getAuthState();
                    switch (authState) {
                        case 0:
                        case 2:
                            Intent itAT = new Intent(getContext(), AuthenticationActivity.class);
                            getContext().startActivity(itAT);
                            break;
                        case 1:
                            Intent itAF = new Intent(getContext(), AuthenticationFinishActivity.class);
                            getContext().startActivity(itAF);
                            break;
                    }
                    break;
                case R.id.more_gesture_password://手势密码
                    Intent itPi = new Intent(getContext(), GesturePWSettingActivity.class);
                    getContext().startActivity(itPi);
                    break;
            }
        }
    }

    @Override
    protected void setupToolbar() {
        // The account row text and the row visibility are both chosen by the current isLogin()
        // result.
        updateAccountInfo(isLogin());
        String loginMsg = isLogin() ? getString(R.string.btn_str_exit) : getString(R.string.btn_str_login);
        loginView.setText(loginMsg);
        updateItemVisibility();
        titleText.setText("更多");
        backImage.setVisibility(View.VISIBLE);
        // Feedback is shown only under the com.galrono.firstp2p package.
        if (AppHelper.isPackageName("com.galrono.firstp2p")) {
            feedbackLayout.setVisibility(View.VISIBLE);
        } else {
            feedbackLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Logged in, shows the user name and mobile from MobileApplication.instance. Logged out, shows
     * a generic account label and hides the phone row and the non-clickable pay row.
     */
    private void updateAccountInfo(boolean isLogin) {
        if(isLogin){
			String account = getString(R.string.account);
            phoneLayout.setVisibility(View.VISIBLE);
            String nameText =account+"："+MobileApplication.instance.getUserName();
            nameView.setText(nameText);
            phoneNumView.setText("手机："+MobileApplication.instance.getMobile());
            loginView.setText(getString(R.string.btn_str_exit));
        }else{
            String accountNum = getString(R.string.account_num);
            nameView.setText(accountNum);
            loginView.setText(getString(R.string.btn_str_login));
            phoneLayout.setVisibility(View.GONE);
            paySettingNoClickLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Auth state 1 shows the clickable pay row. Every other value shows the non-clickable one
     * instead.
     */
    public void updatePaySettingVisibility() {

        if(AppSettings.getInstance(getContext()).getAuthState() ==1){
            paySettingNoClickLayout.setVisibility(View.GONE);
            paySettingClickLayout.setVisibility(View.VISIBLE);
        }else{
            paySettingNoClickLayout.setVisibility(View.VISIBLE);
            paySettingClickLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 控制手势密码，实名认证的显示与隐藏.
     */
    public void updateItemVisibility() {
        // Order matters here. The blanket setting makes the clickable pay layout visible, then
        // updatePaySettingVisibility may hide it again. Reversed, both pay layouts would show for a logged-in user who
        // is not authenticated. When logged out, both pay layouts end hidden.
        int visible = isLogin() ? View.VISIBLE : View.GONE;
        gesturePasswordLayout.setVisibility(visible);
        authenticationLayout.setVisibility(visible);
        paySettingClickLayout.setVisibility(visible);
        if(isLogin()){
            updatePaySettingVisibility();
        }else{
            paySettingNoClickLayout.setVisibility(View.GONE);
        }

    }


    @Override
    public void onStart() {
        super.onStart();
        // Recomputed on every start, so login, logout or authentication done on other screens
        // shows up on return.
        updateItemVisibility();
    }
}
