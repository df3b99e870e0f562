/*
 * Builds and refreshes the account tab. initData finds every view, makes this fragment their click
 * listener, starts the wave and sets up pull-to-refresh. onStart then redraws the name and
 * balances from stored preferences, asks for fresh account data through AccountInfoCallback when a
 * token exists, and posts MyAccountRefreshRunnable. Whether balances show depends on the
 * money-hidden preference, which the total-asset views toggle. MyAccountScrollTouchListener
 * reaches back through the package-visible refreshLayout, so the touch handling is shared between
 * the two classes.
 */
package com.galrono.fangdaip2p;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.galrono.fangdaip2p.entity.AppConfigInfo;
import com.galrono.fangdaip2p.entity.AppRedDotConfig;
import com.galrono.fangdaip2p.entity.HomeUserTopConfig;
import com.galrono.fangdaip2p.entity.SwitchConfig;
import com.galrono.fangdaip2p.manager.ActivityLauncher;
import com.galrono.fangdaip2p.manager.MoneyFormatParser;
import com.galrono.fangdaip2p.imagework.ImageLoader;
import com.galrono.fangdaip2p.utils.AppPreferences;
import com.galrono.fangdaip2p.utils.CommonUtils;
import com.galrono.fangdaip2p.utils.HomeBannerStyler;
import com.galrono.fangdaip2p.utils.UserDataKeys;
import com.galrono.fangdaip2p.utils.WaveAnimator;
import com.galrono.fangdaip2p.widget.MoreMenuLinerLayout;
import com.galrono.fangdaip2p.widget.WaveView;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

