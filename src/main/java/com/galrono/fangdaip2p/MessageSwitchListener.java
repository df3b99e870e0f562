/*
 * Fills the view that the announcement switcher is about to show. It advances the fragment's
 * shared messageIndex and writes that message's title and tag into the view at the given index.
 */
package com.galrono.fangdaip2p;

import android.widget.TextView;

import com.galrono.fangdaip2p.entity.ArchiveConfig;
import com.galrono.fangdaip2p.widget.CommonViewSwitch;

import java.util.ArrayList;

final class MessageSwitchListener implements
		CommonViewSwitch.ViewSwitchCompleteListener {
	final HomeFragment host;
	private final ArrayList messages;
	private final TextView[] views;

	MessageSwitchListener(HomeFragment fragment, ArrayList msgs, TextView[] txtViews) {
		this.host=fragment;
		this.messages=msgs;
		this.views=txtViews;
	}

	@Override
	public void onLoadNextView(int index) {
		// Wraps at the list size. With three messages the index runs 1, 2, 0, 1, and so on. Tag
		// and text always come from the same message.
		host.messageIndex++;
		if (host.messageIndex == messages.size()) {
			host.messageIndex = 0;
		}
		views[index].setTag(messages.get(host.messageIndex));
		views[index]
				.setText(((ArchiveConfig) messages.get(host.messageIndex)).getTitle());
	}
}
