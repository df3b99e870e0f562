/*
 * Shows the user's asset summary and an income graph. onCreate titles the page with the masked
 * mobile number and shows the loading state with the content hidden. loadData then starts the
 * obtainAccountMore request with a TotalAssetsRequestCallback that holds this activity.
 * showSummary fills eight label and value pairs by position from the parsed summary string,
 * appends the day and month graph items and draws the day series. The title chooser offers day and
 * month income tabs through TotalAssetsTabListener, and the right-side text and the help layout
 * get their own click listeners.
 */
package com.galrono.fangdaip2p.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.entity.DataWrapEntity;
import com.galrono.fangdaip2p.entity.GraphItem;
import com.galrono.fangdaip2p.manager.MoneyFormatParser;
import com.galrono.fangdaip2p.utils.AppPreferences;
import com.galrono.fangdaip2p.utils.CommonUtils;
import com.galrono.fangdaip2p.utils.UserDataKeys;
import com.galrono.fangdaip2p.widget.GraphView;
import com.galrono.fangdaip2p.widget.TitleChooseLayout;

import java.util.ArrayList;

@SuppressLint("WrongCall")
public class TotalAssetsActivity extends BaseActivity {
    Context context;

    // 标题选择器
    private TitleChooseLayout titleChooseLayout;
    // 累计收益
    private TextView tvMoneyEarning;
    // 账户总额
    private TextView tvMoneyAccount;
    // 可用余额
    private TextView tvMoneyRemain;
    // 红包金额
    private TextView tvMoneyBonus;
    // 冻结资金
    private TextView tvMoneyFrozen;
    // 利息收益
    private TextView tvIncomeInterest;
    // 待回款本金
    private TextView tvIncomeCapital;
    // 总计
    private TextView tvMoneyTotal;

    /**
     * Label views paired by index with the value views in showSummary: 0 earnings, 1 account
     * total, 2 available balance, 3 bonus, 4 frozen, 5 interest, 6 capital due, 7 total.
     */
    private TextView tvName0, tvName1, tvName2, tvName3, tvName4, tvName5, tvName6, tvName7;
    // 资产汇总帮助
    private LinearLayout helpLayout;
    // 收益图
    GraphView graphView;
    /**
     * Both lists are created in loadData before the request so that showSummary can append to
     * them; showSummary passes only dayItems to graphView.
     */
    ArrayList<GraphItem> dayItems;
    ArrayList<GraphItem> monthItems;

    private RelativeLayout guideView;

    // 初始界面组件
    private void initViews() {
        guideView = (RelativeLayout) findViewById(R.id.rl_guide_view);
        helpLayout = (LinearLayout) findViewById(R.id.ll_help_layout);
        graphView = (GraphView) findViewById(R.id.gv_graph);

        // 收益月份/日期选择
        titleChooseLayout = (TitleChooseLayout) findViewById(R.id.tc_chooseLayout);
        // The listener is constructed with this activity; the tab labels are set on the next
        // lines, day first and month second.
        titleChooseLayout.setChooseTabInterface(new TotalAssetsTabListener(this));
        // 收益字样tab
        titleChooseLayout.setTitleClick("日收益", "月收益");

        tvMoneyBonus = (TextView) findViewById(R.id.tv_money_bonus);
        //冻结资金
        tvMoneyFrozen = (TextView) findViewById(R.id.tv_money_forzen);
        //利息总收益
        tvIncomeInterest = (TextView) findViewById(R.id.tv_income_interest);
        //待回收本金
        tvIncomeCapital = (TextView) findViewById(R.id.tv_income_capital);
        //总计
        tvMoneyTotal = (TextView) findViewById(R.id.tv_money_total);
        //可用余额
        tvMoneyRemain = (TextView) findViewById(R.id.tv_money_remain);
        //累计收益
        tvMoneyEarning = (TextView) findViewById(R.id.tv_money_earning);
        //账户总额
        tvMoneyAccount = (TextView) findViewById(R.id.tv_money_account);

        //变量标题
        tvName0 = (TextView) findViewById(R.id.tv_name0);
        tvName1 = (TextView) findViewById(R.id.tv_name1);
        tvName2 = (TextView) findViewById(R.id.tv_name2);
        tvName3 = (TextView) findViewById(R.id.tv_name3);
        tvName4 = (TextView) findViewById(R.id.tv_name4);
        tvName5 = (TextView) findViewById(R.id.tv_name5);
        tvName6 = (TextView) findViewById(R.id.tv_name6);
        tvName7 = (TextView) findViewById(R.id.tv_name7);

        // 绑定资金记录按钮
        setRightText("资金记录", new TotalAssetsMoneyRecordListener(this));

        helpLayout.setOnClickListener(new TotalAssetsGlossaryListener(this));
    }

