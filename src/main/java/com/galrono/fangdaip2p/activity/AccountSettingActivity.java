/*
 * Shows the account settings screen: user name, masked phone number, and whether a bank card is
 * bound, all read once from AppPreferences in onCreate. The gesture-password row and switch are
 * refreshed on every resume. Taps are routed through onClick. The bind-card row goes through
 * openBindCard, which checks network, then login token, then the stored bind status, and opens
 * login, bind-card or bind-success pages. A static accountListener exposes a callback bound to the
 * live instance and is cleared on destroy.
 */
package com.galrono.fangdaip2p.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galrono.fangdaip2p.DyfdApplication;
import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.callback.Listener;
import com.galrono.fangdaip2p.manager.ActivityLauncher;
import com.galrono.fangdaip2p.utils.AppPreferences;
import com.galrono.fangdaip2p.utils.CommonUtils;
import com.galrono.fangdaip2p.utils.UserDataKeys;
import com.galrono.fangdaip2p.widget.SwitchButton;

/**
 * 账户设置
 * 
 */
public class AccountSettingActivity extends BaseActivity implements
		OnClickListener {

	private TextView userNameText;// 用户名
	private TextView phoneText;// 手机号
	private TextView bindCardStatusText;// 银行卡完成状态

	private RelativeLayout bindCardLayout;// 绑定银行卡
	private RelativeLayout loginPwdLayout;// 修改登录密码
	RelativeLayout gestureLayout;// 手势密码

	SwitchButton gestureSwitch;
	/**
	 * -1 means no status has been read yet; neither branch in openBindCard acts on it.
	 */
	private int authType = -1; // 银行卡是否认证了 0否  1是
	/**
	 * Static, so code outside this activity can reach the callback. It holds only the callback
	 * from the most recently created instance, and onDestroy sets it back to null.
	 */
	public static Listener accountListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_account_setting);
		setPageTitle("账户设置");
		initViews();
		bindClickListeners();
		// Runs only once per creation, so user name, phone and card status are not refreshed when
		// the screen resumes.
		loadUserInfo();
	}

	/**
	 * 显示用户信息
	 */
	private void loadUserInfo() {
		// String concatenation turns the stored object into text; a null value would show as
		// "null".
		userNameText.setText("" + AppPreferences.getUserDataValue(
				context, UserDataKeys.userNameKey));

		phoneText.setText(CommonUtils.maskPhone(""
				+ AppPreferences.getUserDataValue(context,
						UserDataKeys.mobileKey)));

		// Card status comes only from whether the stored bank number is empty, not from the stored
		// bind status.
		if (TextUtils.isEmpty(AppPreferences
				.getUserDataValue(context, UserDataKeys.bankNoKey)
				.toString())) {
			bindCardStatusText.setText("未绑卡");
		} else {
			bindCardStatusText.setText("已绑卡");
		}
	}

	/**
	 * 绑定监听器
	 */
	private void bindClickListeners() {
		bindCardLayout.setOnClickListener(this);
		loginPwdLayout.setOnClickListener(this);
		gestureLayout.setOnClickListener(this);
		// Each new instance replaces the shared static callback with one bound to itself.
		accountListener = new AccountSettingCallback(this);
	}

	/**
	 * 绑定控件对象
	 */
	private void initViews() {

		userNameText = (TextView) findViewById(R.id.tv_userName);
		phoneText = (TextView) findViewById(R.id.tv_phone);
		bindCardStatusText = (TextView) findViewById(R.id.tv_bindcard_status);

		gestureSwitch = (SwitchButton) findViewById(R.id.guester_pwd);

		bindCardLayout = (RelativeLayout) findViewById(R.id.rl_bind_card);
		loginPwdLayout = (RelativeLayout) findViewById(R.id.rl_login_pwd);
		gestureLayout = (RelativeLayout) findViewById(R.id.rl_update_gesture_pwd);
	}

	/**
	 * 绑定银行卡
	 * 
	 */
	public void openBindCard() {
		if (CommonUtils.isNetworkAvailable(context)) {
			if (AppPreferences.hasAccessToken(context)) {
				Object val = AppPreferences.getUserDataValue(context,
						UserDataKeys.bindStatusKey);
				// An empty stored status leaves authType unchanged, which is -1 on the first call,
				// so neither branch below runs and the tap does nothing. For example, a stored "1"
				// gives authType 1 and opens the bind-success page.
				if (!"".equals(String.valueOf(val))) {
					authType = Integer.valueOf(String.valueOf(val));
				}
				// 认证状态(0:未认证  1:已认证)   
				if (authType == 0) {
					// The bind-card page is opened with the application's access token. An empty
					// token sends the user to login instead.
					String cacheBindCard = DyfdApplication.getInstance().getAccessToken();
					if (!TextUtils.isEmpty(cacheBindCard)) {
						appManager.openBindCard(context, cacheBindCard);
					} else {
						appManager.openLoginPage(context);
					}
				} else if (authType == 1) {
					ActivityLauncher.openBindCardSuccess(context);
				}
			} else {
				appManager.openLoginPage(context);
			}
		} else {
			Toast.makeText(context, R.string.network_fail, Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the static reference stops it keeping this destroyed activity reachable through
		// its callback.
		AccountSettingActivity.accountListener = null;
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
		case R.id.rl_bind_card:
			openBindCard();
			break;
		case R.id.rl_login_pwd:
			appManager.openModifyLoginPwd(context);

			break;
		case R.id.rl_update_gesture_pwd:
			// The row only opens gesture verification while the switch is on. onResume also hides
			// the row when no gesture password is stored.
			if (gestureSwitch.isChecked()) {
				ActivityLauncher.openGestureVerify(context);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Re-read on every resume, so returning from a screen that sets or clears the gesture
		// password updates the switch and row.
		String gesturePassword = AppPreferences
				.getGesturePassword(context);
		if (TextUtils.isEmpty(gesturePassword)) {
			gestureSwitch.setChecked(false);
			gestureLayout.setVisibility(View.INVISIBLE);
		} else {
			gestureSwitch.setChecked(true);
			gestureLayout.setVisibility(View.VISIBLE);
		}
		// A new check listener is attached on each resume, after the switch state has been set
		// from storage.
		gestureSwitch.setOnCheckedChangeListener(new AccountSettingCheckListener(this));
	}
}
