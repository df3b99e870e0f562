/*
 * Pages through a list of views supplied by the caller. Each page's view is also its key object,
 * so isViewFromObject compares by identity. instantiateItem adds the view at that position to the
 * ViewPager and destroyItem removes it. The list is kept by reference, and getCount reads it live.
 */
package com.galrono.fangdaip2p.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {

	private final List<View> views;

	public ViewListPagerAdapter(List<View> viewList) {
		views = viewList;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {

		((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {

		((ViewPager) container).addView(views.get(position));
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
