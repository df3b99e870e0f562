/*
 * Binds each entry of the fragment's historyMedals list to one item_historymedal grid cell. Icon
 * choice by myStatus and the dailingImage rule work the same way as for current medals. Cells are
 * recycled through a HistoryMedalViewHolder stored in the view tag. Each bind attaches a new
 * HistoryMedalClickListener with the row's position. historyMedals is read from the fragment on
 * every call, so it must stay non-null while this adapter is attached to the grid.
 */
package com.galrono.fangdaip2p.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.entity.MedalPrizes;

import java.util.ArrayList;

	class HistoryMedalAdapter extends BaseAdapter {

		final MedalWallFragment fragment;

		public HistoryMedalAdapter(MedalWallFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public int getCount() {
			return fragment.historyMedals.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Kept local to each call, so the holder exists only while this cell is being bound.
			HistoryMedalViewHolder holder;
			// Only a new cell inflates the layout and looks up its three views; a recycled cell
			// takes them from its tag.
			if (convertView == null) {
				holder = new HistoryMedalViewHolder(this);
				convertView = LayoutInflater.from(fragment.getActivity())
						.inflate(R.layout.item_historymedal, null);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.tv_historyMedalName);
				holder.medalImage = (ImageView) convertView
						.findViewById(R.id.iv_historyMedal);
				holder.dailingImage = (ImageView) convertView
						.findViewById(R.id.iv_dailing);

				convertView.setTag(holder);
			} else {
				holder = (HistoryMedalViewHolder) convertView.getTag();
			}

			String name = fragment.historyMedals.get(position).getName();
			// Recycled cells keep their old text, so a null name clears it rather than leaving the
			// previous medal's name.
			if (name != null) {
				holder.nameView.setText(name);
			} else {
				holder.nameView.setText("");
			}
			
			String iconLargeImage = fragment.historyMedals.get(position)
					.getIconLarge();
			String iconLargeUnlighted = fragment.historyMedals.get(position)
					.getIconLargeUnlighted();
			int myStatus = fragment.historyMedals.get(position).getMyStatus();
			// Statuses 3, 4 and 5 load the lit iconLarge; 1, 2 and every other value load
			// iconLargeUnlighted.
			if (myStatus == 1 || myStatus == 2) {
				fragment.imageLoader.display(iconLargeUnlighted,
						holder.medalImage, R.drawable.bg_medalitem2x, -1, -1);
			} else if (myStatus == 3 || myStatus == 4 || myStatus == 5) {
				fragment.imageLoader
						.display(iconLargeImage, holder.medalImage,
								R.drawable.bg_medalitem2x, -1, -1);
			} else {
				fragment.imageLoader.display(iconLargeUnlighted,
						holder.medalImage, R.drawable.bg_medalitem2x, -1, -1);
			}
			
			ArrayList<MedalPrizes> prizes = fragment.historyMedals.get(position).getPrizes();
			// Visibility is set on every path so a recycled cell never keeps the indicator of its
			// earlier row. It is VISIBLE only for status 3 with a non-empty prizes list.
			if(myStatus == 3){
				if(prizes.size()>0){
					holder.dailingImage.setVisibility(View.VISIBLE);
				}else{
					holder.dailingImage.setVisibility(View.INVISIBLE);
				}
			}else{
				holder.dailingImage.setVisibility(View.INVISIBLE);
			}
			
			// A new listener per bind captures the position the cell shows now.
			holder.medalImage
					.setOnClickListener(new HistoryMedalClickListener(
							this, position));
			return convertView;
		}

	}
