/*
 * Shows invest products. Each row is an InverstListItemLayout that binds itself to its InvestInfo
 * and to the shared editable flag, and the first two positions get distinct tags.
 */
package com.galrono.fangdaip2p.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.entity.InvestInfo;
import com.galrono.fangdaip2p.widget.InverstListItemLayout;

import java.util.HashMap;
import java.util.Map;

public class InvestListAdapter extends BaseDataAdapter<InvestInfo> {
	/** 是否处于编辑模式 */
	private Boolean editable = false;

	/** 储存view缓存 */
	private Map<String, View> viewCache = new HashMap<String, View>();

	public InvestListAdapter(final Context context) {
		super(context);
	}

	/**
	 * Only stores the flag; rows see it on their next getView, so the list must be refreshed.
	 */
	public void setEditable(Boolean editable) {
		this.editable = editable;
	}

	public void release() {

		// After release viewCache is null, so getView must not run again.
		if (viewCache != null) {
			viewCache.clear();
			viewCache = null;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final InvestInfo invest = getItems().get(position);

		View view = null;
		String cacheKey = String.valueOf(position);
		// Example: position 5 uses the key "5", and its second bind returns the same view as the
		// first.
		if (viewCache.containsKey(cacheKey)) {
			view = viewCache.get(cacheKey);
		} else {
			view = inflater.inflate(R.layout.inverst_list_item, parent, false);

			viewCache.put(cacheKey, view);
		}

		final InverstListItemLayout itemLayout = (InverstListItemLayout) view;

		// 设置显示图标
		if (position == 0) {
			itemLayout.setShowRecommendTag(R.drawable.recommend_tag, false);
		} else if (position == 1) {
			itemLayout.setShowRecommendTag(R.drawable.renqi_tag, false);
		} else {
			// Every row from position 2 on gets -1 instead of a tag resource.
			itemLayout.setShowRecommendTag(-1, false);
		}

		itemLayout.bindItem(invest, editable);

		return view;
	}

}
