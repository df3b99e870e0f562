/*
 * Verifies the stored gesture password. initViews reads the remaining attempt count and the saved
 * gesture from AppPreferences, then hands the gesture and a GestureVerifyCallback bound to this
 * activity to a GestureContentView placed in the container. The cancel, forgotten-gesture and
 * other-account links finish the screen or open those flows. The activity registers with
 * DyfdApplication on create and leaves it on destroy. When no account listener is set, the back
 * key asks for a second press and then exits the app.
 */
package com.galrono.fangdaip2p.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galrono.fangdaip2p.DyfdApplication;
import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.manager.ActivityLauncher;
import com.galrono.fangdaip2p.manager.WxRequestManager;
import com.galrono.fangdaip2p.utils.AppPreferences;
import com.galrono.fangdaip2p.utils.CommonUtils;
import com.galrono.fangdaip2p.utils.UserDataKeys;
import com.galrono.fangdaip2p.widget.GestureContentView;

public class GestureVerifyActivity extends Activity implements View.OnClickListener {

	private RelativeLayout topLayout;
	private TextView titleText;
	private TextView cancelText;
	private TextView phoneNumberText;
	TextView tipText;
	private FrameLayout gestureContainer;
	GestureContentView gestureContentView;
	private TextView forgetGestureText;
	private TextView otherAccountText;

	private String phoneNumber;
	private int intentCode;  //启动本Activity的code

	private long lastBackPressTime = 0;
	
	
	/**
	 * Attempts left; initViews replaces this default with the stored count, and showErrorTip shows
	 * the warning only when it is below 5.
	 */
	int remainingAttempts = 5;
	
	


	/**
	 * 页面传递的参数
	 */
	private void initIntentParams() {
		phoneNumber = getIntent().getStringExtra("PARAM_PHONE_NUMBER");
		intentCode = getIntent().getIntExtra("PARAM_INTENT_CODE", 0);
	}
	/**
	 * 初始化界面元素
	 */
	private void initViews() {
		topLayout = (RelativeLayout) findViewById(R.id.top_layout);
		titleText = (TextView) findViewById(R.id.text_title);
		cancelText = (TextView) findViewById(R.id.text_cancel);
		phoneNumberText = (TextView) findViewById(R.id.text_phone_number);
		tipText = (TextView) findViewById(R.id.text_tip);
		gestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
		forgetGestureText = (TextView) findViewById(R.id.text_forget_gesture);
		otherAccountText = (TextView) findViewById(R.id.text_other_account);
		
		// Read before showErrorTip so the tip reflects the stored count; tipText must already be
		// found, as it is just above.
		remainingAttempts = AppPreferences.getGestureCount(this);
		showErrorTip();
		
		// 初始化密码面板
		gestureContentView = new GestureContentView(this, true, AppPreferences.getGesturePassword(this),new GestureVerifyCallback(this));
		gestureContentView.setParentView(gestureContainer);
	}

	private void bindClickListeners() {
		cancelText.setOnClickListener(this);
		forgetGestureText.setOnClickListener(this);
		otherAccountText.setOnClickListener(this);
		
	}
	
	
	public void showErrorTip() {
	   // At the full count of 5 the tip keeps its layout state; a count of 3, for example, shows
	   // the wrong-password text with 3 in a highlighted colour.
	   if(remainingAttempts < 5) {
		   tipText.setVisibility(View.VISIBLE);
		   tipText.setText(Html.fromHtml("密码错误,你还有<font color=\"#ff5649\">" + remainingAttempts +"</font>次尝试机会"));
	   }
	}
	

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.text_cancel:
			finish();
			break;
		case R.id.text_forget_gesture:
			ActivityLauncher.openForgetGesturePassword(this);
			break;
		case R.id.text_other_account:
			new WxRequestManager().openLoginPage(this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView; extras are then read and views
		// found before listeners are bound to them.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_gesture_verify);
		DyfdApplication.getInstance().addActivity(this);
		initIntentParams();
		initViews();
		bindClickListeners();
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		DyfdApplication.getInstance().removeActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 没有账号监听时，连按两次返回键退出程序
		if (keyCode == KeyEvent.KEYCODE_BACK && AccountSettingActivity.accountListener == null) {
			  // lastBackPressTime starts at 0, so the first press always shows the toast; a second
			  // press within 2000 ms, e.g. at 1500 ms, exits the app, while one at 2500 ms only
			  // shows the toast again.
			  if((System.currentTimeMillis() - lastBackPressTime) > 2000) {
				 Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				 lastBackPressTime = System.currentTimeMillis();
			  } else {
				  DyfdApplication.getInstance().exitApp();
			  }
		   return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so the masked mobile number is refreshed from stored user data when
		// the screen returns from another page.
		phoneNumberText.setText(CommonUtils.maskPhone(""+AppPreferences.getUserDataValue(this, UserDataKeys.mobileKey)));
		
	}
	
}
