/*
 * Fills one row per invested project, reusing the convertView and the holder stored in its tag.
 * Each bind sets a status flag image and formats money, interest, rate and income through
 * CommonUtils. It also attaches a new click listener that opens the project's invest detail.
 */
package com.galrono.fangdaip2p.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.entity.HasCastProjectInfo;
import com.galrono.fangdaip2p.utils.CommonUtils;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class HasCastProjectAdapter extends BaseDataAdapter<HasCastProjectInfo> {

	public HasCastProjectAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HasCastProjectInfo project = getItems().get(position);
		View view = convertView;
		HasCastProjectViewHolder holder;
		// A new view gets its holder built and stored as the tag; a recycled view already carries
		// one.
		if (view == null) {
			view = inflater.inflate(R.layout.view_has_cast_project_item, parent, false);
			holder = new HasCastProjectViewHolder(this);
			holder.titleTypeView = (TextView) view.findViewById(R.id.tv_title_type);
			holder.flagView = (ImageView) view.findViewById(R.id.iv_flag);
			holder.nameView = (TextView) view.findViewById(R.id.tv_name);
			holder.moneyView = (TextView) view.findViewById(R.id.tv_money);
			holder.repaymentTypeView = (TextView) view.findViewById(R.id.tv_repayment_type);
			holder.startTimeView = (TextView) view.findViewById(R.id.tv_start_time);
			holder.interestView = (TextView) view.findViewById(R.id.tv_interest);
			holder.durationView = (TextView) view.findViewById(R.id.tv_duration);
			holder.rateView = (TextView) view.findViewById(R.id.tv_rate);
			holder.userNameView = (TextView) view.findViewById(R.id.tv_user_name);
			holder.incomeView = (TextView) view.findViewById(R.id.tv_income);
			holder.dashLineView = (TextView) view.findViewById(R.id.dash_line);
			view.setTag(holder);
		} else {
			holder = (HasCastProjectViewHolder) view.getTag();
		}
		holder = (HasCastProjectViewHolder) view.getTag();
		int status = project.getStatus();
		// Statuses 1, 2, 4 and 5 each pick a flag image. Any other value sets none, so a recycled
		// row keeps its previous image.
		if (status == 2) {
			holder.flagView.setImageResource(R.drawable.full);//已满标
		} else if (status == 5) {
			holder.flagView.setImageResource(R.drawable.payoff);//已还清
		} else if (status == 4) {
			holder.flagView.setImageResource(R.drawable.repaying);//还款中
		} else if (status == 1) {
			holder.flagView.setImageResource(R.drawable.investing);//投资中
		}
		// Draws the dash line in a software layer, where dashed strokes render. setLayerType needs
		// API 11, which is why the class carries the TargetApi annotation.
		holder.dashLineView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		holder.nameView.setText(project.getName());
		// The label sits in a grey font tag and is rendered through Html.fromHtml, while the
		// amount keeps the view's own color.
		String moneyString = "<font color=\"#666666\">投资金额: </font>";
		moneyString += CommonUtils.formatMoney(project.getMoney());
		moneyString += "元";
		holder.moneyView.setText(Html.fromHtml(moneyString));
		holder.repaymentTypeView.setText(project.getRepayment_type());
		String startTimeString = "计息日: " + project.getStart_time() ;
		holder.startTimeView.setText(startTimeString);
		holder.interestView.setText(CommonUtils.formatAmount(project.getInterest()) + "元");
		String otherString = "<font color=\"#666666\">投资期限: </font>" + project.getDuration();
		holder.durationView.setText(Html.fromHtml(otherString));
		otherString = "<font color=\"#666666\">预期年化收益率: </font>" + CommonUtils.formatAmount(project.getRate()) + "%";
		holder.rateView.setText(Html.fromHtml(otherString));
		holder.userNameView.setText("借款人: " + project.getUser_name());
		holder.incomeView.setText("已获收益: " + CommonUtils.formatAmount(project.getIncome()) + "元");
		// A new listener on each bind captures this row's project, so a recycled view opens the
		// right detail.
		view.setOnClickListener(new HasCastProjectClickListener(this, project));
		return view;
	}
}
