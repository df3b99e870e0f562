/*
 * Reads the cached app configuration from LocalDataCache and applies parts of it to home screen
 * widgets: pull-to-refresh header texts and background, up to three holiday floating images, a
 * float view and a tips layout. Each static method fetches the config for itself, so the methods
 * share no state and can be called in any order. When a section is missing, refresh headers are
 * left unchanged, while the float view and the tips layout are hidden.
 */
package com.galrono.fangdaip2p.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.galrono.fangdaip2p.entity.AppConfigInfo;
import com.galrono.fangdaip2p.entity.HolidayConfig;
import com.galrono.fangdaip2p.entity.HomeGuideConfig;
import com.galrono.fangdaip2p.entity.RefreshConfig;
import com.galrono.fangdaip2p.entity.SwitchConfig;
import com.galrono.fangdaip2p.imagework.ImageLoader;
import com.galrono.fangdaip2p.manager.LocalDataCache;
import com.galrono.fangdaip2p.widget.AnimImageView;
import com.galrono.fangdaip2p.widget.FloatView;
import com.galrono.fangdaip2p.widget.HomeTipsLayout;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;

import java.util.ArrayList;

/**
 * Description:首页配置样式修改 <br/>
 */
public class HomeBannerStyler {

    /**
     * 设置下拉刷新头部的文字和背景图
     */
    public static AppConfigInfo applyRefreshStyle(Context context, PtrClassicDefaultHeader ptrClassicDefaultHeader,
                                          PtrClassicDefaultHeader headerUser,
                                          PtrClassicDefaultHeader headerloan) {

        // The whole config is returned even when it has no refresh section, and null is returned
        // only when no config is cached.
        AppConfigInfo configInfo = LocalDataCache.getInstance(context).getConfig();
        if (configInfo != null) {
            RefreshConfig refreshConfig = configInfo.getRefresh_config();
            if (refreshConfig != null) {

                String releaseText = refreshConfig.getRelease_text();
                String pullText = refreshConfig.getPull_text();
                String loadText = refreshConfig.getLoad_text();
                String imgUrl;
                // Whether headerloan is null decides the image: with no loan header the account
                // background image is used, otherwise the general background image is used.
                if (headerloan == null){
                 imgUrl = refreshConfig.getAccount_bg_image();
                }else{
                 imgUrl = refreshConfig.getBg_image();
                }
                // One bitmap is fetched here and set on every non-null header below; each header
                // is checked for null on its own, so any of the three may be absent.
                Bitmap bitmap = ImageLoader.getInstance(context).getBitmap(imgUrl, -1, -1);
                if (ptrClassicDefaultHeader != null) {
                    ptrClassicDefaultHeader.setRefreshingString(loadText);
                    ptrClassicDefaultHeader.setReleaseToString(releaseText);
                    ptrClassicDefaultHeader.setPullDownString(pullText);
                    ptrClassicDefaultHeader.setHeadBackground(bitmap);
                }
                if (headerUser != null) {
                    headerUser.setRefreshingString(loadText);
                    headerUser.setReleaseToString(releaseText);
                    headerUser.setPullDownString(pullText);
                    headerUser.setHeadBackground(bitmap);
                }
                if (headerloan != null) {
                    headerloan.setRefreshingString(loadText);
                    headerloan.setReleaseToString(releaseText);
                    headerloan.setPullDownString(pullText);
                    headerloan.setHeadBackground(bitmap);
                }
            }
            return configInfo;
        }
        return null;
    }

    /**
     * 获取控制参数
     *
     * @param context
     * @return
     */
    public static SwitchConfig getSwitchConfig(Context context) {
        AppConfigInfo configInfo = LocalDataCache.getInstance(context).getConfig();
        SwitchConfig switchConfig = null;
        if (configInfo != null) {
            switchConfig = configInfo.getSwitch_config();
        }
        return switchConfig;
    }

    /**
     * 设置首页悬浮图标
     *
     * @param context
     * @param bitmap
     * @param delay
     * @param frameLayout
     */
    public static void showFloatingImage(Context context, Bitmap bitmap, int delay, FrameLayout frameLayout) {
        // Both sides come from scaleHeight, so the icon is square and scaled from 120 at the
        // 1080-pixel reference height. For example, a 1920-pixel-tall screen gives 120 * 1920 /
        // 1080 ≈ 213 px. ScreenUtils.init must have run first, or the scale is 0 and the view has
        // zero size.
        int itemWidth = (int) ScreenUtils.scaleHeight(context, 120);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemWidth, itemWidth);
        AnimImageView imageView = new AnimImageView(context);
        imageView.setLayoutParams(layoutParams);
        imageView.setImageBitmap(bitmap);
        // The image is not added to frameLayout here; initPoint runs first, then startAnim
        // receives the container together with the delay.
        imageView.initPoint();
        imageView.startAnim(frameLayout, delay);
    }

    public static void showHolidayImages(Context context, FrameLayout allMessageHolder) {

        AppConfigInfo appConfigInfo = LocalDataCache.getInstance(context).getConfig();
        if (appConfigInfo!=null){

            HolidayConfig holidayConfig = appConfigInfo.getHoliday_config();
            if (holidayConfig!=null){

                ImageLoader imageLoader = ImageLoader.getInstance(context);
                Bitmap bitmap = imageLoader.getBitmap(holidayConfig.getTag_key1(), -1, -1);
                // Math.random() lies in [0, 1), so the cast gives 0 to 2000 and the delay is an
                // int from 1000 to 3000 inclusive; each image draws its own delay.
                int delay = (int) (Math.random() * 2001) + 1000;
                // A tag whose bitmap cannot be loaded is skipped, so anywhere from zero to three
                // images are shown.
                if (bitmap!=null){
                    showFloatingImage(context, bitmap, delay, allMessageHolder);
                }
                Bitmap bitmap2 = imageLoader.getBitmap(holidayConfig.getTag_key2(), -1, -1);
                int delay2 = (int) (Math.random() * 2001) + 1000;
                if (bitmap2!=null){
                    showFloatingImage(context, bitmap2, delay2, allMessageHolder);
                }
                Bitmap bitmap3 = imageLoader.getBitmap(holidayConfig.getTag_key3(), -1, -1);
                int delay3 = (int) (Math.random() * 2001) + 1000;
                if (bitmap3!=null){
                    showFloatingImage(context, bitmap3, delay3, allMessageHolder);
                }

            }
        }

    }

    public static void bindFloatView(Context context, FloatView floatView) {
        AppConfigInfo configInfo = LocalDataCache.getInstance(context).getConfig();
        if (configInfo!=null){

            // The float section is read as a HomeGuideConfig; if it or the whole config is
            // missing, the float view is switched off instead of bound.
            HomeGuideConfig homeGuideConfig = configInfo.getHome_float_config();
            if (homeGuideConfig!=null){
                floatView.bindItem(homeGuideConfig);
            }else{
                floatView.setShowFloatView(false);
            }
        }else{
            floatView.setShowFloatView(false);
        }

    }

    public static void bindHomeTips(Context context, HomeTipsLayout tipsLayout) {
        AppConfigInfo configInfo = LocalDataCache.getInstance(context).getConfig();
        if (configInfo!=null){

            // Visibility depends only on the whole config existing; the guide list is passed on as
            // it is, possibly null or empty.
            tipsLayout.setVisibility(View.VISIBLE);
            ArrayList<HomeGuideConfig> guideConfigList = configInfo.getHome_guide_config();
            tipsLayout.bindItem(guideConfigList);
        }else{
            tipsLayout.setVisibility(View.GONE);
        }

    }
}
