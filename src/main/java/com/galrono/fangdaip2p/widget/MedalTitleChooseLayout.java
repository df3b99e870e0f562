/*
 * A title bar of up to three text tabs (left, middle, right) that keeps one tab selected and
 * reports the chosen tab's index to a listener. onFinishInflate inflates the tab layout and wires
 * the clicks, so the view must come from XML before its setters are used. setIsLoading blocks tab
 * changes while a caller is loading data, and setTitleClick hides the tabs whose text is empty.
 */
package com.galrono.fangdaip2p.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrono.fangdaip2p.R;

/**
 * 徽章页面标题栏
 * 
 */
public class MedalTitleChooseLayout extends RelativeLayout {

	/**
	 * These are the index values passed to choiceTab: left is 0, right is 1 and middle is 2.
	 */
	public static final int CHOOSE_LEFT = 0;
	public static final int CHOOSE_RIGHE = CHOOSE_LEFT + 1;
	public static final int CHOOSE_MIDDLE = CHOOSE_RIGHE + 1;

	TextView mLeftView;
	TextView mRightView;
	TextView mMiddleView;
	Boolean mIsLoading = false;
	MedalChooseTabInterface mChooseTabInterface;

	public MedalTitleChooseLayout(Context context) {
		this(context, null);
	}

	public MedalTitleChooseLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MedalTitleChooseLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LayoutInflater mLayoutInflater = LayoutInflater.from(getContext());
		RelativeLayout parentLayout = (RelativeLayout) mLayoutInflater.inflate(
				R.layout.layout_medaltitlechoose, this);
		mLeftView = (TextView) parentLayout.findViewById(R.id.tv_medalLeft);
		mRightView = (TextView) parentLayout.findViewById(R.id.tv_medalRight);
		mMiddleView = (TextView) parentLayout.findViewById(R.id.tv_middle);

		// The left tab starts selected. Each click handler ignores taps on the tab that is already
		// selected, and taps made while mIsLoading is true, so the listener only fires on a real
		// change.
		mLeftView.setSelected(true);
		mLeftView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!mLeftView.isSelected() && !mIsLoading) {
					mLeftView.setSelected(true);
					mRightView.setSelected(false);
					mMiddleView.setSelected(false);
					if (mChooseTabInterface != null) {
						mChooseTabInterface.choiceTab(CHOOSE_LEFT);
					}
				}
			}
		});
		mRightView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!mRightView.isSelected() && !mIsLoading) {
					mLeftView.setSelected(false);
					mRightView.setSelected(true);
					mMiddleView.setSelected(false);
					if (mChooseTabInterface != null) {
						mChooseTabInterface.choiceTab(CHOOSE_RIGHE);
					}
				}
			}
		});
		mMiddleView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!mMiddleView.isSelected() && !mIsLoading) {
					mLeftView.setSelected(false);
					mRightView.setSelected(false);
					mMiddleView.setSelected(true);
					if (mChooseTabInterface != null) {
						mChooseTabInterface.choiceTab(CHOOSE_MIDDLE);
					}
				}
			}
		});
	}

	public void setMedalChooseTabInterface(
			MedalChooseTabInterface medalChooseTabInterface) {
		mChooseTabInterface = medalChooseTabInterface;
	}

	public void setIsLoading(Boolean isLoading) {
		mIsLoading = isLoading;
	}

	/**
	 * Only the left and right tabs get this padding; the middle tab keeps its own.
	 */
	public void setPadding(int left, int top) {
		mLeftView.setPadding(left, top, left, top);
		mRightView.setPadding(left, top, left, top);
	}

	/**
	 * 设置标题
	 */
	public void setTitleClick(String leftText, String middleText,
			String rightText) {
		mLeftView.setText(leftText);
		mRightView.setText(rightText);

		if (!TextUtils.isEmpty(middleText)) {
			mMiddleView.setVisibility(View.VISIBLE);
			mMiddleView.setText(middleText);
		} else {
			mMiddleView.setVisibility(View.GONE);
		}
		// With no right text, the right tab is hidden and the middle tab takes the right-edge
		// background.
		if (TextUtils.isEmpty(rightText)) {
			mRightView.setVisibility(View.GONE);
			mMiddleView.setBackgroundResource(R.drawable.selector_title_right);
		}
		// With only left text, the bar becomes a plain title: a white background, dark text at
		// size 18, and the tab disabled so it cannot be tapped.
		if (TextUtils.isEmpty(rightText) && TextUtils.isEmpty(middleText)) {
			mLeftView.setBackgroundColor(getResources()
					.getColor(R.color.white));
			mLeftView.setTextColor(getResources().getColor(
					R.color.text_black_33));
			mLeftView.setTextSize(18);
			mLeftView.setEnabled(false);
		}
	}

	/**
	 * 设置标题
	 */
	public void setTitleClick(String leftText, String rightText) {
		// This form sets only the two outer labels and leaves visibility and styling unchanged,
		// unlike the three-argument form.
		mLeftView.setText(leftText);
		mRightView.setText(rightText);

	}

	public interface MedalChooseTabInterface {
		void choiceTab(int index);
	}
}
