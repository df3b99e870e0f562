/*
 * Paints a copy of the nearest section row at or above the first visible row over the list's top
 * edge. onScroll passes the visible range to updatePinnedView. That method finds the section,
 * rebuilds and measures the overlay only when the section changes, and works out a negative offset
 * once the next section row reaches it. dispatchDraw then paints the overlay. pinnedPosition is
 * shared with the adapter observer, which resets it to force a rebuild.
 */
package com.galrono.fangdaip2p.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

/**
 * Load-more list whose section rows (the types the adapter marks pinned) stay at the top while
 * their section scrolls; the next section row pushes the pinned one up.
 */
public class PinnedSectionListView extends LoadMoreListView {
	private PinnedSectionListAdapter pinnedAdapter;
	private View pinnedView;
	// List position of the row pinnedView shows, -1 for none.
	private int pinnedPosition = -1;
	private int pinnedOffset;

	/**
	 * Registered on the adapter in setAdapter. Resetting pinnedPosition makes section !=
	 * pinnedPosition true on the next update, so the overlay is rebuilt then.
	 */
	private final DataSetObserver dataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// The rows may have changed, so the pinned row is made again from the adapter.
			pinnedPosition = -1;
		}

		@Override
		public void onInvalidated() {
			pinnedPosition = -1;
		}
	};

	public PinnedSectionListView(Context context) {
		super(context);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The adapter must be a non-null PinnedSectionListAdapter: any other type fails this cast,
		// and null fails the registration below.
		pinnedAdapter = (PinnedSectionListAdapter) adapter;
		pinnedAdapter.registerDataSetObserver(dataSetObserver);
		super.setAdapter(adapter);
	}

	/**
	 * Whether the row at a list position (headers included) is a section row.
	 */
	private boolean isPinned(int position) {
		int itemPosition = position - getHeaderViewsCount();
		return itemPosition >= 0 && itemPosition < pinnedAdapter.getCount()
				&& pinnedAdapter.isItemViewTypePinned(pinnedAdapter.getItemViewType(itemPosition));
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		updatePinnedView(firstVisibleItem, visibleItemCount);
	}

	private void updatePinnedView(int firstVisibleItem, int visibleItemCount) {
		int section = -1;
		if (pinnedAdapter != null && visibleItemCount > 0) {
			// Walks back from the top row to the closest section row at or above it; if there is
			// none, section stays -1.
			for (int i = firstVisibleItem; i >= 0; i--) {
				if (isPinned(i)) {
					section = i;
					break;
				}
			}
		}
		// Nothing to pin above the first section row, or while that row is still fully in view.
		if (section < 0 || (section == firstVisibleItem && getChildAt(0).getTop() >= getPaddingTop())) {
			if (pinnedView != null) {
				pinnedView = null;
				invalidate();
			}
			return;
		}
		if (pinnedView == null || section != pinnedPosition) {
			int itemPosition = section - getHeaderViewsCount();
			// The old overlay goes in as the convert view, so the adapter can reuse it.
			pinnedView = pinnedAdapter.getView(itemPosition, pinnedView, this);
			int width = getWidth() - getPaddingLeft() - getPaddingRight();
			// Width is the list's inner width, e.g. 1080 minus 16 and 16 padding gives 1048.
			// Height is the layout's fixed height when positive, otherwise the row's own wanted
			// height.
			int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			if (pinnedView.getLayoutParams() != null && pinnedView.getLayoutParams().height > 0) {
				heightSpec = MeasureSpec.makeMeasureSpec(pinnedView.getLayoutParams().height, MeasureSpec.EXACTLY);
			}
			pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
			// Laid out at the origin because dispatchDraw moves the canvas to the padding corner.
			pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
			pinnedPosition = section;
		}
		// The next section row in view pushes the pinned row up once they meet.
		pinnedOffset = 0;
		for (int i = firstVisibleItem + 1; i < firstVisibleItem + visibleItemCount; i++) {
			if (isPinned(i)) {
				// Child indexes count from the first visible row, hence the subtraction.
				int nextTop = getChildAt(i - firstVisibleItem).getTop();
				int pinnedBottom = getPaddingTop() + pinnedView.getHeight();
				if (nextTop < pinnedBottom) {
					// Example: padding top 0, overlay 60 high and next section top at 40 give an
					// offset of -20, so the overlay's bottom rests on the next section.
					pinnedOffset = nextTop - pinnedBottom;
				}
				break;
			}
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (pinnedView != null) {
			canvas.save();
			// Drawn after super so it covers the children. The clip limits drawing to the
			// overlay's own measured rectangle.
			canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedOffset);
			canvas.clipRect(0, 0, pinnedView.getWidth(), pinnedView.getHeight());
			pinnedView.draw(canvas);
			canvas.restore();
		}
	}

	/**
	 * getItemViewType results are handed to isItemViewTypePinned, so pinning is decided per view
	 * type, not per row.
	 */
	public interface PinnedSectionListAdapter extends ListAdapter {
		boolean isItemViewTypePinned(int viewType);
	}

	public interface OnLoadMoreListener extends LoadMoreListView.OnLoadMoreListener {
	}
}
