/*
 * Binds received red-gift items into rows whose colours, tag background and status label depend on
 * the item's status code. getView inflates a row once and keeps its views in a
 * RedGiftReceiveViewHolder tag. Each bind restyles the reused views for the current status, fills
 * in the remark, type, formatted amount and end time, and attaches a RedGiftClickListener for the
 * item.
 */
package com.galrono.fangdaip2p.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.entity.RedGiftReciveInfo;
import com.galrono.fangdaip2p.utils.CommonUtils;
import com.galrono.fangdaip2p.utils.DateFormatUtil;

public class RedGiftReceiveAdapter extends BaseDataAdapter<RedGiftReciveInfo> {

	/**
	 * 与数据适配
	 * @param context
	 */
	public RedGiftReceiveAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RedGiftReciveInfo info = getItems().get(position);
		RedGiftReceiveViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.view_red_gift_recive_item, parent, false);
			holder = new RedGiftReceiveViewHolder();
			holder.moneyView = (TextView) convertView
					.findViewById(R.id.tv_money);
			holder.statusView = (TextView) convertView
					.findViewById(R.id.tv_status);
			holder.logoView = (TextView) convertView
					.findViewById(R.id.iv_logo);
			holder.remarkView = (TextView) convertView
					.findViewById(R.id.tv_remark);
			holder.yuanView = (TextView) convertView.findViewById(R.id.tv_yuan);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else{
			holder = (RedGiftReceiveViewHolder) convertView.getTag();
		}
		// Each branch resets the colours and status visibility it relies on, because a recycled
		// row may still carry styling from an item with another status.
		int status = info.getStatus();
	
		holder = (RedGiftReceiveViewHolder) convertView.getTag();
		// Status 0 shows red text and the red tag background and hides the status label, so that
		// label's text colour is not set here.
		if(status == 0){// 未使用
			holder.moneyView.setTextColor(context.getResources().getColor(
					R.color.text_red));
			holder.logoView.setTextColor(context.getResources().getColor(
					R.color.text_red));
			holder.statusView.setVisibility(View.GONE);
			holder.logoView.setBackgroundResource(R.drawable.invest_tag_bg_red);
			holder.yuanView.setTextColor(context.getResources().getColor(
					R.color.text_red));
			holder.remarkView.setTextColor(context.getResources().getColor(
					R.color.text_grey_66));
			holder.timeView.setTextColor(context.getResources().getColor(
					R.color.text_grey_99));
		}else if(status == 1){// 已使用
			// Status 1 greys out the row, switches to the grey tag background and shows the status
			// label with its own text.
			holder.moneyView.setTextColor(context.getResources().getColor(
					R.color.text_grey_99));
			holder.logoView.setTextColor(context.getResources().getColor(
					R.color.text_grey_c4));
			holder.remarkView.setTextColor(context.getResources().getColor(
					R.color.text_grey_c4));
			holder.logoView.setBackgroundResource(R.drawable.invest_tag_bg_grey);
			holder.yuanView.setTextColor(context.getResources().getColor(
					R.color.text_grey_99));
			holder.statusView.setTextColor(context.getResources().getColor(
					R.color.text_grey_c4));
			holder.timeView.setTextColor(context.getResources().getColor(
					R.color.text_grey_c4));
			holder.statusView.setVisibility(View.VISIBLE);
			holder.statusView.setText("已使用");
			
		}else if(status == 2){// 已过期
			// Status 2 applies the same grey styling as status 1 and differs only in the label
			// text it shows.
			holder.moneyView.setTextColor(context.getResources().getColor(
					R.color.text_grey_99));
			holder.logoView.setTextColor(context.getResources().getColor(
					R.color.text_grey_c4));
			holder.remarkView.setTextColor(context.getResources().getColor(
					R.color.text_grey_c4));
			holder.logoView.setBackgroundResource(R.drawable.invest_tag_bg_grey);
			holder.statusView.setTextColor(context.getResources().getColor(
					R.color.text_grey_c4));
			holder.timeView.setTextColor(context.getResources().getColor(
					R.color.text_grey_c4));
			holder.statusView.setVisibility(View.VISIBLE);
			holder.yuanView.setTextColor(context.getResources().getColor(
					R.color.text_grey_99));
			holder.statusView.setText("过期了");
		}
		
		holder.remarkView.setText(info.getRemark());
		holder.logoView.setText(info.getType());
		// The amount passes through CommonUtils.formatMoney, the same formatter the funds-record
		// rows use.
		holder.moneyView.setText(CommonUtils.formatMoney(info.getMoney()));
		// The end time is formatted to the second and inserted into the tv_send_red_gift_end_time
		// string as its format argument.
		holder.timeView.setText(String.format(context.getResources()
				.getString(R.string.tv_send_red_gift_end_time), DateFormatUtil.formatTimestamp(
				info.getEnd_time(), "yyyy-MM-dd HH:mm:ss")));

		convertView.setOnClickListener(new RedGiftClickListener(this, info));
		return convertView;
	}
}
