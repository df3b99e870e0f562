/*
 * Drives the investment confirmation page: onStart asks the server for the project and account
 * data, and the callback hands it to bindInvestInfo, which fills the views and the limits that
 * invest later checks. The chosen discount ticket lives in a static on CommonWebViewActivity, so
 * this page, the ticket picker and the submit path all read the same selection, and
 * refreshTicketView redraws the ticket row from it. A tap on the bottom bar runs invest, which
 * checks the amount against the minimum, balance, ticket rules and remaining quota before calling
 * investSubmit. Server errors about tickets come back through handleRequestError as two-button
 * dialogs.
 */
package com.galrono.fangdaip2p.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.api.HttpResponeConstant;
import com.galrono.fangdaip2p.entity.DataWrapEntity;
import com.galrono.fangdaip2p.entity.DiscountTicketInfo;
import com.galrono.fangdaip2p.entity.InvestConfirmInfo;
import com.galrono.fangdaip2p.entity.ProtocolInfo;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;
import com.galrono.fangdaip2p.manager.ActivityLauncher;
import com.galrono.fangdaip2p.utils.CommonUtils;
import com.galrono.fangdaip2p.widget.InverstHerderLayout;
import com.galrono.fangdaip2p.widget.TipsDialog;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 用户投资确认充值界面
 */
