/*
 * Binds MallInfo items into grid rows whose height is derived from the screen height, with the
 * image taking about two thirds of that height. getView inflates a row once, sizes it through
 * sizeItemView and then adjustImageHeight, and keeps its views in a MallViewHolder tag for reuse.
 * Each bind fills the texts, starts an image load through the shared ImageLoader and attaches a
 * MallClickListener for that item.
 */
package com.galrono.fangdaip2p.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.entity.MallInfo;
import com.galrono.fangdaip2p.imagework.ImageLoader;
import com.galrono.fangdaip2p.utils.ScreenUtils;

/**
 * 商城商品列表适配器
 */
public class MallAdapter extends BaseDataAdapter<MallInfo> {

	private LayoutInflater mallInflater;
	private ImageLoader imageLoader;

	/**
	 * 与数据适配
	 * 
	 * @param context
	 */
	public MallAdapter(Context context) {
		super(context);
		mallInflater = LayoutInflater.from(this.context);
		imageLoader = ImageLoader.getInstance(this.context);
	}

	/**
	 * Row height in pixels. sizeItemView writes it, and adjustImageHeight and the image request
	 * size read it, so it holds the value from the most recently inflated row.
	 */
	private int itemHeight;

	/**
	 * 屏幕适配item
	 * 
	 * @param context
	 * @param convertView
	 */
	public void sizeItemView(Context context, View convertView) {
		ViewGroup.LayoutParams params = convertView.getLayoutParams();
		// 按屏幕高度计算item高度
		itemHeight = (int) ((ScreenUtils.getScreenHeight()-ScreenUtils.getScreenHeight()/13-ScreenUtils.getScreenHeight()/12-ScreenUtils
				.scaleHeight(this.context, 61))/2f);
		// The row gets half of the screen height that is left after taking off a 13th, a 12th and
		// a scaled 61; with height 1560 and a scale result of 60 that is (1560-120-130-60)/2 =
		// 625.
		params.height = itemHeight;
		convertView.setLayoutParams(params);
	}
	
	private void adjustImageHeight(ImageView imageView){
		ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
		// itemHeight*2/3 runs in int arithmetic before the scaled margin is taken off: 625 gives
		// 416, and a scaled 20 of 20 leaves 396.
		layoutParams.height = (int) (itemHeight*2/3 - ScreenUtils.scaleHeight(context, 20));
		imageView.setLayoutParams(layoutParams);
	}

	/**
	 * 复用item
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MallInfo info = getItems().get(position);
		MallViewHolder holder = null;
		if (convertView == null) {
			holder = new MallViewHolder();
			convertView = mallInflater.inflate(R.layout.bjmall_list_item, parent,
					false);
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_image);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_name);
			holder.investMoneyView = (TextView) convertView
					.findViewById(R.id.tv_min_invest_money);
			holder.durationView = (TextView) convertView
					.findViewById(R.id.tv_borrow_duration);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.tv_price);
			holder.lockTypeView = (TextView) convertView
					.findViewById(R.id.tv_gd_lock_type);
			// sizeItemView must run before adjustImageHeight, because the image height is derived
			// from the itemHeight it sets.
			sizeItemView(context, convertView);
			adjustImageHeight(holder.imageView);
			convertView.setTag(holder);
		} else {
			holder = (MallViewHolder) convertView.getTag();
		}

		holder.nameView.setText(info.getG_name());
		holder.investMoneyView.setText(info.getGd_invest_price());
		holder.priceView.setText(info.getGd_market_price());
		holder.durationView.setText(info.getGd_lock_time()+"");
		holder.lockTypeView.setText("存入时长("+info.getGd_lock_type()+")");
		imageLoader.display(info.getI_url(), holder.imageView,
				R.drawable.defaul_pic, ScreenUtils.getScreenWidth(), 200+itemHeight);
		convertView.setOnClickListener(new MallClickListener(this, info));

		return convertView;
	}

}
