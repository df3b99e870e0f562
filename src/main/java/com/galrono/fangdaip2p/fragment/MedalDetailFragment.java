/*
 * Shows the detail page of one medal. Every value comes from the host activity's intent, read in
 * onCreateView rather than from fragment arguments, so the fragment only works inside an activity
 * started with the extras the medal click listeners build. onCreateView first copies the extras
 * into fields and derives durationDays from startTime and endTime. It then inflates
 * fragment_medaldetail, gets the shared ImageLoader and only then calls bindViews, which reads all
 * of these. bindViews looks up each view and fills it, hiding or blanking views whose data is
 * absent.
 */
package com.galrono.fangdaip2p.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.entity.MedalPrizes;
import com.galrono.fangdaip2p.entity.MedalProgress;
import com.galrono.fangdaip2p.entity.MedalShareinfo;
import com.galrono.fangdaip2p.imagework.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The annotation silences the lint warning about creating a SimpleDateFormat without an explicit
 * Locale.
 */
@SuppressLint("SimpleDateFormat")
public class MedalDetailFragment extends Fragment {

	// 勋章图片 medalPicView
	// 勋章名称 medalNameView
	// 勋章时间段 startEndTimeView
	// 勋章限制数量 limitView
	// 勋章领取总数量 countView
	// 勋章描述 descriptionView
	// 勋章达成条件 taskConditionView
	// 建议图片 jianliImage
	// 鲸礼名称 jingliView
	// 奖品 awardNameView

	private TextView medalNameView, prizeView, limitView, startEndTimeView, countView,
			descriptionView, taskConditionView, jingliView, awardNameView;

	private ImageLoader imageLoader;
	private int medalId;
	private String medalName;
	private String iconLarge;
	private String iconLargeUnlighted;
	private String hasLimit;
	private int limitCount;
	private String medalSketch;
	private String startTime;
	private String endTime;
	private String description;
	private String progressTitle;
	private ArrayList<MedalProgress> progress;
	private String prizeTitle;
	private String prizeSelectCount;
	private String deadlineHint;
	private ArrayList<MedalPrizes> prizes;
	private int myStatus;

	private ImageView medalPicView;
	private View rootView;
	private ImageView jianliImage;
	/**
	 * Whole days between startTime and endTime. If either date fails to parse, it keeps its
	 * previous value, which is 0 for a new instance.
	 */
	private long durationDays;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// getIntExtra falls back to 0 when the key is missing, while missing string and
		// serializable extras come back as null.
		medalId = getActivity().getIntent().getIntExtra("medalId", 0);
		medalName = getActivity().getIntent().getStringExtra("medalName");
		iconLarge = getActivity().getIntent().getStringExtra("iconLarge");
		iconLargeUnlighted = getActivity().getIntent().getStringExtra(
				"iconLargeUnlighted");
		hasLimit = getActivity().getIntent().getStringExtra("hasLimit");
		limitCount = getActivity().getIntent().getIntExtra("limitCount", 0);
		medalSketch = getActivity().getIntent().getStringExtra("medalSketch");
		startTime = getActivity().getIntent().getStringExtra("startTime");
		endTime = getActivity().getIntent().getStringExtra("endTime");
		description = getActivity().getIntent().getStringExtra("description");
		progressTitle = getActivity().getIntent().getStringExtra(
				"progressTitle");
		// Unchecked cast: the extra must be the ArrayList a click listener put under this key,
		// otherwise a ClassCastException is thrown here.
		progress = (ArrayList<MedalProgress>) getActivity().getIntent()
				.getSerializableExtra("progress");
		prizeTitle = getActivity().getIntent().getStringExtra("prizeTitle");
		prizeSelectCount = getActivity().getIntent().getStringExtra(
				"prizeSelectCount");
		prizes = (ArrayList<MedalPrizes>) getActivity().getIntent()
				.getSerializableExtra("prizes");
		deadlineHint = getActivity().getIntent()
				.getStringExtra("deadlineHint");
		myStatus = getActivity().getIntent().getIntExtra("myStatus", 0);
		// Read into a local only, so it is not kept once onCreateView returns.
		MedalShareinfo shareinfo = (MedalShareinfo) getActivity().getIntent()
				.getSerializableExtra("shareinfo");

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		try {
			// Text not in yyyy-MM-dd form throws ParseException, and a null string also throws;
			// both are caught below and leave durationDays unchanged.
			Date start = sdf.parse(startTime);
			Date end = sdf.parse(endTime);
			long duration = end.getTime() - start.getTime();
			// Integer division truncates. A difference of 172,800,000 ms gives 2, and 129,600,000
			// ms (one and a half days) gives 1. An end before the start gives a negative count.
			durationDays = duration / 1000 / 60 / 60 / 24;
		} catch (Exception e) {
		}

