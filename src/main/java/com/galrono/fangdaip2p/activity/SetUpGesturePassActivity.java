/*
 * A settings screen for the gesture password, with a switch showing whether one is stored and a
 * row that opens the verify screen. onResume syncs the switch with AppPreferences and only then
 * binds the listeners. Turning the switch on opens GestureEditActivity; turning it off opens
 * GestureVerifyActivity when a password is stored. A static LockPatternCallback, set in onCreate
 * and cleared in onDestroy, lets another screen notify this one that a pattern was saved.
 */
package com.galrono.fangdaip2p.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.callback.LockPatternCallback;
import com.galrono.fangdaip2p.utils.AppPreferences;
import com.galrono.fangdaip2p.widget.SwitchButton;

public class SetUpGesturePassActivity extends BaseActivity {

	private RelativeLayout passLayout;
	SwitchButton defaultSwitch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.setup_gesture_pass);
		setPageTitle("手势密码");
		initViews();
		// On success this only looks up the two views again; the switch state itself is refreshed
		// by onResume when this screen comes back to the front.
		gestureCallback = new LockPatternCallback() {

			@Override
			public void setLockPatternSuccess() {
				initViews();

			}
		};
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		gestureCallback = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The switch mirrors whether a gesture password is stored. The listener is unbound first,
		// so this sync starts no screen.
		defaultSwitch.setOnCheckedChangeListener(null);
		if (TextUtils.isEmpty(AppPreferences.getGesturePassword(this))) {
			defaultSwitch.setChecked(false);
		} else {
			defaultSwitch.setChecked(true);
		}

		// Binding after setChecked means the handlers below run only for changes the user makes.
		bindListeners();

	}

	public void initViews() {
		passLayout = (RelativeLayout) findViewById(R.id.set_pass);
		defaultSwitch = (SwitchButton) findViewById(R.id.sb_default);
	}

	@Override
	protected void onEvent(String event) {

	}

	public void bindListeners() {
		passLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SetUpGesturePassActivity.this,
						GestureVerifyActivity.class);
				startActivity(intent);

			}
		});

		defaultSwitch
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (isChecked) {

							Intent intent = new Intent(
									SetUpGesturePassActivity.this,
									GestureEditActivity.class);
							startActivity(intent);
						} else {

							// Turning the switch off with no stored password opens nothing, and
							// the next onResume keeps it off.
							if (!TextUtils.isEmpty(AppPreferences
									.getGesturePassword(SetUpGesturePassActivity.this))) {
								Intent intent = new Intent(
										SetUpGesturePassActivity.this,
										GestureVerifyActivity.class);
								startActivity(intent);

							}
						}
					}
				});
	}

	/**
	 * Because the field is static, every instance shares it: the most recent onCreate sets it and
	 * any instance's onDestroy clears it.
	 */
	public static LockPatternCallback gestureCallback;

	@Override
	protected String[] getEventTypes() {
		return null;
	}

}
