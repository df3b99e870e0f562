/*
 * Serializable aggregate of the home screen data: two lists of HeadInfo, a list of
 * InvestConfirmInfo, one StartUpInfo and a menu string. For the whole object to serialize, every
 * element it holds must also be Serializable; HeadInfo and InvestConfirmInfo are.
 */
package com.galrono.fangdaip2p.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 首页数据: 顶部/底部广告, 推荐项目, 启动图与底部菜单图标(menu 为 JSON 文本)
 */
public class HomeIndexInfo implements Serializable {
    private static final long serialVersionUID = -1485950495890213871L;

    private ArrayList<HeadInfo> ads;
    private ArrayList<HeadInfo> ads_end;
    private ArrayList<InvestConfirmInfo> product;
    private StartUpInfo start;
    private String menu;

    /**
     * The getters hand out the stored lists themselves, not copies, so changes a caller makes to a
     * list show up in this object.
     */
    public ArrayList<HeadInfo> getAds() {
        return ads;
    }

    public void setAds(ArrayList<HeadInfo> ads) {
        this.ads = ads;
    }

    public ArrayList<HeadInfo> getAds_end() {
        return ads_end;
    }

    public void setAds_end(ArrayList<HeadInfo> ads_end) {
        this.ads_end = ads_end;
    }

    public ArrayList<InvestConfirmInfo> getProduct() {
        return product;
    }

    public void setProduct(ArrayList<InvestConfirmInfo> product) {
        this.product = product;
    }

    public StartUpInfo getStart() {
        return start;
    }

    public void setStart(StartUpInfo start) {
        this.start = start;
    }

    public String getMenu() {
        return menu;
    }

    public void setMenu(String menu) {
        this.menu = menu;
    }
}
