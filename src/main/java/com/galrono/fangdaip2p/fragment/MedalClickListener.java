/*
 * Opens the medal detail screen when a medal icon in the grid is tapped. MedalGridAdapter.getView
 * binds each listener to one grid position. On click the listener reads that medal from the
 * fragment's myMedals list and copies its fields into Intent extras. It adds the tapped view's
 * screen position and size, then starts MedalItemActivity from the fragment's activity. The list
 * is read at click time, not at bind time, so the extras reflect whatever the list holds at that
 * index when the tap arrives.
 */
package com.galrono.fangdaip2p.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galrono.fangdaip2p.activity.MedalItemActivity;
import com.galrono.fangdaip2p.entity.MedalInfo;
import com.galrono.fangdaip2p.entity.MedalPrizes;
import com.galrono.fangdaip2p.entity.MedalProgress;
import com.galrono.fangdaip2p.entity.MedalShareinfo;
import com.galrono.fangdaip2p.entity.Toinfo;

import java.util.ArrayList;

class MedalClickListener implements View.OnClickListener {
	final MedalGridAdapter adapter;

	/**
	 * Index into myMedals captured when the cell was bound. The list must still hold this index
	 * when the click arrives, because every read below calls get(position).
	 */
	private final int position;

	MedalClickListener(final MedalGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View imageView) {
		int medalId = adapter.medalFragment.myMedals.get(position).getMedalId();// 徽章ID
		String name = adapter.medalFragment.myMedals.get(position).getName();
		String iconLarge = adapter.medalFragment.myMedals.get(position)
				.getIconLarge();// 点亮奖牌图标URL
		String iconLargeUnlighted = adapter.medalFragment.myMedals
				.get(position).getIconLargeUnlighted();// 未点亮奖牌图标
		String hasLimit = adapter.medalFragment.myMedals.get(position)
				.getHasLimit();// 是否有限制条件
		int limitCount = adapter.medalFragment.myMedals.get(position)
				.getLimitCount();// 徽章限量
		String medalSketch = adapter.medalFragment.myMedals.get(position)
				.getMedalSketch();// 徽章说明
		String startTime = adapter.medalFragment.myMedals.get(position)
				.getStartTime();// 表获取徽章开始日期
		String endTime = adapter.medalFragment.myMedals.get(position)
				.getEndTime();// 表获取徽章结束日期
		String description = adapter.medalFragment.myMedals.get(position)
				.getDescription();
		String progressTitle = adapter.medalFragment.myMedals.get(position).getProgressTitle();//勋章达标抬头
		ArrayList<MedalProgress> progress=adapter.medalFragment.myMedals.get(position).getProgress();//勋章达标进度列表
		String prizeTitle=adapter.medalFragment.myMedals.get(position).getPrizeTitle();//获得勋章奖品列表的抬头
		adapter.medalFragment.myMedals.get(position).getHasPrize();
		String prizeSelectCount=adapter.medalFragment.myMedals.get(position).getPrizeSelectCount();//可选奖品的个数
		ArrayList<MedalPrizes> prizes = adapter.medalFragment.myMedals.get(position)
				.getPrizes();// 奖品列表
		String deadlineHint = adapter.medalFragment.myMedals.get(position)
				.getDeadlineHint();// 奖品限期领取提示语
		int myStatus = adapter.medalFragment.myMedals.get(position)
				.getMyStatus();
		MedalShareinfo shareinfo = adapter.medalFragment.myMedals.get(position)
				.getShareinfo();
		Toinfo toinfo = adapter.medalFragment.myMedals.get(position)
				.getToinfo();
		
		
		// The fragment must be attached, since getActivity() supplies both the intent's context
		// and the activity that calls startActivity.
		Intent intent = new Intent(adapter.medalFragment.getActivity(),
				MedalItemActivity.class);
		// 获取当前被点击图片的位置
		int location[] = new int[2];
		// Fills location with the screen coordinates of the icon's top-left corner. These go out
		// together with the icon's width and height, so the detail screen receives where the
		// tapped icon was and how large it was.
		imageView.getLocationOnScreen(location);
		intent.putExtra("locationX", location[0]);
		intent.putExtra("locationY", location[1]);

		intent.putExtra("width", imageView.getWidth());
		intent.putExtra("height", imageView.getHeight());

		intent.putExtra("medalId", medalId);
		intent.putExtra("medalName", name);
		intent.putExtra("iconLarge", iconLarge);
		intent.putExtra("iconLargeUnlighted", iconLargeUnlighted);
		intent.putExtra("hasLimit", hasLimit);
		intent.putExtra("limitCount", limitCount);
		intent.putExtra("medalSketch", medalSketch);
		intent.putExtra("startTime", startTime);
		intent.putExtra("endTime", endTime);
		intent.putExtra("description", description);	
		intent.putExtra("progressTitle", progressTitle);	
		// progress and prizes are ArrayLists, so putExtra stores them through its Serializable
		// overload. Their elements must therefore be serializable when the intent is parceled.
		intent.putExtra("progress", progress);
		intent.putExtra("prizeTitle", prizeTitle);
		intent.putExtra("prizeSelectCount", prizeSelectCount);	
		intent.putExtra("deadlineHint", deadlineHint);
		intent.putExtra("prizes", prizes);
		intent.putExtra("myStatus", myStatus);

		// shareinfo and toinfo travel as Serializable entries of a separate Bundle. putExtras
		// merges that Bundle into the intent's existing extras, next to the keys set above.
		Bundle bundle = new Bundle();
		bundle.putSerializable("shareinfo", shareinfo);
		bundle.putSerializable("toinfo", toinfo);
		intent.putExtras(bundle);
		adapter.medalFragment.getActivity().startActivity(intent);
	}
}