public class InvestConfirmActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Per-unit income label; perIncomeValue holds the number it is based on once server data
     * arrives.
     */
    TextView perIncome;
    
    //邀请码输入
    private EditText inviteCode;
    private ImageView bindIcon;
    private InverstHerderLayout header;
    private TextView allButton;
    private TextView investMoney;
    private TextView accountMoneyView;
    private LinearLayout protocolLayout;
    private TextView protocol1,protocol2,protocol3,protocol4,protocol5,protocol6;
    private LinearLayout investDiscountLayout;
    private RelativeLayout discountLayout;
    private TextView arrow;
    private TextView discountKey;
    private TextView discountCount;
    private TextView bonusMoney;

    EditText investMoneyInput;
    RelativeLayout bottomLayout;
    InvestConfirmInfo investConfirmInfo;
    private int investId;
    private TextView repaymentType;
    /**
     * Default minimum amount, replaced by min_invest_money from the server when that field is
     * non-empty.
     */
    int minInvest = 100;
    Float perIncomeValue = 0f;
    private TextView payButton;
    private Float accountMoney;
    /**
     * Amount still open in the project; stays 0 until bind, which makes the near-full check in
     * invest apply to any amount.
     */
    private Float remainMoney = 0f;
    /**
     * Term in the unit that the ticket's getBidDayLimit() is compared against in invest.
     */
    private int duration;

    private RelativeLayout redGiftLayout;
    private ArrayList<ProtocolInfo> protocols = new ArrayList<ProtocolInfo>();
    private String sessionToken; /*请求参数sessionToken*/
    TipsDialog tipsDialog;

    /**
     * Finishes on "kill_activity_tag", which InvestSucessActivity broadcasts when the user presses
     * back there, so this page closes along with it.
     */
    @Override
    protected void onEvent(String event) {
        if (TextUtils.equals(event, "kill_activity_tag")) {
            finish();
        }
    }

    @Override
    protected String[] getEventTypes() {
        return new String[]{
                "kill_activity_tag",
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_invest_confirml);
        setPageTitle("投资确认");
        // -1 when the caller passed no "id" extra; the value is sent unchanged to every server
        // call and protocol preview.
        investId= getIntent().getIntExtra("id",-1);

        // Clears any ticket left from an earlier visit so the new page starts with no ticket
        // selected.
        CommonWebViewActivity.ticketInfo = null;
        initViews();
        // Content stays hidden behind the loading state until the first server response is bound.
        setLoading(true);
        setContentVisible(false);

    }

    /**
     * Runs again each time the page returns to the front, for example after the ticket picker or
     * recharge screen, so balance and ticket row are re-read then.
     */
    @Override
    protected void onStart() {
        super.onStart();
        loadInvestInfo();
        // Can run before investConfirmInfo exists; in that case only the ticket label and arrow
        // are set, not the count text.
        refreshTicketView();
    }

    /**
     * Only finds views and attaches listeners; all content comes later from bindInvestInfo.
     */
    private void initViews() {
        tipsDialog = new TipsDialog(context);
        arrow = (TextView) findViewById(R.id.tv_arrow);
        discountKey = (TextView) findViewById(R.id.tv_discount_key);
        header = (InverstHerderLayout) this.findViewById(R.id.ll_container);
        accountMoneyView = (TextView) findViewById(R.id.tv_account_money);
        bonusMoney = (TextView) findViewById(R.id.tv_bonus_money);

        //邀请码
        inviteCode = (EditText) this.findViewById(R.id.et_invite_code);
        bindIcon = (ImageView) this.findViewById(R.id.tv_isBind);

        //投资金额输入框
        investMoneyInput = (EditText) this.findViewById(R.id.et_invest_money);
        payButton = (TextView) this.findViewById(R.id.tv_pay);

        protocolLayout = (LinearLayout) this.findViewById(R.id.ll_protocol_layout);

        allButton = (TextView) this.findViewById(R.id.tv_all);
        perIncome = (TextView) this.findViewById(R.id.tv_per_income);
        discountCount = (TextView) this.findViewById(R.id.tv_discount_count);

        investDiscountLayout = (LinearLayout)findViewById(R.id.rl_invest_discount_layout);
        discountLayout = (RelativeLayout)findViewById(R.id.rl_top_discount_layout);
        repaymentType = (TextView) this.findViewById(R.id.tv_repayment_type_format);
        investMoney = (TextView) this.findViewById(R.id.tv_invest_money);

        protocol1 = (TextView) this.findViewById(R.id.tv_protocol1);
        protocol2 = (TextView) this.findViewById(R.id.tv_protocol2);
        protocol3 = (TextView) this.findViewById(R.id.tv_protocol3);
        protocol4 = (TextView) this.findViewById(R.id.tv_protocol4);
        protocol5 = (TextView) this.findViewById(R.id.tv_protocol5);
        protocol6 = (TextView) this.findViewById(R.id.tv_protocol6);

        redGiftLayout = (RelativeLayout)findViewById(R.id.ll_red_gift_layout);
        bottomLayout = (RelativeLayout) this.findViewById(R.id.rl_bottom);

        payButton.setOnClickListener(this);
        allButton.setOnClickListener(this);
        protocol1.setOnClickListener(this);
        protocol2.setOnClickListener(this);
        protocol3.setOnClickListener(this);
        protocol4.setOnClickListener(this);
        protocol5.setOnClickListener(this);
        protocol6.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        discountLayout.setOnClickListener(this);

        //投资输入框最大只能输入11位
        investMoneyInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        //输入监听
        investMoneyInput.addTextChangedListener(new InvestAmountWatcher(this));
    }

    /**
     * Copies server values into the views and into minInvest, duration, remainMoney, accountMoney
     * and perIncomeValue, which invest and openProtocol rely on later.
     */
    void bindInvestInfo(DataWrapEntity data) {
        investConfirmInfo = data.getInvest_confirm();
        // A null payload shows the load-failed view instead of the form.
        if (investConfirmInfo == null) {
            setContentVisible(false);
            setNoDataView(true, "连接服务器失败,请稍后再试!", R.drawable.load_fail);
        } else {
            header.bindItem(investConfirmInfo, true);
            repaymentType.setText(investConfirmInfo.getRepayment_type_format());

            investMoney.setText(String.format(getResources().getString(R.string.invested_money),
                    CommonUtils.formatMoney(investConfirmInfo.getRemain_money()),
                    CommonUtils.formatTenThousand(investConfirmInfo.getBorrow_amount())));

            String min_invest_money = investConfirmInfo.getMin_invest_money();
            if (!TextUtils.isEmpty(min_invest_money)) {
                // Throws if the server sends a non-integer string such as "100.00"; only the
                // integer form parses.
                this.minInvest = Integer.valueOf(min_invest_money);
                investMoneyInput.setHint(CommonUtils.formatMoney(min_invest_money) + "元起投");
            }

            String borrow_duration = investConfirmInfo.getBorrow_duration();
            // Type 1 multiplies by 30, e.g. borrow_duration "3" gives 90; any other type keeps the
            // number, e.g. "45" gives 45.
            if(investConfirmInfo.getDuration_type()==1){
                this.duration = Integer.valueOf(borrow_duration)*30;
            }else{
                this.duration = Integer.valueOf(borrow_duration);
            }

            String remain_money = investConfirmInfo.getRemain_money();
            if (!TextUtils.isEmpty(remain_money)) {
                this.remainMoney = Float.valueOf(remain_money);
            }

            // Unlike the other numeric fields this one is parsed without an empty check, so the
            // server must always send it.
            accountMoney = Float.valueOf(investConfirmInfo.getAccount_money());
            accountMoneyView.setText(CommonUtils.formatMoney(investConfirmInfo.getAccount_money()) + "元");

            String bonusMoneyValue = investConfirmInfo.getBonus_money();

            redGiftLayout.setVisibility(View.VISIBLE);
            bonusMoney.setText(Html.fromHtml("<font color="
                    + getResources().getColor(R.color.text_red) + " >" + CommonUtils.formatMoney(bonusMoneyValue) + "</font>元"));
            int roll_count = investConfirmInfo.getRoll_count();

            // With tickets available the count is shown in red, e.g. 2 gives a red "2" then "张可用";
            // with none the roll_count string resource is used.
            if (roll_count > 0) {
                discountCount.setText(Html.fromHtml("<font color="
                        + getResources().getColor(R.color.text_red) + " >" + roll_count + "</font>张可用"));
            } else {
                discountCount.setText(String.format(getResources().getString(R.string.roll_count), roll_count));
            }

            //邀请码是否绑定
            if (investConfirmInfo.getIs_fixed() == 0) {
                bindIcon.setVisibility(View.INVISIBLE);
                inviteCode.setEnabled(true);
            } else {
                inviteCode.setEnabled(false);
                bindIcon.setVisibility(View.VISIBLE);
                inviteCode.setText(investConfirmInfo.getInvite_code());
            }

            String per_income = investConfirmInfo.getPer_income();
            if (!TextUtils.isEmpty(per_income)){
                this.perIncomeValue = Float.valueOf(per_income);
            }
            ArrayList<ProtocolInfo> contract_list = investConfirmInfo.getContract_list();

            // Empty or missing list hides the whole protocol row.
            if(contract_list == null || contract_list.size() == 0){
                protocolLayout.setVisibility(View.GONE);
            }else{
                protocolLayout.setVisibility(View.VISIBLE);
                // The list is copied so openProtocol can map a tapped view's position back to its
                // entry.
                this.protocols.clear();
                protocols.addAll(contract_list);
                for (int i = 0; i < contract_list.size(); i++) {
                    String name = contract_list.get(i).getName();
                    int type = contract_list.get(i).getType();
                    // Only the first six entries get a view; a seventh or later entry falls into
                    // default and is not shown.
                    switch (i) {
                        case 0:
                            protocol1.setVisibility(View.VISIBLE);
                            protocol1.setText("《"+name+"》");
                            protocol1.setTag(type);
                            break;
                        case 1:
                            protocol2.setVisibility(View.VISIBLE);
                            protocol2.setText("《"+name+"》");
                            protocol2.setTag(type);
                            break;
                        case 2:
                            protocol3.setVisibility(View.VISIBLE);
                            protocol3.setText("《"+name+"》");
                            protocol3.setTag(type);
                            break;
                        case 3:
                            protocol4.setVisibility(View.VISIBLE);
                            protocol4.setText("《"+name+"》");
                            protocol4.setTag(type);
                            break;
                        case 4:
                            protocol5.setVisibility(View.VISIBLE);
                            protocol5.setText("《"+name+"》");
                            protocol5.setTag(type);
                            break;
                        case 5:
                            protocol6.setVisibility(View.VISIBLE);
                            protocol6.setText("《"+name+"》");
                            protocol6.setTag(type);
                            break;
                        default:
                    }
                }
            }
            // Runs last so that, when a ticket is selected, its remark replaces the count text set
            // above.
            refreshTicketView();
        }
    }

    /**
     * Two error codes about tickets open a dialog with a close icon: one for a ticket that could
     * have been used, one for a choice that can be changed. Each button gets its own click handler
     * holding this activity; any other error is shown as a toast.
     */
    void handleRequestError(RequestWrapEntity requestWrapEntity) {

        int errNo = requestWrapEntity.getErr_no();
        String errMsg = requestWrapEntity.getErr_msg();
        if (errNo == HttpResponeConstant.TYPE_DISCOUNT_UNUSED) {
            tipsDialog.showDoubleButtomDialog(errMsg, "选择投资券", "下次使用", new InvestConfirmChooseTicketClick(this), new InvestConfirmUseTicketLaterClick(this));
            tipsDialog.showTopCloseView(true);
        }else if(errNo == HttpResponeConstant.TYPE_DISCOUNT_HAS_MORE){
            tipsDialog.showDoubleButtomDialog(errMsg, "更换投资券", "暂不更换", new InvestConfirmChangeTicketClick(this), new InvestConfirmKeepTicketClick(this));
            tipsDialog.showTopCloseView(true);
        } else {
            this.showToastIfNotEmpty(errMsg);
        }
    }

    /**
     * viewId is the position in protocols, 0 to 5 from onClick; a position past the list end does
     * nothing.
     */
    private void openProtocol(int viewId) {
        if (viewId < protocols.size()){
            ProtocolInfo protocolInfo = protocols.get(viewId);
            if (!checkNetworkAvailable()) {
                return;
            }

            String investInput = investMoneyInput.getText().toString().trim();
            // With no amount typed, the preview uses the whole account balance as the amount.
            if(TextUtils.isEmpty(investInput))
                investInput = investConfirmInfo.getAccount_money();

            //协议跳转实现
            appManager.openContractPreview(InvestConfirmActivity.this,investId,protocolInfo.getType(),protocolInfo.getName(),CommonUtils.removeComma(investInput));
        }
    }

    /**
     * type is passed to investSubmit unchanged; the bottom bar passes "1".
     */
    final void  invest(String type) {
        String investInput = investMoneyInput.getText().toString().trim();

        if (TextUtils.isEmpty(investInput)) {
            showToastIfNotEmpty("请输入金额");
            return;
        }
        else if(CommonUtils.isZeroString(investInput)){
            showToast("投资金额不能为0");
            return;
        }
        // Commas are stripped first, so "1,500" is read as 1500.
        Float investMoney = Float.valueOf(CommonUtils.removeComma(investInput));

        if (investMoney < minInvest) {
            showToastIfNotEmpty("投资金额小于起投金额!");
            return;
        }

        //如果投资金额大于账户余额
        if (investMoney > accountMoney) {
            try {
                BigDecimal bigDecimal = new BigDecimal(CommonUtils.removeComma(investInput));
                String differenceValue = bigDecimal.subtract(new BigDecimal
                        (investConfirmInfo.getAccount_money())).toString();
                //提示去充值
                showRechargeDialog(differenceValue);
                return;
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        DiscountTicketInfo ticket = CommonWebViewActivity.getTicketInfo();

        // A selected ticket must fit both rules: an amount of at least getBidAmount(), and a day
        // limit no greater than duration. E.g. limit 1000 with amount 800 is rejected.
        if (ticket != null) {
            int limit = ticket.getBidAmount();

            if (investMoney < limit) {
                showToastIfNotEmpty("您所选择的投资券不满足投资要求!");
                return;
            }

            if(ticket.getBidDayLimit() > duration){
                showToastIfNotEmpty("您所选择的投资券不满足投资要求!");
                return;
            }
        }

        // When less than twice the minimum is left, the user must take all of it. E.g. minimum 100
        // and 150 left: 120 is rejected with a prompt to invest 150, while 150 or more passes.
        if (remainMoney < minInvest * 2 ) {
            if(investMoney < remainMoney){
                showToastIfNotEmpty("项目即将投满,您需要一次性投资" + remainMoney + "元");
                return;
            }
        }
        // Disables the bottom bar before the request so a second tap cannot submit again.
        this.bottomLayout.setEnabled(false);

        appManager.investSubmit(investId,
                CommonUtils.removeComma(investInput), inviteCode.getText().toString().trim(),CommonWebViewActivity.getTicketInfo(),type,
                new InvestSubmitCallback(InvestConfirmActivity.this));
    }

    private void showRechargeDialog(String money) {
        tipsDialog.showDoubleButtomDialog("余额不足,请先充值!","充值","取消",new InvestConfirmRechargeClick(InvestConfirmActivity.this,money),new InvestConfirmRechargeCancelClick(InvestConfirmActivity.this));

    }

    private void loadInvestInfo() {
        appManager.investConfirm(investId, sessionToken,new InvestConfirmCallback(InvestConfirmActivity.this));
    }

    /**
     * With a ticket, the arrow becomes a close button whose tap clears it; without one, its
     * listener is removed, so it cannot be tapped, and the count text is rebuilt when data is
     * present.
     */
    private void refreshTicketView(){
        DiscountTicketInfo ticket = CommonWebViewActivity.getTicketInfo();
        if(ticket != null) {
            discountKey.setText("已选投资券");
            arrow.setOnClickListener(this);
            arrow.setBackgroundResource(R.drawable.close);
            discountCount.setText("【"+ticket.getRemark()+"】");
        }else{
            arrow.setOnClickListener(null);
            discountKey.setText("投资券");
            arrow.setBackgroundResource(R.drawable.arrow_left_normal);
            if(investConfirmInfo != null) {
                int roll_count = investConfirmInfo.getRoll_count();

                if (roll_count > 0) {
                    discountCount.setText(Html.fromHtml("<font color="
                            + getResources().getColor(R.color.text_red) + " >" + roll_count + "</font>张可用"));
                } else {
                    discountCount.setText(String.format(getResources().getString(R.string.roll_count), roll_count));
                }
            }
        }

    }

    /**
     * Opens the ticket picker, passing the current ticket's id and type so it can be marked. With
     * no ticket it passes id 0 and type 1.
     */
    final void chooseDiscount() {
        DiscountTicketInfo ticket = CommonWebViewActivity.getTicketInfo();

        int discountId = 0;
        int type = 1;
        if(ticket != null){
            discountId = ticket.getDiscount_id();
            type = ticket.getType();
        }

        appManager.openAcquirePickDiscountList(context,investId,"0",discountId,type);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_all:
                // Fills the input with the full balance without commas; the watcher added in
                // initViews then sees the new text.
                investMoneyInput.setText(CommonUtils.removeComma(investConfirmInfo.getAccount_money()));
                break;

            case R.id.tv_pay:
                if (checkNetworkAvailable()) {
                    // Goes to recharge with an empty amount, unlike the recharge dialog, which
                    // passes the shortfall.
                    ActivityLauncher.openRecharge(InvestConfirmActivity.this,"");
                }
                break;

            case R.id.tv_protocol1:

                openProtocol(0);
                break;

            case R.id.tv_protocol2:
                openProtocol(1);
                break;

            case R.id.tv_protocol3:
                openProtocol(2);
                break;

            case R.id.tv_protocol4:
                openProtocol(3);
                break;

            case R.id.tv_protocol5:
                openProtocol(4);
                break;

            case R.id.tv_protocol6:
                openProtocol(5);
                break;

            case R.id.rl_bottom:
                invest("1");
                break;

            case R.id.rl_top_discount_layout:
                chooseDiscount();
                break;

            case R.id.tv_arrow:
                // Drops the ticket from the shared static and redraws the row at once.
                CommonWebViewActivity.clearTicketInfo();
                refreshTicketView();
                break;
        }
    }
}
