/*
 * Routes clicks on message views to the host HomeFragment, along with the message list captured at
 * construction, so the fragment can resolve which item was tapped.
 */
package com.galrono.fangdaip2p;

import android.view.View;

import java.util.ArrayList;

final class MessageClickListener implements View.OnClickListener {
	final HomeFragment host;
	private final ArrayList messages;

	MessageClickListener(HomeFragment fragment, ArrayList msgs) {
		this.messages=msgs;
		this.host=fragment;
	}

	@Override
	public void onClick(View view) {
		// Forwards clicks to onMessageClicked, which reads the message from the view's tag.
		host.onMessageClicked(messages, view);
	}
}
