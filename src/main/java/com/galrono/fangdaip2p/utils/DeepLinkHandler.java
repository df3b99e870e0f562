/*
 * Turns URLs and URIs handed back from web pages into in-app actions. Those actions open the
 * login, register, bind-card, gesture, web-view and borrowing screens, save or clear the user's
 * token, profile data and card data in AppPreferences, notify observers by tag, and build coupon
 * and share objects from query data. Each handler matches on host plus path or on the path alone,
 * then on an action or type query parameter, and returns true when it acted. Most matched cases
 * finish the activity passed in, so a caller should not expect it to stay alive after a true
 * result.
 */
package com.galrono.fangdaip2p.utils;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.library.security.Base64;
import com.galrono.fangdaip2p.DyfdApplication;
import com.galrono.fangdaip2p.activity.AccountSettingActivity;
import com.galrono.fangdaip2p.activity.CommonWebViewActivity;
import com.galrono.fangdaip2p.activity.GestureVerifyActivity;
import com.galrono.fangdaip2p.observer.ObserverRegistry;
import com.galrono.fangdaip2p.entity.DiscountTicketInfo;
import com.galrono.fangdaip2p.entity.ShareInfo;
import com.galrono.fangdaip2p.manager.ActivityLauncher;
import com.galrono.fangdaip2p.manager.ShareOtherPlatformManager;
import com.galrono.fangdaip2p.manager.WxRequestManager;

import java.net.URLDecoder;

import org.json.JSONObject;

public class DeepLinkHandler {

	/* WEB 跳 APP URI 请求类型*/
	public static Boolean handleCallbackUrl(Activity activity,String url){
		// Stays false for any URL that matches no route or whose callback reports failure; the two
		// page routes set it, and callback successes return true directly.
		Boolean isSucess = false;
		if(TextUtils.isEmpty(url)) return isSucess;
		// The whole URL is decoded before parsing, so a fully encoded URL from a web view still
		// yields its host, path and query.
		Uri uri = Uri.parse(CommonUtils.urlDecode(url));
		String path = uri.getPath();
		// Host and path are joined with only the path's leading slash between them, so host h with
		// path /api/user/login gives h/api/user/login; a URI without a host gives a string
		// starting with null, which matches neither branch below.
		String startPath = uri.getHost()+path;
		if(TextUtils.equals("weixin.lender.example/api/user/login", startPath))
		{
			new WxRequestManager().openLoginPage(activity);
			activity.finish();
			isSucess = true;
		} else if(TextUtils.equals("weixin.lender.example/api/user/register", startPath))
		{
			new WxRequestManager().openRegister(activity);
			activity.finish();
			isSucess = true;
		}  else if(TextUtils.equals("/apis/user/callback", path) && TextUtils.equals(Uri.parse(WxRequestManager.WX_OPERATION_URL).getEncodedAuthority(), uri.getEncodedAuthority())){
			try {
				// action picks login, register or bind; any other or missing value matches nothing
				// and the method returns false.
				String type = uri.getQueryParameter("action");
				if(TextUtils.equals(type, "login")){
					String repSuccess = uri.getQueryParameter("result"); /*success 成功返回，其他为失败*/
					if(TextUtils.equals(repSuccess, "success")){
						String token = uri.getQueryParameter("token");
						String data = uri.getQueryParameter("data");
						Toast.makeText(activity, "登录成功!", Toast.LENGTH_SHORT).show();
				        // The login data and token are stored before observers hear
				        // update_app_config_tag, so anything reacting to that tag can read the new
				        // login.
				        AppPreferences.putUserData(activity, UserDataKeys.userDataKey, data);
				        AppPreferences.putUserToken(activity, UserDataKeys.userTokenKey, token);
				        ObserverRegistry.getInstance().notifyObservers("update_app_config_tag");
				        AppPreferences.setGestureSettingShown(activity, true);
				        // Open gesture-verify screens are closed before the gesture screen opens
				        // again, leaving only the new one.
				        DyfdApplication.getInstance().finishActivitiesOf(GestureVerifyActivity.class);
				        ActivityLauncher.openGestureScreen(activity, true);
						activity.finish();
				        return true;
					}else{
						Toast.makeText(activity, "登录失败!", Toast.LENGTH_SHORT).show();
					}
				}else if(TextUtils.equals(type, "register")){
					String rep = uri.getQueryParameter("result");
					if(TextUtils.equals(rep, "success")){
						String accessToken = uri.getQueryParameter("token");
						String userData = uri.getQueryParameter("data");
						AppPreferences.putUserData(activity, UserDataKeys.userDataKey, userData);
						AppPreferences.putUserToken(activity, UserDataKeys.userTokenKey, accessToken);
						AppPreferences.setGestureSettingShown(activity, true);
						DyfdApplication.getInstance().finishActivitiesOf(GestureVerifyActivity.class);
						// After registration the bind-card page opens with the token read back
						// from AppPreferences under accessTokenKey.
						new WxRequestManager().openBindCard(activity, AppPreferences.getUserTokenValue(activity, UserDataKeys.accessTokenKey));
						activity.finish();
						return true;
					}
				}else if(TextUtils.equals(type, "bind")){
					String rep = uri.getQueryParameter("result");
					if(TextUtils.equals(rep, "success")){
						Toast.makeText(activity, "绑卡成功!", Toast.LENGTH_SHORT).show();
						String data = uri.getQueryParameter("data");
						AppPreferences.putBindCard(activity, UserDataKeys.bindCardKey, data);
						DyfdApplication.getInstance().finishActivitiesOf(GestureVerifyActivity.class);
						activity.finish();
						return true;
					}else{
						Toast.makeText(activity, "绑卡失败!", Toast.LENGTH_SHORT).show();
					}
				}
				
			} catch (Exception e) {
				// Any exception from parsing or the calls above is printed, and the method goes on
				// to return false.
				e.printStackTrace();
			}
		}
		
		return isSucess;
	}
	
