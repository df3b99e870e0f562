/*
 * Shows the splash screen, then moves on through delayed messages on handler. onCreate reads the
 * cached home page data. When that data has a start image, showStartImage loads it at two thirds
 * of the screen size and posts SplashImageRunnable after one second; otherwise message 1001 is
 * sent after 1.5 seconds. Tapping skip, or tapping the image when it has a URL and the network is
 * up, cancels the pending 1001 and sends it at once. An image tap also sends 1002 after 100 ms.
 * When a network is available, the token is also refreshed.
 */
package com.galrono.fangdaip2p.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.galrono.fangdaip2p.DyfdApplication;
import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.entity.HomeIndexInfo;
import com.galrono.fangdaip2p.entity.StartUpInfo;
import com.galrono.fangdaip2p.imagework.ImageLoader;
import com.galrono.fangdaip2p.manager.LocalDataCache;
import com.galrono.fangdaip2p.manager.TokenRefresher;
import com.galrono.fangdaip2p.utils.CommonUtils;
import com.galrono.fangdaip2p.utils.ScreenUtils;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("HandlerLeak")
public class SplashActivity extends Activity implements View.OnClickListener {
    /**
     * Messages 1001 and 1002 and the image runnable all go through this SplashHandler, which is
     * built with the activity.
     */
    private Handler handler = new SplashHandler(this);

    StartUpInfo startUpInfo;
    private ImageLoader imageLoader;

    ImageView startBg;
    TextView skipView;

    private void showStartImage() {
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        // For example, a 1080 by 1920 screen asks the loader for a 720 by 1280 bitmap.
        int width = screenWidth * 2 / 3;
        int height = screenHeight * 2 / 3;
        String img = startUpInfo.getImage();
        // If the loader returns null, the splash falls back to the plain 1.5 second jump.
        Bitmap bitmap = imageLoader.getBitmap(img, width, height);
        if (bitmap != null) {
            Runnable runnable = new SplashImageRunnable(this, bitmap);
            handler.postDelayed(runnable, 1000);
        } else {
            jumpDelayed(1500);
        }
    }

    // 消息1001: 延时跳转
    final void jumpDelayed(int delayMillis) {
        // obtainMessage on handler makes handler the message's target, so the delayed message
        // reaches SplashHandler.
        Message message = this.handler.obtainMessage();
        message.what = 1001;
        handler.sendMessageDelayed(message, delayMillis);
    }

    final void scheduleStart() {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one; the runnable runs after 10 ms.
        final Handler handler = new Handler();
        handler.postDelayed(new SplashNavigationRunnable(this), 10);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_start_bg:
            if (startUpInfo != null && !TextUtils.isEmpty(startUpInfo.getUrl()) && CommonUtils.isNetworkAvailable(this)) {
                // Removing the pending 1001 first keeps the original timed jump from firing a
                // second time after this immediate one.
                handler.removeMessages(1001);
                jumpDelayed(0);
                // 消息1002: 启动图被点击
                Message message = handler.obtainMessage();
                message.what = 1002;
                handler.sendMessageDelayed(message, 100);
            }
            break;
        case R.id.tv_skip:
            handler.removeMessages(1001);
            jumpDelayed(0);
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        startBg = (ImageView) findViewById(R.id.iv_start_bg);
        skipView = (TextView) findViewById(R.id.tv_skip);
        // 启动图点击跳转
        startBg.setOnClickListener(this);
        skipView.setOnClickListener(this);
        imageLoader = ImageLoader.getInstance(getApplicationContext());
        CommonUtils.logInfo("lb", DyfdApplication.getInstance().getAppVersion() + ";" + DyfdApplication.getInstance().getUniqueId());


        //show the cached start image if there is one
        HomeIndexInfo indexInfo = LocalDataCache.getInstance(this).getHomePage();
        if (indexInfo != null) {
            startUpInfo = indexInfo.getStart();
            if (startUpInfo != null && !TextUtils.isEmpty(startUpInfo.getImage())) {
                showStartImage();
            } else {
                jumpDelayed(1500);
            }
        } else {
            jumpDelayed(1500);
        }
        if (CommonUtils.isNetworkAvailable(this)) {
            TokenRefresher.refreshToken(this, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (startUpInfo != null) {
            // Drops the start image from the loader's cache by its key once the splash is gone.
            imageLoader.removeCache(startUpInfo.getImage());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so the splash cannot be dismissed with it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The analytics and push calls here are paired with those in onResume.
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }
}
