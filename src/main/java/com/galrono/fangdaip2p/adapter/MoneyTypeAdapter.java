/*
 * Lists MoneyType choices as text cells whose selected state mirrors each item's isSelect flag.
 * Each cell's TextView is tagged with its item, so MoneyTypeClickListener can update the selection
 * and report it to the registered MoneyTypeListener.
 */
package com.galrono.fangdaip2p.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.entity.MoneyType;

public class MoneyTypeAdapter extends BaseDataAdapter<MoneyType> {

	/**
	 * 适配数据
	 * 
	 * @param context
	 */
	public MoneyTypeAdapter(Context context) {
		super(context);
	}

	/**
	 * Package-visible so MoneyTypeClickListener can call it; it may stay null, in which case a tap
	 * only updates the selection.
	 */
	MoneyTypeListener listener;

	public void setOnTypeSelectedListener(MoneyTypeListener listener) {
		this.listener = listener;
	}

	/**
	 * 复用item
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MoneyType info = getItems().get(position);
		MoneyTypeViewHolder moneyTypeViewHolder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_money_type_item,
					parent, false);
			// 填充内容的布局
			moneyTypeViewHolder = new MoneyTypeViewHolder();
			moneyTypeViewHolder.typeView = (TextView) convertView
					.findViewById(R.id.tv_type);
			convertView.setTag(moneyTypeViewHolder);

		} else {
			moneyTypeViewHolder = (MoneyTypeViewHolder) convertView.getTag();
		}
		// 最后为控件赋值
		moneyTypeViewHolder = (MoneyTypeViewHolder) convertView.getTag();
		moneyTypeViewHolder.typeView.setText(info.getValue());
		// The click listener reads the tapped item back from this tag.
		moneyTypeViewHolder.typeView.setTag(info);
		moneyTypeViewHolder.typeView.setSelected(info.getIsSelect());

		moneyTypeViewHolder.typeView
				.setOnClickListener(new MoneyTypeClickListener(this));

		return convertView;
	}

}
