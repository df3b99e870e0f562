/*
 * A share tile: a LinearLayout that inflates share_dialog_content into itself and exposes setters
 * for its icon and label.
 */
package com.galrono.fangdaip2p.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrono.fangdaip2p.R;

public class ShareDialogContent extends LinearLayout{

	private LayoutInflater inflater;
	private LinearLayout mLayout;
	private ImageView imageView;
	private TextView textView;
	private View view;
	
	public ShareDialogContent(Context context) {
		super(context);
	}
	
	/**
	 * This is the constructor used when the tile is declared in XML, and it is the only one that
	 * inflates content; setIconImage and setIocnText rely on the views found here.
	 */
	public ShareDialogContent(Context context,AttributeSet attrs) {
		super(context,attrs);
		inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as root attaches the inflated children to the tile and returns the tile
		// itself, so view and this are the same object.
		view=inflater.inflate(R.layout.share_dialog_content, this);
		initView();
		
	}
	 
	public void initView(){
		imageView = (ImageView)view.findViewById(R.id.share_dialog_icon);  
		textView= (TextView)view.findViewById(R.id.share_dialog_text);
		mLayout = (LinearLayout)view.findViewById(R.id.mlayout);
	}
	
	public void setIconImage(int id){
		imageView.setImageResource(id);
		
	}
	
	public void setIocnText(String text){
		// String.valueOf turns a null argument into the text "null" rather than clearing the
		// label.
		textView.setText(String.valueOf(text));
	}
	

}
