/*
 * Runs real-name verification. It collects a name, an ID number, a bank and a card number, then
 * posts them to user/authWithBank. On the same screen, setupListeners requests an ad banner from
 * common/Adv and shows it in a paged gallery with dot indicators. The ID and card fields open an
 * in-layout numeric keyboard instead of the system one. The bank comes from SearchBankNameActivity
 * through request code 1002, and onActivityResult stores it in bankId and bankName. The submit
 * click copies the inputs into idName, idNumber and bankCardNo, validates them in order, and then
 * calls submitAuth.
 */
package com.galrono.firstp2p.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.R;
import com.galrono.firstp2p.RootActivity;
import com.galrono.firstp2p.adapter.GalleryAdapter;
import com.galrono.firstp2p.adapter.KeyboardAdapter;
import com.galrono.firstp2p.common.AppHelper;
import com.galrono.firstp2p.common.Logger;
import com.galrono.firstp2p.network.RequestManager;
import com.galrono.firstp2p.util.ActivityUtil;
import com.galrono.firstp2p.util.ScreenUtil;
import com.galrono.firstp2p.util.StringUtils;
import com.galrono.firstp2p.view.InfiniteViewPager;
import com.galrono.firstp2p.vo.AuthInfoVo;
import com.galrono.firstp2p.vo.HomeGalleryProject;
import com.galrono.firstp2p.vo.RequestVo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

/***
 * 实名认证
 */
public class AuthenticationActivity extends BaseActivity {

    LinearLayout rootLayout;

    private TextView nameView;
    private TextView idView;
    private TextView tipsView;
    private EditText nameInput;
    private EditText idInput;
    LinearLayout keyboardLayout;
    private GridView keyboardGrid;

    InfiniteViewPager galleryPager;
    LinearLayout pointLayout;
    GalleryAdapter projectAdapter;
    private ImageView[] pointIcons;
    private LinearLayout headView;
    RelativeLayout productInfoView;
    RelativeLayout bannerLayout;

    /**
     * Filled only when the intent carries a "key_activityparam" extra; otherwise it stays null.
     */
    public HashMap<String, String> activityParams;
    public String transmissionData;
    /**
     * Reset to two empty strings each time setupKeyboard runs.
     */
    String[] keyboardValues;

    public String operationType;
    LinearLayout bankLayout;
    LinearLayout nameLayout;
    LinearLayout idLayout;
    EditText bankCardInput;
    TextView bankNameView;
    LinearLayout nameRow;
    String bankId;
    String bankName;
    String bankCardNo;
    ScrollView mainScroll;

    public String idName;
    public String idNumber;

    View placeholderView;
    TextView agreeView;
    CheckBox agreeCheckBox;

    /**
     * One listener instance is shared by the ID field and the card field, and it is built with a
     * reference to this activity.
     */
    View.OnFocusChangeListener focusListener = new FocusChangeListener(this);
    /**
     * Its size sets how many dots updatePageIndicator walks, so it has to match the count passed
     * to setupPageIndicator.
     */
    ArrayList<HomeGalleryProject> galleryProjects = new ArrayList<HomeGalleryProject>();