	/*tele url*/
	public static Boolean handleTelUrl(Activity activity,String url){
		
		if(TextUtils.isEmpty(url)) return false;
		
		// Only the tel: prefix is checked; the whole URL, prefix included, goes to
		// CommonUtils.dial.
		if(url.startsWith("tel:")){
    		CommonUtils.dial(url, activity);
    		return true;
    	}else{
    		return false;
    	}
	}

	
	/*处理 web 打开 app 的通用 uri*/
	public static Boolean handleOpenCommonUri(Activity context,Uri uri){
		Boolean isHandle = false;
		// Matching here is on the path alone, whatever the host; uri is used before the try block,
		// so it must not be null.
		String path = uri.getPath();
		 if(TextUtils.equals("/api/user/forgetpwd", path))
		 {
			// The page URL is the dyfd.web.url system property, or the built-in default, with
			// user/forgetpwd appended; 17 and the empty string go to openCommonWebView unchanged.
			ActivityLauncher.openCommonWebView(
					 context,System.getProperty("dyfd.web.url", "https://weixin.lender.example/apis/") + "user/forgetpwd",
					 17,"");
			 isHandle = true;
		 } else if(TextUtils.equals("/open/common/go", path))
		  {
			  try {
				  String type = uri.getQueryParameter("type");
				  if(TextUtils.equals("login", type)){
					  context.finish();
					  new WxRequestManager().openLoginPage(context);
					  return true;
				  }else if(TextUtils.equals("register", type)){
					  context.finish();
					  new WxRequestManager().openRegister(context);
					  return true;
				  }  else if(TextUtils.equals("product", type)){
					  ObserverRegistry.getInstance().notifyObservers("switch_invest_tag");
					  context.finish();
					  return true;
				  }
				  else if(TextUtils.equals("invite_share", type)){
					  // Invite sharing needs a stored access token because buildShareInfo is
					  // called with true and appends a stored user value to the share URLs;
					  // without a token the login page opens instead, and the call still returns
					  // true.
					  if(AppPreferences.hasAccessToken(context) )
					  {
						  // The result parameter is URL-decoded once more before JSON parsing; a
						  // missing result makes URLDecoder.decode throw, which the catch turns
						  // into a false return.
						  CommonUtils.share(context, buildShareInfo(context, 
								  URLDecoder.decode(uri.getQueryParameter("result"),"utf-8"), 
								  true),false);
					  } else   {
						  new WxRequestManager().openLoginPage(context);
					  }
					  return true;
				  }
				  else if(TextUtils.equals("common_share", type)){
					  CommonUtils.share(context, buildShareInfo(context, 
							  URLDecoder.decode(uri.getQueryParameter("result"),"utf-8"), 
							  false),false);
					  return true;
				  }
				  else if(TextUtils.equals("modifypwd", type)){
					  String repSuccess = uri.getQueryParameter("result"); /*success 成功返回，其他为失败*/
					  if(TextUtils.equals(repSuccess, "success"))
					  {
						  // On success, web-view activities are closed, the login page opens, and
						  // data, token and card are overwritten with empty strings; the current
						  // activity finishes whether or not the change succeeded.
						  DyfdApplication.getInstance().finishActivitiesOf(CommonWebViewActivity.class);
				           new WxRequestManager().openLoginPage(context);
						  AppPreferences.putUserData(context, UserDataKeys.userDataKey, "");
						  AppPreferences.putUserToken(context, UserDataKeys.userTokenKey, "");
						  AppPreferences.putBindCard(context, UserDataKeys.bindCardKey, "");
					  }
					  context.finish();
					  return true;
				  }
				  
				  else if(TextUtils.equals("borrowing", type)){
					  String result = uri.getQueryParameter("result"); /*success 成功返回，其他为失败*/
					  if(TextUtils.equals(result, "success"))
					  {
						  // The borrowing screen opens only on success, but the current activity
						  // always finishes.
						  ActivityLauncher.openBorrowing(context);
					  }
					   context.finish();
					  return true;
				  }
				  
				  else if(TextUtils.equals("forgetpwd", type)){
					  String result = uri.getQueryParameter("result");
					  if(TextUtils.equals("success", result)){
						  // On success the current activity finishes, user data, token and card
						  // are cleared, and account-setting screens are closed; failure only
						  // shows a message.
						  Toast.makeText(context, "找回密码成功,请重新登录!", Toast.LENGTH_SHORT).show();
						  context.finish();
						  AppPreferences.putUserData(context, UserDataKeys.userDataKey, "");
						  AppPreferences.putUserToken(context, UserDataKeys.userTokenKey, "");
						  AppPreferences.putBindCard(context, UserDataKeys.bindCardKey, "");
						  DyfdApplication.getInstance().finishActivitiesOf(AccountSettingActivity.class);
					  }else{
						  Toast.makeText(context, "找回密码失败!", Toast.LENGTH_SHORT).show();
					  }
				  }
			  } catch (Exception e) {
				  e.printStackTrace();
			  }
		  }
		return isHandle;
	}
	
	
	/**
	 * 解析优惠券 uri 中 base64 编码的 data
	 */
	public static DiscountTicketInfo parseDiscountTicket(Activity context,Uri uri){
		// A ticket comes back only for the /app/pick path; any other path, a missing data
		// parameter or data that fails to decode or parse gives null.
		String path = uri.getPath();
	
		if(TextUtils.equals("/app/pick", path)){
			try {
				String data = uri.getQueryParameter("data");
				// The Base64 bytes become a String with the platform default charset before JSON
				// parsing.
				String decode = new String(Base64.decode(data, 0, data.length()));
				JSONObject obj = new JSONObject(decode);
				DiscountTicketInfo discount = new DiscountTicketInfo();
				// optInt and optString fall back to default values for missing keys instead of
				// throwing, so a partial payload still yields a ticket.
				discount.setDiscount_id(obj.optInt("id"));
				discount.setDiscount_group_id(obj.optInt("discountGroupId"));
				discount.setDiscount_sign(obj.optString("sign"));
				discount.setDiscount_goodprice(obj.optString("goodsPrice"));
				discount.setRemark(obj.optString("youhuiquan"));
				discount.setBidAmount(obj.optInt("bidAmount"));
				discount.setBidDayLimit(obj.optInt("bidDayLimit"));
				discount.setType(obj.optInt("type"));
				return discount;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	
	/**
	 * common share 解析 /控制
	 * 
	 * @param context
	 * @param result
	 * @param isServerUrl
	 * @return
	 */
	public static ShareInfo buildShareInfo(Activity context, String result,
			Boolean isServerUrl) {
		// The share target starts as WeChat; with a null result only that is set on the returned
		// object.
		ShareInfo shareInfo = new ShareInfo(ShareOtherPlatformManager.PlatofrmType.WeChat);
		if (result != null) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				// A JSON error from here on is printed and the partly filled object is still
				// returned.
				shareInfo.setIsShareText(false);
				shareInfo.setImageUrl(jsonObject.optString("share_logo"));
				// 分享码 .
				String share_other_url = null;
				String shareUrl = null;
				if (isServerUrl) {
					// With isServerUrl true, the value stored under eacodeKey is appended to both
					// share URLs, so share_url u and stored value v give u immediately followed by
					// v; a null value is appended as the text null by string concatenation.
					Object code = AppPreferences.getUserDataValue(
							context, UserDataKeys.eacodeKey);
					shareUrl = jsonObject.optString("share_url") + code;
					share_other_url = jsonObject.optString("share_url_other")
							+ code;
				} else {
					share_other_url = jsonObject.optString("share_url_other");
					shareUrl = jsonObject.optString("share_url");
				}
				shareInfo.setShareUrlOther(share_other_url);
				shareInfo.setShareUrl(shareUrl);
				shareInfo.setTitleString(jsonObject.optString("share_title"));
				shareInfo
						.setDescription(jsonObject.optString("share_content"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return shareInfo;
	}

	
	/*买赠 path*/
	public static Boolean handleCouponUri(Activity context,Uri uri) {
		String path = uri.getPath();
		/*买赠活动 返回*/
		if (TextUtils.equals("/open/common/go/type/Couponback", path)) {
			context.finish();
			return true;
		} else if (TextUtils.equals("/open/common/go/type/CouponAcquireSucess", path)) {
			// A successful acquisition tells observers to refresh before the activity finishes.
			ObserverRegistry.getInstance().notifyObservers("update_app_config_tag");
			context.finish();
			return true;
		}
		
		return false;
	}

}
