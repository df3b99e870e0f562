/*
 * Checks the money screens of the seed account: recharge, withdrawal, money records, total assets
 * and the user's investments, plus what a new user without a card sees. Most tests first call
 * login(), which goes from the launcher past the home page's guide to the account tab. They then
 * compare figures across screens by parsing the shown text with money() into BigDecimal. rows()
 * and projects() read list items straight from a ListView's adapter, and checkRows() checks the
 * order, month titles and time window of money records. Server state (extra balance, frozen flag,
 * additional recharges) is changed through the static Host.server or plain HTTP, so it carries
 * over between tests.
 */
package com.galrono.fangdaip2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galrono.fangdaip2p.entity.GraphItem;
import com.galrono.fangdaip2p.entity.HasCastProjectInfo;
import com.galrono.fangdaip2p.entity.MoneyRecordInfo;
import com.galrono.fangdaip2p.host.Host;
import com.galrono.fangdaip2p.utils.AppPreferences;
import com.galrono.fangdaip2p.utils.UserDataKeys;
import com.galrono.fangdaip2p.widget.GraphView;
import com.galrono.fangdaip2p.widget.WaveView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.function.BooleanSupplier;

/** J9 recharge, J10 withdraw, J11 money records, J15 total assets, J16 my investments (jobs.md §2.3, §3). */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {
    static final String SEED = "13800000000";

    @BeforeClass
    public static void startServer() throws IOException {
        Host.startServer();
    }

    /**
     * A new Host for each test instance, which JUnit 4 creates per test method.
     */
    final Host host = new Host();

    /** From the launcher through the login page to the account tab of the seed user. */
    void login() {
        // A condition that is already true, so the guide is tapped away as soon as it appears.
        login(() -> true);
    }

    /** As login(), dismissing the home page's guide once ready says so. */
    void login(BooleanSupplier ready) {
        host.launch();
        host.waitFor("ydlayout", 15);
        // The ready check holds off the tap until the home page has the data the caller reads
        // later, as myInvestments does with the recommended product's name.
        assertTrue(host.idleUntil(ready, 10));
        host.tap("ydlayout");
        host.tap("我的账户");
        host.tap("rl_login");
        host.login(SEED);
        // The account title with the user's name shows that the account tab has loaded after
        // login.
        assertNotNull(host.waitFor("张三的账户", 10));
    }

    boolean on(String activity) {
        // Reads the current activity once, without waiting, so callers wrap it in host.idleUntil
        // wherever a screen change is still pending.
        return host.activity() != null && host.activity().getClass().getSimpleName().equals(activity);
    }

    static BigDecimal money(String shown) {
        // Keeps only digits, dots and minus signs: "50,383.33" becomes 50383.33, while "****"
        // leaves "" and throws NumberFormatException. The shown number of decimals becomes the
        // scale, which matters because BigDecimal.equals compares scale as well as value.
        return new BigDecimal(shown.replaceAll("[^\\d.-]", ""));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void rechargeRaisesTheBalance() {
        login();
        BigDecimal cash = money(host.text("tv_cash_money"));
        host.tap("rechargeLayout");
        assertNotNull(host.waitFor("payment_method", 10));
        assertEquals("中国工商银行", host.text("payment_method"));
        assertEquals("50000", host.text("single_limit"));
        assertEquals("50000", host.text("single_day_limit"));
        // The recharge screen's available balance must match the cash shown on the account tab.
        assertEquals(cash, money(host.text("moneyText")));
        // the amount filter: 8 integer digits, 2 decimals, no leading dot
        host.type("amountmoney", "1234567890");
        assertEquals("12345678", host.text("amountmoney"));
        host.type("amountmoney", "12.345");
        assertEquals("12.34", host.text("amountmoney"));
        host.type("amountmoney", ".5");
        assertEquals("5", host.text("amountmoney"));
        // the checks
        host.type("amountmoney", "");
        host.tap("recharge_button");
        assertEquals("请输入充值金额", toast());
        // "00" passes the input filter but is still zero.
        host.type("amountmoney", "00");
        host.tap("recharge_button");
        assertEquals("充值金额不能为0", toast());
        host.type("amountmoney", "100");
        host.online(false);
        host.tap("recharge_button");
        // While offline, the button only shows a toast and the recharge screen stays open.
        assertEquals("请检查网络", toast());
        assertTrue(on("RechargeActivity"));
        host.online(true);
        // pays on the payment page (type 11); payment/callback closes it and the recharge screen
        host.tap("recharge_button");
        assertTrue(host.idleUntil(() -> host.webView() != null && host.page().contains("确认支付"), 10));
        assertTrue(host.page().contains("payment/submit"));
        host.submit();
        assertTrue(host.idleUntil(() -> on("MainTabActivity"), 10));
        assertEquals("充值成功", toast());
        // cash has scale 2, and adding new BigDecimal(100) keeps scale 2. For example, 39283.33
        // becomes 39383.33, which equals money("39,383.33"), so the poll ends once the tab shows
        // the new balance.
        assertTrue(host.idleUntil(() -> money(host.text("tv_cash_money")).equals(cash.add(new BigDecimal(100))), 10));
    }

    @Test
    public void withdrawLowersTheBalance() {
        login();
        // room for six figures with cents
        Host.server.addBalance(SEED, "100000");
        BigDecimal big = new BigDecimal("135678.91");
        // If the tab shows 39,283.33, cash is 139283.33, which leaves room for the six-figure
        // amount in big.
        BigDecimal cash = money(host.text("tv_cash_money")).add(new BigDecimal(100000)), frozen = money(host.text("tv_freeze_money"));
        host.tap("withdrawals");
        assertNotNull(host.waitFor("tv_cardName", 10));
        // The card number fills in after the card name, so the test waits for it to be non-empty.
        assertTrue(host.idleUntil(() -> !host.text("tv_cardNumber").isEmpty(), 10));
        assertEquals("中国工商银行", host.text("tv_cardName"));
        assertEquals("6222 **** **** 3445", host.text("tv_cardNumber"));
        assertEquals(cash, money(host.text("tv_mony")));
        assertEquals("预计1-3个工作日内到账", host.text("time_text"));
        // the checks
        assertFalse(host.find("bt_confirm").isEnabled());
        // A single space is enough to enable the button, yet it still counts as no amount.
        host.type("et_inputmoney", " ");
        assertTrue(host.find("bt_confirm").isEnabled());
        host.tap("bt_confirm");
        assertEquals("请输入提现金额", toast());
        host.type("et_inputmoney", "0.00");
        host.tap("bt_confirm");
        assertEquals("提现金额不能为0", toast());
        // One unit more than the whole balance.
        host.type("et_inputmoney", cash.add(BigDecimal.ONE).toPlainString());
        host.tap("bt_confirm");
        assertEquals("余额不足!", toast());
        host.tap("total_money");
        // Tapping total_money fills in the entire balance.
        assertEquals(cash, money(host.text("et_inputmoney")));
        // withdraws
        host.type("et_inputmoney", big.toPlainString());
        host.tap("bt_confirm");
        assertTrue(host.idleUntil(() -> on("MainTabActivity"), 10));
        assertEquals("提现成功", toast());
        // Continuing the example: 139283.33 - 135678.91 = 3604.42 in cash, while frozen grows by
        // the same 135678.91.
        assertTrue(host.idleUntil(() -> money(host.text("tv_cash_money")).equals(cash.subtract(big)), 10));
        assertEquals(frozen.add(big), money(host.text("tv_freeze_money")));
        // a frozen account (3004) closes the screen
        Host.server.setFrozen(SEED, true);
        // The finally block clears the frozen flag even when an assertion fails, so later tests on
        // the shared server do not meet a frozen seed account.
        try {
            host.tap("withdrawals");
            assertTrue(host.idleUntil(() -> "账号被冻结".equals(toast()), 10));
            assertTrue(host.idleUntil(() -> on("MainTabActivity"), 5));
        } finally {
            Host.server.setFrozen(SEED, false);
        }
    }

    @Test
    public void newUserWithoutCard() {
        host.start("我的账户");
        host.tap("rl_rigister");
        host.idleUntil(() -> host.webView() != null && host.page().contains("password"), 10);
        // A fixed mobile, so this test expects the server not to have registered it yet.
        host.submit("mobile=13700000808", "password=123456");
        // registering opens the bind-card page; the user leaves it
        assertTrue(host.idleUntil(() -> host.webView() != null && host.page().contains("user/bindNew"), 10));
        host.back();
        assertTrue(host.idleUntil(() -> on("MainTabActivity") && host.find("rechargeLayout") != null, 10));
        // J9: recharge opens the bind-card page instead
        host.tap("rechargeLayout");
        assertTrue(host.idleUntil(() -> host.webView() != null && host.page().contains("验证绑卡"), 10));
        host.back();
        assertTrue(on("MainTabActivity"));
        // J10: withdraw confirm answers 3001 (no real name): the bind-card page, the withdraw screen closed
        host.tap("withdrawals");
        assertTrue(host.idleUntil(() -> host.webView() != null && host.page().contains("验证绑卡"), 10));
        host.back();
        assertTrue(host.idleUntil(() -> on("MainTabActivity"), 5));
        // no records, no investments yet
        host.tap("资金记录");
        // With no activity yet, both lists show their empty-state text.
        assertNotNull(host.waitFor("小主,你还没有资金记录哦", 10));
        host.back();
        host.tap("我的投资");
        assertNotNull(host.waitFor("小主,你还没有投资项目哦~!", 10));
    }

    /** The record rows shown by the list's adapter. */
    static MoneyRecordInfo[] rows(ListView list) {
        // When a ListView has footers, its adapter's count includes them. Subtracting footer views
        // leaves month title rows and data rows. This assumes the list has no header views, which
        // would shift positions.
        MoneyRecordInfo[] rows = new MoneyRecordInfo[list.getAdapter().getCount() - list.getFooterViewsCount()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = (MoneyRecordInfo) list.getAdapter().getItem(i);
        }
        return rows;
    }

    static String since(int days) {
        // Current time in seconds minus days * 86400. The long literal keeps the product from
        // overflowing int: 100000 days give 8,640,000,000, beyond int's 2,147,483,647, so
        // since(100000) is negative and lets every record through.
        return String.valueOf(System.currentTimeMillis() / 1000 - days * 86400L);
    }

    /** Each data row is newer than `days` ago, comes after the title row of its month, and the rows run newest first. */
    static int checkRows(ListView list, int days, String type) {
        // month holds the most recent title row seen, so a data row that comes before any title
        // compares with null and fails.
        String month = null;
        long last = Long.MAX_VALUE, since = Long.parseLong(since(days));
        int data = 0;
        for (MoneyRecordInfo row : rows(list)) {
            // Rows with a time_format are month titles; they are skipped and left out of the
            // count.
            if (!row.getTime_format().isEmpty()) {
                month = row.getTime_format();
                continue;
            }
            long time = Long.parseLong(row.getCreate_time());
            // Formats the row's create_time, in seconds, in the default time zone; it must match
            // the title above it.
            assertEquals(new SimpleDateFormat("yyyy年MM月").format(new Date(time * 1000)), month);
            // last starts at Long.MAX_VALUE, so the first data row always passes; equal times are
            // allowed.
            assertTrue(time <= last && time >= since);
            // A null type checks no type.
            assertTrue(type == null || type.equals(row.getType()));
            last = time;
            data++;
        }
        return data;
    }

    @Test
    public void moneyRecords() throws IOException {
        login();
        // three recharges from another device: more records than a page holds
        String token = AppPreferences.getUserTokenValue(host.app, UserDataKeys.accessTokenKey);
        for (int i = 0; i < 3; i++) {
            // Each request to payment/submit with money=1 and the stored token records one more
            // recharge on the server. The stream is opened only to send the request and is closed
            // without being read.
            new URL(Host.url + "payment/submit?money=1&token=" + token).openStream().close();
        }
        host.tap("资金记录");
        assertNotNull(host.waitFor("tv_tips_tab", 10));
        ListView list = (ListView) host.find("lv_invest");
        // The first page holds ten data rows; month titles are not counted.
        assertEquals(10, checkRows(list, 100000, null));
        // scrolling to the end loads the next page, down to the first record (the seed's recharge)
        host.drag("lv_invest", "0.5,0.9", "0.5,0.7", "0.5,0.4", "0.5,0.1");
        // The last row's money of "50000.00" marks the seed's first record, so every page has
        // loaded.
        assertTrue(host.idleUntil(() -> rows(list)[rows(list).length - 1].getMoney().equals("50000.00"), 5));
        int count = checkRows(list, 100000, null);
        assertTrue(count > 10);
        // past the first record the footer says there are no more
        host.drag("lv_invest", "0.5,0.9", "0.5,0.7", "0.5,0.4", "0.5,0.1");
        assertNotNull(host.waitFor("无更多数据!", 5));
        // the week and month tabs
        host.tap("btn_week");
        // The wait ends when the oldest row shown is within seven days, that is, once the week
        // list has replaced the full one. It compares decimal second strings with compareTo.
        assertTrue(host.idleUntil(() -> rows(list)[rows(list).length - 1].getCreate_time().compareTo(since(7)) >= 0, 5));
        assertTrue(checkRows(list, 7, null) < count);
        host.tap("btn_month");
        assertTrue(host.idleUntil(() -> Arrays.stream(rows(list)).anyMatch(x -> x.getRemark().equals("邀请好友奖励")), 5));
        assertTrue(checkRows(list, 30, null) < count);
        // the type filter drawer (types from the server)
        host.tap("tv_fiter");
        // The filter button turns disabled while the drawer is open, which marks the drawer as
        // ready.
        assertTrue(host.idleUntil(() -> !host.find("tv_fiter").isEnabled(), 3));
        ListView types = (ListView) host.find("lv_filter");
        // getChildAt(5) is the sixth row laid out in the drawer's list; the assertions below
        // expect it to be the "奖励" type.
        host.tap(types.getChildAt(5).findViewById(R.id.tv_type));
        // the loading dialog stands on top until the records come
        assertTrue(host.idleUntil(() -> host.find("tv_fiter") != null && host.find("tv_fiter").isEnabled()
                && Arrays.stream(rows(list)).allMatch(x -> x.getType().isEmpty() || x.getType().equals("奖励")), 5));
        assertTrue(checkRows(list, 30, "奖励") > 0);
        // a row opens its detail
        MoneyRecordInfo reward = Arrays.stream(rows(list)).filter(x -> x.getRemark().equals("邀请好友奖励")).findFirst().get();
        host.tap("邀请好友奖励");
        assertTrue(host.idleUntil(() -> on("MoneyRecordDetailActivity"), 5));
        // Seconds times 1000 give the Date, formatted to the minute in the default time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(reward.getCreate_time()) * 1000)),
                host.text("tv_time"));
        assertEquals("50.00", host.text("tv_money"));
        assertEquals("奖励", host.text("tv_type"));
        assertEquals("邀请好友奖励", host.text("tv_remark"));
    }

    @Test
    public void totalAssets() {
        login();
        // the account tab's wave takes new colours before it is laid out
        new WaveView(host.activity()).setWaveColor(Color.RED, Color.BLUE);
        // Kept as text so that the total-assets screen can be compared with the tab exactly as
        // shown.
        String cash = host.text("tv_cash_money"), frozen = host.text("tv_freeze_money"), total = host.text("tv_total_asset");
        host.tap("rl_total");
        assertNotNull(host.waitFor("tv_money_total", 10));
        assertTrue(host.idleUntil(() -> !host.text("tv_money_total").isEmpty(), 10));
        assertEquals("138****0000", host.text("title"));
        assertEquals("累计收益(元)", host.text("tv_name0"));
        String[] names = {"账户总额", "可用余额", "红包金额", "冻结资金", "利息收益", "待回本金", "总计"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], host.text("tv_name" + (i + 1)));
        }
        assertEquals(total, host.text("tv_money_account"));
        assertEquals(cash, host.text("tv_money_remain"));
        assertEquals(frozen, host.text("tv_money_forzen"));
        // The screen's total must equal the account total plus the bonus amount.
        assertEquals(money(total).add(money(host.text("tv_money_bonus"))), money(host.text("tv_money_total")));
        // the income graph: 7 days, 6 months
        GraphView graph = (GraphView) host.find("gv_graph");
        assertEquals(7, graph.getStudyGraphItems().size());
        host.tap("月收益");
        assertEquals(6, graph.getStudyGraphItems().size());
        host.tap("日收益");
        assertEquals(7, graph.getStudyGraphItems().size());
        // a single day is drawn at the left margin; a tap on a chart without data picks nothing
        GraphItem day = new GraphItem();
        day.date = "01-01";
        day.value = "0.5";
        // A one-item list; the test requires the lone point's x to be a number rather than NaN.
        graph.setData(new ArrayList<>(Arrays.asList(day)));
        assertFalse(Float.isNaN(graph.getPoints().get(0).x));
        GraphView empty = new GraphView(host.activity(), null);
        // MotionEvent.obtain(downTime 0, eventTime 0, ACTION_UP, x 10, y 10, metaState 0) sends an
        // up event to a graph with no data, which must leave the index at -1.
        empty.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(-1, empty.getCurrentIndex());
        // the one-time guide
        assertNotNull(host.find("rl_guide_layout"));
        host.tap("rl_guide_layout");
        assertNull(host.find("rl_guide_layout"));
        // "资金记录" opens the money records, the help link the glossary page
        host.tap("资金记录");
        assertTrue(host.idleUntil(() -> on("MoneyRecordActivity"), 5));
        host.tap("bt_back");
        assertTrue(host.idleUntil(() -> on("TotalAssetsActivity"), 5));
        host.tap("ll_help_layout");
        assertTrue(host.idleUntil(() -> on("CommonWebViewActivity"), 5));
        assertEquals("名词解释", host.text("title"));
        host.back();
        // The first back leaves the glossary page and the second leaves total assets.
        host.back();
        assertTrue(host.idleUntil(() -> on("MainTabActivity"), 5));
        host.tap("rl_total");
        assertNotNull(host.waitFor("tv_money_total", 10));
        assertNull(host.find("rl_guide_layout"));
    }

    @Test
    public void myInvestments() {
        // Waits until the second recommended card shows a name, because the test reads that name
        // right after login.
        login(() -> !((TextView) host.activity().findViewById(R.id.recommend_container2).findViewById(R.id.tv_name)).getText().toString().isEmpty());
        // invests from the home page; "查看" on the success page opens my investments
        host.tap("首页");
        View card = host.activity().findViewById(R.id.recommend_container2);
        String name = ((TextView) card.findViewById(R.id.tv_name)).getText().toString();
        host.tap(card.findViewById(R.id.tv_commit));
        assertNotNull(host.waitFor("et_invest_money", 10));
        host.type("et_invest_money", "100");
        host.tap("rl_bottom");
        // Either the success page or a prompt with a "下次使用" button comes first; the result is not
        // asserted, since both are handled below.
        host.idleUntil(() -> on("InvestSucessActivity") || host.find("下次使用") != null, 10);
        if (host.find("下次使用") != null) {
            host.tap("下次使用");
        }
        assertTrue(host.idleUntil(() -> on("InvestSucessActivity"), 10));
        host.tap("tv_check");
        // Waiting for a total other than "0.00" makes sure the summary has loaded before it is
        // compared.
        assertTrue(host.idleUntil(() -> on("HasCastProjectActivity") && !host.text("tv_money_total").equals("0.00"), 10));
        ListView list = (ListView) host.find("lv_invest");
        // load more (the next page is empty), then the summary adds up the rows
        host.drag("lv_invest", "0.5,0.9", "0.5,0.7", "0.5,0.4", "0.5,0.1");
        assertTrue(host.idleUntil(() -> "无更多数据!".equals(toast()), 5));
        HasCastProjectInfo[] all = projects(list);
        // The new investment is expected at the top of the list.
        assertEquals(name, all[0].getName());
        assertEquals("100.00", all[0].getMoney());
        BigDecimal sum = BigDecimal.ZERO;
        for (HasCastProjectInfo project : all) {
            // Each "100.00"-style amount has scale 2, so the sum keeps scale 2 and can equal the
            // parsed total.
            sum = sum.add(new BigDecimal(project.getMoney()));
        }
        assertEquals("累计投资", host.text("tv_name1"));
        assertEquals(sum, money(host.text("tv_money_total")));
        assertEquals("待收利息", host.text("tv_name2"));
        assertTrue(host.text("tv_income_interest").endsWith("元"));
        assertEquals("待收本金", host.text("tv_name3"));
        // the tabs: 投资中 1, 还款中 4, 已还清 5
        String[][] tabs = {{"btn_investing", "1", name}, {"btn_repaymenting", "4", "房贷宝A1512"}, {"btn_has_repayment", "5", "房贷宝A1511"}};
        for (String[] tab : tabs) {
            host.tap(tab[0]);
            // Every row must carry the tab's status number, and the project named for that tab
            // must be among them.
            assertTrue(host.idleUntil(() -> Arrays.stream(projects(list)).allMatch(x -> x.getStatus() == Integer.parseInt(tab[1])), 5));
            assertTrue(Arrays.stream(projects(list)).anyMatch(x -> x.getName().equals(tab[2])));
        }
        // a row opens its detail page (type 4: no invest bar)
        host.tap("btn_all");
        // The all tab brings back the full list, as long as the one read before the tabs.
        assertTrue(host.idleUntil(() -> projects(list).length == all.length, 5));
        host.tap(name);
        assertTrue(host.idleUntil(() -> on("InvestWebViewActivity") && host.webView() != null && host.page().contains("投资金额 100.00 元"), 10));
        assertEquals("投资详情", host.text("title"));
        assertTrue(host.page().contains("invest/detailNew"));
        // This detail page has no ll_commit bar.
        assertNull(host.find("ll_commit"));
        host.back();
        assertTrue(host.idleUntil(() -> on("HasCastProjectActivity"), 5));
        // Back closes the invest pages below too (the success page)
        host.back();
        assertTrue(host.idleUntil(() -> on("MainTabActivity"), 5));
    }

    static HasCastProjectInfo[] projects(ListView list) {
        // Same approach as rows(): adapter count less footers, assuming no headers.
        HasCastProjectInfo[] projects = new HasCastProjectInfo[list.getAdapter().getCount() - list.getFooterViewsCount()];
        for (int i = 0; i < projects.length; i++) {
            projects[i] = (HasCastProjectInfo) list.getAdapter().getItem(i);
        }
        return projects;
    }
}
