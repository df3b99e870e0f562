/*
 * Shows the name and ID number held by MobileApplication on a read-only verification result
 * screen, with a back button that closes it. setupToolbar calls showIdentity, which writes into
 * views that setupListeners found, so it depends on that having run first.
 */
package com.galrono.firstp2p.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.MobileApplication;
import com.galrono.firstp2p.R;

public class AuthenticationFinishActivity extends BaseActivity {
	private ImageView backImage;
	private TextView nameView;
	private TextView idView;

	@Override
	protected void setupViews() {
		setContentView(R.layout.authentication_finish_activity);
	}
	
	@Override
	protected void setupListeners() {
		String title = getString(R.string.authentication);
		((TextView) findViewById(R.id.titleText)).setText(title);
		
		backImage = (ImageView) findViewById(R.id.backImg);
		this.nameView = (TextView) findViewById(R.id.authentication_finish_name);
		this.idView = (TextView) findViewById(R.id.authentication_finish_id);
		backImage.setVisibility(View.VISIBLE);
	}
	
	public void showIdentity() {
		String trueName = ((MobileApplication) getApplication()).getTrueName();
		String idno = ((MobileApplication) getApplication()).getIdNo();
		nameView.setText(trueName);
		idView.setText(idno);
	}
	
	@Override
	protected void loadData() {
		backImage.setOnClickListener(this);
	}

	@Override
	protected void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.backImg:
			finish();
			break;
		}
	}
	@Override
	protected void setupToolbar() {
		showIdentity();
	}
}
