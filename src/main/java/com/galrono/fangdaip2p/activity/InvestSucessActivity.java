/*
 * Shows the investment success page from a JSON string passed as the "jsonString" extra. onCreate
 * parses three parts of it into fields, then picks which dialog to show: the activity layer, the
 * coupon dialog or the share red-gift dialog. Each parse step builds its own JSONObject from the
 * same string; a missing string or parse failure leaves the fields at their defaults. Pressing
 * back broadcasts "kill_activity_tag" so that pages listening for it, such as the confirm page,
 * finish too.
 */
package com.galrono.fangdaip2p.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.observer.ObserverRegistry;
import com.galrono.fangdaip2p.imagework.ImageLoader;
import com.galrono.fangdaip2p.utils.CommonUtils;
import com.galrono.fangdaip2p.widget.CouponDialog;
import com.galrono.fangdaip2p.widget.InvestLayerDialog;
import com.galrono.fangdaip2p.widget.RedGiftDialog;

import org.json.JSONObject;

/**
 * 用户投资成功界面
 */
public class InvestSucessActivity extends BaseActivity {

    private TextView checkButton;
    String activityUrl;
    private String activityLogo;
    private String activityBtn;
    private String btnColor;
    private TextView nameView;
    private String productName;
    private String investId;

    CouponDialog couponDialog;
    RedGiftDialog redGiftDialog;

    /**
     * Above 0 means a coupon dialog is shown, and the share dialog is not.
     */
    private int iso2oBonus = 0;
    private String iso2oBonusUrl;
    String bonusUrl;
    private String bonusLogo;
    InvestLayerDialog layerDialog;

    private int bonusCount = 0;
    String bonusTitle;
    String bonusContent;
    private String json;

    /**
     * Set to this in onCreate before any dialog is built; the layer dialog and network check use
     * it.
     */
    Context activityContext;

    private void showProductName(){
        nameView.setText(productName);
    }

    private void initViews(){
        checkButton = (TextView)this.findViewById(R.id.tv_check);
        // The click handler gets this activity so it can act on it.
        checkButton.setOnClickListener(new InvestSuccessMyInvestmentsClick(this));

        couponDialog = new CouponDialog(context);
        redGiftDialog = new RedGiftDialog(context);
        nameView = (TextView)findViewById(R.id.tv_name);

        // The title bar's back icon acts as the done button.
        backIcon.setOnClickListener(new InvestSuccessDoneClick(this));
    }

    @Override
    protected void onEvent(String event) {
        if (TextUtils.equals(event, "kill_activity_tag")) {
            finish();
        }
    }

    /**
     * An activity URL wins: only the layer dialog appears. Otherwise at most one of the other two
     * is shown, e.g. iso2oBonus 1 with bonusCount 3 shows only the coupon dialog, and iso2oBonus 0
     * with bonusCount 3 shows only the share dialog.
     */
    private void showResultDialogs(){
        if(!TextUtils.isEmpty(activityUrl)){
            /**
             * 投资成功后显示活动弹框
             */
            layerDialog = new InvestLayerDialog(activityContext);
            layerDialog.show(activityBtn,activityLogo,btnColor,new InvestSuccessConfirmClick(this));
        }else{
            /**
             * 投资成功后显示优惠券
             */
            if(iso2oBonus > 0){
                couponDialog.show(5,new InvestSuccessCouponDialogListener(this));
            }

            /**
             * 投资成功后显示分享
             */
            if (iso2oBonus == 0 && bonusCount > 0) {
                redGiftDialog.show(bonusCount, new InvestSuccessShareDialogListener(this));
            }
        }
    }

    /**
     * A missing "bonus_info" object makes optJSONObject return null, so the next line throws; the
     * catch leaves bonusCount at 0 and no share dialog appears.
     */
    private void parseBonusInfo() {
        try {
            if (!TextUtils.isEmpty(json)){
                JSONObject jsonObject = new JSONObject(json);
                JSONObject bonusJson = jsonObject.optJSONObject("bonus_info");
                bonusCount = bonusJson.optInt("bonus_count");
                bonusUrl = bonusJson.optString("bonus_url");
                bonusLogo = bonusJson.optString("bonus_logo");
                bonusTitle = bonusJson.optString("bonus_title");
                bonusContent = bonusJson.optString("bonus_content");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keys missing inside "activity_info" give empty strings, and an empty activity_url makes
     * showResultDialogs skip the layer dialog.
     */
    private void parseActivityInfo() {
        try {
            if (!TextUtils.isEmpty(json)){
                JSONObject jsonObject = new JSONObject(json);
                JSONObject activityJson = jsonObject.optJSONObject("activity_info");
                activityUrl = activityJson.optString("activity_url");
                activityLogo = activityJson.optString("activity_logo");
                activityBtn = activityJson.optString("activity_btn");
                btnColor = activityJson.optString("btn_color");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Absent keys give "" or 0, so iso2oBonus 0 leaves the coupon dialog off.
     */
    private void parseInvestInfo(){
        try {
            if (!TextUtils.isEmpty(json)){
                JSONObject jsonObject = new JSONObject(json);
                productName = jsonObject.optString("product_name");
                investId = jsonObject.optString("invest_id");
                iso2oBonus = jsonObject.optInt("iso2o_bonus");
                iso2oBonusUrl = jsonObject.optString("iso2o_bonus_url");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The flag is passed on to the image callback. dismissShareDialog runs whether or not the load was
     * started.
     */
    public void loadBonusImage(final boolean toFavorite){
        if(CommonUtils.isNetworkAvailable(this.activityContext)){
            ImageLoader.getInstance(getApplicationContext()).loadBitmap(bonusLogo,-1,-1, new InvestSuccessShareImageCallback(InvestSucessActivity.this,toFavorite));
        }else{
            this.showToastIfNotEmpty("无可用网络!");
        }

        // Dismisses any share dialog CommonUtils has open, here and again in onDestroy, so it does
        // not stay after the page is gone.
        CommonUtils.dismissShareDialog();
    }

    @Override
    protected String[] getEventTypes() {
        return new String[]{
                "kill_activity_tag",
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_invest_sucess);
        this.activityContext = this;
        this.json = getIntent().getStringExtra("jsonString");
        setPageTitle("投资成功");
        initViews();
        // All three parse steps must finish before showResultDialogs, which reads activityUrl,
        // iso2oBonus and bonusCount.
        parseActivityInfo();
        parseInvestInfo();
        parseBonusInfo();
        showResultDialogs();
        showProductName();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommonUtils.dismissShareDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed by returning true, so super does not also handle it. Other pages get
        // the close event before this one finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //通知相关页面关闭
            ObserverRegistry.getInstance().notifyObservers("kill_activity_tag");
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
