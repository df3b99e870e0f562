/*
 * Withdrawal screen. onCreate builds the form, then shows loading, hides the content and sends the
 * withdrawal-confirm request with a WithdrawalConfirmListener. initViews binds the card, balance
 * and amount views and starts with the confirm button disabled. bindListeners then attaches the
 * fill-balance, submit and amount-watcher helpers, each given this activity. requestWithdraw sends
 * a chosen amount through appManager with a WithdrawalsRequestCallback. No events are handled
 * here: onEvent is empty and getEventTypes returns null.
 */
package com.galrono.fangdaip2p.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.entity.WithdrawConfirmInfo;
import com.galrono.fangdaip2p.imagework.ImageLoader;

import java.math.BigDecimal;

/**
 * 提现操作
 */
public class WithdrawalsActivity extends BaseActivity {
    TextView timeText; //提现的时间
    ImageLoader imageLoader;
    TextView cardNameText; // 银行卡名称
    TextView cardNumberText; //银行卡号码
    TextView moneyText; //账户余额
    private TextView totalMoneyText;//点击全部填写账户余额
    EditText moneyInput; //提现金额输入
    Button confirmButton; //确认提现
    ImageView cardIcon; //银行卡icon资源
    CharSequence inputText;
    WithdrawConfirmInfo withdrawConfirmInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.withdrawals_activity);
        setPageTitle("提现");
        // Binds every view field and disables the confirm button. It must run before
        // bindListeners and setFilters, which use those fields.
        initViews();
        bindListeners();
        // LengthFilter counts characters, so the 11 includes the dot and any decimals. For
        // example, "12345678.90" is already 11 characters.
        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(11)}; // 限制只能输入11位
        moneyInput.setFilters(filters);

        // The page starts with loading shown and the content hidden while the confirm request is
        // pending; this method does not change them again.
        setLoading(true);
        setContentVisible(false);
        requestConfirmInfo();
    }

    @Override
    protected void onEvent(String event) {

    }

    @Override
    protected String[] getEventTypes() {
        return null;
    }

    //请求提现的确认
    private void requestConfirmInfo() {
        // The listener is given this activity as its target for the confirm response.
        appManager.withdrawConfirm(new WithdrawalConfirmListener(this));
    }


    public void initViews() {
        imageLoader = ImageLoader.getInstance(getApplicationContext());
        timeText = (TextView) findViewById(R.id.time_text);
        cardNameText = (TextView) findViewById(R.id.tv_cardName);
        cardNumberText = (TextView) findViewById(R.id.tv_cardNumber);
        moneyText = (TextView) findViewById(R.id.tv_mony);
        // The Html font tag colours the 3 red inside the arrival-time note.
        timeText.setText(Html.fromHtml("预计<font color=\"Red\">3</font>个工作日内到账"));
        cardIcon = (ImageView) findViewById(R.id.tv_cardIcon);
        moneyInput = (EditText) findViewById(R.id.et_inputmoney);
        confirmButton = (Button) findViewById(R.id.bt_confirm);
        totalMoneyText = (TextView) findViewById(R.id.total_money);
        // The button starts disabled, and nothing in this class enables it.
        confirmButton.setEnabled(false);
    }

    public void bindListeners() {
        totalMoneyText.setOnClickListener(new WithdrawalsFillBalanceListener(this)); //填写账户余额
        confirmButton.setOnClickListener(new WithdrawalsSubmitListener(this)); // 确认提现
        // Each helper is built with this activity, so the views must already be bound by initViews
        // before this runs.
        moneyInput.addTextChangedListener(new WithdrawalsAmountWatcher(this)); // 输入金额监听
    }

    /**
     * 提现
     */
    protected void requestWithdraw(BigDecimal withdrawAmount) {
        // The amount is sent in plain decimal form, e.g. 100.5 is sent as "100.5".
        appManager.withdrawSubmit(withdrawAmount.toPlainString(), new WithdrawalsRequestCallback(this));
    }
}