    /**
     * 绑定总资产数据
     */
    void showSummary(DataWrapEntity entity) {
        setContentVisible(true);
        // Passing false hides the no-data view, although its failure text and load_fail icon are
        // still supplied.
        setNoDataView(false, "连接服务器失败!", R.drawable.load_fail);
        String summary = entity.getSummary();
        // Each entry is a name and value pair, with the name at index 0 and the value at index 1;
        // context is set in onCreate before this runs.
        ArrayList<String[]> summaries = MoneyFormatParser.parseNameValues(context, summary);
        String name;
        String value;
        for (int i = 0; i < summaries.size(); i++) {
            name = summaries.get(i)[0];
            value = summaries.get(i)[1];
            // The position in the parsed list alone picks the target views. Entries past index 7
            // are ignored, and with fewer than eight entries the remaining views keep their layout
            // text. For example, three entries fill only labels 0 to 2, with earnings, account
            // total and balance.
            switch (i) {
            case 0:
                // Only the first label gets the "(元)" unit appended.
                tvName0.setText(name + "(元)");
                tvMoneyEarning.setText(CommonUtils.formatMoney(value));
                break;
            case 1:
                // 账户总额
                tvName1.setText(name);
                tvMoneyAccount.setText(CommonUtils.formatMoney(value));
                break;
            case 2:
                // 可用余额
                tvName2.setText(name);
                tvMoneyRemain.setText(CommonUtils.formatMoney(value));
                break;
            case 3:
                tvName3.setText(name);
                tvMoneyBonus.setText(CommonUtils.formatMoney(value));
                break;
            case 4:
                // 冻结资金
                tvName4.setText(name);
                tvMoneyFrozen.setText(CommonUtils.formatMoney(value));
                break;
            case 5:
                tvName5.setText(name);
                // 利息总收益
                tvIncomeInterest.setText(CommonUtils.formatMoney(value));
                break;
            case 6:
                tvName6.setText(name);
                // 待回本金
                tvIncomeCapital.setText(CommonUtils.formatMoney(value));
                break;
            case 7:
                tvName7.setText(name);
                // 总计
                tvMoneyTotal.setText(CommonUtils.formatMoney(value));
                break;
            default:
                break;
            }
        }
        ArrayList<GraphItem> day = entity.getDay();
        // A missing series is skipped, which leaves its list unchanged.
        if(day != null)
            dayItems.addAll(day);
        ArrayList<GraphItem> month = entity.getMonth();
        if(month != null)
            monthItems.addAll(month);
        graphView.setData(dayItems);
        // requestLayout and invalidate make the graph measure and redraw itself with the new data.
        graphView.requestLayout();
        graphView.invalidate();
    }

    // 逻辑处理
    private void loadData() {
        // 初始化数据列表
        monthItems = new ArrayList<GraphItem>();
        dayItems = new ArrayList<GraphItem>();
        // 获取数据
        appManager.obtainAccountMore(new TotalAssetsRequestCallback(this));
    }

    @Override
    protected void onEvent(String event) {

    }

    @Override
    protected String[] getEventTypes() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_total_assets);
        context = this;
        // Concatenating with "" turns whatever getUserDataValue returns into a String before
        // masking, so a null value becomes the text "null".
        setPageTitle(CommonUtils.maskPhone("" + AppPreferences.getUserDataValue(context, UserDataKeys.mobileKey)));
        // 初始化界面组件
        initViews();
        // 设置内容区不可见
        setLoading(true);
        // The content stays hidden until showSummary makes it visible.
        setContentVisible(false);
        // 逻辑处理
        loadData();
    }
}