/**
 * Account tab: the user's name, three money figures, the row menu, and red dots from the cached
 * app config. Every click goes through onClick. Pull-to-refresh goes to MyAccountPullRefreshHandler, and
 * the top config is applied one second after each start.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
@SuppressLint("ResourceAsColor")
public class MyAccountFragment extends BaseFragment implements View.OnClickListener, PtrFrameLayout.TitleScrollListener {
    private ScrollView scrollView;
    private MoreMenuLinerLayout moneyRecordLayout;
    private MoreMenuLinerLayout investLayout;
    private MoreMenuLinerLayout repaymentLayout;
    private MoreMenuLinerLayout redGiftLayout;
    private MoreMenuLinerLayout inviteFriendLayout;
    private MoreMenuLinerLayout integralMallLayout;

    private RelativeLayout registerLayout;
    private RelativeLayout loginLayout;
    private ImageView settingImage;
    private ImageView hideImage;
    private RelativeLayout rechargeLayout;
    private RelativeLayout withdrawalsLayout;
    private RelativeLayout redPacketLayout;
    private RelativeLayout couponLayout;
    private RelativeLayout certificateLayout;
    private RelativeLayout medalLayout;
    private FrameLayout totalLayout;

    /**
     * Overlay that onStart shows only when no access token is stored.
     */
    RelativeLayout floatLayout;
    private RelativeLayout titleLayout;
    private TextView nameText;
    private WaveView waveView;
    /**
     * Drives the wave view; it is created in initData and stopped in releaseResources.
     */
    private WaveAnimator waveAnimator;

    /**
     * Package-visible so that MyAccountScrollTouchListener can keep it from intercepting touches
     * meant for the scroll view.
     */
    PtrFrameLayout refreshLayout;
    private PtrClassicDefaultHeader headerView;

    /**
     * Looked up in refreshTopConfig, not in initData.
     */
    private LinearLayout mallLayout;
    private TextView signinText;
    private TextView tips0Text;
    private TextView tips1Text;
    private TextView tips2Text;
    private ImageView accountLogoImage;
    /**
     * Red-dot markers shown or hidden by the counts in the cached red-dot config.
     */
    private ImageView  couponDotImage, investmentDotImage, redPacketDotImage;

    /**
     * The three balance views; refreshAccountInfo fills them from MoneyFormatParser entries 0, 2
     * and 1 in that order.
     */
    private TextView totalAssetText, freezeMoneyText, cashMoneyText;

    /**
     * Redraws the header from stored data only, with no network call: the real name or a default
     * title, the hide-toggle icon, and up to three balance entries.
     */
    final void refreshAccountInfo() {
        // Skips the update when the fragment is marked started but nameText is not yet bound.
        // initData sets the flag before it finds the views.
        if (nameText == null && started.get()) {
            return;
        }
        Object realName = AppPreferences.getUserDataValue(context, UserDataKeys.realNameKey);
        // A stored name that is null or empty as text falls back to the generic account title.
        if (realName != null && !TextUtils.isEmpty(String.valueOf(realName))) {
            nameText.setText(realName + "的账户");
        } else {
            nameText.setText("我的账户");
        }

        // When this is true every balance shows four asterisks, while the labels are still
        // updated.
        Boolean isShowHide = AppPreferences.isMoneyHidden(context);
        if (isShowHide) {
            hideImage.setImageResource(R.drawable.tag_close);
        } else {
            hideImage.setImageResource(R.drawable.tag_open);
        }
        // Each entry is a two-element array with the label first and the amount second. Index 0
        // fills the total asset, 1 the cash and 2 the frozen figure. Entries past index 2 are
        // ignored, and with fewer than three entries the remaining views keep their old text.
        ArrayList<String[]> moneyList = MoneyFormatParser.loadMoneyFormats(context);
        for (int i = 0; i < moneyList.size(); i++) {
            String title = moneyList.get(i)[0];
            // Example: an entry {"Balance", "1000"} at index 1 sets tips1Text to Balance with the
            // yuan suffix, and sets cashMoneyText to CommonUtils.formatMoney("1000"), or to ****
            // when hidden.
            title += "(元)";
            String moneyCount = moneyList.get(i)[1];
            switch (i) {
                case 0:
                    tips0Text.setText(title);
                    if (!isShowHide) {
                        totalAssetText.setText(CommonUtils.formatMoney(String.valueOf(moneyCount)));
                    } else {
                        totalAssetText.setText("****");
                    }
                    break;
                case 1:
                    if (!isShowHide) {
                        cashMoneyText.setText(CommonUtils.formatMoney(String.valueOf(moneyCount)));
                    } else {
                        cashMoneyText.setText("****");
                    }
                    tips1Text.setText(title);
                    break;
                case 2:
                    if (!isShowHide) {
                        freezeMoneyText.setText(CommonUtils.formatMoney(String.valueOf(moneyCount)));
                    } else {
                       freezeMoneyText.setText("****");
                    }
                    tips2Text.setText(title);
                    break;
            }
        }
    }

    /**
     * Does nothing when offline; otherwise the result of the account request goes to
     * AccountInfoCallback, which holds this fragment.
     */
    final void loadAccountData() {
        if (CommonUtils.isNetworkAvailable(context)) {
            dataManager.obtainAccount(new AccountInfoCallback(this));
        }
    }

    /**
     * Without a token, the login page opens instead of the withdrawals screen.
     */
    private void onWithdrawClick() {
        if (AppPreferences.hasAccessToken(context)) {
            ActivityLauncher.openWithdrawals(context);
        } else {
            dataManager.openLoginPage(context);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_my_account, null);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        started.set(true);

        signinText = findView(R.id.tv_signin);
        signinText.setOnClickListener(this);
        titleLayout = findView(R.id.rl_title_layout);
        titleLayout.setOnClickListener(this);

        // Each menu row takes an icon, an arrow and a label, and sends its clicks to onClick
        // below.
        moneyRecordLayout = (MoreMenuLinerLayout) rootView.findViewById(R.id.money_record_LinerLayout);
        moneyRecordLayout.setIconImageView(R.drawable.tag_money_record);
        moneyRecordLayout.setFordNextImageView(R.drawable.arrow);
        moneyRecordLayout.setMenuText("资金记录");
        moneyRecordLayout.setOnClickListener(this);

        investLayout = (MoreMenuLinerLayout) rootView.findViewById(R.id.load_project_LinerLayout);
        investLayout.setIconImageView(R.drawable.tag_hascaset);
        investLayout.setFordNextImageView(R.drawable.arrow);
        investLayout.setMenuText("我的投资");
        investLayout.setOnClickListener(this);

        repaymentLayout = (MoreMenuLinerLayout) rootView.findViewById(R.id.receive_money_LinerLayout);
        repaymentLayout.setIconImageView(R.drawable.tag_huikuan);
        repaymentLayout.setFordNextImageView(R.drawable.arrow);
        repaymentLayout.setMenuText("回款计划");
        repaymentLayout.setOnClickListener(this);

        redGiftLayout = (MoreMenuLinerLayout) rootView.findViewById(R.id.my_red_gift_LinerLayout);
        redGiftLayout.setIconImageView(R.drawable.tag_red);
        redGiftLayout.setFordNextImageView(R.drawable.arrow);
        redGiftLayout.setMenuText("我的红包");
        redGiftLayout.setOnClickListener(this);

        inviteFriendLayout = (MoreMenuLinerLayout) rootView.findViewById(R.id.invite_friend_layout);
        inviteFriendLayout.setIconImageView(R.drawable.tag_invite_friend);
        inviteFriendLayout.setFordNextImageView(R.drawable.arrow);
        inviteFriendLayout.setMenuText("邀请好友");
        inviteFriendLayout.setOnClickListener(this);

        integralMallLayout = (MoreMenuLinerLayout) rootView.findViewById(R.id.integral_mall_LinerLayout);
        integralMallLayout.setIconImageView(R.drawable.bj);
        integralMallLayout.setFordNextImageView(R.drawable.arrow);
        integralMallLayout.setMenuText("我的白捡");
        integralMallLayout.setOnClickListener(this);

        couponLayout = (RelativeLayout) rootView.findViewById(R.id.my_Coupon);
        couponLayout.setOnClickListener(this);
        redPacketLayout = (RelativeLayout) rootView.findViewById(R.id.rl_redPacket);
        redPacketLayout.setOnClickListener(this);
        certificateLayout = (RelativeLayout) rootView.findViewById(R.id.investment_certificate);
        certificateLayout.setOnClickListener(this);
        medalLayout = (RelativeLayout) rootView.findViewById(R.id.my_medal);
        medalLayout.setOnClickListener(this);

        rechargeLayout = (RelativeLayout) rootView.findViewById(R.id.rechargeLayout);
        rechargeLayout.setOnClickListener(this);
        withdrawalsLayout = (RelativeLayout) rootView.findViewById(R.id.withdrawals);
        withdrawalsLayout.setOnClickListener(this);

        totalLayout = (FrameLayout) rootView.findViewById(R.id.rl_total);
        totalLayout.setOnClickListener(this);
        waveView = (WaveView) rootView.findViewById(R.id.waveView);
        // The wave animation is started once, here, and stopped when the fragment is destroyed.
        waveAnimator = new WaveAnimator(waveView);
        waveAnimator.startWave();

        // The classic header is set both as the refresh header and as a UI handler, so it receives
        // pull and refresh state changes to animate itself.
        headerView = new PtrClassicDefaultHeader(context);
        headerView.setPadding(0, 10, 0, 10);
        headerView.setRotateViewImage(R.drawable.default_ptr_flip_v2);
        refreshLayout = (PtrFrameLayout) rootView.findViewById(R.id.content_left_refresh_layout);
        // This fragment receives onHideTitle, onShowTitle and onMove from the refresh layout.
        refreshLayout.setTitleScrollListener(this);
        // The header stays in the loading state for at least 1000 ms and takes 1000 ms to close.
        refreshLayout.setLoadingMinTime(1000);
        refreshLayout.setDurationToCloseHeader(1000);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.addPtrUIHandler(headerView);
        // A refresh starts once the pull reaches half the header's height; the refresh itself is
        // handled by MyAccountPullRefreshHandler.
        refreshLayout.setRatioOfHeaderHeightToRefresh(0.5f);
        refreshLayout.setPtrHandler(new MyAccountPullRefreshHandler(this));

        nameText = (TextView) rootView.findViewById(R.id.tv_name);
        settingImage = (ImageView) rootView.findViewById(R.id.iv_setting);
        totalAssetText = (TextView) rootView.findViewById(R.id.tv_total_asset);
        freezeMoneyText = (TextView) rootView.findViewById(R.id.tv_freeze_money);
        cashMoneyText = (TextView) rootView.findViewById(R.id.tv_cash_money);
        tips0Text = (TextView) rootView.findViewById(R.id.tv_tips0);
        tips1Text = (TextView) rootView.findViewById(R.id.tv_tips1);
        tips2Text = (TextView) rootView.findViewById(R.id.tv_tips2);
        hideImage = (ImageView) rootView.findViewById(R.id.iv_hide);
        accountLogoImage = (ImageView) rootView.findViewById(R.id.iv_account_logo);
        couponDotImage = (ImageView) rootView.findViewById(R.id.iv_coupon_dot);
        investmentDotImage = (ImageView) rootView.findViewById(R.id.iv_investment_dot);
        redPacketDotImage = (ImageView) rootView.findViewById(R.id.iv_redPacket_dot);

        floatLayout = (RelativeLayout) rootView.findViewById(R.id.rl_float_view);
        loginLayout = (RelativeLayout) rootView.findViewById(R.id.rl_login);
        registerLayout = (RelativeLayout) rootView.findViewById(R.id.rl_rigister);
        loginLayout.setOnClickListener(this);
        registerLayout.setOnClickListener(this);
        floatLayout.setOnClickListener(this);
        settingImage.setOnClickListener(this);
        hideImage.setOnClickListener(this);
        tips0Text.setOnClickListener(this);
        totalAssetText.setOnClickListener(this);

        scrollView = (ScrollView) rootView.findViewById(R.id.sl_layout);
        // Touches on the scroll view keep the refresh layout from intercepting them; see
        // MyAccountScrollTouchListener.
        scrollView.setOnTouchListener(new MyAccountScrollTouchListener(this));

    }

    @Override
    protected void onVisibilityChanged(Boolean visible) {

    }

    @Override
    public void onClick(View v) {
        // Every click, the local hide toggle included, is refused with a toast when no network is
        // available.
        if (!CommonUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, "无可用网络!", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (v.getId()) {
            case R.id.tv_tips0:
            case R.id.tv_total_asset:
            case R.id.iv_hide:
                // Flips the stored flag and then redraws; for example, visible balances become
                // **** and the icon switches to the closed tag.
                if (AppPreferences.isMoneyHidden(context)) {
                    AppPreferences.setMoneyHidden(context, false);
                } else {
                    AppPreferences.setMoneyHidden(context, true);
                }
                refreshAccountInfo();
                break;
            case R.id.rl_total:
                ActivityLauncher.openTotalAssets(context);
                break;
            case R.id.rechargeLayout:
                // The bind status is joined to an empty string, so a missing value becomes the
                // text null, fails to parse, and leaves open at 0. Example: "1" or any other
                // non-zero integer opens recharge, while "0", a missing value or any non-number
                // opens card binding with the stored access token.
                String openRecharge = AppPreferences.getUserDataValue(this.getActivity(),
                        UserDataKeys.bindStatusKey) + "";
                int open = 0;
                try {
                    open = Integer.valueOf(openRecharge);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (open == 0) {
                    dataManager.openBindCard(this.getActivity(), AppPreferences
                            .getUserTokenValue(this.getActivity(), UserDataKeys.accessTokenKey));
                } else {
                    ActivityLauncher.openRecharge(this.getActivity(), "");
                }
                break;
            case R.id.withdrawals:
                onWithdrawClick();
                break;
            case R.id.investment_certificate:
                dataManager.openDiscountList(context);
                break;
            case R.id.my_Coupon:
                dataManager.openAcquireCouponList(
                        context,
                        "http://mobile.lender.example/open/common/go/type/CouponAcquireSucess",
                        "http://mobile.lender.example/open/common/go/type/Couponback",
                        1
                );
                break;
            // The red packet tile and the red gift row open the same record screen.
            case R.id.rl_redPacket:
                ActivityLauncher.openRedGiftRecord(context);
                break;
            case R.id.my_medal:
                ActivityLauncher.openMedalList(context);
                break;
            case R.id.money_record_LinerLayout:
                ActivityLauncher.openMoneyRecord(context);
                break;
            case R.id.load_project_LinerLayout:
                ActivityLauncher.openHasCastProject(context);
                break;
            case R.id.receive_money_LinerLayout:
                ActivityLauncher.openLoanRecord(context);
                break;
            case R.id.invite_friend_layout:
                ActivityLauncher.openInviteFriends(context);
                break;
            case R.id.my_red_gift_LinerLayout:
                ActivityLauncher.openRedGiftRecord(context);
                break;
            case R.id.integral_mall_LinerLayout:
                // The mall account needs a token; without one, the login page opens instead.
                if (AppPreferences.hasAccessToken(context)) {
                    dataManager.openMallAccount(context);
                } else {
                    dataManager.openLoginPage(context);
                }

                break;
            case R.id.iv_setting:
                ActivityLauncher.openAccountSettings(context);
                break;
            case R.id.rl_rigister:
                dataManager.openRegister(context);
                break;
            case R.id.rl_login:
                dataManager.openLoginPage(context);
                break;
            // The sign-in text, the title bar and the float overlay also use this listener but
            // have no case here, so clicking them does nothing beyond the offline toast.
            default:
                break;
        }
    }

    @Override
    public void onHideTitle() {
        // Each title callback changes visibility only when needed, and a title set to INVISIBLE is
        // left alone by both.
        if (titleLayout.getVisibility() == View.VISIBLE) {
            titleLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMove(int offset) {
    }

    @Override
    public void onShowTitle() {
        if (titleLayout.getVisibility() == View.GONE) {
            titleLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies the app config returned by HomeBannerStyler, which is also given the refresh header;
     * a null config changes nothing.
     */
    final void refreshTopConfig() {
        AppConfigInfo config = HomeBannerStyler.applyRefreshStyle(context, headerView, null, null);
        if (config != null) {
            SwitchConfig switchConfig = config.getSwitch_config();
            mallLayout = (LinearLayout) rootView.findViewById(R.id.ll_mall_layout);
            // The mall section is only ever made visible here and is never hidden again.
            if (switchConfig != null && switchConfig.isShowBMall()) {
                mallLayout.setVisibility(View.VISIBLE);
            }
            HomeUserTopConfig topConfig = config.getHome_usertop_config();
            if (topConfig != null) {
                // 用户中心顶部logo  图片
                Bitmap logo = ImageLoader.getInstance(context.getApplicationContext()).getBitmap(topConfig.getImgurl(), -1, -1);
                if (logo != null) {
                    accountLogoImage.setImageBitmap(logo);
                }
            }
            AppRedDotConfig redDotConfig = config.getRed_dots();
            if (redDotConfig != null) {
                // Each count above zero shows its dot, and zero or a negative count hides it; the
                // bonus count also drives the red dot on the red gift row.
                if (redDotConfig.getGift_count()> 0) {
                    couponDotImage.setVisibility(View.VISIBLE);
                } else {
                    couponDotImage.setVisibility(View.GONE);
                }
                Log.e("kk", "-----------" + redDotConfig.getDiscount_count());
                if (redDotConfig.getDiscount_count() > 0) {
                    investmentDotImage.setVisibility(View.VISIBLE);
                } else {
                    investmentDotImage.setVisibility(View.GONE);
                }
                if (redDotConfig.getBonus_count() > 0) {
                    redPacketDotImage.setVisibility(View.VISIBLE);
                    redGiftLayout.showRedDot(true);
                } else {
                    redPacketDotImage.setVisibility(View.GONE);
                    redGiftLayout.showRedDot(false);
                }
            }
        }
    }

    @Override
    protected void releaseResources() {
        // Null when the fragment is destroyed before its data (and the wave) was set up.
        if (waveAnimator != null) {
            waveAnimator.stopWave();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Balances are drawn from stored values first; loadAccountData then asks for fresh ones
        // when the user is logged in.
        refreshAccountInfo();
        if (AppPreferences.hasAccessToken(context)) {
            // With a token, the float overlay is hidden and account data is requested; without
            // one, the overlay stays visible and no request is sent.
            floatLayout.setVisibility(View.GONE);
            loadAccountData();
        } else {
            floatLayout.setVisibility(View.VISIBLE);
        }
        // The top config is applied 1000 ms later, on the thread that runs onStart. The runnable
        // checks started before touching any view.
        new Handler().postDelayed(new MyAccountRefreshRunnable(this), 1000L);
    }
}
