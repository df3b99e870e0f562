/*
 * Shows the result screen after a purchase. Once the layout is set it fetches the user's info. It
 * then builds three two-colour tip lines from the product name and amount passed in the starting
 * Intent. It opens a red-packet dialog when the Intent carries a positive numeric count. One
 * button opens the project list, notifies the invest detail, invest confirm and main tab screens
 * through their registered callbacks, and finishes this screen. The close button and the back key
 * both start the main tab instead. The dialog is kept in a field so that onDestroy can release it.
 */
package com.galrono.firstp2p.activity;

import android.content.Intent;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.MobileApplication;
import com.galrono.firstp2p.R;
import com.galrono.firstp2p.callback.ActivityCallback;
import com.galrono.firstp2p.common.AppHelper;
import com.galrono.firstp2p.dialog.RedGiftDialog;
import com.galrono.firstp2p.network.RequestManager;
import com.galrono.firstp2p.util.StringUtils;
import com.galrono.firstp2p.vo.LoginVo;
import com.galrono.firstp2p.vo.RequestVo;

import java.text.DecimalFormat;

/**
 * 投资成功页面
 *
 */
public class InvestSuccessActivity extends BaseActivity {
	
	/**
	 * Stays null unless setupToolbar found a positive red-packet count, which is why onDestroy
	 * checks it before releasing.
	 */
	RedGiftDialog redGiftDialog;//红包弹层

	public static String redGiftCountKey = "redgiftcount";//红包的数量

	public static String redGiftUrlKey = "redgifturl";//红包的链接地址
	
	public static String redGiftTitleKey = "redgifttitle";//红包的分享标题
	
	public static String redGiftContentKey = "redgiftcontent";//红包的分享内容
	
	public static String redGiftImageUrlKey = "redgiftimageurl";//红包的分享图片地址
	
	public static String redGiftDialogContentKey = "redgiftdialogcontent";//红包的弹层内容
	
	/**
	 * Intent extra keys for the product name and the raw amount string that setupToolbar reads;
	 * like the red-packet keys they are public, so the launching screen can use the same names.
	 */
	public static String produceNameKey = "key_producename";
	
	public static String produceMoneyKey = "key_producetmoney";
	
	 private TextView tips1View;
	 
	 private TextView tips2View;
	 
	 private TextView tips3View;
	 
	 private TextView titleText;

	 private Button loadListButton;
     
     private Button closeButton;

	@Override
	protected void setupViews() {
		setContentView(R.layout.invest_success_activity);
		// User info is requested as soon as the layout is set, before any of the views are looked
		// up.
		loadUserInfo();
	}

	 /**
     * 获取用户信息
     */
    public void loadUserInfo(){
    	
    	//查一下用户信息
        RequestVo userInfoRequestVo = new RequestVo();
        userInfoRequestVo.setRequestUrl("user/info");
        userInfoRequestVo.type = "post";
        userInfoRequestVo.context = this;
        userInfoRequestVo.obj = LoginVo.class;
        // Sends a post to user/info, asking for the reply to be mapped to LoginVo and handed to
        // UserInfoCallback through this activity's handler.
        RequestManager.send(userInfoRequestVo,new UserInfoCallback(this,this),getHandler());
    }
	
	
    
	@Override
	protected void setupListeners() {
		// setupToolbar writes into the three tip views and loadData attaches listeners to the two
		// buttons, so both depend on these fields being found here first.
		this.titleText = (TextView) findViewById(R.id.titleText);
		String title = this.getString(R.string.invest_success);
		titleText.setText(title);
		this.loadListButton = (Button) findViewById(R.id.investsuccess_btn_loadlist);
		this.closeButton = (Button) findViewById(R.id.investsuccess_btn_close);
		this.tips1View = (TextView) findViewById(R.id.investsuccess_tv_tips1);
		this.tips2View = (TextView) findViewById(R.id.investsuccess_tv_tips2);
		this.tips3View = (TextView) findViewById(R.id.investsuccess_tv_tips3);
	}

