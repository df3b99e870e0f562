/*
 * Handles the reply to the app configuration request that WxRequestManager.loadAppConfig starts. A
 * reply counts only when err_no equals TYPE_OK and both the data and its config list are non-null.
 * Such a config is saved to LocalDataCache first. Then every image URL in the holiday, refresh,
 * home float and home user-top sections is handed to ImageLoader. Last, applyPatch decides whether
 * AndFixManager downloads a patch. The start and failure callbacks do nothing, so a failed request
 * leaves the cache and the patch state as they were.
 */
package com.galrono.fangdaip2p.manager;

import android.content.Context;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.api.HttpResponeConstant;
import com.galrono.fangdaip2p.entity.AppConfigInfo;
import com.galrono.fangdaip2p.entity.DataWrapEntity;
import com.galrono.fangdaip2p.entity.HolidayConfig;
import com.galrono.fangdaip2p.entity.HomeGuideConfig;
import com.galrono.fangdaip2p.entity.HomeUserTopConfig;
import com.galrono.fangdaip2p.entity.PatchConfigs;
import com.galrono.fangdaip2p.entity.RefreshConfig;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;
import com.galrono.fangdaip2p.imagework.ImageLoader;

class AppConfigListener implements HttpListener<RequestWrapEntity> {
    final WxRequestManager requestManager;

    private final Context context;

    AppConfigListener(WxRequestManager wxRequestManager,Context context) {
        this.requestManager = wxRequestManager;
        this.context = context;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(RequestWrapEntity response) {
        handleConfigResponse(response);
    }

    @Override
    public void onFailure(ErrorObject error) {
        onError(error);
    }

    /**
     * Fetches a patch only when a patch section exists and AndFixManager.verifyPatchAppVersion
     * accepts its app_version for this install. A patch version that differs from the stored one
     * is first recorded with initVersion and then fetched. An unchanged version is fetched again
     * only if hasLoadedPatch reports no loaded patch. For example, stored "3" and server "4"
     * records "4" and fetches; stored and server both "4" with a patch already loaded does
     * nothing.
     */
    private void applyPatch(Context context, AppConfigInfo configInfo) {
        PatchConfigs patchConfig = configInfo.getPatch_config();
        if (patchConfig != null) {
            String patchVersion = patchConfig.getPatch_version();
            String patchUrl = patchConfig.getPatch_url();

            if (AndFixManager.verifyPatchAppVersion(context, patchConfig.getApp_version())) {
                AndFixManager manager = AndFixManager.getInstance(context);
                // initPatchManager runs before either version check, and both checks are made on
                // this same singleton.
                manager.initPatchManager();
                if (manager.isPatchVersionDifferent(context, patchVersion)) {
                    manager.initVersion(patchVersion);
                    manager.fetchPatch(context, patchUrl);
                } else if (! manager.hasLoadedPatch(context)) {
                    manager.fetchPatch(context, patchUrl);
                }
            }
        }
    }

    /**
     * Empty, so a failed config request is dropped here with no retry and no notice to anyone.
     */
    public void onError(ErrorObject error) {

    }

    public void handleConfigResponse(RequestWrapEntity requestWrap) {
        if (requestWrap.getErr_no() == HttpResponeConstant.TYPE_OK) {
            DataWrapEntity dataEntity = requestWrap.getData();
            if (dataEntity != null) {
                AppConfigInfo configInfo = dataEntity.getConfig_lists();
                if (configInfo != null) {
                    // The config is saved before the image loads and the patch step, so it is
                    // already stored even if a later step throws.
                    LocalDataCache cache = LocalDataCache.getInstance(context);
                    cache.saveConfig(configInfo);
                    HolidayConfig holiday = configInfo.getHoliday_config();
                    ImageLoader loader = ImageLoader.getInstance(context);
                    // Every section is optional; when one is null, its image URLs are simply
                    // skipped and the other sections still load.
                    if (holiday != null) {
                        loader.loadBitmap(holiday.getTag_key1(), -1, -1, null);
                        loader.loadBitmap(holiday.getTag_key2(), -1, -1, null);
                        loader.loadBitmap(holiday.getTag_key3(), -1, -1, null);
                    }

                    RefreshConfig refresh = configInfo.getRefresh_config();
                    if (refresh != null) {
                        loader.loadBitmap(refresh.getAccount_bg_image(), -1, -1, null);
                        loader.loadBitmap(refresh.getBg_image(), -1, -1, null);
                    }

                    HomeGuideConfig guidConfig = configInfo.getHome_float_config();
                    if (guidConfig != null) {
                        loader.loadBitmap(guidConfig.getImgurl(), -1, -1, null);
                    }

                    HomeUserTopConfig userTopConfig = configInfo.getHome_usertop_config();
                    if (userTopConfig != null) {
                        loader.loadBitmap(userTopConfig.getImgurl(), -1, -1, null);
                    }

                    // Reached only after a config was saved; a reply without a config list never
                    // gets to the patch check.
                    applyPatch(context, configInfo);
                }
            }
        }
    }
}
