/*
 * A dialog that shows the view_loading_layout content and starts the frame animation behind its
 * pb_loading image each time it is shown.
 */
package com.galrono.fangdaip2p.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.galrono.fangdaip2p.R;

public class LoadingDialog extends Dialog {
	private final Context mContext;
	private ImageView progressIv;

	public LoadingDialog(Context context) {
		super(context, R.style.rotation_load_dialog);

		mContext = context;

	}

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_loading_layout);
		progressIv = (ImageView) findViewById(R.id.pb_loading);
		setCancelable(true);
	}

	@Override
	public void show() {
		super.show();
		// This runs after super.show() because progressIv is only assigned in onCreate, which the
		// dialog performs on its first show. The image's background must be an AnimationDrawable,
		// or this cast throws.
		AnimationDrawable mAnimationDrawable = (AnimationDrawable) progressIv
				.getBackground();
		mAnimationDrawable.start();
	}

}
