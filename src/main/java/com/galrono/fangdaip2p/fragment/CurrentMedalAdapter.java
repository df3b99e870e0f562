/*
 * Binds each entry of the fragment's medals list to one item_medalwall grid cell. The cell shows
 * the lit or unlit icon depending on myStatus, and shows dailingImage only for status 3 when the
 * medal has prizes. Cells are recycled through a CurrentMedalViewHolder stored in the view tag.
 * Each bind attaches a new CurrentMedalClickListener holding the row's position, and that listener
 * reads the same list again when tapped. The list is read from the fragment on every call, so it
 * must be non-null while the adapter is attached.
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

class CurrentMedalAdapter extends BaseAdapter {
	final MedalWallFragment fragment;
	/**
	 * Holder of the cell bound most recently; getView reassigns it on every call, so it only means
	 * something inside that call.
	 */
	CurrentMedalViewHolder holder=null;
	public CurrentMedalAdapter(MedalWallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.medals.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed as an Integer, rather than the medal entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A null convertView means a new cell is inflated and its views are looked up once;
		// recycled cells take the holder from their tag instead.
		if (convertView == null) {
			holder = new CurrentMedalViewHolder(this);
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(
					R.layout.item_medalwall, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_medalName);
			holder.medalImage = (ImageView) convertView.findViewById(R.id.iv_medal);
			holder.dailingImage = (ImageView) convertView.findViewById(R.id.iv_dailing);

			convertView.setTag(holder);
		} else {
			holder = (CurrentMedalViewHolder) convertView.getTag();
		}

		String name = fragment.medals.get(position).getName();
		// A recycled cell keeps its old text, so a null name must clear it explicitly.
		if(name!=null){
			holder.nameView.setText(name);
		}else{
			holder.nameView.setText("");
		}
		ArrayList<MedalPrizes> prizes = fragment.medals.get(position).getPrizes();
		String iconLarge = fragment.medals.get(position).getIconLarge();
		String iconLargeUnlighted = fragment.medals.get(position)
				.getIconLargeUnlighted();

		int myStatus = fragment.medals.get(position).getMyStatus();
		// Statuses 3, 4 and 5 load iconLarge; 1, 2 and every other value load iconLargeUnlighted.
		if (myStatus == 1 || myStatus == 2) {

			fragment.imageLoader.display(iconLargeUnlighted, holder.medalImage, R.drawable.bg_medalitem2x, -1, -1);
		} else if (myStatus == 3 || myStatus == 4 || myStatus == 5) {
			fragment.imageLoader.display(iconLarge, holder.medalImage, R.drawable.bg_medalitem2x, -1, -1);
		} else {
			fragment.imageLoader.display(iconLargeUnlighted, holder.medalImage, R.drawable.bg_medalitem2x, -1, -1);
		}
		
		// Every path sets visibility because a recycled cell may still show the indicator from its
		// previous row; INVISIBLE keeps the cell's layout space.
		if(myStatus == 3){
			if(prizes.size()>0){
				holder.dailingImage.setVisibility(View.VISIBLE);
			}else{
				holder.dailingImage.setVisibility(View.INVISIBLE);
			}
		}else{
			holder.dailingImage.setVisibility(View.INVISIBLE);
		}
		// A new listener on each bind keeps the captured position in step with the row the cell
		// now shows.
		holder.medalImage.setOnClickListener(new CurrentMedalClickListener(this,position));
		return convertView;
	}
}
