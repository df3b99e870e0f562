/*
 * Opens MedalItemActivity for one current medal when its icon is tapped. It copies the medal's
 * fields from fragment.medals at the stored position into intent extras. It also sends the tapped
 * view's on-screen x and y and its width and height. MedalDetailFragment reads the same keys back
 * from its host activity's intent, so renaming a key here means renaming it there too.
 */
package com.galrono.fangdaip2p.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galrono.fangdaip2p.activity.MedalItemActivity;
import com.galrono.fangdaip2p.entity.MedalPrizes;
import com.galrono.fangdaip2p.entity.MedalProgress;
import com.galrono.fangdaip2p.entity.MedalShareinfo;
import com.galrono.fangdaip2p.entity.Toinfo;

import java.util.ArrayList;

class CurrentMedalClickListener implements View.OnClickListener {
	final CurrentMedalAdapter adapter;
	/**
	 * Index into fragment.medals, fixed when the cell was bound; the list is looked up again at
	 * click time, so it must still hold this index.
	 */
	private final int position;

	CurrentMedalClickListener(CurrentMedalAdapter adapter,
			int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		int medalId = adapter.fragment.medals.get(position).getMedalId();
		String medalName = adapter.fragment.medals.get(position).getName();
		String iconLarge = adapter.fragment.medals.get(position).getIconLarge();
		String iconLargeUnlighted = adapter.fragment.medals.get(position)
				.getIconLargeUnlighted();
		String hasLimit = adapter.fragment.medals.get(position).getHasLimit();
		int limitCount = adapter.fragment.medals.get(position).getLimitCount();
		String medalSketch = adapter.fragment.medals.get(position)
				.getMedalSketch();
		String startTime = adapter.fragment.medals.get(position).getStartTime();
		String endTime = adapter.fragment.medals.get(position).getEndTime();
		String description = adapter.fragment.medals.get(position)
				.getDescription();
		String progressTitle = adapter.fragment.medals.get(position)
				.getProgressTitle();
		ArrayList<MedalProgress> progresses = adapter.fragment.medals.get(
				position).getProgress();
		String prizeTitle = adapter.fragment.medals.get(position)
				.getPrizeTitle();
		adapter.fragment.medals.get(position).getHasPrize();
		String prizeSelectCount = adapter.fragment.medals.get(position)
				.getPrizeSelectCount();
		ArrayList<MedalPrizes> prizes = adapter.fragment.medals.get(position)
				.getPrizes();
		String deadlineHint = adapter.fragment.medals.get(position)
				.getDeadlineHint();
		int myStatus = adapter.fragment.medals.get(position).getMyStatus();
		MedalShareinfo shareinfo = adapter.fragment.medals.get(position)
				.getShareinfo();
		Toinfo toinfo = adapter.fragment.medals.get(position).getToinfo();

		Intent intent = new Intent(adapter.fragment.getActivity(),
				MedalItemActivity.class);
		// getLocationOnScreen fills the two-element array with the view's left and top in screen
		// pixels: index 0 is x, index 1 is y.
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		int locationX = location[0];
		int locationY = location[1];
		int itemWidth = view.getWidth();
		int itemHeight = view.getHeight();
		intent.putExtra("locationX", locationX);
		intent.putExtra("locationY", locationY);
		intent.putExtra("width", itemWidth);
		intent.putExtra("height", itemHeight);
		intent.putExtra("medalId", medalId);
		intent.putExtra("medalName", medalName);
		intent.putExtra("iconLarge", iconLarge);
		intent.putExtra("iconLargeUnlighted", iconLargeUnlighted);
		intent.putExtra("hasLimit", hasLimit);
		intent.putExtra("limitCount", limitCount);
		intent.putExtra("medalSketch", medalSketch);
		intent.putExtra("startTime", startTime);
		intent.putExtra("endTime", endTime);
		intent.putExtra("description", description);
		intent.putExtra("progressTitle", progressTitle);
		// ArrayList is serializable, so progress and prizes travel as serializable extras.
		// MedalDetailFragment reads them with getSerializableExtra and casts them back, so their
		// element types must be serializable as well.
		intent.putExtra("progress", progresses);
		intent.putExtra("prizeTitle", prizeTitle);
		intent.putExtra("prizeSelectCount", prizeSelectCount);
		intent.putExtra("deadlineHint", deadlineHint);
		intent.putExtra("prizes", prizes);
		intent.putExtra("myStatus", myStatus);
		// putExtras copies the bundle's two entries into the intent next to the extras above,
		// under the keys shareinfo and toinfo.
		Bundle extras = new Bundle();
		extras.putSerializable("shareinfo", shareinfo);
		extras.putSerializable("toinfo", toinfo);
		intent.putExtras(extras);
		// getActivity returns null once the fragment is detached, so the fragment must still be
		// attached when the click arrives.
		adapter.fragment.getActivity().startActivity(intent);
	}
}
