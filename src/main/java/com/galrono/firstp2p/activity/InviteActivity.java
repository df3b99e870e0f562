package com.galrono.firstp2p.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.galrono.firstp2p.AppSettings;
import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.R;
import com.galrono.firstp2p.common.AppHelper;
import com.galrono.firstp2p.common.Logger;
import com.galrono.firstp2p.common.ServerConfig;
import com.galrono.firstp2p.network.NetworkUtil;
import com.galrono.firstp2p.network.SignUtil;
import com.galrono.firstp2p.util.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.CallbackConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.CircleShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.WeiXinShareContent;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;

import java.net.URLDecoder;

/**
 * 邀请好友页面
 *
 */
public class InviteActivity extends BaseActivity{
    
    private ImageView backImage;
    /**
     * Built once, when the activity is created, from the server base URL at that moment.
     */
    String couponUrl = ServerConfig.getBaseUrl() + "account/couponPage";
    WebView webView;
    View waitView;
    boolean loaded = false;
    
    //分享
    private UMSocialService shareService;
	/**
	 * One listener instance is used for every register call and for the unregister in onDestroy,
	 * so it has to stay the same object.
	 */
	CallbackConfig.ICallbackListener shareListener = new ShareCallback(this);
    
    @Override
    @SuppressLint("ShowToast")
	protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    }
    
    @Override
    public void onStart(){
    	super.onStart();
    	loaded = false;//重置状态
    	// The page is reloaded every time the activity becomes visible again, not only on first
    	// creation.
    	loadInvitePage();
    }
    
    @Override
    public void onDestroy(){
    	// Depends on initShare having set shareService during setupToolbar; the listener is
    	// removed before the base class tears the activity down.
    	shareService.getConfig().unregisterLisreners(shareListener);
    	this.hideWait();
    	super.onDestroy();
    }
    
    /**
     * Only one of the wait view and the WebView is visible at a time; hideWait is package-visible,
     * so other classes in this package can end the wait state.
     */
    private void showWait(){
    	waitView.setVisibility(View.VISIBLE);
    	webView.setVisibility(View.GONE);
    }
    
    final void hideWait(){
    	waitView.setVisibility(View.GONE);
    	webView.setVisibility(View.VISIBLE);
    }
    
	@Override
	protected void setupViews() {
		setContentView(R.layout.invitenew);
	}

	@Override
	protected void setupListeners() {
		this.setTitleText("邀请好友");
		this.webView = (WebView)this.findViewById(R.id.invitenew_wv);
		this.waitView = findViewById(R.id.invitenew_wait);
		this.backImage = (ImageView) findViewById(R.id.backImg);
	}

	@Override
	protected void loadData() {
		backImage.setOnClickListener(this);
	}
	
	@Override
	protected void onViewClick(View v) {
	  switch(v.getId()){
	  case R.id.backImg:
          finish();
          break;
	  }
	}
	
	@Override
	protected void setupToolbar() {
		backImage.setVisibility(View.VISIBLE);
		this.initShare();//初始化分享
		
		// The client receives this activity, and the settings turn on JavaScript and the app cache
		// that the cache modes in loadInvitePage can draw on.
		webView.setWebViewClient(new InviteWebViewClient(this));
		webView.getSettings().setJavaScriptEnabled(true);	
		webView.getSettings().setAppCacheEnabled(true);
	}
	 
	 private void initShare() {
		shareService = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
	 	SocializeConfig config = shareService.getConfig();
	 	// The panel's platforms depend on AppHelper.isInstalled for this app's package: seven
	 	// entries, including QQ, Sina and Tencent, when it reports true, otherwise only WeChat,
	 	// Moments, SMS and email.
	 	if (AppHelper.isInstalled("com.galrono.firstp2p")){
	 		config.setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA, SHARE_MEDIA.SMS,SHARE_MEDIA.TENCENT,SHARE_MEDIA.EMAIL);	
	 	}else{
	 		config.setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SMS,SHARE_MEDIA.EMAIL);	
	 	}
        config.supportQQPlatform(this.getActivityInstance(), "YOUR_QQ_APP_ID", "http://www.invest.example/");		
        // WeChat friends and Moments are both registered with the app key and secret from
        // ServerConfig.
        shareService.getConfig().supportWXPlatform(this.getActivityInstance(),  ServerConfig.getAppKey(), ServerConfig.getAppSecret());
        shareService.getConfig().supportWXCirclePlatform(this.getActivityInstance(), ServerConfig.getAppKey(), ServerConfig.getAppSecret());
        // Two SSO handlers are set on the same config, one for Sina and one for QZone.
        config.setSsoHandler(new SinaSsoHandler()); 
        config.setSsoHandler(new QZoneSsoHandler(this.getActivityInstance()));
        // Registered here once; handleInviteUrl registers the same listener again before each
        // share.
        config.registerListener(shareListener);
	 }
           
	 public void loadInvitePage(){
		 String url = couponUrl;	 
		 url = AppHelper.appendParams(url);//加入公共参数
		 // The wait view stays up after the load is started; this method never hides it.
		 this.showWait();
		 
		// When online, the page is always fetched fresh; when offline, it falls back to the cache
		// only if the offline-cache setting is on, and otherwise it still ignores the cache.
		if(NetworkUtil.isConnected(this.getContext())){
			Logger.info("is connection...");
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//加载网页的时候忽略缓存
		}else{
			Logger.info("is not connection...");
			boolean isOffLineCache = AppSettings.getInstance(getContext()).isOfflineCache();
			
			webView.getSettings().setCacheMode(isOffLineCache?WebSettings.LOAD_CACHE_ELSE_NETWORK:WebSettings.LOAD_NO_CACHE);
		}
	   
		webView.loadUrl(SignUtil.getSignUrl(this, url), AppHelper.getHeaders(this.getContext()));//url已带参数，所以用url拼接方式
	 }
	 
	 final void handleInviteUrl(String url){
		 // The analytics event is recorded before the empty check, so every call counts, including
		 // calls with an empty URL.
		 MobclickAgent.onEvent(getContext(), "inviteintab");
		 if(StringUtils.isEmpty(url)){
			 return;
		 }
		 if(url.startsWith("invite://")){
			//此处做一个操作，如果拦截了。则更新下url
				try {
					// If decoding throws, url keeps its undecoded value and processing continues
					// with it.
					url = URLDecoder.decode(url, "UTF-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(url.indexOf("msg=")!=-1){
					String titleUrl = "http://www.invest.example/";
					String targetUrl = "http://www.invest.example/";
			   	String msg="";
					String[] urlSplitArray= url.split("&");
			   	for(String urlSplitItem:urlSplitArray){
			   		if(urlSplitItem.indexOf("msg=")!=-1){
			   			msg = urlSplitItem.replaceAll("msg=","");
			   		}
			   	}                 		        		
			   				
			   	String content = msg;
			   	// The title is left empty and no image is attached, so each platform receives only
			   	// the message text and the fixed target address.
			   	String title ="";
			   	
			   	UMImage image = null;		
				this.shareToQQ(titleUrl,content,image);
				this.shareToWeixin(title,targetUrl,content,image);
				this.shareToCircle(title,targetUrl,content,image);
				
			  // The same text is also set as the general share content, and the listener is
			  // registered again before the panel opens on this activity.
			  shareService.setShareContent(content);
	          shareService.getConfig().registerListener(shareListener);
	   		  shareService.openShare((Activity)getContext(), false);
			  }
		}
	 }
	 
	 //分享到QQ
	 private void shareToQQ(String targetUrl, String content, UMImage image){
			QQShareContent qqShareContent = new QQShareContent();
			// The single address passed in is used both as the app website and as the link target.
			qqShareContent.setAppWebSite(targetUrl);
			qqShareContent.setTargetUrl(targetUrl);
			qqShareContent.setShareContent(content);
			qqShareContent.setShareImage(image);
			shareService.setShareMedia(qqShareContent);
	 }
	 
	 //分享给微信好友
	 private void shareToWeixin(String title, String targetUrl, String content, UMImage image){
			WeiXinShareContent weiXinShareContent = new WeiXinShareContent();
			weiXinShareContent.setTargetUrl(targetUrl);
			weiXinShareContent.setShareContent(content);
			weiXinShareContent.setTitle(title);
			weiXinShareContent.setShareImage(image);
			shareService.setShareMedia(weiXinShareContent);	
	 }
	 
	 //分享到微信朋友圈
	 private void shareToCircle(String title, String targetUrl, String content, UMImage image){
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setTargetUrl(targetUrl);
		circleMedia.setShareContent(content);
		circleMedia.setShareImage(image);
		circleMedia.setTitle(title);
	    shareService.setShareMedia(circleMedia);
	 }
	 
}
