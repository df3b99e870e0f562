/*
 * Shows the invite-friends screen as two fragments stacked in a DragLayout, with a drag listener
 * that moves between pages and a record listener on the detail fragment. onCreate shows a loading
 * dialog, builds the fragments and requests the first page of 10 records. Replies go to
 * InviteFriendsHttpListener. addRecords merges each fetched page into the shared records list,
 * skipping any record whose time_format matches one already held. The loading dialog is dismissed
 * in onDestroy.
 */
package com.galrono.fangdaip2p.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.entity.FirendInvistRecord;
import com.galrono.fangdaip2p.entity.FirendInviteSummary;
import com.galrono.fangdaip2p.fragment.InviteDetailFragment;
import com.galrono.fangdaip2p.fragment.InviteFragment;
import com.galrono.fangdaip2p.widget.DragLayout;
import com.galrono.fangdaip2p.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请好友组件
 */
public class InviteFriendsActivity extends BaseActivity {

	InviteFragment inviteFragment;

	InviteDetailFragment detailFragment;

	/**
	 * 拖拽布局
	 */
	DragLayout dragLayout;

	LoadingDialog loadingDialog;

	FirendInviteSummary inviteSummary;

	/**
	 * Holds the records gathered across all pages. It is final, so every listener keeps seeing the
	 * same list instance.
	 */
	final ArrayList<FirendInvistRecord> records = new ArrayList<FirendInvistRecord>();

	Boolean isLoaded = false;

	/**
	 * 设定布局组件
	 */
	private void initViews() {
		inviteFragment = new InviteFragment();
		detailFragment = new InviteDetailFragment();
		// Both fragments are added in one transaction, into the containers first and second.
		getSupportFragmentManager().beginTransaction().add(R.id.first,
				inviteFragment).add(R.id.second, detailFragment).commit();
		InviteFriendsDragListener listener = new InviteFriendsDragListener(this);

		dragLayout = (DragLayout) findViewById(R.id.draglayout);
		dragLayout.setNextPageListener(listener);
		detailFragment.setRecordListener(new InviteFriendsPageListener(this));
	}

	void loadRecords(int pageIndex, int pageSize) {
		// Sends the page request. The page index starts at 0, as onCreate shows, and the result
		// comes back through InviteFriendsHttpListener.
		appManager.inviteFriend(pageIndex, pageSize,
				new InviteFriendsHttpListener(this));
	}

	@Override
	protected void onEvent(String event) {

	}

	/**
	 * Changes the passed list in place. Example: records holds times A and B and list is [A, C]; A
	 * is found as a duplicate, so only C is appended. A record with an empty time_format never
	 * matches, so it is always appended. A null list is ignored.
	 */
	public void addRecords(ArrayList<FirendInvistRecord> list) {
		if (list == null) {
			return;
		}
		List<FirendInvistRecord> duplicates = new ArrayList<FirendInvistRecord>();
		for (int i = 0; i < list.size(); i++) {
			FirendInvistRecord record = list.get(i);

			for (int j = 0; j < records.size(); j++) {
				if (!TextUtils.isEmpty(record.getTime_format())) {
					if (TextUtils.equals(record.getTime_format(), records.get(j)
							.getTime_format())) {
						duplicates.add(record);
					}
				}
			}
		}
		// duplicates may hold the same record several times. removeAll still removes each matched
		// record from list.
		list.removeAll(duplicates);// 去重完毕，可以添加啦
		records.addAll(list);
	}

	@Override
	protected String[] getEventTypes() {
		// Returning null subscribes to no events, which matches the empty onEvent.
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.invite_friends_activity);
		setPageTitle("邀请好友");
		// The loading dialog is shown before the fragments are built or any data is requested.
		loadingDialog = new LoadingDialog(context);
		loadingDialog.show();
		setRightImage(R.drawable.tag_help, new InviteFriendsHelpClick(this));
		setContentVisible(false);
		initViews();
		loadRecords(0, 10);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		loadingDialog.dismiss();
	}
}
