/*
 * Shows the app's About screen: a title, the app version, a support phone number and rows for the
 * user agreement and a new-version check. setupListeners finds the views, loadData registers this
 * activity as their click listener, and setupToolbar fills in the version text. Both of those
 * later steps use views found in setupListeners, so they need it to have run first. onViewClick
 * chooses the action by view id: open the agreement in WebViewActivity, run the version check,
 * open the dialer, or close the screen.
 */
package com.galrono.firstp2p.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.R;
import com.galrono.firstp2p.common.AppHelper;
import com.galrono.firstp2p.common.ServerConfig;
import com.galrono.firstp2p.util.ActivityBinder;

/***
 * 关于
 */
public class AboutActivity extends BaseActivity {
	private ImageView backImage;
	
	private LinearLayout agreementLayout;
	private LinearLayout newVersionLayout;
	private TextView titleText;
	private TextView versionView;
	private TextView phoneView;
	private ImageView logoImage;
	
	int retryCount = 5;

	@Override
	public void onCreate(final Bundle bundle) {
		super.onCreate(bundle);
	}
	
	@Override
	protected void setupViews() {
		setContentView(R.layout.about_activity);
	}
	
	@Override
	protected void setupListeners() {
		backImage = (ImageView) findViewById(R.id.backImg);
		backImage.setVisibility(View.VISIBLE);
		this.agreementLayout = ((LinearLayout) findViewById(R.id.about_agreement));
		this.newVersionLayout = ((LinearLayout) findViewById(R.id.about_getnewversion));
		this.titleText = (TextView) findViewById(R.id.titleText);
		
		logoImage = (ImageView) findViewById(R.id.about_img_logo);
		String title = getString(R.string.about);
		this.titleText.setText(title);

		versionView = (TextView) findViewById(R.id.version_tv);
		phoneView = (TextView) findViewById(R.id.about_phone);
		// The number shown here comes from ABOUTUSPHONENUM_TEXT, while the dial action uses a
		// separate resource, ABOUTUSPHONENUM, so the two can be changed independently.
		this.phoneView.setText(AppHelper.getText(R.string.ABOUTUSPHONENUM_TEXT));
	}
	
	@Override
	protected void loadData() {
		this.agreementLayout.setOnClickListener(this);
		this.newVersionLayout.setOnClickListener(this);
		this.backImage.setOnClickListener(this);
		this.phoneView.setOnClickListener(this);
		this.logoImage.setOnClickListener(this);
		
	}

	@Override
	protected void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.about_getnewversion:
			new ActivityBinder().checkNewVersion(this);
			break;
		case R.id.about_agreement:
			Intent intent = new Intent(getContext(),WebViewActivity.class);
			// concat adds no separator, so the agreement URL is the base URL exactly as getBaseUrl
			// returns it, followed directly by "help/user_agreement".
			String url = ServerConfig.getBaseUrl().concat("help/user_agreement");
				intent.putExtra("title", getString(R.string.user_agreement));
				intent.putExtra("url", url);
			   startActivity(intent);
			break;
		case R.id.about_phone:
			Uri uri = Uri.parse("tel:" + AppHelper.getText(R.string.ABOUTUSPHONENUM));
			// ACTION_DIAL only opens the dialer with the number filled in; it does not place the
			// call, so no call permission is needed.
			Intent it = new Intent(Intent.ACTION_DIAL, uri);
			startActivity(it);
			break;
		case R.id.backImg:
			finish();
			break;
		}
	}
	

	@Override
	protected void setupToolbar() {
		String versionName = AppHelper.getVersionName(getContext());
		// Prefixes the version name with "v", so a version name of 2.1.0 displays as "v2.1.0".
		versionView.setText("v" + versionName);
	}

}
