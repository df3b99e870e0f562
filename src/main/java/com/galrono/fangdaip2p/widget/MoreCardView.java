/*
 * A LinearLayout row that inflates card_list into itself and offers setters for its payment
 * method, single limit and daily limit labels.
 */
package com.galrono.fangdaip2p.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrono.fangdaip2p.R;

public class MoreCardView extends LinearLayout
{
	private TextView payment_method;
	private TextView single_limit;
	private TextView single_day_limit;
	private LayoutInflater inflater;
	private View mView;

	public MoreCardView(Context context)
	{
		// The one-argument constructor delegates here, so it also inflates the layout and finds
		// the labels.
		this(context, null);
	}

	public MoreCardView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = inflater.inflate(R.layout.card_list, this);
		InitView();

	}

	public void InitView()
	{
		payment_method = (TextView) mView.findViewById(R.id.payment_method);
		single_limit = (TextView) mView.findViewById(R.id.single_limit);
		single_day_limit = (TextView) mView.findViewById(R.id.single_day_limit);
	}

	public void setPayment_method(String text)
	{
		// Calling toString on null text throws, so callers of these three setters must pass a
		// non-null string.
		payment_method.setText(text.toString());
	}

	public void setSingle_day_limit(String text)
	{

		single_day_limit.setText(text.toString());
	}

	public void setSingle_limit(String text)
	{

		single_limit.setText(text.toString());
	}
}
