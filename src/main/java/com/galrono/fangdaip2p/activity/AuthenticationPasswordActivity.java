package com.galrono.fangdaip2p.activity;

import android.os.Bundle;

import com.galrono.fangdaip2p.R;

/**
 * Returns null because this screen sets up no tabs; onEvent is left empty.
 */
public class AuthenticationPasswordActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.authentication_password_activity);
		setPageTitle("验证登录密码");

	}

	@Override
	protected void onEvent(String event) {

	}

	@Override
	protected String[] getEventTypes() {
		return null;
	}

}
