// Stand-in for the Umeng social SDK's WeChat callback screen com.umeng.socialize.view.WXCallbackActivity
// (not served by any registry). WeChat (device-side) opens it with the share result; it closes at once,
// and the intent it was opened with stays readable through getIntent().
package com.umeng.socialize.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
