/*
 * Shows one recommended investment on the home screen. The constructor inflates the card layout
 * and wires two click handlers, and bindItem fills the texts from an InvestConfirmInfo. The commit
 * button opens the invest confirm screen, and a click on the card opens the detail through
 * WxRequestManager. Both handlers use the item held at the moment of the click. Both also need an
 * available network and a bound item; otherwise a short toast is shown.
 */
package com.galrono.fangdaip2p.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.activity.MainTabActivity;
import com.galrono.fangdaip2p.entity.InvestConfirmInfo;
import com.galrono.fangdaip2p.manager.ActivityLauncher;
import com.galrono.fangdaip2p.manager.WxRequestManager;
import com.galrono.fangdaip2p.utils.CommonUtils;

@TargetApi( Build.VERSION_CODES.HONEYCOMB )
public class HomeRecommendLayout extends RelativeLayout {
    /**
     * Null until bindItem runs on tab 0. The click listeners read it when clicked, so they follow
     * the latest binding.
     */
    InvestConfirmInfo mInvestConfirmInfo;
    /**
     * 借款期限
     */
    private TextView tv_borrow_duration;
    /**
     * 标题
     */
    private TextView tv_name;
    /**
     * 标签
     */
    private TextView tv_tag_name;
    /**
     * 投资期限
     */
    private TextView tv_borrow_duration_type;
    /**
     * 标的年化
     */
    private TextView tv_rate;
    /**
     * 预期收益线
     */
    private LinearLayout ll_2;
    /**
     * 立即投资按钮背景
     */
    private final TextView mTvCommit;
    /**
     * 预期收益和期限top
     */
    private ImageView iv_tag;
    /**
     * margin
     */
    private LinearLayout ll_annualized;
    private Handler mHandler = new Handler();


    public HomeRecommendLayout(Context context) {
        // Both shorter constructors chain to the three-argument one, where the inflation happens.
        this(context, null);
    }


    public HomeRecommendLayout(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeRecommendLayout(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflates into this layout, so the findViewById calls below search the inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.view_home_recommend_layout, this);
        ll_annualized = (LinearLayout) findViewById(R.id.ll_annualized);
        tv_borrow_duration = (TextView) findViewById(R.id.tv_borrow_duration);
        ll_2 = (LinearLayout) findViewById(R.id.ll_2);
        mTvCommit = (TextView) findViewById(R.id.tv_commit);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_tag_name = (TextView) findViewById(R.id.tv_tag_name);
        tv_borrow_duration_type = (TextView) findViewById(R.id.tv_borrow_duration_type);
        tv_rate = (TextView) findViewById(R.id.tv_rate);
        iv_tag = (ImageView) findViewById(R.id.iv_tag);
        TextView line = (TextView) findViewById(R.id.dash_line);
        // The dash line view is drawn on a software layer rather than by hardware acceleration.
        line.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        updateItemSize(getContext(), false);
        mTvCommit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null item also takes the else branch, so a click before any binding shows the
                // same network toast.
                if (CommonUtils.isNetworkAvailable(context) && mInvestConfirmInfo != null) {
                    //马上投资
                    ActivityLauncher.openInvestConfirm(context, mInvestConfirmInfo.getId());
                } else {
                    Toast.makeText(context, "无可用网络!", Toast.LENGTH_SHORT).show();
                }

            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isNetworkAvailable(context) && mInvestConfirmInfo != null) {
                    // Passes the item id, the fixed value 3, the name and the tag name.
                    new WxRequestManager().openInvestDetail(context, mInvestConfirmInfo.getId(), 3, mInvestConfirmInfo.getName(), mInvestConfirmInfo.getTag_name());
                } else {
                    Toast.makeText(context, "无可用网络!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void bindItem(final InvestConfirmInfo investConfirmInfo, Boolean selectFlag) {
        // Binding is skipped while MainTabActivity reports a tab other than 0, which leaves the
        // previous item and texts in place.
        if (MainTabActivity.getCurrentTabIndex() != 0) {
            return;
        }
        // The item must not be null, since its getters are called right away.
        mInvestConfirmInfo = investConfirmInfo;
        tv_name.setText(investConfirmInfo.getName());
        String tag_name = investConfirmInfo.getTag_name();
        // When a tag is shown, the name is limited to 13 ems; without a tag it may take up to 100
        // ems.
        if (!TextUtils.isEmpty(tag_name)) {
            tv_tag_name.setVisibility(View.VISIBLE);
            tv_tag_name.setText(tag_name);
            tv_name.setMaxEms(13);
        } else {
            tv_tag_name.setVisibility(View.GONE);
            tv_name.setMaxEms(100);
        }
        tv_rate.setText(CommonUtils.formatAmount(investConfirmInfo.getRate()));
        // Duration type 1 means months and 2 means days; any other value keeps the month default.
        String borrowDurationType = "个月";
        int duration_type = mInvestConfirmInfo.getDuration_type();
        if (duration_type == 1) {
            borrowDurationType = "个月";
        } else if (duration_type == 2) {
            borrowDurationType = "天";
        }
        String borrowDuration = mInvestConfirmInfo.getBorrow_duration();
        tv_borrow_duration_type.setText(borrowDurationType);
        tv_borrow_duration.setText(borrowDuration);
        CommonUtils.formatMoney(mInvestConfirmInfo.getMin_invest_money());
    }

    public void updateItemSize(final Context context, Boolean aBoolean) {

    }
}
