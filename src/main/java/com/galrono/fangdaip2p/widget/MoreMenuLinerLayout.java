/*
 * A menu row that inflates tab_more_menu into itself and offers setters for its icon, label,
 * forward arrow, phone and working-day texts, the visibility of the phone/work block, and a red
 * dot. Only the two-argument constructor inflates and finds these views, so the setters rely on
 * the view being created that way, as happens when it is declared in XML.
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

public class MoreMenuLinerLayout extends LinearLayout
{
	private LayoutInflater inflater;
	private ImageView iconImageView, forwardImageView;
	private TextView textView;
	private TextView Phone_number;
	private TextView Working_days;
	private LinearLayout layout;
	private ImageView iv_dot;

	public MoreMenuLinerLayout(Context context)
	{
		// No inflation happens here, so every view field stays null after this constructor.
		super(context);

	}

	public MoreMenuLinerLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.tab_more_menu, this);
		iconImageView = (ImageView) view.findViewById(R.id.Icon_ImageView);
		textView = (TextView) view.findViewById(R.id.Menu_text);
		forwardImageView = (ImageView) view.findViewById(R.id.ForNext_ImageView);
		Phone_number = (TextView) view.findViewById(R.id.Phone_number);
		Working_days = (TextView) view.findViewById(R.id.Working_days);
		layout = (LinearLayout) view.findViewById(R.id.phone_work);
		iv_dot = (ImageView) view.findViewById(R.id.iv_dot);

	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
	}

	public void setFordNextImageView(int resource)
	{
		forwardImageView.setImageResource(resource);
	}

	/**
	 * This takes a View visibility constant and applies it to the phone_work block only.
	 */
	public void setHideOrShow(int visibility)
	{
		layout.setVisibility(visibility);
	}

	// 改变iconImageView的res
	public void setIconImageView(int resource)
	{
		iconImageView.setImageResource(resource);
	}

	public void setMenuText(String text)
	{
		// Appending an empty string turns a null text into the word "null" instead of throwing.
		textView.setText(text + "");
	}

	// 设置电话号码
	public void setPhoneNumber(String pnumber)
	{
		Phone_number.setText(pnumber + "");
	}

	/**
	 * 显示或隐藏小红点，true表示显示，false表示隐藏
	 */
	public void showRedDot(Boolean show)
	{
		iv_dot.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	// 设置工作日
	public void setWorkDay(String workDay)
	{
		Working_days.setText(workDay + "");
	}
}
