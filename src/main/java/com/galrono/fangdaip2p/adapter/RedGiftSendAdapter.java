/*
 * Lists red gifts the user can send, one row each. A row's status decides its button: status 0
 * shows a red send button whose click goes through RedGiftStatusClickListener to onStatusClick and
 * opens the share dialog. Statuses 1 and 2 show a grey label with no click action. Tapping
 * anywhere else on a row opens the gift's detail.
 */
package com.galrono.fangdaip2p.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.entity.RedGiftSendInfo;
import com.galrono.fangdaip2p.utils.CommonUtils;
import com.galrono.fangdaip2p.utils.DateFormatUtil;

@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
public class RedGiftSendAdapter extends BaseDataAdapter<RedGiftSendInfo> {

	public RedGiftSendAdapter(Context context) {
		super(context);
	}

	/**
	 * Only type 0 opens the share dialog; other types do nothing. The callback keeps the gift so
	 * that the share uses its title, content and URL.
	 */
	final void onStatusClick(RedGiftSendInfo info, int type) {
		if (type == 0) {
			final RedGiftShareCallback callBack = new RedGiftShareCallback(this, info);
			CommonUtils.showShareDialog(context, callBack, true);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RedGiftSendInfo redGift = getItems().get(position);
		View view = convertView;
		RedGiftSendViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.view_red_gift_send_item, parent, false);
			holder = new RedGiftSendViewHolder(this);
			holder.statusView = (TextView) view.findViewById(R.id.tv_status);
			holder.countView = (TextView) view.findViewById(R.id.tv_count);
			holder.endTimeView = (TextView) view.findViewById(R.id.tv_endtime);
			view.setTag(holder);
		} else {
			holder = (RedGiftSendViewHolder) view.getTag();
		}
		int status = redGift.getStatus();
		holder = (RedGiftSendViewHolder) view.getTag();
		// Cleared first so that a recycled row that had status 0 does not keep its old send
		// listener after it becomes a status 1 or 2 row.
		holder.statusView.setOnClickListener(null);
		if (status == 0) {
			holder.statusView.setText("发红包");
			holder.statusView.setTextColor(context.getResources().getColor(R.color.white));
			holder.statusView.setBackgroundResource(R.drawable.btn_bg_red);
			holder.statusView.setOnClickListener(new RedGiftStatusClickListener(this, redGift, status));
		} else if (status == 1) {
			holder.statusView.setText("已抢光");
			holder.statusView.setTextColor(context.getResources().getColor(R.color.text_grey_c4));
			holder.statusView.setBackgroundColor(context.getResources().getColor(R.color.white));
		} else if (status == 2) {
			holder.statusView.setText("已过期");
			holder.statusView.setTextColor(context.getResources().getColor(R.color.text_grey_c4));
			holder.statusView.setBackgroundColor(context.getResources().getColor(R.color.white));
		}
		// The second value is the remaining count. Example: total_num 10 and send_num 3 give 3 and
		// 7.
		String countString = String.format(context.getResources().getString(R.string.tv_send_red_gift_count), redGift.getSend_num(), redGift.getTotal_num() - redGift.getSend_num());
		holder.countView.setText(countString);
		// end_time goes through DateFormatUtil.formatTimestamp with a full date and time pattern.
		String endString = String.format(context.getResources().getString(R.string.tv_send_red_gift_end_time), DateFormatUtil.formatTimestamp(redGift.getEnd_time(), "yyyy-MM-dd HH:mm:ss"));
		holder.endTimeView.setText(endString);
		view.setOnClickListener(new RedGiftItemClickListener(this, redGift));
		return view;
	}

}
