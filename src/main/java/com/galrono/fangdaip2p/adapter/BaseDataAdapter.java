/*
 * Base list adapter that holds a typed list of rows, plus the context and inflater that subclasses
 * use in getView. getCount, getItem and getItemId all read the items list, so subclasses only have
 * to supply the row views.
 */
package com.galrono.fangdaip2p.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDataAdapter<T> extends BaseAdapter {
	// 标志,用于调试
	protected String tag = this.getClass().getSimpleName();

	// 上下文
	protected Context context;

	/** 是否通知控制器在数据清空时通知 **/
	private boolean notifyOnClear = false;

	/**
	 * Guards only clear; no other access to the list is synchronized.
	 */
	private final Object lock = new Object();

	protected LayoutInflater inflater;

	/** 列表数据 */
	protected List<T> items = new ArrayList<T>();

	// 构造方法，设置上下文
	public BaseDataAdapter(final Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public List<T> getItems() {
		return this.items;
	}

	/**
	 * 设置列表数据
	 */
	public void setItems(List<T> items) {
		// A null list is ignored, so this setter never makes items null. The given list is kept by
		// reference, not copied.
		if (items == null) {
			return;
		}
		this.items = items;
	}

	/** 清空列表 */
	public void clear() {
		synchronized (lock) {
			items.clear();
		}

		// notifyOnClear is false, so callers must call notifyDataSetChanged after clear for the
		// list to redraw.
		if (notifyOnClear) {
			notifyDataSetChanged();
		}
	}

	/** 适配器获取个数方法 */
	@Override
	public int getCount() {
		return items.size();
	}

	/** 适配去获取Item方法 */
	@Override
	public Object getItem(int position) {
		// Example: with 3 items, position 3 fails the check (3 < 4) and returns null, while
		// position 2 returns the last item.
		if (items == null || items.size() < position + 1) {
			return null; // out of range
		}
		return items.get(position);
	}

	/** 适配器Item的Id */
	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids change when rows move.
		return position;
	}

	/** 适配器数据刷新通知 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
