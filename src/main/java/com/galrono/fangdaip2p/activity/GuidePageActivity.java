/*
 * Presents three guide pages in a ViewPager with three indicator dots; the current page's dot uses
 * the nocheck image and the other dots use splashcheck. onCreate builds the pages before binding
 * listeners, because the page-change and start-button listeners need the pager and the button to
 * exist, and each listener object receives this activity.
 */
package com.galrono.fangdaip2p.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.adapter.ViewListPagerAdapter;

import java.util.ArrayList;

public class GuidePageActivity extends Activity {
	private ViewPager viewPager;
	private ArrayList<View> pageViews;
	private ViewListPagerAdapter pagerAdapter;
	private ImageView firstImage;
	private ImageView secondImage;
	private ImageView thirdImage;
	private Button startButton;

	int currentPage = 0;

	public void initPages() {
		pageViews = new ArrayList<View>();
		viewPager = (ViewPager) findViewById(R.id.viewpager);

		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflated without a parent so the pager adapter can attach each page itself.
		View viewOne = inflater.inflate(R.layout.guide_pager_one, null);
		View viewTwo = inflater.inflate(R.layout.guide_pager_two, null);
		View viewThree = inflater.inflate(R.layout.guide_pager_three, null);
		// The start button is part of the third page's layout, so it is looked up in that view
		// rather than in the activity.
		startButton = (Button) viewThree.findViewById(R.id.ima_in_first);

		// 初始化点
		firstImage = (ImageView) findViewById(R.id.first_image);
		secondImage = (ImageView) findViewById(R.id.second_image);
		thirdImage = (ImageView) findViewById(R.id.three_image);
		pageViews.add(viewOne);
		pageViews.add(viewTwo);
		pageViews.add(viewThree);

		pagerAdapter = new ViewListPagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(currentPage);
		// Only the first dot is set here, to match page 0; the other dots keep their layout images
		// until updateIndicators runs.
		firstImage.setImageResource(R.drawable.nocheck);
	}

	public void updateIndicators(int position) {
		// Positions other than 0, 1 or 2 leave all dots unchanged.
		if (position == 0) {
			firstImage.setImageResource(R.drawable.nocheck);
			secondImage.setImageResource(R.drawable.splashcheck);
			thirdImage.setImageResource(R.drawable.splashcheck);
		} else if (position == 1) {
			firstImage.setImageResource(R.drawable.splashcheck);
			secondImage.setImageResource(R.drawable.nocheck);
			thirdImage.setImageResource(R.drawable.splashcheck);
		} else if (position == 2) {
			firstImage.setImageResource(R.drawable.splashcheck);
			secondImage.setImageResource(R.drawable.splashcheck);
			thirdImage.setImageResource(R.drawable.nocheck);
		}
	}

	public void bindListeners() {
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
		startButton.setOnClickListener(new GuideNextClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 设置竖屏显示
		setContentView(R.layout.guide_pagea_ctivity);
		initPages();
		bindListeners();
	}
}
