/*
 * Sends the user's feedback text to user/feedback together with the OS API level, the app version
 * and the device model. An empty message shows a prompt toast and sends nothing; otherwise a
 * loading indicator appears and FeedbackCallback handles the reply. As a DialogCallback, the
 * activity dismisses progressDialog when it receives action id 11.
 */
package com.galrono.firstp2p.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.R;
import com.galrono.firstp2p.common.AppHelper;
import com.galrono.firstp2p.network.RequestManager;
import com.galrono.firstp2p.util.ActivityUtil;
import com.galrono.firstp2p.vo.RequestVo;

import java.util.HashMap;

/***
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity implements ActivityUtil.DialogCallback {
	/**
	 * Only onDialogAction touches it, by dismissing it.
	 */
	public Dialog progressDialog;
	private ImageView backImage;
	private TextView titleText;
	private EditText contentInput;
	private Button submitButton;
	
	@Override
	protected void setupViews() {
		setContentView(R.layout.feedback);
	}
	
	@Override
	protected void setupListeners() {
		backImage = (ImageView)findViewById(R.id.backImg);
		backImage.setVisibility(View.VISIBLE);
		titleText = (TextView) findViewById(R.id.titleText);
		String title = getString(R.string.feedback);
		titleText.setText(title);
		contentInput = (EditText)findViewById(R.id.feedback_edittext);
		submitButton = ((Button)findViewById(R.id.feedback_button));
		// The hint is set only when the package is com.galrono.firstp2p. Any other package gets an
		// empty hint.
		if (AppHelper.isAppPackage("com.galrono.firstp2p")){
			contentInput.setHint(AppHelper.getText(R.string.feedback_text));
		}else{
			contentInput.setHint("");
		}
	}
	
	@Override
	protected void loadData() {
		submitButton.setOnClickListener(this);
		backImage.setOnClickListener(this);
	}
	@Override
	protected void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.feedback_button:
			String content = contentInput.getEditableText().toString();
			// TextUtils.isEmpty does not trim, so a message of only spaces counts as non-empty and
			// is sent.
			if (TextUtils.isEmpty(content)) {
				showToast(getString(R.string.feedback_prompt));
			} else {
				ActivityUtil.showLoading(getActivityInstance(), backImage);
				submitFeedback(content);
			}
			break;
		case R.id.backImg:
			finish();
			break;
		}
	}
	
	private void submitFeedback(String content) {
		RequestVo requestVo = new RequestVo();
		requestVo.setRequestUrl("user/feedback");
		requestVo.requestDataMap = new HashMap();
		requestVo.requestDataMap.put("content", content);
		// Build.VERSION.SDK is the API level as a string, such as "21".
		requestVo.requestDataMap.put("sysver", Build.VERSION.SDK);
		requestVo.requestDataMap.put("softver", AppHelper.getVersionName((Context) this));
		requestVo.requestDataMap.put("models", Build.MODEL);
		requestVo.requestDataMap.put("imei", "");
		requestVo.requestDataMap.put("mobile", "");
		requestVo.type = "post";
		requestVo.context = this;
		// Object.class means the reply is not mapped to a specific response type.
		requestVo.obj = Object.class;
		RequestManager.sendRequest(requestVo, new FeedbackCallback(this, this), getHandler());
	}
	@Override
	protected void setupToolbar() {
		
	}

	@Override
	public void onDialogAction(int id) {
		// Only id 11 is acted on; every other id is ignored.
		switch(id){
		case 11:
			progressDialog.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void onDialogDismiss(int id) {
		
		
	}
}
