/*
 * loadData rebuilds everything: it asks the callback for one ImageView per ad, wires each one to
 * report its ad on click, and creates a new ViewPager and dot row. Automatic paging runs only when
 * both isCycle from loadData and isCycling from startImageCycle are on. scheduleCycle checks both,
 * and every restart goes through it, while a drag by hand pauses the cycle and then reschedules
 * it. Every post is preceded by removeCallbacks on the one Handler, so at most one step is
 * pending.
 */
package com.galrono.fangdaip2p.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galrono.fangdaip2p.entity.HeadInfo;

import java.util.ArrayList;

/**
 * Ad banner: a ViewPager of the image views the callback gives for each ad, with a row of dots
 * for the page shown. With cycling on, startImageCycle turns the page every 3 s until
 * stopImageCycle; a tap reports the ad of the page.
 */
public class ImageCycleView extends FrameLayout {
	/**
	 * Milliseconds between automatic page turns.
	 */
	private static final long CYCLE_DELAY = 3000;

	private final Handler handler = new Handler();
	private ViewPager viewPager;
	private LinearLayout indicationGroup;
	private final ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
	private OnPageClickListener onPageClickListener;
	/**
	 * Default dots are half-transparent white for other pages and opaque white for the shown one.
	 */
	private int unFocusColor = Color.parseColor("#80ffffff");
	private int focusColor = Color.WHITE;
	// Dot size as a part of the 16dp indicator row.
	private float proportion = 0.5f;
	/**
	 * Taken from the latest loadData; false stops automatic paging whatever startImageCycle has
	 * set.
	 */
	private boolean isCycle;
	// Set between startImageCycle and stopImageCycle; a later loadData keeps it.
	private boolean isCycling;

	private final Runnable cycleRunnable = new Runnable() {
		@Override
		public void run() {
			// With one image or none the step is dropped and not reposted, so nothing cycles.
			if (viewPager != null && imageViews.size() > 1) {
				// Wraps after the last page: with 4 images, page 3 goes to 0.
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % imageViews.size());
				handler.postDelayed(this, CYCLE_DELAY);
			}
		}
	};

	public ImageCycleView(Context context) {
		super(context);
	}

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * unFocus and focus are the dot colors for the other pages and the shown page.
	 */
	public void setIndicationStyle(IndicationStyle indicationStyle, int unFocus, int focus, float proportion) {
		this.unFocusColor = unFocus;
		this.focusColor = focus;
		this.proportion = proportion;
	}

	public void setOnPageClickListener(OnPageClickListener onPageClickListener) {
		this.onPageClickListener = onPageClickListener;
	}

	/**
	 * Rebuilds the banner for the ads at the given height. isCycle allows automatic paging.
	 */
	public void loadData(boolean isCycle, int height, final ArrayList<HeadInfo> infos, LoadImageCallBack callBack) {
		// Stops any pending step first, so it cannot move a pager that is about to be replaced.
		handler.removeCallbacks(cycleRunnable);
		this.isCycle = isCycle;
		// getLayoutParams is null until the view is in a parent, so loadData must come after that.
		ViewGroup.LayoutParams params = getLayoutParams();
		params.height = height;
		setLayoutParams(params);
		removeAllViews();
		imageViews.clear();
		for (int i = 0; i < infos.size(); i++) {
			final HeadInfo info = infos.get(i);
			ImageView imageView = callBack.loadAndDisplay(info);
			// The callback may hand back a view it cached, still held by an earlier pager.
			if (imageView.getParent() != null) {
				((ViewGroup) imageView.getParent()).removeView(imageView);
			}
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// Each listener captures its own info, so a tap reports that page's ad.
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onPageClickListener != null) {
						onPageClickListener.onClick(v, info);
					}
				}
			});
			imageViews.add(imageView);
		}
		viewPager = new ViewPager(getContext());
		viewPager.setAdapter(new ImageCycleAdapter());
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				updateIndication(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// A finger on the banner holds the cycle; it goes on from the page left shown.
				handler.removeCallbacks(cycleRunnable);
				if (state == ViewPager.SCROLL_STATE_IDLE) {
					scheduleCycle();
				}
			}
		});
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		float density = getResources().getDisplayMetrics().density;
		// Example: at density 2 with proportion 0.5, a dot is 16 pixels wide with 8-pixel margins
		// on either side.
		int dotSize = (int) (16 * density * proportion);
		indicationGroup = new LinearLayout(getContext());
		indicationGroup.setGravity(Gravity.CENTER);
		// A single ad or none gets no dots, and updateIndication then loops over an empty row.
		for (int i = 0; i < imageViews.size() && imageViews.size() > 1; i++) {
			View dot = new View(getContext());
			LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dotSize, dotSize);
			dotParams.leftMargin = dotSize / 2;
			dotParams.rightMargin = dotSize / 2;
			indicationGroup.addView(dot, dotParams);
		}
		LayoutParams groupParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (16 * density),
				Gravity.BOTTOM);
		groupParams.bottomMargin = (int) (4 * density);
		addView(indicationGroup, groupParams);
		// Marks the first dot to match the new pager, which starts at page 0.
		updateIndication(0);
		// Resumes cycling only if startImageCycle left it on, since a reload keeps isCycling.
		scheduleCycle();
	}

	private void updateIndication(int position) {
		for (int i = 0; i < indicationGroup.getChildCount(); i++) {
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			dot.setColor(i == position ? focusColor : unFocusColor);
			indicationGroup.getChildAt(i).setBackgroundDrawable(dot);
		}
	}

	public void startImageCycle() {
		isCycling = true;
		scheduleCycle();
	}

	private void scheduleCycle() {
		handler.removeCallbacks(cycleRunnable);
		if (isCycling && isCycle) {
			handler.postDelayed(cycleRunnable, CYCLE_DELAY);
		}
	}

	public void stopImageCycle() {
		isCycling = false;
		handler.removeCallbacks(cycleRunnable);
	}

	private class ImageCycleAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Adds the prepared view itself, so each ImageView must leave the container through
			// destroyItem before it can be added again.
			ImageView imageView = imageViews.get(position);
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	public enum IndicationStyle {
		COLOR
	}

	public interface OnPageClickListener {
		void onClick(View imageView, HeadInfo info);
	}

	public interface LoadImageCallBack {
		ImageView loadAndDisplay(HeadInfo info);
	}
}
