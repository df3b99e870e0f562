/*
 * Lets the user enter a top-up amount and start a payment. beforeTextChanged saves the text and
 * cursor on each edit, and afterTextChanged restores them when more than two digits follow the
 * last dot. The recharge button, guarded against quick repeat taps, posts payment/apply with the
 * session token and the formatted amount. gotoUcfPay bundles the payment parameters for
 * UcfpayInterface and handles its result code. User info is requested again on every resume.
 */
package com.galrono.firstp2p.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.MobileApplication;
import com.galrono.firstp2p.R;
import com.galrono.firstp2p.common.AppHelper;
import com.galrono.firstp2p.network.RequestManager;
import com.galrono.firstp2p.util.ActivityUtil;
import com.galrono.firstp2p.util.ClickGuard;
import com.galrono.firstp2p.util.StringUtils;
import com.galrono.firstp2p.vo.LoginVo;
import com.galrono.firstp2p.vo.RechargeVo;
import com.galrono.firstp2p.vo.RequestVo;
import com.ucfpay.plugin.utils.UcfpayInterface;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class RechargeActivity extends BaseActivity implements TextWatcher {

    private EditText amountEdit;
    TextView accountText;
    private Button rechargeButton;
    private TextView recordText;
    private ImageView backImage;
    int count = 0;
    /**
     * Snapshot taken before each edit, used to undo an edit that breaks the two-decimal rule.
     */
    private String lastText;
    private int lastSelection;
    /**
     * Set in submitRecharge and read later by the payment result handler for the analytics event.
     */
    String rechargeAmount;

    /**
     * Bundle keys for the payment parameters in gotoUcfPay; the signature goes under the literal
     * key "sign" instead.
     */
    protected final String realNameKey = "key_real_name";
    protected final String userIdKey = "key_user_id";
    protected final String merchantIdKey = "key_merchant_id";
    protected final String cardTypeKey = "key_card_type";
    protected final String cardNumKey = "key_card_num";
    protected final String mobileNoKey = "key_mobile_no";
    protected final String outOrderIdKey = "key_out_order_id";
    protected final String trustP2pFlagKey = "key_trustp2pflag";
    protected final String receiverKey = "key_receiver";

    @Override
    protected void setupViews() {
        setContentView(R.layout.recharg_activity);
    }

    @Override
    protected void setupListeners() {
        String title = getString(R.string.recharge);
        ((TextView) findViewById(R.id.titleText)).setText(title);

        recordText = ((TextView) findViewById(R.id.recordText));
        recordText.setVisibility(View.VISIBLE);

        backImage = ((ImageView) findViewById(R.id.backImg));
        backImage.setVisibility(View.VISIBLE);
        accountText = ((TextView) findViewById(R.id.recharg_account));
        amountEdit = (EditText) findViewById(R.id.recharg_edittext);
        rechargeButton = (Button) findViewById(R.id.recharg_button);
        MobileApplication application = (MobileApplication) getApplication();
        // Shows the balance held by the application object, followed by the currency string.
        accountText.setText(application.getMoney() + getString(R.string.yuan));
        amountEdit.addTextChangedListener(new AmountTextWatcher(this));
    }

    @Override
    protected void loadData() {
        backImage.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);
        recordText.setOnClickListener(this);
    }

    public ClickGuard rechargeChecker = new ClickGuard();

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.backImg:
                finish();
                break;
            case R.id.recharg_button:
                // A tap too soon after the last one is dropped before any check or request.
                if (rechargeChecker.isFastClick()) {
                    return;
                }
                checkAmount();


                break;
            // Opens the charge records screen; the braces only scope the intent variable.
            case R.id.recordText: {
                Intent intent = new Intent(getContext(), ChargeRecordsActivity.class);
                startActivity(intent);
            }
            break;

            default:
                break;
        }
    }

    @Override
    protected void setupToolbar() {

    }

    public void checkAmount() {

        // Only empty input is refused here; the amount itself is formatted by
        // AppHelper.formatMoney in submitRecharge.
        String chargeNum = amountEdit.getEditableText().toString();
        if (!StringUtils.isEmpty(chargeNum)) {
            submitRecharge(chargeNum);
        } else {
            showToast(getString(R.string.input_recharge_num));
        }
    }

    public void submitRecharge(String chargeNum) {
        // Loading is shown, anchored on the back image, before the request is sent.
        ActivityUtil.showLoadingOn(getActivityInstance(), backImage);
        rechargeAmount = AppHelper.formatMoney(chargeNum);
        // The session token comes from the application object and is posted with the amount.
        final String token = ((MobileApplication) getApplication()).getToken();
        RequestVo requestVo = new RequestVo();
        requestVo.setRequestUrl("payment/apply");
        requestVo.requestDataMap = new HashMap<String, String>();
        requestVo.requestDataMap.put("token", token);
        requestVo.requestDataMap.put("money", rechargeAmount);
        requestVo.type = "post";
        requestVo.context = this;
        requestVo.obj = RechargeVo.class;
        RequestManager.sendRequest(requestVo, new RechargeApplyCallback(this, this), getHandler());
    }

    public void gotoUcfPay(String merchantId, String userId, String outOrderId, String jsonString, String trustp2pflag) {
        Bundle bundle = new Bundle();
        // Each value is added only when non-null and non-empty, so an empty value leaves its key
        // out of the bundle rather than storing an empty string.
        if (merchantId != null && merchantId.length() > 0) {
            bundle.putString(merchantIdKey, merchantId);
        }
        if (userId != null && userId.length() > 0) {
            bundle.putString(userIdKey, userId);
        }

        if (outOrderId != null && outOrderId.length() > 0) {
            bundle.putString(outOrderIdKey, outOrderId);
        }
        if (trustp2pflag != null && trustp2pflag.length() > 0) {
            bundle.putString(this.trustP2pFlagKey, trustp2pflag);
        }
        if (jsonString != null && jsonString.length() > 0) {
            bundle.putString("sign", jsonString);
        }
        // The receiver's Handler is bound to the calling thread, so results are delivered there;
        // gotoUcfPay must be called from a thread with a Looper, such as the main thread.
        UcfpayInterface.gotoPay(this, bundle, new ResultReceiver(new Handler()) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                super.onReceiveResult(resultCode, resultData);
                // 0: payment succeeded, -1: payment failed
                switch (resultCode) {
                    // Any code other than 0 or -1 leaves the screen open.
                    default:
                        break;
                    case 0:
                        MobclickAgent.onEvent(RechargeActivity.this, "rechargesuccess");
                        HashMap<String, String> map = new HashMap<>();
                        // The recharged amount is sent under the "__ct__" key as the value of the
                        // amountRecharge event.
                        map.put("__ct__", String.valueOf(rechargeAmount));
                        MobclickAgent.onEvent(RechargeActivity.this, "amountRecharge", map);
                        finish();
                        break;
                    case -1:
                        finish();
                        break;
                }
                // Runs for every result code, after the switch.
                MobileApplication.instance.setForeground(true);
            }
        });
    }

    @Override
    public void afterTextChanged(Editable editable) {

        // Example: "12.345" has its last dot at index 2 and length 6 > 5, so it is rejected;
        // "12.34" has length 5 and passes. Text without a dot is never checked here.
        if (editable.toString().contains(".")) {
            int lastIndexOf = editable.toString().lastIndexOf(".");
            //最多两位小数
            if (editable.length() > lastIndexOf + 3) {
                showToast("输入不正确");
                // setText runs the watcher callbacks again, and beforeTextChanged overwrites the
                // snapshot fields with the rejected text, so the cursor is kept first.
                int selection = lastSelection;
                amountEdit.setText(lastText);
                //重新设置光标
                amountEdit.setSelection(selection);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        lastText = charSequence.toString();
        // Cursor position before the edit, restored after a rejected edit.
        lastSelection = amountEdit.getSelectionStart();
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the request repeats each time the screen
        // comes back.
        loadUserInfo();
    }

    /**
     * Posts user/info with no fields of its own; the reply is parsed as LoginVo and passed to
     * UserInfoCallback.
     */
    public void loadUserInfo() {
        RequestVo requestVo = new RequestVo();
        requestVo.setRequestUrl("user/info");
        requestVo.type = "post";
        requestVo.context = this;
        requestVo.obj = LoginVo.class;

        RequestManager.sendRequest(requestVo, new UserInfoCallback(this, this), getHandler());
    }
}
