/*
 * Manages AndFix hot patches through one PatchManager tied to the application context, shared
 * through a lazily built instance. initPatchManager or initVersion must run before the other
 * instance methods, because those use patchManager without a null check. fetchPatch installs a
 * file already downloaded by DownloadHelper, or starts a download whose PatchDownloadListener
 * later calls installPatchFile. It does this only when no patch is currently loaded. The version
 * helpers compare server strings with the app version name and the current patch version.
 */
package com.galrono.fangdaip2p.manager;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.euler.andfix.patch.PatchManager;
import com.library.utils.UIUtil;
import com.galrono.fangdaip2p.utils.CommonUtils;

import java.io.File;
import java.util.SortedSet;

/**
 *  AndFix补丁管理类
 */
public class AndFixManager {
    /**
     * Built on the first getInstance call. Later calls ignore their context argument.
     */
    private static AndFixManager instance;
    private PatchManager patchManager;
    private Context appContext;

    public AndFixManager(Context context) {
        // Only the application context is kept, so the long-lived instance does not hold on to the
        // Activity that created it.
        appContext = context.getApplicationContext();
    }

    public static AndFixManager getInstance(Context context) {
        if (instance == null) {
            instance = new AndFixManager(context);
        }
        return instance;
    }

    /**
     * 校验服务端下发的app版本是否与当前app版本一致
     */
    public static Boolean verifyPatchAppVersion(Context context, String version) {
        Boolean needLoadPatch = false;
        CommonUtils.logInfo("andfix", "verifyPatchAppVersion serviceAppVersion:" + version);
        String appVersion = UIUtil.getAppVersionName(context);
        // TextUtils.equals returns true only for an exact string match, or when both sides are
        // null. For example, "1.2" against "1.2.0" returns false.
        if (TextUtils.equals(version, appVersion)) needLoadPatch = true;
        return needLoadPatch;
    }

    /**
     * 初始化补丁管理器
     */
    public void initPatchManager() {
        // The guard makes repeated calls no-ops, so init and loadPatch run once per manager.
        if (patchManager == null) {
            patchManager = new PatchManager(appContext);
            String version = patchManager.getPatchVersion();
            // init receives the version the manager itself reports and must come before loadPatch.
            patchManager.init(version);//initialize
            CommonUtils.logInfo("andfix", "init patchVersion:" + version);
            patchManager.loadPatch();
        }
    }

    /**
     * 安装补丁，安装后删除补丁文件
     */
    public void installPatchFile(Context context, String patchFilePath) {
        try {
            File file = new File(patchFilePath);
            // A path that is missing or names a directory is skipped silently, and no patch is
            // added.
            if (file.isFile() && file.exists()) {
                patchManager.addPatch(patchFilePath);
                // The file is deleted right after addPatch. The delete result is only logged, so a
                // failed delete is not reported.
                Boolean delPatch = file.delete();
                CommonUtils.logInfo("andfix", " addPatch:" + patchFilePath + ";" + delPatch + ";Patchs:" + patchManager.getCurrPatchs().size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化补丁版本
     */
    public void initVersion(String version) {
        if (patchManager == null) patchManager = new PatchManager(appContext);
        patchManager = new PatchManager(appContext);
        // Unlike initPatchManager, init gets the caller's version rather than getPatchVersion, and
        // loadPatch runs after it.
        patchManager.init(version);
        CommonUtils.logInfo("andfix", "initVersion version:" + version);
        patchManager.loadPatch();
    }

    /**
     * 是否已加载补丁
     */
    public Boolean hasLoadedPatch(Context context) {
        SortedSet hasLoadPatch = patchManager.getCurrPatchs();
        CommonUtils.logInfo("andfix", "hasLoadPatch:" + hasLoadPatch.size());
        Boolean hasLoad = false;
        // Any non-empty set of current patches counts as loaded, whatever those patches are.
        if (hasLoadPatch.size() != 0) hasLoad = true;
        return hasLoad;
    }

    /**
     * 开始下载更新补丁
     */
    public void fetchPatch(Context context, String url) {
        DownloadHelper helper = DownloadHelper.getInstance(context);
        File preDownloadedFile = helper.getDownloadedFile(url);
        // Once any patch is loaded, nothing further happens, whether a download is cached or not.
        if (!hasLoadedPatch(context)) {
            if (preDownloadedFile != null) {
                // A non-null result from getDownloadedFile is installed straight away, without
                // downloading again.
                installPatchFile(context, preDownloadedFile.getAbsolutePath());
            } else {
                // The download runs asynchronously, and installation happens later in the
                // listener's onComplete.
                helper.startDownload(url, new PatchDownloadListener(this, context));
                CommonUtils.logInfo("andfix", "startPatchDownLoader Patch:" + url);
            }
        }
    }

    /**
     * 比较补丁版本
     */
    public Boolean isPatchVersionDifferent(Context context, String serverPatchVersion) {
        Boolean isDifferent = false;
        String patchVersion = patchManager.getPatchVersion();
        CommonUtils.logInfo("andfix", "contrastPatchVersion patchVersion:" + patchVersion);
        // A null value on only one side also counts as different. For example, null against "3"
        // returns true.
        if (!TextUtils.equals(serverPatchVersion, patchVersion)) {
            isDifferent = true;
        }
        return isDifferent;
    }

}
