/*
 * A modal, centred tips dialog: onCreate inflates the dialog_tips layout and binds its views, and
 * callers then show it with either a two-button row or a single close button under an
 * HTML-formatted message. The views exist only after onCreate, so each show method calls show()
 * before touching them. Back presses and outside taps never close it; the close button and close
 * image dismiss it unless a caller replaces their listeners.
 */
package com.galrono.fangdaip2p.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.utils.ScreenUtils;

public class TipsDialog extends Dialog {
	private Context mContext;
	private Button bt_left;
	private Button bt_right;

	private TextView tv_msg;
	private View view_line;
	private LinearLayout ll_double_layout;
	private View view;
	private Button bt_close;
	private ImageView iv_close;

	public TipsDialog(Context context) {
		super(context, R.style.confirm_dialog);
		mContext = context;
	}

	public void initView() {
		bt_left = (Button) view.findViewById(R.id.bt_left);
		bt_right = (Button) view.findViewById(R.id.bt_right);
		bt_close = (Button) view.findViewById(R.id.bt_close);
		tv_msg = (TextView) view.findViewById(R.id.tv_msg);
		view_line = view.findViewById(R.id.view_line);
		iv_close = (ImageView) view.findViewById(R.id.iv_close);
		ll_double_layout = (LinearLayout) view.findViewById(R.id.ll_double_layout);
		final Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		// Integer arithmetic sets the width to three quarters of the screen, so 1080 px gives 3240
		// / 4 = 810; lp is then written back through setAttributes.
		getWindow().getAttributes().width = ScreenUtils.getScreenWidth() * 3 / 4;
		window.setAttributes(lp);
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		bt_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = LayoutInflater.from(mContext).inflate(R.layout.dialog_tips, null);
		setContentView(view);
		initView();
	}

	public void showDoubleButtomDialog(String str, String rightBtn, String leftBtn, View.OnClickListener rightListener, View.OnClickListener leftListener) {
		// show() must come first, because the first show runs onCreate, which assigns every view
		// field these setters use.
		show();
		bt_close.setVisibility(View.GONE);
		view_line.setVisibility(View.VISIBLE);
		ll_double_layout.setVisibility(View.VISIBLE);
		// The message is parsed as HTML, so markup in str is rendered.
		tv_msg.setText(Html.fromHtml(str));
		bt_left.setText(leftBtn);
		bt_right.setText(rightBtn);
		bt_left.setOnClickListener(leftListener);
		bt_right.setOnClickListener(rightListener);
	}

	public void showSingleButtomDialog(String str, String btnStr, View.OnClickListener listener) {
		show();
		bt_close.setVisibility(View.VISIBLE);
		view_line.setVisibility(View.GONE);
		ll_double_layout.setVisibility(View.GONE);
		tv_msg.setText(Html.fromHtml(str));

		// The label and listener are replaced only when both are given; otherwise the button keeps
		// the text and listener it already had, starting with the dismiss listener from initView.
		if (!TextUtils.isEmpty(btnStr) && listener != null) {
			bt_close.setText(btnStr);
			bt_close.setOnClickListener(listener);
		}
	}
	/**
	 * iv_close is bound in onCreate, so call this after a show method; a null isShow throws when
	 * it is unboxed.
	 */
	public void showTopCloseView(Boolean isShow){
		iv_close.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}
}
