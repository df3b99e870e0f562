/*
 * Hosts a WebView that loads the URL from the launch intent and adjusts the title bar and layout
 * according to the intent's type, optionally checking login first. onCreate reads the extras, sets
 * up the views, installs a chrome client and a page client, hands the URL to DeepLinkHandler,
 * loads it, then starts a timer and shows loading. File-upload requests from the page arrive
 * through MyWebChromeClient, which stores the WebView's callback and opens a bottom menu.
 * onActivityResult then delivers the picked or photographed file to whichever callback is set. The
 * static ticketInfo can be read and cleared by other classes.
 */
package com.galrono.fangdaip2p.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galrono.fangdaip2p.DyfdApplication;
import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.entity.DiscountTicketInfo;
import com.galrono.fangdaip2p.entity.WebViewTypeInfo;
import com.galrono.fangdaip2p.manager.ImageChooserManager;
import com.galrono.fangdaip2p.manager.WxRequestManager;
import com.galrono.fangdaip2p.provider.TempFileProvider;
import com.galrono.fangdaip2p.utils.CommonUtils;
import com.galrono.fangdaip2p.utils.DeepLinkHandler;
import com.galrono.fangdaip2p.utils.ScreenUtils;
import com.galrono.fangdaip2p.widget.IosLikeBottomPopupMenu;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("SetJavaScriptEnabled")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class CommonWebViewActivity extends BaseActivity {
    WebView webView;
    int type;
    private TimerTask timerTask;
    Handler handler = new Handler();
    /**
     * Reset to false whenever any activity result arrives, whatever its request code.
     */
    Boolean chooserPending = false;
    String title;
    /**
     * Static, so it outlives any one activity instance and stays set until clearTicketInfo sets it
     * to null.
     */
    public static DiscountTicketInfo ticketInfo;

    public static DiscountTicketInfo getTicketInfo() {
        return ticketInfo;
    }

    public static void clearTicketInfo() {
        CommonWebViewActivity.ticketInfo = null;
    }

    /**
     * Set by onShowFileChooser; it is answered for request 1005 or a camera result, and onDestroy
     * releases it without sending a value.
     */
    public ValueCallback<Uri[]> filePathCallback;
    Timer timer;
    /**
     * Set by the openFileChooser overloads; it is answered for request 1000 or a camera result,
     * and onDestroy sends it null before releasing it.
     */
    ValueCallback<Uri> uploadCallback;
    private String url;
    private int forceLogin;
    private int actId;

    /**
     * These are string resource ids handed to the bottom menu in this order: title, gallery,
     * camera, separator, cancel.
     */
    private final long[] menuItemIds = new long[]{R.string.image_chooser_title, R.string.choose_gallery, R.string.take_photo, R.string.transparent_separator, R.string.cancel};
    /**
     * onDestroy removes this runnable from handler before the handler is nulled.
     */
    Runnable delayedRunnable = new WebProgressCheckRunnable(this);

    @Override
    protected void onEvent(String event) {
    }

    @Override
    protected String[] getEventTypes() {
        return null;
    }

    /**
     * The task first runs 15000 ms after loading starts and is then scheduled with a 1 ms period;
     * onDestroy cancels and purges the timer.
     */
    private void startTimer() {
        this.timer = new Timer();
        timerTask = new WebLoadTimerTask(this);
        this.timer.schedule(timerTask, 15000, 1);
    }

    /**
     * When an extra is absent, type and actId default to -1 and force_login to 0, while url and
     * title are null.
     */
    private void readIntentExtras() {
        this.url = getIntent().getStringExtra("url");
        type = getIntent().getIntExtra("type", -1);
        forceLogin = getIntent().getIntExtra("force_login", 0);
        title = getIntent().getStringExtra("title");
        actId = getIntent().getIntExtra("actId", -1);
    }

    private void setupViews() {

        webView = (WebView) findViewById(R.id.wv_view);
        // The title comes from the extra and the close button starts hidden; each type check below
        // then overrides one piece of this setup.
        setRightTextStyle();
        setPageTitle(title);
        setCloseVisible(false);
        // For this type, checkLoginRedirect may call finish(), but onCreate still continues to
        // install the clients and load the URL afterwards.
        if (type == WebViewTypeInfo.WEBVIEW_HEED_INFO_TYPE) {
            setPageTitle(title);
            checkLoginRedirect();
        }
        if (type == WebViewTypeInfo.WEBVIEW_GOOD_DETAIL_TYPE) {
            setCloseVisible(true);
        }

        if (type == WebViewTypeInfo.WEBVIEW_USER_HELP) {
            setAllowBackNavigation(true);
        }

        if (type == WebViewTypeInfo.WEBVIEW_COUPON_LIST_TYPE) {
            setTitleBarVisible(false);
        }

        if (type == WebViewTypeInfo.WEBVIEW_MODIFY_LOGIN_PWD) {
            LinearLayout.LayoutParams webViewLayoutParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
            // The negative top margin of 85 scaled height units pulls the WebView up over the area
            // above it.
            webViewLayoutParams.setMargins(0, (int) -ScreenUtils.scaleHeight(context, 85), 0, 0);
            webView.setLayoutParams(webViewLayoutParams);
        }
    }


    /**
     * Acts only when force_login is 1. Without a token it opens the login page and closes this
     * one; with a token it calls actLogin for actId.
     */
    private void checkLoginRedirect() {
        if (forceLogin == 1) {
            String token = DyfdApplication.getInstance().getAccessToken();
            if (TextUtils.isEmpty(token)) {
                new WxRequestManager().openLoginPage(context);
                finish();
            } else {
                requestActivity();
            }
        }
    }

    private void requestActivity() {
        // Sends actId, which is -1 when the intent carried no actId extra.
        new WxRequestManager().actLogin(this.actId, new ActLoginListener(this));
    }

    final void showFileChooserMenu() {
        // ImagePickerDialogListener handles the chosen row; ChooserDismissListener is told when
        // the menu closes.
        IosLikeBottomPopupMenu menu = new IosLikeBottomPopupMenu(context, menuItemIds, new ImagePickerDialogListener(this));
        menu.setTitleColor(Color.RED);
        menu.show(new ChooserDismissListener(this));
    }

    /**
     * Posts ChooserCallbackClearRunnable with a 500 ms delay on a new Handler bound to the calling
     * thread's looper. It runs after every activity result and on every onResume.
     */
    public void clearChooserCallbacks() {
        final Handler callbackHandler = new Handler();
        callbackHandler.postDelayed(new ChooserCallbackClearRunnable(this), 500);
    }


    /**
     * Returns true after handling a URL that contains "payment/callback": it decodes the URL,
     * reads the respMsg query parameter and shows it in a toast, then closes every
     * RechargeActivity and this page. Any other URL returns false and nothing happens.
     */
    public Boolean handlePaymentCallback(String url) {
        if (url.contains("payment/callback")) {
            url = CommonUtils.urlDecode(url);
            Uri uri = Uri.parse(url);
            String msg = uri.getQueryParameter("respMsg");
            showToastIfNotEmpty(msg);
            DyfdApplication.getInstance().finishActivitiesOf(RechargeActivity.class);
            finish();
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared for every result, including cancelled ones, before the request code is examined.
        chooserPending = false;
        if (requestCode == 1000) {
            // file picked for the single-Uri chooser callback
            if (uploadCallback != null && resultCode == RESULT_OK) {
                Uri result = data.getData();
                if (result != null) {

                    // Prefers a file: Uri built from the resolved path; when no path can be
                    // resolved, the original content Uri is passed on unchanged.
                    String path = ImageChooserManager.getFilePath(context, result);

                    if (TextUtils.isEmpty(path)) {
                        uploadCallback.onReceiveValue(result);
                    } else {
                        File file = new File(path);
                        uploadCallback.onReceiveValue(Uri.fromFile(file));
                    }
                }
            }
        } else if (requestCode == 1005) {
            // file picked for the Uri-array chooser callback
            if (filePathCallback != null && resultCode == RESULT_OK) {
                Uri result = data.getData();
                if (result != null) {
                    filePathCallback.onReceiveValue(new Uri[]{result});
                } else {
                    // An empty array is still delivered when the result carries no Uri.
                    filePathCallback.onReceiveValue(new Uri[]{});
                }
            }
        } else if (requestCode == 1001 && resultCode == RESULT_OK) {
            // photo taken with the camera
            Date date = new Date();
            // The photo is saved under a timestamp name in the pattern yyyyMMdd_HHmmss with US
            // locale digits and a .jpg suffix.
            DateFormat df = new SimpleDateFormat(
                    "yyyyMMdd_HHmmss", Locale.US);
            String suffix = ".jpg";
            Uri fileUri = TempFileProvider.savePhotoFromScrap(suffix, df.format(date), this);
            if (fileUri != null) {
                // The path lookup only decides whether to deliver anything; fileUri itself is what
                // both callbacks receive.
                String path = ImageChooserManager.getFilePath(this, Uri.parse(fileUri.toString()));
                if (!TextUtils.isEmpty(path)) {
                    if (uploadCallback != null) {
                        uploadCallback.onReceiveValue(fileUri);
                    }

                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(new Uri[]{fileUri});
                    }
                }
            }


        }
        // Runs after every request code and result, whether or not a callback was answered.
        clearChooserCallbacks();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ADJUST_RESIZE shrinks the window when the keyboard opens, and STATE_HIDDEN keeps the
        // keyboard closed on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        setContentLayout(R.layout.activity_common_webview);

        readIntentExtras();

        setupViews();

        MyWebChromeClient mWebChromeClient = new MyWebChromeClient(this);
        CommonWebViewClient webViewClient = new CommonWebViewClient(this);
        setupWebView(webView, webViewClient, mWebChromeClient);

        CommonUtils.logInfo("lb", "load urlString:" + url);
        // DeepLinkHandler sees the URL before loading starts; the page is loaded on the next line
        // regardless of what the handler does.
        DeepLinkHandler.handleOpenCommonUri(this, Uri.parse(url));
        webView.loadUrl(url);
        startTimer();
        setLoading(true);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Shows a toast on every long press before the view is examined.
        Toast.makeText(context, "长按1", Toast.LENGTH_LONG).show();
        MenuItem.OnMenuItemClickListener listener = new CommonWebViewMenuClickListener(this);
        if (v instanceof WebView) {
            WebView.HitTestResult result = ((WebView) v).getHitTestResult();
            if (null == result)
                return;
            int type = result.getType();
            // Only images and image links get the single "save to phone" item; other hit types
            // return with an empty menu.
            if (type == WebView.HitTestResult.IMAGE_TYPE
                    || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                String picPath = result.getExtra();
                menu.setHeaderTitle("提示");
                Toast.makeText(context, "长按" + picPath, Toast.LENGTH_LONG).show();
                // The item uses the view's id and is handled by CommonWebViewMenuClickListener.
                menu.add(0, v.getId(), 0, "保存到手机")
                        .setOnMenuItemClickListener(listener);
            } else {
                return;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (uploadCallback != null) {
            uploadCallback.onReceiveValue(null);
            uploadCallback = null;
        }
        if (filePathCallback != null) {
            filePathCallback = null;
        }
        // The timer is stopped inside the handler check, and handler is nulled afterwards, so this
        // block runs at most once.
        if (handler != null) {
            handler.removeCallbacks(this.delayedRunnable);
            this.timer.cancel();
            this.timer.purge();
            handler = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        clearChooserCallbacks();
    }

    /**
     * Static nested class that reaches the activity's fields through the reference passed to its
     * constructor.
     */
    static class MyWebChromeClient extends WebChromeClient {

        MyWebChromeClient(CommonWebViewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page's own title is used only when the intent supplied no title.
            if (TextUtils.isEmpty(activity.title)) {
                activity.setPageTitle(title);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true tells the WebView that the app will answer uploadMsg later, which
            // happens through onActivityResult.
            activity.filePathCallback = uploadMsg;
            activity.showFileChooserMenu();
            return true;
        }

        // The openFileChooser overloads are not part of the public WebChromeClient API
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            activity.uploadCallback = uploadMsg;
            activity.showFileChooserMenu();
        }

        /**
         * Like the other overloads, it stores the callback and opens the menu; acceptType and
         * capture are ignored.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            activity.uploadCallback = uploadMsg;
            activity.showFileChooserMenu();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            activity.uploadCallback = uploadMsg;
            activity.showFileChooserMenu();
        }

        private final CommonWebViewActivity activity;
    }
}
