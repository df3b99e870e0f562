/*
 * Shows a funds-record list that mixes title rows and record rows in one adapter, choosing the row
 * kind from whether the item's time_format is empty. getView stores the kind of each inflated row
 * under a separate view tag key and reuses a row only when that kind matches, so a title layout
 * never carries a record holder. Record rows get a coloured amount, a formatted time and a click
 * listener that opens the detail. countTitleItems applies the same kind test to count title rows.
 */
package com.galrono.fangdaip2p.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.entity.MoneyRecordInfo;
import com.galrono.fangdaip2p.utils.CommonUtils;
import com.galrono.fangdaip2p.utils.DateFormatUtil;

/**
 * 资金明细列表适配器
 * 
 */
public class MoneyRecordAdapter extends BaseDataAdapter<MoneyRecordInfo> {

	/**
	 * 适配数据
	 * 
	 * @param context
	 */
	public MoneyRecordAdapter(Context context) {
		super(context);
	}

	/**
	 * 统计title的条目的数量
	 * 
	 * @return
	 */
	public int countTitleItems() {
		// Counts positions of kind 0, meaning a non-empty time_format; a null item list yields 0.
		int count = 0;
		if (getItems() != null) {
			for (int i = 0; i < getItems().size(); i++) {
				if (getItemViewType(i) == 0) {
					count++;
				}
			}
		} else {
			count = 0;
		}
		return count;
	}

	/***
	 * 根据对应的item显示两种不同的样式
	 * 
	 * @see android.widget.Adapter#getItemViewType(int)
	 */
	@Override
	public int getItemViewType(int position) {
		// A null or empty time_format marks a plain record (1); any other text makes the item a
		// title (0) that displays that text.
		MoneyRecordInfo item = items.get(position);
		// 如果是标题类型的Item,则返回类型为0，否则就返回类型为1
		if (TextUtils.isEmpty(item.getTime_format())) {
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * 复用item
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MoneyRecordInfo info = getItems().get(position);
		int itemType = getItemViewType(position);
		MoneyTitleViewHolder moneyTitleViewHolder;
		MoneyRecordViewHolder moneyRecordViewHolder;

		Object typeTag = null;
		if (convertView != null) {
			// The row kind is stored under the commit_feed_back id key because the plain tag
			// already holds the view holder.
			typeTag = convertView.getTag(R.id.commit_feed_back);
		}
		// A recycled row of the other kind is discarded: a title row (tag 0) asked to show a
		// record (kind 1) gets a fresh record layout.
		if (convertView == null||(Integer) typeTag != itemType) {
			// 根据不同的Item类型来填充不同的View
			if (itemType == 0) {
				// 填充标题的布局
				convertView = inflater.inflate(R.layout.view_money_record_title_item, parent,false);
				moneyTitleViewHolder = new MoneyTitleViewHolder();
				moneyTitleViewHolder.tipView = (TextView) convertView
						.findViewById(R.id.tv_tips_tab);
				convertView.setTag(moneyTitleViewHolder);
			} else {
				convertView = inflater.inflate(R.layout.view_money_record_item, parent,
						false);
				// 填充内容的布局
				moneyRecordViewHolder = new MoneyRecordViewHolder();
				moneyRecordViewHolder.typeView = (TextView) convertView
						.findViewById(R.id.tv_title_type);
				moneyRecordViewHolder.moneyView = (TextView) convertView
						.findViewById(R.id.tv_money);
				moneyRecordViewHolder.remarkView = (TextView) convertView
						.findViewById(R.id.tv_remark);
				moneyRecordViewHolder.timeView = (TextView) convertView
						.findViewById(R.id.tv_create_time);
				convertView.setTag(moneyRecordViewHolder);

			}
			convertView.setTag(R.id.commit_feed_back, itemType);
		} else {
			if (itemType == 0) {
				moneyTitleViewHolder = (MoneyTitleViewHolder) convertView.getTag();
			} else {
				moneyRecordViewHolder = (MoneyRecordViewHolder) convertView.getTag();
			}
		}
		String money;
		// 最后为控件赋值
		if (itemType == 0) {
			moneyTitleViewHolder = (MoneyTitleViewHolder) convertView.getTag();
			moneyTitleViewHolder.tipView.setText(info.getTime_format());
		} else {
			moneyRecordViewHolder = (MoneyRecordViewHolder) convertView.getTag();
			String type = info.getType();
			moneyRecordViewHolder.typeView.setText(type);
			money = info.getMoney();
			// Amounts starting with "-" are shown green; positive, null or empty amounts are shown
			// red.
			if(!TextUtils.isEmpty(money)&&money.startsWith("-")){
				moneyRecordViewHolder.moneyView.setTextColor(context.getResources().getColor(
						R.color.text_green));
			}else{
				moneyRecordViewHolder.moneyView.setTextColor(context.getResources().getColor(
						R.color.text_red));
			}
			moneyRecordViewHolder.moneyView.setText(CommonUtils
					.formatMoney(money));
			moneyRecordViewHolder.remarkView.setText(info.getRemark());
			moneyRecordViewHolder.timeView.setText(DateFormatUtil.formatTimestamp(info.getCreate_time(), "yyyy-MM-dd HH:mm"));

			// Only record rows get a listener; title views are only ever inflated and reused for
			// titles, so they never carry one.
			convertView.setOnClickListener(new MoneyRecordClickListener(this, info));
		}

		return convertView;
	}
}
