/*
 * Item-view provider for the top ad carousel. Each ad's view comes from
 * HomeFragment.getAdImageView, sharing that fragment's per-ID image view cache.
 */
package com.galrono.fangdaip2p;

import android.widget.ImageView;

import com.galrono.fangdaip2p.entity.HeadInfo;
import com.galrono.fangdaip2p.widget.ImageCycleView.LoadImageCallBack;

final class StartAdsImageCallback implements LoadImageCallBack {
	final HomeFragment host;

	StartAdsImageCallback(HomeFragment fragment) {
		this.host=fragment;
	}

	@Override
	public ImageView loadAndDisplay(HeadInfo object) {
		return host.getAdImageView(object);
	}
}
