/*
 * Shows an investment detail page in a WebView at the URL passed in the intent, with an optional
 * bottom commit bar. onCreate binds the views, reads the intent extras, sets up the WebView
 * clients, starts loading, shows the loading state with content hidden, and starts a timer. The
 * "type" extra decides whether the commit bar is shown. A click on the bar opens the invest
 * confirmation for the "id" extra. The "kill_activity_tag" event closes the page, and onDestroy
 * stops the handler callback and the timer.
 */
package com.galrono.fangdaip2p.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.entity.WebViewTypeInfo;
import com.galrono.fangdaip2p.manager.ActivityLauncher;
import com.galrono.fangdaip2p.utils.CommonUtils;
import com.galrono.fangdaip2p.utils.ScreenUtils;

import java.util.Timer;
import java.util.TimerTask;

public class InvestWebViewActivity extends BaseActivity implements View.OnClickListener {

	private Context context;

	private String title;

	private String url;

	/**
	 * Both default to -1 when the extra is missing. type selects the commit-bar layout and gates
	 * the commit click, and id is the value passed to the invest confirmation.
	 */
	private int type, id;

	private String tag;

	/**
	 * 详情页
	 */
	WebView webView;

	Handler handler = new Handler();

	/**
	 * onDestroy removes this runnable from handler, so it must stay the same instance that was
	 * posted.
	 */
	Runnable timeoutRunnable = new InvestWebViewTimeoutTask(this);

	// 定义Timer类
	Timer timer;

	// 定义定时器任务
	private TimerTask timerTask;

	private RelativeLayout commitLayout;

	private void startTimer() {
		timer = new Timer();
		timerTask = new InvestWebViewTimerTask(this);
		// The first run comes after a 10000 ms delay, then the task repeats with 1 ms between runs
		// until onDestroy cancels the timer.
		timer.schedule(timerTask, 10000, 1);
	}

	/**
	 * Must run after initViews, because it changes the layout of webView and commitLayout.
	 */
	private void initIntentData() {
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		type = intent.getIntExtra("type", -1);
		id = intent.getIntExtra("id", -1);
		title = intent.getStringExtra("title");
		tag = intent.getStringExtra("tag");

		setPageTitle("投资详情");
		// For the detail type, the WebView gets a bottom margin of 85 scaled to screen height, so
		// its content ends above the visible commit bar. Types other than the two checked here
		// leave the bar as the layout defines it.
		if (type == WebViewTypeInfo.WEBVIEW_INVEST_DEATIL_TYPE) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webView
					.getLayoutParams();
			params.setMargins(0, 0, 0, (int) ScreenUtils.scaleHeight(context,
					85));
			webView.setLayoutParams(params);
			commitLayout.setVisibility(View.VISIBLE);
		}else if (type == WebViewTypeInfo.WEBVIEW_HAS_CASE_INVEST_DEATIL_TYPE) {
			commitLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 设定事件监听器
	 */
	private void initViews() {
		webView = (WebView) findViewById(R.id.wv_view);
		commitLayout = (RelativeLayout) findViewById(R.id.ll_commit);
		commitLayout.setOnClickListener(this);
	}

	@Override
	protected void onEvent(String event) {
		if (TextUtils.equals(event, "kill_activity_tag")) {
			finish();
		}
	}

	@Override
	protected String[] getEventTypes() {
		return new String[] { "kill_activity_tag" };
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_commit:
			// A click on the bar does nothing unless the page was opened with the detail type,
			// even if the layout left the bar visible.
			if (type == WebViewTypeInfo.WEBVIEW_INVEST_DEATIL_TYPE) {
			     ActivityLauncher.openInvestConfirm(context, id);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_invest_detail);
		context = this;
		// initViews must come before initIntentData, and both must come before setupWebView and
		// loadUrl, because each step uses views found by the one before.
		initViews();
		initIntentData();
		setupWebView(webView, new InvestWebViewClient(this),
				new MyWebChromeClient(this));
		CommonUtils.logInfo("lb", "load urlString:" + url);
		webView.loadUrl(url);
		// Content stays hidden while loading is shown. The timer starts only after the load has
		// been requested.
		setLoading(true);
		setContentVisible(false);
		startTimer();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Setting handler to null after cleanup makes a repeated call skip this block.
		// timer.cancel assumes startTimer already ran in onCreate.
		if (handler != null) {
			handler.removeCallbacks(timeoutRunnable);
			timer.cancel();
			timer.purge();
			handler = null;
		}
	}

	/**
	 * Holds the activity that created it. onProgressChanged only defers to the default behaviour.
	 */
	static class MyWebChromeClient extends WebChromeClient {
		final InvestWebViewActivity activity;

		MyWebChromeClient(InvestWebViewActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onProgressChanged(WebView view, int progress) {
			super.onProgressChanged(view, progress);
		}
	}
}
