package com.galrono.fangdaip2p;

import android.view.View;

import java.util.ArrayList;

final class MessageClickListenerSecond implements View.OnClickListener {
	final HomeFragment host;
	private final ArrayList messages;

	MessageClickListenerSecond(HomeFragment fragment, ArrayList msgs) {
		this.host=fragment;
		this.messages=msgs;
	}

	@Override
	public void onClick(View view) {
		// Forwards clicks to onMessageClicked, which reads the message from the view's tag.
		host.onMessageClicked(messages, view);
	}
}
