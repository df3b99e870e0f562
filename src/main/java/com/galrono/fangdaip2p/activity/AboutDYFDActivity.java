/*
 * Shows the about screen: it fills the version row from the app's version name and gives each row
 * its own listener object, which receives this activity. Those listeners can call back into
 * copyToClipboard and onVersionTapped. onVersionTapped keeps a tap counter and the previous tap
 * time across calls. A run of quick taps builds a text with build time, channel, device model with
 * SDK version, and CPU ABI. It shows that text in a toast, copies it, and turns logging on through
 * AppPreferences.
 */
package com.galrono.fangdaip2p.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.library.utils.SystemDevice;
import com.library.utils.UIUtil;
import com.galrono.fangdaip2p.DyfdApplication;
import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.utils.AppPreferences;

public class AboutDYFDActivity extends BaseActivity {
	private TextView versionText;// 版本号
	private TextView websiteText;// 公司网址
	TextView wechatText;// 微信号

	private RelativeLayout praiseLayout;// 给个好评
	private RelativeLayout aboutUsLayout;// 关于我们
	private RelativeLayout userProtocolLayout;// 用户服务协议

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.about_activity);
		setPageTitle(getString(R.string.about));
		initViews();
		bindListeners();
	}

	/**
	 * NewApi is suppressed for setTextIsSelectable, a TextView method that exists only from API
	 * level 11.
	 */
	@SuppressLint("NewApi")
	public void initViews() {

		versionText = (TextView) findViewById(R.id.version_text);
		
		versionText.setText(UIUtil.getAppVersionName(AboutDYFDActivity.this)
				.toString());
		websiteText = (TextView) findViewById(R.id.websitetext);
		userProtocolLayout = (RelativeLayout) findViewById(R.id.user_protocol);
		praiseLayout = (RelativeLayout) findViewById(R.id.praise_our);
		aboutUsLayout = (RelativeLayout) findViewById(R.id.rl_about_us_layout);
		wechatText = (TextView) findViewById(R.id.gzh);
		wechatText.setTextIsSelectable(true);
	}

	public void bindListeners() {
		// 关于我们
		aboutUsLayout.setOnClickListener(new AboutUsClickListener(this));
		// 微信复制
		wechatText.setOnClickListener(new AboutWechatCopyClick(this));
		// 方贷官网
		websiteText.setOnClickListener(new AboutWebsiteClickListener(this));
		// 用户协议
		userProtocolLayout
				.setOnClickListener(new AboutAgreementClickListener(this));
		// 软件版本
		versionText.setOnClickListener(new AboutVersionClickListener(this));
		// 给个好评
		praiseLayout.setOnClickListener(new AboutRateClickListener(this));

	}

	final void copyToClipboard(String text) {
		android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		// The first argument is only the clip's label; the copied content is the text argument.
		ClipData clip = ClipData.newPlainText("text", text);
		clipboard.setPrimaryClip(clip);

	}

	private int tapCount;
	private long lastTapTime;

	// 800ms 内连续点击 5 次后复制构建信息并打开日志
	final void onVersionTapped() {
		// Uptime counts from boot and is not moved by wall-clock changes, so the tap gap cannot go
		// negative or jump when the user changes the time.
		long now = SystemClock.uptimeMillis();

		// The 800 ms window is measured from the previous tap, not from the start of the run.
		// Trace: the first tap sees lastTapTime 0, takes the else branch and sets the counter to
		// 5. The next five taps, each within 800 ms of the one before, count 4, 3, 2, 1, 0, so six
		// taps fire it.
		if (lastTapTime <= now && now <= lastTapTime + 800L) {
			tapCount--;
			if (tapCount == 0) {
				final String info = String
						.format("Builder time: %s\nChannel:%s\nmodel:%s\ncpu:%s ",
								"2016_08_11",
								DyfdApplication.getInstance().getAppChannel(),
								SystemDevice.getInstance().UA
										+ "_"
										+ SystemDevice.getInstance().SDK_VERSION,
								SystemDevice.getInstance().CPU_ABI);
				Toast.makeText(this, "已复制到剪切板:" + info, Toast.LENGTH_LONG)
						.show();
				copyToClipboard(info);
				lastTapTime = 0;
				AppPreferences.setLogEnabled(true);
			}

		} else {
			// Any gap longer than 800 ms restarts the countdown here.
			tapCount = 5; // NOSONAR
		}
		// Runs on every call after the branch, so the zero written when the info fires is replaced
		// at once by the current time.
		lastTapTime = now;
	}

	@Override
	protected void onEvent(String event) {

	}

	@Override
	protected String[] getEventTypes() {
		// Returning null makes BaseActivity skip registering and unregistering its event listener
		// for this screen.
		return null;
	}

}
