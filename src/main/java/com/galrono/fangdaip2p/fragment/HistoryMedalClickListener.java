/*
 * Opens MedalItemActivity for one history medal when its icon is tapped. It copies that medal's
 * fields from fragment.historyMedals into intent extras, together with the tapped view's screen
 * position and size. Unlike the current-medal listener, it calls getDeadlineHint but does not put
 * the result, so MedalDetailFragment gets null for deadlineHint on this path. The keys must match
 * those MedalDetailFragment reads.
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

	class HistoryMedalClickListener implements View.OnClickListener {

		final HistoryMedalAdapter adapter;
		/**
		 * Index into fragment.historyMedals set at bind time; the list is read again on click, so
		 * the entry at this index is whatever the list holds then.
		 */
		private final int position;

		HistoryMedalClickListener(HistoryMedalAdapter adapter,
				int position) {
			this.adapter = adapter;
			this.position = position;
		}

		@Override
		public void onClick(View view) {
			int medalId = adapter.fragment.historyMedals.get(position)
					.getMedalId();
			String medalName = adapter.fragment.historyMedals.get(position)
					.getName();
			String iconLarge = adapter.fragment.historyMedals.get(position)
					.getIconLarge();
			String iconLargeUnlighted = adapter.fragment.historyMedals
					.get(position).getIconLargeUnlighted();
			String hasLimit = adapter.fragment.historyMedals.get(position)
					.getHasLimit();
			int limitCount = adapter.fragment.historyMedals.get(position)
					.getLimitCount();
			String medalSketch = adapter.fragment.historyMedals.get(position)
					.getMedalSketch();
			String startTime = adapter.fragment.historyMedals.get(position)
					.getStartTime();
			String endTime = adapter.fragment.historyMedals.get(position)
					.getEndTime();
			String description = adapter.fragment.historyMedals.get(position)
					.getDescription();
			String progressTitle = adapter.fragment.historyMedals.get(position)
					.getProgressTitle();
			ArrayList<MedalProgress> progresses = adapter.fragment.historyMedals
					.get(position).getProgress();
			String prizeTitle = adapter.fragment.historyMedals.get(position)
					.getPrizeTitle();
			adapter.fragment.historyMedals.get(position).getHasPrize();
			String prizeSelectCount = adapter.fragment.historyMedals
					.get(position).getPrizeSelectCount();
			ArrayList<MedalPrizes> prizes = adapter.fragment.historyMedals.get(
					position).getPrizes();
			adapter.fragment.historyMedals.get(position).getDeadlineHint();
			int myStatus = adapter.fragment.historyMedals.get(position)
					.getMyStatus();
			MedalShareinfo shareinfo = adapter.fragment.historyMedals.get(
					position).getShareinfo();
			Toinfo toinfo = adapter.fragment.historyMedals.get(position)
					.getToinfo();

			Intent intent = new Intent(adapter.fragment.getActivity(),
					MedalItemActivity.class);
			// getLocationOnScreen writes the view's left into index 0 and its top into index 1, in
			// screen pixels.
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
			intent.putExtra("prizeSelectCount", prizeSelectCount);
			// Both lists go in as serializable extras; the detail fragment casts them back to
			// ArrayList, so the element types must be serializable.
			intent.putExtra("progress", progresses);
			intent.putExtra("prizeTitle", prizeTitle);
			intent.putExtra("prizes", prizes);
			intent.putExtra("myStatus", myStatus);
			// putExtras merges the bundle's shareinfo and toinfo entries into the intent's extras.
			Bundle extras = new Bundle();
			extras.putSerializable("shareinfo", shareinfo);
			extras.putSerializable("toinfo", toinfo);
			intent.putExtras(extras);
			// getActivity is null once the fragment is detached, so this call needs the fragment
			// to still be attached.
			adapter.fragment.getActivity().startActivity(intent);
		}
	}
