/*
 * Login screen that either signs a user in or, in password re-verification mode, checks the
 * current user's password again. The mode and the later navigation come from intent extras read in
 * onCreate and setupListeners. submitLogin checks the account, password and, when shown, captcha
 * fields, then login posts them to user/login, and LoginResponseCallback handles the reply on the
 * activity handler. loadData attaches click listeners to views that setupListeners looks up, so it
 * must run after setupListeners. Leaving goes through exitLogin. A registration that returns
 * result 993 to request 991 is routed by investmentMarks through the gesture password screen.
 */
package com.galrono.firstp2p.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrono.firstp2p.AppSettings;
import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.MobileApplication;
import com.galrono.firstp2p.R;
import com.galrono.firstp2p.common.AppHelper;
import com.galrono.firstp2p.common.GestureLock;
import com.galrono.firstp2p.common.ServerConfig;
import com.galrono.firstp2p.network.RequestManager;
import com.galrono.firstp2p.util.ActivityUtil;
import com.galrono.firstp2p.util.StringUtils;
import com.galrono.firstp2p.vo.LoginVo;
import com.galrono.firstp2p.vo.RequestVo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity {
    /**
     * 账号或手机号输入框
     */
    private EditText accountInput;
    /**
     * 密码输入框
     */
    private EditText passwordInput;
    /**
     * 登录按钮
     */
    private Button loginButton;
    /**
     * 忘记密码.
     */
    private TextView missPasswordText;
    private TextView titleText;
    private TextView backText;

    /**
     * 验证码区域
     */
    LinearLayout verifyLayout;
    /**
     * 输入验证码的框
     */
    private EditText verifyInput;
    /**
     * 验证码图片框
     */
    private ImageView verifyImage;
    /**
     * 注册
     */
    private TextView registerText;
    /**
     * Taken from the "Investment_Marks" extra in onCreate. It is passed on to the registration
     * screen and compared in onActivityResult against FastInvest, Invest, FundFastInvest and
     * FundInvest.
     */
    public String investmentMarks;
    /**
     * Created only when investmentMarks is non-empty, and then holds it under "transmissionData".
     * Otherwise it stays null, and gotoGestureWithParams leaves the parameter extra out.
     */
    public HashMap<String, String> transmissionParams;
    public String specialOrCommon;
    /**
     * Obtained in setupViews and used by submitLogin to hide the soft keyboard before the request.
     */
    private InputMethodManager inputMethodManager;
    /**
     * 是否显示过验证配图.
     */
    private boolean verifyShown = false;
    int sourceFlag;
    public int requestState;
    /**
     * 是否验证密码，如果是则显示为：登录验证.
     */
    boolean verifyPasswordMode = false;
    /**
     * 是否由手势登陆来.
     */
    boolean fromGesture = false;
    /**
     * token失效，需要重新登录.
     */
    private boolean tokenLost = false;
    String extraText;

    /**
     * Replaced by the "from_key" extra in onCreate. getStringExtra returns null when that key is
     * absent, so the empty-string default does not survive in that case.
     */
    public String fromKey = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialises the shared ImageLoader with a default configuration, which showVerifyImage
        // later needs in order to display the captcha.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getContext()));
        Intent getFrom = getIntent();
        Bundle b = getFrom.getExtras();
        fromKey = getFrom.getStringExtra("from_key");
        // getExtras returns null when the intent carries no extras, so all bundle reads sit behind
        // this check.
        if (b != null) {
            specialOrCommon = b.getString("special_or_common");
            if (!StringUtils.isEmpty(b.getString("Investment_Marks"))) {
                investmentMarks =     b.getString("Investment_Marks");
                transmissionParams = new HashMap<>();
                if (transmissionParams != null) {
                    transmissionParams.put("transmissionData", investmentMarks);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        //是否需要手势.
        Intent it = getIntent();
        // With "key_needgesture" true, this class is removed from the no-gesture list so the
        // gesture lock may apply. Otherwise it is added, and the contains check keeps a single
        // entry. The list is changed before super.onResume() runs.
        if (it.getBooleanExtra("key_needgesture", false)) {
            GestureLock.getNoGestureActivities().remove(LoginActivity.class.getName());
        } else {
            if (!GestureLock.getNoGestureActivities().contains(LoginActivity.class.getName())) {
                GestureLock.getNoGestureActivities().add(LoginActivity.class.getName());
            }
        }
        super.onResume();
    }


    @Override
    protected void setupViews() {
        setContentView(R.layout.login_activity);
        //友盟分析
        MobclickAgent.onEvent(this, "loginenter");

        // Stored for submitLogin, which hides the keyboard through it.
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    @Override
    protected void setupListeners() {
        // Views are looked up here, not in setupViews. backText is made visible and relabelled as
        // the cancel button.
        backText = (TextView) findViewById(R.id.backText);
        backText.setVisibility(View.VISIBLE);
        backText.setText(getString(R.string.btn_str_cancel));
        titleText = (TextView) findViewById(R.id.titleText);
        accountInput = (EditText) findViewById(R.id.username);
        passwordInput = (EditText) findViewById(R.id.password);
        loginButton = (Button) findViewById(R.id.login_button);
        missPasswordText = (TextView) findViewById(R.id.misspassword_text);

        verifyLayout = (LinearLayout) findViewById(R.id.verifi_layout);
        verifyInput = (EditText) findViewById(R.id.verification_edit);
        verifyImage = (ImageView) findViewById(R.id.verification_image);
        registerText = (TextView) findViewById(R.id.tv_navRight);
        //登录验证处理.
        Intent it = getIntent();
        if (null != it) {
            fromGesture = it.getBooleanExtra("isFromGesture", false);    //是否从手势过来.
            //是否验证密码.
            verifyPasswordMode = it.getBooleanExtra("isVerifyPassword", false);
            tokenLost = it.getBooleanExtra("key_istokenlose", false);

            // Re-verification mode first fills the account from the application's user name. A
            // non-empty account stored in AppSettings then overwrites it. The field is disabled,
            // so only the password can be typed, and the register and forgot-password entries are
            // hidden.
            if (verifyPasswordMode) {
                loginButton.setText(R.string.verify);
                registerText.setVisibility(View.INVISIBLE);
                titleText.setText(getString(R.string.verify_login_password));
                accountInput.setText(((MobileApplication) getApplication()).getUserName());
                missPasswordText.setVisibility(View.INVISIBLE);
                accountInput.setEnabled(false);
                String strName = AppSettings.getInstance(getContext()).getAccount();
                if (!StringUtils.isEmpty(strName)) {
                    accountInput.setText(strName);
                }
                //密码框自动获取焦点
                passwordInput.requestFocus();
                findViewById(R.id.username_layout).setBackgroundDrawable(null);
            } else {
                // Normal login shows the register entry, the login title and the forgot-password
                // link.
                registerText.setVisibility(View.VISIBLE);
                registerText.setText("注册");
                titleText.setText(getString(R.string.btn_str_login));
                missPasswordText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 校验输入后提交登录
     */
    private void submitLogin() {
        MobclickAgent.onEvent(this, "loginclick");

        String accountStr = accountInput.getEditableText().toString();
        String passwordStr = passwordInput.getEditableText().toString();
        String verify = verifyInput.getEditableText().toString();
        // The checks run in order: account, password, captcha. The first empty one shows a toast
        // and returns, so no loading indicator or request starts.
        if (accountStr == null || accountStr.length() == 0) {
            showToast("请输入账号");
            return;
        }
        if (passwordStr == null || passwordStr.length() == 0) {
            showToast("请输入密码");
            return;
        }
        // The captcha is required only while its area is visible, and showVerifyImage is what
        // makes it visible.
        if (verifyLayout.getVisibility() == View.VISIBLE) {    //有图形验证码
            if (verify == null || verify.length() == 0) {
                showToast("请输入验证码");
                return;
            }
        }
        // The loading indicator is shown here but not dismissed in this class.
        ActivityUtil.showLoading(getActivityInstance(), backText);
        //隐藏软键盘
        inputMethodManager.hideSoftInputFromWindow(accountInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        login(accountStr, passwordStr, verify);
    }

    /**
     * 登陆
     * @param userName
     * @param pwd
     * @param authCode
     */
    private void login(String userName, String pwd, String authCode) {
        // Builds a POST to user/login with account, password and verify. verify carries whatever
        // the captcha field holds, even when that area is hidden. The reply is parsed as LoginVo
        // and handed to LoginResponseCallback through getHandler().
        RequestVo req = new RequestVo();
        req.setRequestUrl("user/login");
        req.requestDataMap = new HashMap<String, String>();
        req.requestDataMap.put("account", userName);
        req.requestDataMap.put("password", pwd);
        req.requestDataMap.put("verify", authCode);
        req.type = "post";
        req.context = this;
        req.obj = LoginVo.class;
        RequestManager.request(req, new LoginResponseCallback(this,this), getHandler());
    }

    /**
     * 转向手势密码setting页面.
     */
    private void gotoGesture(boolean isJump) {
        // Opens the gesture password screen with "key_forcegotomain" set to isJump, and forwards
        // fromKey only when it is non-empty.
        Intent it = new Intent(this, GesturePWActivity.class);
        it.putExtra("key_forcegotomain", isJump);
        if (!StringUtils.isEmpty(fromKey)) {
            it.putExtra("from_key", fromKey);
        }
        startActivity(it);
    }

    /**
     * 转向目标界面.
     */
    private void gotoGestureWithParams(Class<?> cls, HashMap<String, String> param) {
        // Despite its name, this always opens GesturePWActivity. The next screen's class (a Class
        // is Serializable) and the parameter map travel as extras, and a null argument is simply
        // left out.
        Intent it = new Intent(this, GesturePWActivity.class);
        Bundle b = new Bundle();
        if (null != cls) {
            b.putSerializable("key_nextactivity", cls);
        }
        if (null != param) {
            b.putSerializable("key_activityparam", param);
        }
        it.putExtras(b);
        startActivity(it);
    }

    @Override
    protected void loadData() {
        // Each click is routed to onViewClick.
        loginButton.setOnClickListener(this);
        missPasswordText.setOnClickListener(this);
        backText.setOnClickListener(this);
        registerText.setOnClickListener(this);
        verifyImage.setOnClickListener(this);
    }

    @Override
    protected void setupToolbar() {

    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            // Tapping the captcha image loads a fresh one.
            case R.id.verification_image:  //验证码刷新
                showVerifyImage();
                break;
            case R.id.login_button:  //登录
                submitLogin();
                break;
            case R.id.misspassword_text: //忘记密码
                // The forgot-password page opens in a web view at the base URL plus
                // help/forget_pass/.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("com.galrono.firp2p.keynotneedgesture", "com.galrono.fir2p2.key_gesture_no");    //不需要手势.
                intent.putExtra("title", getString(R.string.miss_passwordo));
                intent.putExtra("url", ServerConfig.getBaseUrl().concat("help/forget_pass/"));
                startActivity(intent);
                break;
            case R.id.backText:  //回退
                exitLogin();
                break;
            case R.id.tv_navRight: //注册
                Intent registIntent = new Intent(LoginActivity.this, RegistActivity.class);
                Bundle b = new Bundle();
                if (!StringUtils.isEmpty(investmentMarks)) {
                    b.putString("Investment_Marks", investmentMarks);
                }
                registIntent.putExtras(b);
                // Request code 991 is the value onActivityResult checks for.
                startActivityForResult(registIntent, 991);
                break;
            default:
                break;
        }
    }

    /**
     * 设置验证图片
     */
    final void showVerifyImage() {
        // verifyShown is read only by exitLogin, which reports an analytics event when a captcha
        // was shown.
        verifyShown = true;  //用于退出时的验证码统计
        verifyLayout.setVisibility(View.VISIBLE);
        String strMobile = AppHelper.encode(accountInput.getEditableText().toString());
        String url = ServerConfig.getBaseUrl() + "verify?m=" + strMobile;
        // Memory and disc caching are both off, so each call downloads a new image for the same
        // URL instead of reusing an old captcha. RGB_565 uses two bytes per pixel.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(false).cacheOnDisc(false).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(url, verifyImage, options);
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through exitLogin and is consumed by returning true. Every other key goes to
        // the superclass.
        boolean bKey = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitLogin();
            bKey = true;
        } else {
            bKey = super.onKeyDown(keyCode, event);
        }
        return bKey;
    }

    /**
     * 退出当前的登录页面.
     */
    private void exitLogin() {
        if (verifyShown) {
            MobclickAgent.onEvent(this, "clickexitverify");
        }
        // A caller that came from the gesture screen receives RESULT_CANCELED.
        if (fromGesture) {
            setResult(Activity.RESULT_CANCELED);
        }
        //token失效的话，直接回到首页
        if (tokenLost) {
            // When the token was lost, the main tab screen opens with "key_ignoretokenlose" before
            // this screen finishes.
            Intent it = new Intent(this, TabMainActivity.class);
            it.putExtra("key_ignoretokenlose", true);
            startActivity(it);
        }
        finish();
        // Called after finish() so the login exit animation applies.
        overridePendingTransition(0, R.anim.login_out_anim);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a registration that returns result 993 to request 991 is handled, and every branch
        // ends with finish().
        if (991 == requestCode && 993 == resultCode) {
            // A null investmentMarks fails all these equals calls and falls through to the last
            // branch. The three quick-invest marks open the gesture screen with
            // AuthenticationActivity as its next screen. FundInvest opens it with TabMainActivity
            // as next and also starts authentication directly.
            if ("FastInvest".equals(investmentMarks) || "Invest".equals(investmentMarks) || "FundFastInvest".equals(investmentMarks)) {
                //手势去往实名认证界面
                gotoGestureWithParams(AuthenticationActivity.class, transmissionParams);
            } else if ("FundInvest".equals(investmentMarks)) {
                gotoGestureWithParams(TabMainActivity.class, transmissionParams);
                Intent itFI = new Intent(this, AuthenticationActivity.class);
                startActivity(itFI);
            } else {
                //手势界面，跳往主页面
                gotoGesture(true);
                Intent it = new Intent(this, AuthenticationActivity.class);
                startActivity(it);
            }
            finish();
        }
    }
}
