/*
 * Shows a friend's invest records as one list that mixes section headers with record rows, for a
 * PinnedSectionListView. A record with a non-empty time_format is a header (type 0) that the list
 * pins, and any other record is a normal row (type 1). getView reuses a convertView only when the
 * type stored on it matches, then fills the matching holder.
 */
package com.galrono.fangdaip2p.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.entity.FirendInvistRecord;
import com.galrono.fangdaip2p.widget.PinnedSectionListView;

@SuppressLint("SimpleDateFormat")
public class FriendInvestRecordAdapter extends BaseDataAdapter<FirendInvistRecord> implements PinnedSectionListView.PinnedSectionListAdapter {

	public FriendInvestRecordAdapter(final Context context) {
		super(context);
	}

	/**
	 * Counts the header rows. Example: time_format values "A", "", "", "B", "" give types
	 * 0,1,1,0,1 and a count of 2.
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
		FirendInvistRecord invist = getItems().get(position);
		if (!TextUtils.isEmpty(invist.getTime_format())) {
			return 0;
		}
		return 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FirendInvistRecord invist = (FirendInvistRecord) getItem(position);
		View view = convertView;
		FriendRecordTitleHolder titleHolder = null;
		FriendRecordHolder holder = null;
		int type = getItemViewType(position);
		// The view type is stored as a tag under the R.id.commit_feed_back key. A recycled view of
		// the other type is dropped and a new one is inflated.
		if (view == null || (Integer) view.getTag(R.id.commit_feed_back) != type) {
			view = inflater.inflate((type == 0) ? R.layout.view_invitation_record_title_item
					: R.layout.new_invitation_record, parent, false);
			if (type == 0) {
				titleHolder = new FriendRecordTitleHolder(this);
				titleHolder.titleView = (TextView) view.findViewById(R.id.tv_tips_tab);
				view.setTag(titleHolder);
			} else {
				holder = new FriendRecordHolder(this);
				// This inflate without a parent replaces the view from the line above, so the
				// holder and the tags below belong to this view.
				view = inflater.inflate(R.layout.new_invitation_record, null);
				holder.nameView = (TextView) view.findViewById(R.id.tv_Real_name);
				holder.statusView = (TextView) view.findViewById(R.id.tv_rebate_status);
				holder.markView = (TextView) view.findViewById(R.id.text_mark);
				holder.userNameView = (TextView) view.findViewById(R.id.user_name);
				holder.timeView = (TextView) view.findViewById(R.id.tv_time);
				view.setTag(holder);
			}
			// Set after the holder so that the next call can check the type before it reads
			// getTag().
			view.setTag(R.id.commit_feed_back, type);
		} else {
			if (type == 0) {
				titleHolder = (FriendRecordTitleHolder) view.getTag();
			} else {
				holder = (FriendRecordHolder) view.getTag();
			}
		}
		if (type == 0) {
			// A header row shows only time_format.
			titleHolder.titleView.setText(invist.getTime_format());
		} else {
			holder.nameView.setText(invist.getReal_name());
			holder.markView.setText(invist.getRemark());
			holder.userNameView.setText(invist.getUser_name());
			String status = invist.getStatus();
		    // status is parsed as HTML, so any markup in it is rendered.
		    holder.statusView.setText(Html.fromHtml(status));
		}
		return view;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// Only headers (type 0) stay pinned at the top while the list scrolls.
		if (viewType == 0) {
			return true;
		}
		return false;
	}

}
