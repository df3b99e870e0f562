/*
 * Recharge screen with an amount box, which may be pre-filled from the "money" extra, and a list
 * of supported bank cards with their limits. onCreate finds the views, attaches the amount watcher
 * and the submit listener, hides the content and asks for the bank list with the stored access
 * token. That request goes through requestPaymentConfirm with a RechargeBalanceCallback, and
 * showBankList builds the cards from such a response. When the confirmation dialog reports code 0,
 * callBack opens the contract with the token and the amount field.
 */
package com.galrono.fangdaip2p.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;
import com.galrono.fangdaip2p.utils.AppPreferences;
import com.galrono.fangdaip2p.utils.CommonUtils;
import com.galrono.fangdaip2p.utils.UserDataKeys;
import com.galrono.fangdaip2p.widget.MoreCardView;
import com.galrono.fangdaip2p.widget.RechargeConfirmationDialog;

public class RechargeActivity extends BaseActivity implements
        RechargeConfirmationDialog.CallBackRecharge {

    private TextView rechargeButton;
    EditText amountInput;
    TextView moneyText;
    String accessToken;
    String amount;

    private MoreCardView cardView;
    private LinearLayout cardContainer;

    private TextView tipsView;

    private String initialAmount = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.recharge_activity);
        setPageTitle("充值");

        initViews();
        bindListeners();

        setContentVisible(false);
        refreshBankList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void initViews() {
        // getStringExtra returns null when the extra is absent; TextUtils.isEmpty below covers
        // null, so the box is then left blank.
        initialAmount = getIntent().getStringExtra("money");

        rechargeButton = (TextView) findViewById(R.id.recharge_button);
        amountInput = (EditText) findViewById(R.id.amountmoney);
        if (!TextUtils.isEmpty(initialAmount)) {
            amountInput.setText(initialAmount);
            // Puts the cursor after the pre-filled amount.
            amountInput.setSelection(initialAmount.length());
        }
        accessToken = AppPreferences.getUserTokenValue(this,
                UserDataKeys.accessTokenKey);
        moneyText = (TextView) findViewById(R.id.moneyText);

        cardContainer = (LinearLayout) findViewById(R.id.more_card);
        tipsView = (TextView) findViewById(R.id.tv_pay_tips);

        // Limits typed input to 11 characters, for example "12345678.90".
        amountInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
                11) });

        amountInput.addTextChangedListener(new RechargeAmountWatcher(this));
    }

    /**
     * Adds one MoreCardView for each bank, with its name, per-transaction limit and daily limit.
     * With no data or an empty list, it adds a single text view instead. Each call appends to the
     * container, and cardView keeps only the last card added.
     */
    public void showBankList(RequestWrapEntity response) {
        if (response.getData() != null
                && response.getData().getBank_list().size() > 0) {
            response.getData().getBank_usable();
            for (int i = 0; i < response.getData().getBank_list().size(); i++) {
                String payment_method = response.getData().getBank_list()
                        .get(i).getBank_name();
                String per_limit = response.getData().getBank_list().get(i)
                        .getPer_limit();
                String day_limit = response.getData().getBank_list().get(i)
                        .getDay_limit();

                cardView = new MoreCardView(this);
                cardView.setPayment_method(payment_method);
                cardView.setSingle_limit(per_limit);
                cardView.setSingle_day_limit(day_limit);
                cardContainer.addView(cardView);
            }
        } else {
            final TextView textView = new TextView(this);
            textView.setText("暂不支持");
            cardContainer.addView(textView);
        }
    }

    public void bindListeners() {
        rechargeButton.setOnClickListener(new RechargeSubmitListener(this));
    }

    @Override
    protected void onEvent(String event) {

    }

    @Override
    protected String[] getEventTypes() {
        return null;
    }

    @Override
    public void callBack(int code) {
        // Only callback code 0 submits, using the token read at creation and the current
        // amount.
        if (code == 0) {
            // Without a network, only a toast is shown and nothing is sent.
            if (CommonUtils.isNetworkAvailable(this)) {
                appManager
                        .openContract(this, this.accessToken, this.amount);
            } else {
                showToast("请检查网络");
            }
        }
    }

    public void requestBankList(String token) {// 银行卡信息
        appManager.requestPaymentConfirm(this, token, new RechargeBalanceCallback(
                this));
    }

    /**
     * The request is made only for a non-null, non-empty token; otherwise nothing is requested
     * after setLoading(true).
     */
    public void refreshBankList() {
        setLoading(true);
        String token = AppPreferences.getUserTokenValue(this,
                UserDataKeys.accessTokenKey);
        if (token != null && !token.equals("")) {
            requestBankList(token);
        }
    }
}
