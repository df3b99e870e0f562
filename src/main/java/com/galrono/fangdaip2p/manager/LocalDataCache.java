/*
 * Keeps the home page, the config and the invest list both in memory and in files named by fixed
 * keys. Each save sets the field first and then queues the file write, so a later get returns the
 * new value at once without waiting for the background write. Each get loads from its file only
 * while its field is null.
 */
package com.galrono.fangdaip2p.manager;

import android.content.Context;

import com.galrono.fangdaip2p.entity.AppConfigInfo;
import com.galrono.fangdaip2p.entity.HomeIndexInfo;
import com.galrono.fangdaip2p.entity.InvestInfo;
import com.galrono.fangdaip2p.entity.MallInfo;

import java.util.ArrayList;

/**
 * 本地数据缓存: 首页、系统配置与列表数据在内存中保留一份, 并通过 ObjectCacheManager 存入文件,
 * 以便下次启动时使用。clear() 只清空内存中的数据。
 */
public class LocalDataCache {

    private static final String HOME_PAGE_FILE = "home_index";
    private static final String CONFIG_FILE = "app_config";
    private static final String INVEST_LIST_FILE = "invest_list";
    private static final String MALL_LIST_FILE = "mall_list";
    private static final String EXCLUSIVE_LIST_FILE = "exclusive_list";

    private static LocalDataCache instance;

    private final ObjectCacheManager cacheManager = ObjectCacheManager.getInstance();

    private HomeIndexInfo homePage;
    private AppConfigInfo config;
    private ArrayList<InvestInfo> investList;

    private LocalDataCache() {
    }

    /**
     * context is not used; one instance is created and then shared by all callers.
     */
    public static synchronized LocalDataCache getInstance(Context context) {
        if (instance == null) {
            instance = new LocalDataCache();
        }
        return instance;
    }

    public void saveHomePage(HomeIndexInfo homePage) {
        this.homePage = homePage;
        cacheManager.saveObject(HOME_PAGE_FILE, homePage);
    }

    public HomeIndexInfo getHomePage() {
        if (homePage == null) {
            // A missing or failed read leaves the field null, so the next call tries the file
            // again.
            homePage = (HomeIndexInfo) cacheManager.readObject(HOME_PAGE_FILE);
        }
        return homePage;
    }

    public void saveConfig(AppConfigInfo config) {
        this.config = config;
        cacheManager.saveObject(CONFIG_FILE, config);
    }

    public AppConfigInfo getConfig() {
        if (config == null) {
            config = (AppConfigInfo) cacheManager.readObject(CONFIG_FILE);
        }
        return config;
    }

    public void saveInvestList(ArrayList<InvestInfo> investList) {
        this.investList = investList;
        cacheManager.saveObject(INVEST_LIST_FILE, investList);
    }

    @SuppressWarnings("unchecked")
    public ArrayList<InvestInfo> getInvestList() {
        if (investList == null) {
            investList = (ArrayList<InvestInfo>) cacheManager.readObject(INVEST_LIST_FILE);
        }
        return investList;
    }

    /**
     * The mall and exclusive lists are written to file only; no field holds them and no getter
     * here reads them.
     */
    public void saveMallList(ArrayList<MallInfo> mallList) {
        cacheManager.saveObject(MALL_LIST_FILE, mallList);
    }

    public void saveExclusiveList(ArrayList<InvestInfo> exclusiveList) {
        cacheManager.saveObject(EXCLUSIVE_LIST_FILE, exclusiveList);
    }

    /**
     * 清空内存中的缓存数据, 文件保留
     */
    public void clear() {
        // After clearing, the next getter call reloads the last value saved to file.
        homePage = null;
        config = null;
        investList = null;
    }
}
