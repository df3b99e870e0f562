/*
 * Shows a full-screen dialog in the yd_dialog style whose whole content is a single clickable
 * layout. show(res, listener) displays the dialog, then sets that layout's background and click
 * handler. onCreate must run before setlayoutbg, since linearLayout is assigned there.
 */
package com.galrono.fangdaip2p.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.galrono.fangdaip2p.R;

public class YDDialog extends Dialog{
	private Context mContext;
    private View view;
    private LinearLayout linearLayout;

	public YDDialog(Context context) {
		super(context, R.style.yd_dialog);
		this.mContext = context;
	}

	/**
	 * Returns false only when the context is an activity that is finishing.
	 */
	public Boolean isCanShowDialog(){
		if (mContext != null && ((Activity) mContext).isFinishing()) {
			return false;
		}else
			return true;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = LayoutInflater.from(mContext).inflate(R.layout.yd_layout,null);
		setContentView(view);
		linearLayout = (LinearLayout) view.findViewById(R.id.ydlayout);
		Window window = this.getWindow();
		// Zero decor padding together with MATCH_PARENT width and height lets the layout fill the
		// screen.
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
	}

	public void setlayoutbg(int res){
		linearLayout.setBackgroundResource(res);
	}
	
	public void show(int res,View.OnClickListener listener) {
		if (isCanShowDialog()) {
			// The first show triggers onCreate, which creates linearLayout before the next two
			// lines touch it.
			show();
			setlayoutbg(res);
			linearLayout.setOnClickListener(listener);
		}
	}
}
