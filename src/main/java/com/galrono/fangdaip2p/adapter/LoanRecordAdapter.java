/*
 * Shows loan repayment records as a list of section headers and record rows. A non-empty
 * time_format marks a header (type 0) and anything else is a row (type 1). Record rows ask the
 * hosting LoanRecodeActivity which timestamp to display, so the adapter works only inside that
 * activity.
 */
package com.galrono.fangdaip2p.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.activity.LoanRecodeActivity;
import com.galrono.fangdaip2p.entity.LoanRecodeInfo;
import com.galrono.fangdaip2p.utils.CommonUtils;
import com.galrono.fangdaip2p.utils.DateFormatUtil;

public class LoanRecordAdapter extends BaseDataAdapter<LoanRecodeInfo>{
    private  Context activityContext=null;

	public LoanRecordAdapter(Context context) {
		super(context);
		// activityContext is later cast to LoanRecodeActivity, so this adapter must be built with
		// that activity.
		this.activityContext=context;
	}
	/**
	 * Counts header rows by the same type test as getView. An empty list gives 0.
	 */
	public int getTitleCount() {
		if (getItems() != null) {
			int titleCount = 0;
			for (int i = 0; i < getItems().size(); i++) {
				int type = getItemViewType(i);
				if (type == 0) {
					titleCount++;
				}
			}
			return titleCount;
		}
		return 0;
	}
	@Override
	public int getItemViewType(int position) {
		LoanRecodeInfo record = getItems().get(position);
		if (!TextUtils.isEmpty(record.getTime_format())) {
			return 0;
		}
		return 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LoanRecodeInfo project = getItems().get(position);
		View view = convertView;
		LoanRecordTitleHolder titleHolder = null;
		LoanRecordItemHolder projectHolder = null;
		int type = getItemViewType(position);
		// The type stored under R.id.commit_feed_back decides reuse: a missing view, or a view of
		// the other type, is inflated fresh with its holder.
		if (view == null || (Integer) view.getTag(R.id.commit_feed_back) != type) {
			view = inflater.inflate((type == 0) ? R.layout.view_loan_plan_title_item
					: R.layout.view_loan_plan_item, parent, false);
			if (type == 0) {
				titleHolder = new LoanRecordTitleHolder(this);
				titleHolder.titleView = (TextView) view.findViewById(R.id.tv_tips_tab);
				view.setTag(titleHolder);
			} else {
				projectHolder = new LoanRecordItemHolder(this);
				// 项目小标签视图
				projectHolder.titleTypeView = (TextView) view.findViewById(R.id.tv_title_type);
				// 项目标题视图
				projectHolder.titleView = (TextView) view.findViewById(R.id.tv_title);
				projectHolder.repayTimeView = (TextView) view.findViewById(R.id.tv_repay_time);
				// 项目类型视图
				projectHolder.typeView = (TextView) view.findViewById(R.id.tv_type);
				// 项目状态视图
				projectHolder.statusView = (TextView) view.findViewById(R.id.tv_status);
				// 项目金额视图
				projectHolder.moneyView = (TextView) view.findViewById(R.id.tv_money);
				view.setTag(projectHolder);
			}
			view.setTag(R.id.commit_feed_back, type);
		}
		// Holders are read from the tag on both fresh and recycled views, so both paths fill the
		// view the same way.
		if (type == 0) {
			titleHolder = (LoanRecordTitleHolder) view.getTag();
			titleHolder.titleView.setText(project.getTime_format());
			// Only the header at position 0 gets 20 px of top padding. Other headers are reset to
			// 0 because views are recycled.
			if (position == 0) {
				titleHolder.titleView.setPadding(0, 20, 0, 0);
			} else {
				titleHolder.titleView.setPadding(0, 0, 0, 0);
			}
		} else {
			// The cast throws ClassCastException if the adapter was built with any other context.
			LoanRecodeActivity activity=(LoanRecodeActivity) this.activityContext;
			projectHolder = (LoanRecordItemHolder) view.getTag();
			projectHolder.titleView.setText(project.getProduct_name());
            // isPrimaryTabShown picks the date shown: true shows repay_time and false shows
            // real_time, both as month-day.
            if (activity.isPrimaryTabShown()) {
				projectHolder.repayTimeView.setText(DateFormatUtil.formatTimestamp(project.getRepay_time(), "MM-dd"));
			}else {
				projectHolder.repayTimeView.setText(DateFormatUtil.formatTimestamp(project.getReal_time(), "MM-dd"));

			}
			projectHolder.typeView.setText(project.getType());
			projectHolder.statusView.setText(project.getStatus());
			// Amounts go through CommonUtils.formatAmount; type and status are shown as given.
			projectHolder.moneyView.setText(CommonUtils.formatAmount(project.getMoney()));
		}
		return view;
	}

}
