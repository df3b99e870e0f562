/*
 * Supplies one grid cell for each entry of MyMedalFragment.myMedals, showing the medal's name, its
 * large icon loaded through the fragment's imageLoader, and a marker icon. Cells are recycled
 * through a MedalViewHolder kept in the view's tag, and each bind attaches a new
 * MedalClickListener for the current position.
 */
package com.galrono.fangdaip2p.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.entity.MedalInfo;
import com.galrono.fangdaip2p.entity.MedalPrizes;

import java.util.ArrayList;

class MedalGridAdapter extends BaseAdapter {
	final MyMedalFragment medalFragment;

	public MedalGridAdapter(final MyMedalFragment medalFragment) {
		this.medalFragment = medalFragment;
	}

	public int getCount() {
		return medalFragment.myMedals.size();
	}

	/**
	 * Returns the position itself, not the medal object, so medal data is always read from
	 * myMedals by index.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup parent) {
		final MedalViewHolder holder;
		if (view == null) {
			holder = new MedalViewHolder(this);
			view = LayoutInflater.from(medalFragment.getActivity()).inflate(
					R.layout.item_mymedal, null);
			holder.nameText = (TextView) view
					.findViewById(R.id.tv_myMedalName);
			holder.medalIcon = (ImageView) view.findViewById(R.id.iv_myMedal);
			holder.dailingIcon = (ImageView) view.findViewById(R.id.iv_dailing);
			view.setTag(holder);
		} else {
			holder = (MedalViewHolder) view.getTag();
		}
		// A recycled cell still shows the previous medal's text, so a null name is cleared
		// explicitly.
		if (medalFragment.myMedals.get(position).getName() != null) {
			holder.nameText.setText(medalFragment.myMedals.get(position)
					.getName());
		} else {
			holder.nameText.setText("");
		}
		// The -1 sizes make ImageLoader decode at full size. bg_medalitem2x is shown until the
		// bitmap is ready, and stays when the URL is empty.
		medalFragment.imageLoader.display(medalFragment.myMedals.get(position)
				.getIconLarge(), holder.medalIcon,
				R.drawable.bg_medalitem2x, -1, -1);
		int myStatus = medalFragment.myMedals.get(position).getMyStatus();
		ArrayList<MedalPrizes> prizes = medalFragment.myMedals.get(position)
				.getPrizes();
		// The marker is visible only when myStatus is 3 and the prize list is non-empty. Every
		// branch sets visibility because a reused cell keeps its previous state.
		if (myStatus == 3) {
			if (prizes.size() > 0) {
				holder.dailingIcon.setVisibility(View.VISIBLE);// 显示拨浪鼓
			} else {
				holder.dailingIcon.setVisibility(View.INVISIBLE);// 隐藏拨浪鼓
			}
		} else {
			holder.dailingIcon.setVisibility(View.INVISIBLE);
		}

		holder.medalIcon.setOnClickListener(new MedalClickListener(this,
				position));
		return view;
	}
}