	@Override
	protected void loadData() {
		this.loadListButton.setOnClickListener(this);
		this.closeButton.setOnClickListener(this);
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.investsuccess_btn_loadlist://查看列表
			Intent intent = new Intent(this, P2PInvestmentProjectsActivity.class);
			startActivity(intent);
			
			// Each notification is sent only when the target screen has a registered callback, so
			// a screen that is not registered is skipped without error.
			ActivityCallback investDetailActCallback = MobileApplication.getActivityCallback(InvestDetailWebviewActivity.class);
			if (investDetailActCallback != null){
				investDetailActCallback.notifyChange(1, true);
			}
			
			ActivityCallback investConfirmActCallback = MobileApplication.getActivityCallback(InvestConfirmActivity.class);
			if (investConfirmActCallback != null){
				investConfirmActCallback.notifyChange(1, true);
			}
			
			//通知tab
			ActivityCallback callback = getCallback(TabMainActivity.class);
			if( callback !=null){
				callback.notifyChange(5, "");
			}
			
			// Finishing removes this screen after the project list is started, so going back from
			// that list does not land here again.
			finish();
			break;
		case R.id.investsuccess_btn_close://关闭
			// Unlike the list button, closing does not call finish; it only starts the main tab
			// activity.
			goToMainTab();
			break;
		}

	}
	
	 @Override
	protected void setupToolbar() {
		 Intent intent = getIntent();
		 String producename = intent.getStringExtra(produceNameKey);
		 String produceMoney = intent.getStringExtra(produceMoneyKey);
		 // The raw amount is reformatted before it goes into the first tip; for example, 12345.6
		 // becomes 12,345.60.
		 produceMoney = formatAmount(produceMoney);
		
		 String desc = producename + "  " + produceMoney + "元";
		 String preS = "·成功购买:";
		 String tips1 = preS + desc;
		 String preS2 = "·开始计算收益:";
		 String calc = "放款次日";
		 String tips2 = preS2 + calc;
		 String preS3 = "·查看回款计划:";
		 String check = "放款当天";
		 String tips3 = preS3 + check;
		 
		 // Each tip gets two setSpanColor calls: the prefix from index 0 in the light grey tips
		 // colour, then a range starting where the prefix ends in the black text colour.
		 SpannableString span1 = AppHelper.toSpannable(tips1);
		 span1 = AppHelper.setSpanColor(span1,0,preS.length(),this.getColorValue(R.color.lightgraytextcolortips));
		 span1 = AppHelper.setSpanColor(span1,preS.length(),desc.length(),this.getColorValue(R.color.black_text_color));
		 
		 SpannableString span2 = AppHelper.toSpannable(tips2);
		 span2 = AppHelper.setSpanColor(span2,0,preS2.length(),this.getColorValue(R.color.lightgraytextcolortips));
		 span2 = AppHelper.setSpanColor(span2,preS2.length(),calc.length(),this.getColorValue(R.color.black_text_color));
		 
		 SpannableString span3 = AppHelper.toSpannable(tips3);
		 span3 = AppHelper.setSpanColor(span3,0,preS3.length(),this.getColorValue(R.color.lightgraytextcolortips));
		 span3 = AppHelper.setSpanColor(span3,preS3.length(),check.length(),this.getColorValue(R.color.black_text_color));
		 
		 tips1View.setText(span1);

		 tips2View.setText(span2);
		 
		 tips3View.setText(span3);
		 
		 //获取红包数量
		 String redGiftCount = intent.getStringExtra(redGiftCountKey);
		 if(!StringUtils.isEmpty(redGiftCount) && StringUtils.isNumeric(redGiftCount) && Float.parseFloat(redGiftCount)>0f){//红包数量不为空可数字
			 redGiftDialog = RedGiftDialog.newInstance();
			 // Every red-packet extra is read afresh from getIntent, which is the same Intent
			 // already held in intent.
			 redGiftDialog.setRedGiftCount(getIntent().getStringExtra(redGiftCountKey));
			 redGiftDialog.setTitle(getIntent().getStringExtra(redGiftTitleKey));
			 redGiftDialog.setUrl(getIntent().getStringExtra(redGiftUrlKey));
			 redGiftDialog.setContent(getIntent().getStringExtra(redGiftContentKey));
			 redGiftDialog.setImageUrl(getIntent().getStringExtra(redGiftImageUrlKey));
			 redGiftDialog.setDialogContent(getIntent().getStringExtra(redGiftDialogContentKey));
			 redGiftDialog.show(getSupportFragmentManager(), "sendredgift");//显示可拆红包的弹层
		 }
	 }
	 
	 public String formatAmount(String amountString){
			if(!StringUtils.isEmpty(amountString)){
				// The pattern groups thousands with commas and always keeps two decimals; empty or
				// null input is returned unchanged without being parsed.
				DecimalFormat df = new DecimalFormat(",##0.00");
				double amount  = AppHelper.parseAmount(amountString);
				amountString = df.format(amount);
			}
			return amountString;
	}
	 
	 @Override
	protected void onDestroy() {
	    super.onDestroy();
		// Only a dialog created in setupToolbar is released; when no red packet was shown the
		// field is still null.
		if (redGiftDialog != null){
			redGiftDialog.release();
		}
	 }
	 
	 //转至主Tab
	 private void goToMainTab(){
		 Intent intent = new Intent(this,TabMainActivity.class);
		 this.startActivity(intent);

	 }
	 
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        boolean isHandled = false;
	        switch(keyCode) {
	        // Back is consumed and routed to the main tab instead of the default finish; all other
	        // keys fall through to the base handling.
	        case KeyEvent.KEYCODE_BACK:
	        	this.goToMainTab();
	        	isHandled = true;
	        	break;
	        default:
	            isHandled = super.onKeyDown(keyCode, event);
	        }
	        return isHandled;
	 }

}
