/*
 * Lists the user's fund records in pages of 10, with three range tabs, a sliding tab indicator and
 * a right-hand drawer of record types. onCreate finds the views and sizes the tabs and slider to a
 * third of the screen width. It then sends the first request. Each response goes to
 * handleResponse, which either replaces or appends to the shared records list depending on
 * isLoadingMore, and turns load-more on or off. A tab change resets the page to 0, slides the
 * indicator from sliderOffset to the new tab and requests again.
 */
package com.galrono.fangdaip2p.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.adapter.MoneyRecordAdapter;
import com.galrono.fangdaip2p.adapter.MoneyTypeAdapter;
import com.galrono.fangdaip2p.entity.MoneyRecordInfo;
import com.galrono.fangdaip2p.entity.MoneyType;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;
import com.galrono.fangdaip2p.utils.ScreenUtils;
import com.galrono.fangdaip2p.widget.LoadMoreListView;
import com.galrono.fangdaip2p.widget.LoadingDialog;
import com.galrono.fangdaip2p.widget.SliderView;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MoneyRecordActivity extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    private Context context;
    private ImageView backButton;
    private TextView filterButton;
    LoadingDialog loadingDialog;
    private SliderView slider;
    private RadioGroup filterGroup;
    private RadioButton allButton;
    private RadioButton weekButton;
    private RadioButton monthButton;
    /**
     * Current x offset of the slider, used as the start point of the next slide animation.
     */
    private float sliderOffset;
    private int tabWidth;

    private ListView filterListView;
    DrawerLayout drawerLayout;
    RelativeLayout filterDrawer;
    private ImageView closeDrawerButton;

    private TextView emptyView;

    MoneyRecordAdapter recordAdapter;
    private final ArrayList<MoneyRecordInfo> records = new ArrayList<>();
    private ArrayList<MoneyRecordInfo> pendingRecords = new ArrayList<>();
    LoadMoreListView recordListView;
    /**
     * Page number sent with each request; every tab change resets it to 0.
     */
    int pageIndex = 0;
    /**
     * Tells handleResponse whether a response is appended as the next page (true) or replaces the
     * whole list (false).
     */
    Boolean isLoadingMore = false;
    private int filterIndex = 0;

    private MoneyTypeAdapter moneyTypeAdapter;
    private ArrayList<MoneyType> moneyTypes = new ArrayList<>();
    /**
     * Type filter sent with every request; it starts as the all-types value.
     */
    String selectedType = "全部";
    /**
     * Range code sent with every request; it starts at 3, the same value the all tab sets, so the
     * first request matches the tab checked at start.
     */
    private int dayRange = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_money_record);

        context = this;
        setPageTitle("资金记录");

        initViews();
        layoutTabs();
        initData();
    }

    private void layoutTabs() {
        // The three tabs share the width equally: on a screen 1080 pixels wide, each tab and the
        // slider are 360 wide.
        tabWidth = ScreenUtils.getScreenWidth() / 3;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) slider
                .getLayoutParams();
        layoutParams.width = tabWidth;
        slider.setLayoutParams(layoutParams);
        allButton.setLayoutParams(new LinearLayout.LayoutParams(tabWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        monthButton.setLayoutParams(new LinearLayout.LayoutParams(tabWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        weekButton.setLayoutParams(new LinearLayout.LayoutParams(tabWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // initViews has already checked the all button, so the stored offset starts at 0.
        sliderOffset = computeSliderOffset();
    }

    /**
     * Called from onCheckedChanged after the new button is checked, so computeSliderOffset already
     * returns the new tab's offset. The animation runs from the old stored offset, and then the
     * stored offset catches up. Load-more is turned back on before the first page of the new range
     * is requested.
     */
    private void animateSlider(float offset, int index) {
        recordListView.setSelection(0);
        slider.startAnimation(sliderOffset, offset);
        sliderOffset = computeSliderOffset();

        recordListView.onLoadMoreComplete(true);
        recordListView.setSelection(0);
        requestRecords();
        loadingDialog.show();
    }

    private void initViews() {
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();

        emptyView = (TextView) findViewById(R.id.tv_empty);
        slider = (SliderView) findViewById(R.id.iv_slider);
        filterGroup = (RadioGroup) findViewById(R.id.radioGroup);
        allButton = (RadioButton) findViewById(R.id.btn_all);
        // Checked before the listener is attached a few lines below, so this first check sends no
        // request; filterIndex 0 already agrees with it.
        allButton.setChecked(true);
        weekButton = (RadioButton) findViewById(R.id.btn_week);
        monthButton = (RadioButton) findViewById(R.id.btn_month);

        filterListView = (ListView) findViewById(R.id.lv_filter);
        filterGroup.setOnCheckedChangeListener(this);

        recordListView = (LoadMoreListView) findViewById(R.id.lv_invest);
        recordListView.setNeedDispatchTouch(false);
        recordAdapter = new MoneyRecordAdapter(context);
        recordAdapter.setItems(records);
        recordListView.setAdapter(recordAdapter);

        backButton = (ImageView) findViewById(R.id.bt_back);
        backButton.setOnClickListener(this);
        filterButton = (TextView) findViewById(R.id.tv_fiter);
        filterButton.setOnClickListener(this);

        drawerLayout = (DrawerLayout) findViewById(R.id.dl_layout);
        filterDrawer = (RelativeLayout) findViewById(R.id.right_drawer);
        closeDrawerButton = (ImageView) findViewById(R.id.iv_close_drawer);
        closeDrawerButton.setOnClickListener(this);

        bindListeners();
    }

    private void bindListeners() {
        recordListView.setOnLoadMoreListener(new MoneyRecordLoadMoreListener(this));
        drawerLayout.setDrawerListener(new MoneyRecordDrawerListener(this));
    }

    private void initData() {
        // The list is always empty at creation, so the no-data view stays up until a response with
        // records arrives.
        if (records.size() == 0) {
            setTitleBarVisible(true);
            setNoDataView(true, "小主,你还没有资金记录哦", R.drawable.no_data_money);
            setContentVisible(false);
        }

        recordAdapter.setItems(records);
        recordAdapter.notifyDataSetChanged();
        requestRecords();

        moneyTypeAdapter = new MoneyTypeAdapter(context);
        filterListView.setAdapter(moneyTypeAdapter);
        moneyTypeAdapter.setOnTypeSelectedListener(new MoneyRecordTypeListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog is not left showing after the activity is destroyed.
        loadingDialog.dismiss();
    }

    @Override
    protected String[] getEventTypes() {
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                handleBack();
                break;

            case R.id.tv_fiter:
                drawerLayout.openDrawer(filterDrawer);
                break;

            case R.id.iv_close_drawer:
                drawerLayout.closeDrawer(filterDrawer);
                break;

            default:
                break;
        }
    }

    final void requestRecords() {
        // The page size of 10 here is the same 10 that handleResponse compares the held records
        // against to decide whether more pages may exist.
        appManager.obtainMoneyRecordList(selectedType, dayRange, pageIndex, 10,
                new MoneyRecordCallback(this));
    }

    /**
     * The drawer listener turns the filter button off while the drawer is open and on again once
     * it closes.
     */
    final void setFilterEnabled(boolean enabled) {
        filterButton.setEnabled(enabled);
    }

    /**
     * Maps the checked button to an offset: all gives 0, week one tab width and month two; with
     * tabWidth 360, month gives 720.
     */
    private float computeSliderOffset() {
        float offset = 0f;
        if (!allButton.isChecked()) {
            if (weekButton.isChecked()) {
                offset = 1 * tabWidth;
            } else if (monthButton.isChecked()) {
                offset = 2 * tabWidth;
            }
        }
        return offset;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.btn_all:
                // Each branch acts only when the tab really changes, so tapping the current tab
                // again does not reload. Every change resets pageIndex so the new range starts
                // from its first page.
                if (filterIndex != 0) {
                    filterIndex = 0;
                    dayRange = 3;
                    pageIndex = 0;
                    animateSlider(0f, 0);
                }
                break;
            case R.id.btn_week:
                if (filterIndex != 1) {
                    filterIndex = 1;
                    dayRange = 1;
                    pageIndex = 0;
                    animateSlider(1 * tabWidth, 1);
                }
                break;
            case R.id.btn_month:
                if (filterIndex != 2) {
                    filterIndex = 2;
                    dayRange = 7;
                    pageIndex = 0;
                    animateSlider(2 * tabWidth, 2);
                }
                break;
            default:
                break;
        }
    }

    protected void handleResponse(RequestWrapEntity response) {
        emptyView.setVisibility(View.GONE);
        recordListView.setVisibility(View.VISIBLE);
        ArrayList<MoneyRecordInfo> infos = response.getData().getAccount_money();
        // Types are taken only once, from the first response that carries any, and the first type
        // is marked selected. Later responses leave the drawer list as it is.
        if (moneyTypes.size() == 0) {
            ArrayList<MoneyType> types = response.getData().getMoney_type();
            if (types != null && types.size() > 0) {
                types.get(0).setIsSelect(true);
                moneyTypes.addAll(types);
                moneyTypeAdapter.setItems(moneyTypes);
                moneyTypeAdapter.notifyDataSetChanged();
            }
        }
        // During load-more, a null page changes nothing, an empty page reports that there is no
        // more data, and a non-empty page is appended after dropping entries whose time matches
        // one already held.
        if (isLoadingMore) {
            if (infos != null) {
                if (infos.size() == 0) {
                    recordListView.onLoadMoreNoData();
                } else {
                    mergeRecords(infos);
                    recordAdapter.setItems(records);
                    recordListView.onLoadMoreComplete(true);
                }
            }
        } else {
            // A refresh clears the list first, so mergeRecords finds nothing to drop and takes the
            // whole page.
            records.clear();
            mergeRecords(infos);
            if (records.size() > 0) {
                setNoDataView(false, "", -1);
                setContentVisible(true);
                setTitleBarVisible(false);
                recordAdapter.setItems(records);
            } else {
                // An empty refresh shows the inline empty text in place of the list; the no-data
                // view set in initData is left as it was.
                emptyView.setVisibility(View.VISIBLE);
                recordListView.setVisibility(View.GONE);
            }
        }
        // This checks the total number of records held, not the size of the last page; with 7
        // records in all, load-more is turned off. An empty load-more page keeps it off.
        if (records.size() < 10) {
            recordListView.onLoadMoreComplete(false);
        } else if (!isLoadingMore || infos == null || infos.size() > 0) {
            recordListView.onLoadMoreComplete(true);
        }
        recordAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onEvent(String event) {

    }

    /**
     * Appends only the entries whose non-empty time_format matches no record already held; entries
     * with an empty time_format are always kept. Example: with held times A and B, incoming B and
     * C adds only C. removeAll changes the caller's list itself, and entries that repeat only
     * among themselves are not filtered out. A null list leaves records unchanged.
     */
    public void mergeRecords(ArrayList<MoneyRecordInfo> list) {
        if (list != null) {
            // 去掉与已有记录时间相同的条目后再追加
            List<MoneyRecordInfo> duplicates = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                MoneyRecordInfo record = list.get(i);
                for (int j = 0; j < records.size(); j++) {
                    if (!TextUtils.isEmpty(record.getTime_format())
                            && TextUtils.equals(record.getTime_format(), records.get(j)
                            .getTime_format())) {
                        if (!duplicates.contains(record)) {
                            duplicates.add(record);
                        }
                    }
                }
            }
            list.removeAll(duplicates);
            records.addAll(list);
        }
    }
}