		// Inflating with a null parent attaches nothing, and the root element's layout_ attributes
		// get no parent to apply to.
		rootView = inflater.inflate(R.layout.fragment_medaldetail, null);
		imageLoader = ImageLoader
				.getInstance(getActivity().getApplicationContext());

		// Must run after the fields and imageLoader are set, because bindViews reads all of them.
		bindViews();

		return rootView;
	}

	private void bindViews() {

		medalPicView = (ImageView) rootView.findViewById(R.id.iv_medalPic);
		medalNameView = (TextView) rootView.findViewById(R.id.tv_medalName);
		prizeView = (TextView) rootView.findViewById(R.id.tv_medalPrize);
		limitView = (TextView) rootView.findViewById(R.id.tv_medalLimit);
		startEndTimeView = (TextView) rootView
				.findViewById(R.id.tv_medalStartEndTime);
		countView = (TextView) rootView.findViewById(R.id.tv_medalCount);
		descriptionView = (TextView) rootView
				.findViewById(R.id.tv_medalDescription);
		taskConditionView = (TextView) rootView
				.findViewById(R.id.tv_medalTaskCondition);
		jianliImage = (ImageView) rootView.findViewById(R.id.iv_medalJianli);
		jingliView = (TextView) rootView.findViewById(R.id.tv_medalJingli);
		awardNameView = (TextView) rootView
				.findViewById(R.id.tv_medalAwardName);

		imageLoader.display(iconLarge, medalPicView, R.drawable.bg_medalitem2x,
				-1, -1);
		if (medalName != null) {
			medalNameView.setText(medalName);
		} else {
			medalNameView.setText("");
		}

		// prizeSelectCount must be a decimal integer string; null or any other text throws
		// NumberFormatException before the rest of the view is filled.
		int prizeNumber = Integer.parseInt(prizeSelectCount);
		if (prizeNumber > 0) {
			prizeView.setVisibility(View.VISIBLE);
			prizeView.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_medalbuttonbg));
		} else {
			prizeView.setVisibility(View.GONE);
		}
		// Visible when hasLimit is "1" or durationDays is zero or more, so the default 0 left by a
		// failed parse also makes it visible.
		if ("1".equals(hasLimit) || durationDays>=0) {
			limitView.setVisibility(View.VISIBLE);
			limitView.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_medalbuttonbg));
		} else {
			limitView.setVisibility(View.GONE);
		}
		// The time range is shown only when durationDays is positive. Otherwise a fixed "no time
		// limit" text is used.
		if (durationDays <= 0) {
			startEndTimeView.setText("时间：无期限");
		} else {
			startEndTimeView.setText("时间：" + startTime + "~" + endTime);
		}
		// hasLimit must also parse as an integer. Only 0 gives the unlimited text; any other
		// number shows limitCount, so hasLimit 1 with limitCount 50 shows 50.
		if (Integer.parseInt(hasLimit) == 0) {
			countView.setText("数量：无限制");
		} else {
			countView.setText("数量：" + limitCount);
		}
		if (description != null) {
			descriptionView.setText(description);
		} else {
			descriptionView.setText("");
		}
		if (progress != null && progress.size() > 0) {
			// one line per task condition
			taskConditionView.setText("");
			for (int i = 0; i < progress.size(); i++) {
				// pName and pNameStatus are joined with no separator, and the line break is added
				// after every entry, including the last one.
				taskConditionView.append(progress.get(i).getpName()
						+ progress.get(i).getpNameStatus() + "\r\n");
			}
		} else {
			taskConditionView.setText("");
		}
		if (prizes != null && prizes.size() > 0) {
			// The title text and jianliImage appear only when there is at least one prize and
			// prizeTitle is non-null; INVISIBLE keeps the image's space.
			if (prizeTitle != null) {
				jingliView.setText(prizeTitle);
				jianliImage.setVisibility(View.VISIBLE);
			} else {
				jingliView.setText("");
				jianliImage.setVisibility(View.INVISIBLE);
			}
		} else {
			jingliView.setText("");
			jianliImage.setVisibility(View.INVISIBLE);
		}
		// Tests the prize condition again on its own, so awardNameView is filled even when
		// prizeTitle is null.
		if (prizes != null && prizes.size() > 0) {
			// one line per prize
			awardNameView.setText("");
			for (int i = 0; i < prizes.size(); i++) {
				awardNameView.append(prizes.get(i).getPrizes_name() + "\r\n");
			}
		} else {
			awardNameView.setText("");
		}
	}
}
