package com.galrono.fangdaip2p.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.utils.ScreenUtils;

// 自定义LoadMoreListView类
public class LoadMoreListView extends CustListView implements AbsListView.OnScrollListener {
	/**
	 * Shown while a page is loading; hidden whenever a load ends, fails or reports no data.
	 */
	private ProgressBar mProgressBarLoadMore;

	private TextView infoTv; // foot view "load more" label

	private LayoutInflater mInflater;

	private LinearLayout mFooterView; // Footer view

	private OnLoadMoreListener mOnLoadMoreListener; // OnLoadMoreListener
	private OnTapLoadMoreListener mOnTapLoadMoreListener; // OnTapLoadMoreListener

	private int currentPage; // 当前页数

	/**
	 * Guard against duplicate requests: cleared before each load request and set again only by a
	 * complete call or reset(), so repeated scroll callbacks or taps send one request.
	 */
	boolean hasMore;

	// store last scroll state of list view
	private int mCurrentScrollState = OnScrollListener.SCROLL_STATE_IDLE;

	private OnScrollListener mOnScrollListener; // user defined onScrollListener

	public LoadMoreListView(Context context) {
		super(context);
		init(context);
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * 点击加载更多
	 */
	private void clickMore() {
		onClickPrepare();
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (hasMore) {
					// Cleared before the request so a second tap during loading does nothing.
					hasMore = false;
					onTapLoadMore();
				}
			}
		});
	}

	/**
	 * view加载中,初始化函数
	 * 
	 * @param context
	 */
	private void init(Context context) {
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflated with this list as parent but not attached, so the footer gets list layout
		// params; addFooterView attaches it.
		mFooterView = (LinearLayout) mInflater.inflate(R.layout.foot_loadding,
				this, false);
		mFooterView.setPadding(
				0,
				(int) ScreenUtils.scaleHeight(context, 30),
				0,
				(int) ScreenUtils.scaleHeight(context, 30));

		mProgressBarLoadMore = (ProgressBar) mFooterView
				.findViewById(R.id.sng_foot_loading_progress1);
		// INVISIBLE rather than GONE, so the spinner keeps its space in the footer.
		mProgressBarLoadMore.setVisibility(View.INVISIBLE);
		infoTv = (TextView) mFooterView.findViewById(R.id.sng_foot_loading_tv1);
		infoTv.setText(null);

		addFooterView(mFooterView);

		// The first load request receives page 2. onLoadMoreComplete(true) and
		// onTapLoadMoreComplete(true) raise it by one each time.
		currentPage = 2;
		hasMore = true;
		// Registered through super because the overridden setOnScrollListener only stores the
		// caller's listener. This class must stay the real listener and forward to that one.
		super.setOnScrollListener(this);
	}

	private void onClickPrepare() {
		// Drops any earlier tap action before the footer is turned into a "tap to load" button.
		mFooterView.setOnClickListener(null);
		mProgressBarLoadMore.setVisibility(View.GONE);
		infoTv.setText("点击加载更多");
	}

	/**
	 * load more here
	 */
	final void onLoadMore() {
		if (mOnLoadMoreListener != null) {

			onLoadding();

			mOnLoadMoreListener.onLoadMore(currentPage);
		}
	}

	final void onTapLoadMore() {
		if (mOnTapLoadMoreListener != null) {

			onLoadding();

			mOnTapLoadMoreListener.onLoadMore(currentPage);
		}
	}

	/**
	 * show the loading state in the foot view
	 */
	private void onLoadding() {
		// Taps on the footer are ignored while a page is loading.
		mFooterView.setOnClickListener(null);
		mProgressBarLoadMore.setVisibility(View.VISIBLE);
		infoTv.setText(R.string.market_sng_rank_loadding);
	}

	/**
	 * Add a new row of elements at the top of the listview
	 * 
	 * @param layoutRes
	 *            Layout to add
	 * @return View added
	 */
	public View addHeaderView(int layoutRes) {
		View v = mInflater.inflate(layoutRes, this, false);
		addHeaderView(v);
		return v;
	}

	public LinearLayout getFooterView() {
		return mFooterView;
	}

	/**
	 * call this method when load more job done
	 * 
	 * @param mHasMore
	 *            important data, when this is false, footer view will be
	 *            removed
	 */
	public void onLoadMoreComplete(boolean mHasMore) {
		// A false value ends paging: the footer is removed and hasMore stays false.
		hasMore = mHasMore;
		mFooterView.setOnClickListener(null);
		mProgressBarLoadMore.setVisibility(View.GONE);

		if (mHasMore) {
			currentPage += 1;
			infoTv.setText("");
		} else {
			removeFootView();
		}
	}

	public void onTapLoadMoreComplete(boolean mHasMore) {
		hasMore = mHasMore;
		mProgressBarLoadMore.setVisibility(View.GONE);
		if (mHasMore) {
			currentPage += 1;
			clickMore();
		} else {
			infoTv.setText(R.string.market_sng_rank_complete);
			mFooterView.setOnClickListener(new OnClickListener() {
				@SuppressLint("NewApi")
				@Override
				public void onClick(View v) {
					// The three-argument smoothScrollToPositionFromTop needs API 11 or later. 50
					// is the scroll duration in milliseconds.
					if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) {
						LoadMoreListView.this.setSelection(0);
					} else {
						LoadMoreListView.this.smoothScrollToPositionFromTop(0,
								0, 50);
					}
				}
			});
		}
	}

	/**
	 * show error message and reset listview status
	 * <p>
	 * </br><b>After the call to this method,then click foot view will call
	 * onLoadMore method again</b>
	 * </p>
	 */
	public void onLoadMoreError() {
		mProgressBarLoadMore.setVisibility(View.GONE);
		infoTv.setText("加载错误");

		// hasMore stays false after a failed scroll-triggered load, so scrolling does not retry.
		// Only a footer tap retries, and only through the first listener.
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onLoadMore();
			}
		});
	}

	public void onLoadMoreNoData() {
		mProgressBarLoadMore.setVisibility(View.GONE);
		infoTv.setText("无更多数据!");
	}

	public void onLoadMoreNoData(String message) {
		// Unlike the no-argument variant, this one also stops further loading.
		hasMore = false;
		mProgressBarLoadMore.setVisibility(View.GONE);
		infoTv.setText(message);
		// 13 is in sp.
		infoTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
	}

	public void onLoadMoreNoNetwork() {
		mProgressBarLoadMore.setVisibility(View.GONE);
		infoTv.setText("无可用网络!");
	}

	// implements OnScrollListener
	@Override
	public void onScroll(AbsListView view, int pFirstVisibleItem,
			int pVisibleItemCount, int pTotalItemCount) {

		if (mOnScrollListener != null) {
			mOnScrollListener.onScroll(view, pFirstVisibleItem,
					pVisibleItemCount, pTotalItemCount);
		}

		if (mOnLoadMoreListener != null) {
			// When every row, including the footer, fits on screen, no automatic load happens.
			if (pVisibleItemCount == pTotalItemCount) {
				mProgressBarLoadMore.setVisibility(View.GONE);
			} else {
				// Counts include header and footer rows. For example, first 10 + visible 8 >=
				// total 18, so the footer is in view.
				boolean loadMore = pFirstVisibleItem + pVisibleItemCount >= pTotalItemCount;

				// Requires a scroll in progress. Layout passes, such as after setAdapter, call
				// onScroll while idle, and this keeps them from starting a load.
				if (hasMore && loadMore && mCurrentScrollState != SCROLL_STATE_IDLE) {
					mProgressBarLoadMore.setVisibility(View.VISIBLE);
					hasMore = false;
					onLoadMore();
				}
			}
		}
	}

	// implements onScrollListener
	@Override
	public void onScrollStateChanged(AbsListView view, int pScrollState) {
		mCurrentScrollState = pScrollState;
		if (this.mOnScrollListener != null) {
			this.mOnScrollListener.onScrollStateChanged(view, pScrollState);
		}
	}

	/**
	 * call this function if you don't want footview anymore
	 */
	public void removeFootView() {
		// Clears hasMore so onScroll cannot start loads once the footer is gone.
		hasMore = false;
		removeFooterView(mFooterView);
	}

	public void reset() {
		currentPage = 2;
		hasMore = true;
		infoTv.setText(null);
		// Re-adds the footer only when the list has no footers at all, so it is never added twice.
		if (getFooterViewsCount() == 0) {
			addFooterView(mFooterView);
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
	}

	/**
	 * When the load more data, it will be called
	 * 
	 * @param mOnLoadMoreListener
	 */
	public void setOnLoadMoreListener(
			OnLoadMoreListener mOnLoadMoreListener) {
		this.mOnLoadMoreListener = mOnLoadMoreListener;

		// A null listener also removes the footer and stops paging.
		if (mOnLoadMoreListener == null) {
			removeFootView();
		}
	}

	/**
	 * 设置点击加载更多监听器
	 * 
	 * @param mOnTapLoadMoreListener
	 */
	public void setOnTapLoadMoreListener(
			OnTapLoadMoreListener mOnTapLoadMoreListener) {
		this.mOnTapLoadMoreListener = mOnTapLoadMoreListener;

		// A non-null listener turns the footer into a "tap to load more" button.
		if (mOnTapLoadMoreListener != null) {
			clickMore();
		} else {
			removeFootView();
		}
	}

	/**
	 * Set the listener that will receive notifications every time the list
	 * scrolls
	 * 
	 * @param onScrollListener
	 */
	@Override
	public void setOnScrollListener(OnScrollListener onScrollListener) {
		// Stored only. The list's own onScroll and onScrollStateChanged pass every event on to it.
		this.mOnScrollListener = onScrollListener;
	}

	public void setPadding(Context mContext, int scaleNumtop, int scaleNumBottom) {
		mFooterView.setPadding(0,
				(int) ScreenUtils.scaleHeight(mContext, scaleNumtop), 0,
				(int) ScreenUtils.scaleHeight(mContext, scaleNumBottom));
	}

	public interface OnLoadMoreListener {
		void onLoadMore(int currentPage);
	}

	public interface OnTapLoadMoreListener {
		void onLoadMore(int currentPage);
	}
}
