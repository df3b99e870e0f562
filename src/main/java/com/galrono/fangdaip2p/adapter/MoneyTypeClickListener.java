/*
 * Marks as selected every MoneyType whose value equals the tapped item's and clears all the
 * others, then redraws the list and notifies the adapter's listener.
 */
package com.galrono.fangdaip2p.adapter;

import android.text.TextUtils;
import android.view.View;

import com.galrono.fangdaip2p.entity.MoneyType;

	class MoneyTypeClickListener implements View.OnClickListener {

		final MoneyTypeAdapter adapter;

		MoneyTypeClickListener(MoneyTypeAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onClick(View v) {
			MoneyType item = null;
			item = (MoneyType) v.getTag();
			MoneyType temp;
			for (int i = 0; i < adapter.items.size(); i++) {
				temp = adapter.items.get(i);
				// TextUtils.equals is null-safe, so two null values also count as a match.
				if (TextUtils.equals(item.getValue(), temp.getValue())) {
					temp.setIsSelect(true);
				} else {
					temp.setIsSelect(false);
				}
			}
			adapter.notifyDataSetChanged();
			if (adapter.listener != null) {
				adapter.listener.onTypeSelected(item);
			}
		}
	}