    @Override
    protected void setupViews() {
        setContentView(R.layout.authentication_activity);

        // The extras take one of two forms. Without "key_activityparam", transmissionData and
        // operationType come from plain string extras. With it, only transmissionData is read from
        // the map, so operationType stays null. If there are no extras at all, both fields stay
        // null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.getSerializable("key_activityparam") == null) {
                this.transmissionData = extras.getString("MARKS_INVESTMENT");
                this.operationType = extras.getString("Recharge_or_Withdrawals");
            } else {
                this.activityParams = ((HashMap) extras.getSerializable("key_activityparam"));
                if (this.activityParams != null) {
                    this.transmissionData = this.activityParams.get("transmissionData");
                }
            }
        }
    }

    @Override
    protected void setupListeners() {
        setTitle(getString(R.string.authentication));
        setBackVisible(true, true);

        this.rootLayout = (LinearLayout) findViewById(R.id.authentication_layout);

        this.nameView = (TextView) findViewById(R.id.authentication_finish_name);
        this.idView = (TextView) findViewById(R.id.authentication_finish_id);
        nameInput = (EditText) findViewById(R.id.authentication_person_name);
        keyboardLayout = (LinearLayout) findViewById(R.id.layout_softkeyboard);
        bankLayout = (LinearLayout) findViewById(R.id.authentication_lin_bankname);

        idInput = (EditText) findViewById(R.id.authentication_person_id);
        bankCardInput = (EditText) findViewById(R.id.authentication_edit_bankno);
        bankNameView = (TextView) findViewById(R.id.authentication_tv_bankname);

        mainScroll = (ScrollView) findViewById(R.id.authentication_scroll_main);

        placeholderView = findViewById(R.id.authentication_lin_placehold);
        agreeCheckBox = (CheckBox) findViewById(R.id.authentication_cb_agree);
        agreeView = (TextView) findViewById(R.id.authentication_tv_agree);
        nameRow = (LinearLayout) findViewById(R.id.authentication_name_linearlayout);
        bannerLayout = (RelativeLayout) findViewById(R.id.authentication_rela_banner);
        this.nameLayout = (LinearLayout) findViewById(R.id.authentication_lin_name);
        this.idLayout = (LinearLayout) findViewById(R.id.authentication_lin_cardid);
        this.tipsView = (TextView) findViewById(R.id.authentication_tv_tips);

        LayoutInflater layoutInflater = ((Activity) getContext()).getLayoutInflater();
        // INVISIBLE rather than GONE, so the banner's space stays reserved in the layout while it
        // is hidden.
        bannerLayout.setVisibility(View.INVISIBLE);
        headView = (LinearLayout) layoutInflater.inflate(R.layout.home_main_head, null);
        galleryPager = (InfiniteViewPager) headView.findViewById(R.id.productGallery);
        pointLayout = (LinearLayout) headView.findViewById(R.id.gallery_point_linear);
        productInfoView = (RelativeLayout) headView.findViewById(R.id.productInfo);
        bannerLayout.addView(headView);

        // The page listener is attached before the ad request is sent, so page changes are tracked
        // from the first page shown.
        galleryPager.setOnPageChangeListener(new GalleryPageChangeListener(this));
        requestAdv();
    }

    /**
     * Highlights the dot at position and resets all others; for example, position 2 of 4 lights
     * dot 2 and dims dots 0, 1 and 3. It indexes pointIcons up to galleryProjects.size() - 1, so
     * it needs an array that setupPageIndicator built for at least that many items.
     */
    protected void updatePageIndicator(int position) {
        for (int i = 0; i < galleryProjects.size(); i++) {
            if (position == i) {
                pointIcons[i].setImageResource(R.drawable.main_pagebar_light);
            } else {
                pointIcons[i].setImageResource(R.drawable.main_pagebar);
            }
        }
    }

    /**
     * Does nothing when the count is 0 or 1, so no dots are built and the gallery does not
     * auto-scroll. In that case any dots from an earlier call stay in place, because
     * removeAllViews is only reached for counts above one.
     */
    public void setupPageIndicator(int indicatorCount) {
        // Initialise pagination members.
        if (indicatorCount > 1) {
            pointIcons = new ImageView[indicatorCount];
            // Clearing first lets repeat calls rebuild the dots without duplicating them.
            this.pointLayout.removeAllViews();
            // Each pass adds a dot plus a separate tag image, so a count of 3 leaves 6 children in
            // pointLayout; only the dots are kept in pointIcons.
            for (int i = 0; i < indicatorCount; i++) {
                ImageView point = new ImageView(getContext());
                ImageView tag = new ImageView(getContext());
                pointIcons[i] = point;
                point.setBackgroundResource(R.drawable.main_pagebar);
                tag.setBackgroundResource(R.drawable.tag);
                pointLayout.addView(point);
                pointLayout.addView(tag);
            }
            // Syncs the new dots with the page already showing, since no page change has fired
            // yet.
            updatePageIndicator(galleryPager.getCurrentItem());

            galleryPager.startAutoScroll();
        }
    }

    public void requestAdv() {
        Logger.log("tabinvestfragement ondestory");

        RequestVo requestVo = new RequestVo();
        requestVo.setRequestUrl("common/Adv");
        requestVo.type = "get";
        requestVo.context = getActivityInstance();
        requestVo.obj = HomeGalleryProject.class;

        // Screen width and height are sent as strings; the "" + int concatenation turns 1080 into
        // "1080".
        requestVo.requestDataMap = new HashMap();
        requestVo.requestDataMap.put("advid", "APP_CLIENT_VERIFY_AD");
        requestVo.requestDataMap.put("screenHeight", "" + ScreenUtil.getScreenHeight());
        requestVo.requestDataMap.put("screenWidth", "" + ScreenUtil.getScreenWidth());
        RequestManager.sendRequest(requestVo, new AdvRequestCallback(this,getActivityInstance()), getHandler());
    }

    @Override
    protected void loadData() {
        // Clicking the root layout is what submits the form; it is handled in onViewClick under
        // authentication_layout.
        this.rootLayout.setOnClickListener(this);
        this.nameInput.setOnClickListener(this);
        this.bankLayout.setOnClickListener(this);
        agreeView.setOnClickListener(this);
        this.bankCardInput.setOnClickListener(this);
        this.idInput.setOnClickListener(this);
        agreeCheckBox.setOnCheckedChangeListener(new AgreeCheckListener(this));
        this.bankCardInput.setOnFocusChangeListener(focusListener);
        this.idInput.setOnFocusChangeListener(focusListener);
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            // Both the ID field and the card field show the custom keyboard; the name field has no
            // case here and keeps normal input.
            case R.id.authentication_person_id:
                setKeyboardVisible(true);
                break;
            case R.id.authentication_edit_bankno:
                setKeyboardVisible(true);
                break;
            case R.id.authentication_lin_bankname:
                Intent intent = new Intent(this, SearchBankNameActivity.class);
                // Request code 1002 is the only code onActivityResult handles, so it must match
                // there.
                startActivityForResult(intent, 1002);
                break;
            case R.id.authentication_layout:
                // The fields are checked in a fixed order: name and ID together, then bank, then
                // card number. The first empty one shows a toast and returns before any request is
                // sent. The name and ID are trimmed but the card number is not, so a card number
                // of only spaces passes this check.
                this.bankCardNo = this.bankCardInput.getText().toString();
                this.idName = this.nameInput.getText().toString().trim();
                this.idNumber = this.idInput.getText().toString().trim();
                if ((StringUtils.isEmpty(this.idName)) || (StringUtils.isEmpty(this.idNumber))) {
                    showToast("姓名和身份证号不能为空");
                    return;
                }
                // bankName is set only through onActivityResult, so this check fails until a bank
                // has been picked in SearchBankNameActivity.
                if (StringUtils.isEmpty(this.bankName)) {
                    showToast("请选择开户银行");
                    return;
                }
                if (StringUtils.isEmpty(this.bankCardNo)) {
                    showToast("请输入银行卡号");
                    return;
                }
                submitAuth();
                break;
            case R.id.authentication_tv_agree:
                Intent agreementIntent = new Intent(getContext(),WebViewActivity.class);
                agreementIntent.putExtra("title", getString(R.string.user_agreement));
                agreementIntent.putExtra("url", "https://m.payservice.example/mobilepay-p2p/zjtgProtocol.html");
                startActivity(agreementIntent);
        }
    }

    /**
     * Reads the values onViewClick just stored, so it should follow that validation. The loading
     * indicator appears before the post goes out, and card_name reuses the verified name.
     */
    public void submitAuth() {
        ActivityUtil.showLoading((RootActivity) this, null);
        String token = AppHelper.getToken(this);
        RequestVo requestVo = new RequestVo();
        requestVo.setRequestUrl("user/authWithBank");
        requestVo.requestDataMap = new HashMap();

        requestVo.requestDataMap.put("token", token);
        requestVo.requestDataMap.put("name", this.idName);
        requestVo.requestDataMap.put("idno", this.idNumber);
        requestVo.requestDataMap.put("bankcard", this.bankCardNo);
        requestVo.requestDataMap.put("bank_id", this.bankId);
        requestVo.requestDataMap.put("card_name", this.idName);

        requestVo.type = "post";

        requestVo.context = this;
        requestVo.obj = AuthInfoVo.class;
        RequestManager.sendRequest(requestVo, new AuthRequestCallback(this, this), getHandler());
    }

    /**
     * Acts only when the visibility really changes, so repeated taps on an open keyboard do not
     * queue another KeyboardShowRunnable. The runnable is posted to the layout's queue, so it runs
     * after the visibility change has been applied.
     */
    private void setKeyboardVisible(boolean isShow) {
        int visibility = isShow ? View.VISIBLE : View.GONE;
        if (visibility != keyboardLayout.getVisibility()) {
            keyboardLayout.setVisibility(visibility);
            keyboardLayout.post(new KeyboardShowRunnable(this));
        }
    }

    /**
     * Each call builds a fresh adapter and a fresh item-click listener bound to the given field,
     * so key presses go to whichever EditText was passed last.
     */
    public void setupKeyboard(EditText editText, boolean isShow) {
        setKeyboardVisible(isShow);
        keyboardValues = new String[] { "", "" };
        keyboardGrid = (GridView) findViewById(R.id.gridview_softkeyboard);
        keyboardGrid.setAdapter(new KeyboardAdapter(this));
        keyboardGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        keyboardGrid.setOnItemClickListener(new KeyboardItemClickListener(this, editText));
    }

    @Override
    protected void setupToolbar() {
        MobclickAgent.onEvent(getContext(), "idverifyenter");
        String tip = getString(R.string.bindcardagree);
        // Colours from index 2 up to length minus 2 only when the text is longer than 2
        // characters; a 10-character string colours indices 2 to 8. The range is computed from the
        // raw resource string, while the coloured text is the output of formatText.
        if (tip.length() > 2) {
            agreeView.setText(AppHelper.getColoredText(AppHelper.formatText(getString(R.string.bindcardagree)), 2, tip.length() - 2, getColorValue(R.color.darkpink)));
        }
        tipsView.setText(AppHelper.getText(R.string.authentication_hintmessage));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 1002 is handled, and a null data intent is ignored. The
        // returned id is sent later as bank_id, and the name both passes validation and is shown.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1002) {
                if (data != null) {
                    bankId = data.getStringExtra("key_searchareaid");
                    bankName = data.getStringExtra("key_searchareaname");
                    bankNameView.setText(bankName);
                }
                return;
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When the screen comes back into view, focus returns to the name field.
        nameInput.setFocusable(true);
        nameInput.setFocusableInTouchMode(true);
        nameInput.requestFocus();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the custom keyboard is open, Back only hides it and consumes the key; a second
        // Back falls through to the default behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyboardLayout.getVisibility() == View.VISIBLE) {
            setKeyboardVisible(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
