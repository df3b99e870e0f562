/*
 * onInterceptTouchEvent watches each gesture and claims it only for a vertical drag toward the
 * other page that the touched content cannot absorb. onTouchEvent then moves the layout with the
 * finger, and on release settle picks the page and animates there with the Scroller, whose steps
 * computeScroll applies. isSecondPage is the page state that all of them share. lastY carries the
 * finger position from the intercept into the drag, so the first move does not jump.
 * ShowPageNotifier hears of a page change only once settle decides it.
 */
package com.galrono.fangdaip2p.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Two pages stacked vertically: child 0 fills the screen and child 1 lies below it. Dragging up
 * from the end of page 1 slides to page 2 (onDragBottom); dragging down from the top of page 2
 * slides back (onDragTop). A drag is taken only when the touched content cannot scroll that way.
 */
public class DragLayout extends ViewGroup {
	private final Scroller scroller;
	private final int touchSlop;
	// A release faster than 600dp per second turns the page whatever the distance.
	private final float flingVelocity;
	/**
	 * Obtained at the first event onTouchEvent handles and recycled at up or cancel, so one
	 * tracker spans one drag.
	 */
	private VelocityTracker velocityTracker;
	private ShowPageNotifier nextPageListener;
	/**
	 * When false, both touch methods pass every event on and only the children scroll.
	 */
	private boolean isCanDrag = true;
	private boolean isSecondPage = false;
	private float downX;
	private float downY;
	/**
	 * Finger y of the previous event seen; each drag step moves the layout by the difference from
	 * it.
	 */
	private float lastY;

	public DragLayout(Context context) {
		this(context, null);
	}

	public DragLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DragLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Example: at density 3 the threshold is 1800 pixels per second, the same unit that
		// computeCurrentVelocity(1000) reports.
		flingVelocity = 600 * getResources().getDisplayMetrics().density;
	}

	public void setNextPageListener(ShowPageNotifier nextPageListener) {
		this.nextPageListener = nextPageListener;
	}

	public void setIsCanDrag(boolean isCanDrag) {
		this.isCanDrag = isCanDrag;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// Each page is exactly as large as this layout.
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int height = b - t;
		// Only the first two children are placed, at y 0 and y height; any further child is
		// measured but given no layout.
		for (int i = 0; i < getChildCount() && i < 2; i++) {
			getChildAt(i).layout(0, i * height, r - l, (i + 1) * height);
		}
		// A new size moves the shown page back into place.
		if (changed && scroller.isFinished()) {
			// Skipped while a slide is animating, so the slide is not cut off midway.
			scrollTo(0, isSecondPage ? height : 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Without two pages there is nothing to drag to, so children keep every event.
		if (!isCanDrag || getChildCount() < 2) {
			return false;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				lastY = downY;
				// A touch during the slide catches the page where it is.
				if (!scroller.isFinished()) {
					scroller.abortAnimation();
					// Taking the gesture here means onTouchEvent receives this DOWN and continues
					// the drag from the frozen offset.
					return true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getY() - downY;
				// A move must pass the slop, be more vertical than horizontal, and head toward the
				// other page: up (negative dy) on page 1, down on page 2. Example: with a slop of
				// 24, a move of dy -30 and dx 10 on page 1 qualifies.
				if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - downX)
						&& (isSecondPage ? dy > 0 : dy < 0)) {
					View page = getChildAt(isSecondPage ? 1 : 0);
					// Up the screen means scrolling the content forward (direction 1).
					if (!canScroll(page, dy < 0 ? 1 : -1, ev.getX(), ev.getY() + getScrollY() - page.getTop())) {
						// Starting from the current y keeps the slop distance already moved from
						// being added as a jump.
						lastY = ev.getY();
						return true;
					}
				}
				break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isCanDrag || getChildCount() < 2) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// A finger moving up lowers y and raises scrollY, pushing the content toward page
				// 2; the clamp keeps the offset between the two page positions.
				int scrollY = getScrollY() + (int) (lastY - ev.getY());
				scrollTo(0, Math.max(0, Math.min(getHeight(), scrollY)));
				lastY = ev.getY();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				velocityTracker.computeCurrentVelocity(1000);
				settle(velocityTracker.getYVelocity());
				velocityTracker.recycle();
				velocityTracker = null;
				break;
		}
		return true;
	}

	/**
	 * Slides to the page the drag ends nearer to: a fifth of the height or a fling turns the page.
	 */
	private void settle(float yVelocity) {
		int height = getHeight();
		// How far the layout has left the page it started from, in pixels, whichever page that is.
		int moved = isSecondPage ? height - getScrollY() : getScrollY();
		boolean forward = isSecondPage ? yVelocity > 0 : yVelocity < 0;
		// A fast release decides by direction alone, so a quick flick back cancels even a long
		// drag. Otherwise distance decides: with height 1000 on page 1, a slow release at scrollY
		// 250 turns (250 > 200), while one at 150 slides back.
		boolean turn = Math.abs(yVelocity) > flingVelocity ? forward : moved > height / 5;
		if (turn) {
			isSecondPage = !isSecondPage;
		}
		int target = isSecondPage ? height : 0;
		// A 300 ms slide from the current offset; invalidate leads to computeScroll, which steps
		// the Scroller each frame.
		scroller.startScroll(0, getScrollY(), 0, target - getScrollY(), 300);
		invalidate();
		// The listener is told only of real turns, after the new state is set and the slide has
		// begun.
		if (turn && nextPageListener != null) {
			if (isSecondPage) {
				nextPageListener.onDragBottom();
			} else {
				nextPageListener.onDragTop();
			}
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(0, scroller.getCurrY());
			postInvalidate();
		}
	}

	/**
	 * Whether the view or a descendant under (x, y), given in the view's own coordinates, can
	 * still scroll in the direction.
	 */
	private boolean canScroll(View view, int direction, float x, float y) {
		if (view.canScrollVertically(direction)) {
			return true;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			// Adds the group's own scroll so the point matches the children's layout positions,
			// which stay fixed while the group scrolls.
			float groupX = x + group.getScrollX();
			float groupY = y + group.getScrollY();
			// Searched from the topmost child down, since later children draw over earlier ones;
			// one scrollable hit is enough.
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				View child = group.getChildAt(i);
				if (child.getVisibility() == VISIBLE && groupX >= child.getLeft() && groupX < child.getRight()
						&& groupY >= child.getTop() && groupY < child.getBottom()
						&& canScroll(child, direction, groupX - child.getLeft(), groupY - child.getTop())) {
					return true;
				}
			}
		}
		return false;
	}

	public interface ShowPageNotifier {
		void onDragBottom();

		void onDragTop();
	}
}
