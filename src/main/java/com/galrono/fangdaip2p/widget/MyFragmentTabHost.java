/*
 * Passes both constructors straight to FragmentTabHost and adds no state or behaviour of its own.
 */
package com.galrono.fangdaip2p.widget;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

/**
 * The main screen's tab host (android:id/tabhost); the support library's FragmentTabHost does the
 * work.
 */
public class MyFragmentTabHost extends FragmentTabHost {

	public MyFragmentTabHost(Context context) {
		super(context);
	}

	/**
	 * Layout inflation uses this form, so the XML attributes reach the superclass.
	 */
	public MyFragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
