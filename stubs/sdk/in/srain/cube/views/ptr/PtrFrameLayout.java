// Stand-in for ultra-ptr's in.srain.cube.views.ptr.PtrFrameLayout in the changed form this app was built
// against (with TitleScrollListener and setTitleScrollListener), so the served AAR is not used. It is
// inflated from layout XML; its child there is the content, and the header comes from setHeaderView.
// Pulling the content down (once the PtrHandler allows it) moves the header into view; a release past
// the refresh offset calls onRefreshBegin and holds the header open until refreshComplete().
package in.srain.cube.views.ptr;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class PtrFrameLayout extends ViewGroup {

	/** Hears the pull: the title hides when the content is pulled down and shows when it is back. */
	public interface TitleScrollListener {
		void onMove(int offset);

		void onHideTitle();

		void onShowTitle();
	}

	private static final int STATUS_INIT = 1;
	private static final int STATUS_PREPARE = 2;
	private static final int STATUS_LOADING = 3;
	private static final int STATUS_COMPLETE = 4;
	/** Finger distance per px of pull. */
	private static final float RESISTANCE = 1.7f;
	private static final int DURATION_TO_CLOSE = 200;

	private View headerView;
	private View contentView;
	private PtrHandler ptrHandler;
	private final List<PtrUIHandler> uiHandlers = new ArrayList<PtrUIHandler>();
	private TitleScrollListener titleScrollListener;
	private int loadingMinTime = 500;
	private int durationToCloseHeader = 1000;
	private float ratioOfHeaderHeightToRefresh = 1.2f;

	private int status = STATUS_INIT;
	/** Pulled distance in px. */
	private float position;
	private float lastY;
	private boolean dragging;
	private long loadingStartTime;
	private ValueAnimator animator;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable completeRunnable = new Runnable() {
		@Override
		public void run() {
			complete();
		}
	};

	public PtrFrameLayout(Context context, AttributeSet attrs) {
		// attrs go only to ViewGroup. The ptr_* XML attributes that ultra-ptr reads (header and
		// content ids, resistance, durations, refresh ratio, keep header) have no effect here, so
		// use the setters.
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() > 0) {
			// The last child is always the content, and any other child is never laid out;
			// ultra-ptr takes a two-child layout as a header plus content.
			contentView = getChildAt(getChildCount() - 1);
		}
	}

	public void setHeaderView(View header) {
		if (headerView != null) {
			removeView(headerView);
		}
		headerView = header;
		if (header.getLayoutParams() == null) {
			header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		addView(header, 0);
	}

	public void addPtrUIHandler(PtrUIHandler uiHandler) {
		if (!uiHandlers.contains(uiHandler)) {
			uiHandlers.add(uiHandler);
		}
	}

	public void setPtrHandler(PtrHandler ptrHandler) {
		this.ptrHandler = ptrHandler;
	}

	public void setTitleScrollListener(TitleScrollListener titleScrollListener) {
		this.titleScrollListener = titleScrollListener;
	}

	/** The header stays open at least this long (ms) after a refresh begins. */
	public void setLoadingMinTime(int loadingMinTime) {
		this.loadingMinTime = loadingMinTime;
	}

	/** Time (ms) the header takes to close after refreshComplete. */
	public void setDurationToCloseHeader(int durationToCloseHeader) {
		this.durationToCloseHeader = durationToCloseHeader;
	}

	/** A release at this share of the header height or more starts a refresh. */
	public void setRatioOfHeaderHeightToRefresh(float ratio) {
		this.ratioOfHeaderHeightToRefresh = ratio;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			measureChild(headerView, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		}
		if (contentView != null) {
			measureChild(contentView, widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = getPaddingLeft();
		int top = getPaddingTop() + (int) position;
		if (headerView != null) {
			headerView.layout(left, top - headerView.getMeasuredHeight(), left + headerView.getMeasuredWidth(), top);
		}
		if (contentView != null) {
			contentView.layout(left, top, left + contentView.getMeasuredWidth(), top + contentView.getMeasuredHeight());
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Touches pass straight through while loading or completing, so the header cannot be
		// dragged then; ultra-ptr lets it move during a refresh.
		if (!isEnabled() || headerView == null || contentView == null || status == STATUS_LOADING
				|| status == STATUS_COMPLETE) {
			return super.dispatchTouchEvent(event);
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastY = event.getY();
				dragging = false;
				if (animator != null) {
					animator.cancel();
				}
				super.dispatchTouchEvent(event);
				return true;
			case MotionEvent.ACTION_MOVE:
				float dy = event.getY() - lastY;
				lastY = event.getY();
				boolean canPull = position > 0 || dy > 0 && ptrHandler != null
						&& ptrHandler.checkCanDoRefresh(this, contentView, headerView);
				if (canPull) {
					if (!dragging) {
						dragging = true;
						sendToChildren(event, MotionEvent.ACTION_CANCEL);
					}
					moveTo(position + dy / RESISTANCE);
					if (position == 0) {
						// Back in place: the content gets the rest of the gesture.
						dragging = false;
						sendToChildren(event, MotionEvent.ACTION_DOWN);
					}
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				boolean wasDragging = dragging;
				dragging = false;
				if (position > 0) {
					release();
				}
				if (wasDragging) {
					return true;
				}
				break;
		}
		return super.dispatchTouchEvent(event);
	}

	private void sendToChildren(MotionEvent event, int action) {
		MotionEvent copy = MotionEvent.obtain(event);
		copy.setAction(action);
		super.dispatchTouchEvent(copy);
		copy.recycle();
	}

	private int getOffsetToRefresh() {
		return (int) (headerView.getMeasuredHeight() * ratioOfHeaderHeightToRefresh);
	}

	private void release() {
		// A refresh starts only on release; ultra-ptr's pull-to-refresh mode, which starts once
		// the offset is crossed, has no counterpart here.
		if (status == STATUS_PREPARE && position >= getOffsetToRefresh()) {
			status = STATUS_LOADING;
			loadingStartTime = SystemClock.uptimeMillis();
			// Always holds the header open at its full height; ultra-ptr can instead close it
			// during the refresh when keep-header is off.
			animateTo(headerView.getMeasuredHeight(), DURATION_TO_CLOSE);
			for (PtrUIHandler uiHandler : uiHandlers) {
				uiHandler.onUIRefreshBegin(this);
			}
			if (ptrHandler != null) {
				ptrHandler.onRefreshBegin(this);
			}
		} else {
			animateTo(0, DURATION_TO_CLOSE);
		}
	}

	/** Ends the refresh: the header closes once it has been open loadingMinTime. */
	public void refreshComplete() {
		if (status != STATUS_LOADING) {
			return;
		}
		long delay = loadingMinTime - (SystemClock.uptimeMillis() - loadingStartTime);
		handler.removeCallbacks(completeRunnable);
		if (delay > 0) {
			handler.postDelayed(completeRunnable, delay);
		} else {
			complete();
		}
	}

	private void complete() {
		if (status != STATUS_LOADING) {
			return;
		}
		status = STATUS_COMPLETE;
		for (PtrUIHandler uiHandler : uiHandlers) {
			uiHandler.onUIRefreshComplete(this);
		}
		if (position == 0) {
			moveTo(0);
		} else {
			animateTo(0, durationToCloseHeader);
		}
	}

	private void animateTo(int target, int duration) {
		if (animator != null) {
			animator.cancel();
		}
		animator = ValueAnimator.ofFloat(position, target);
		animator.setDuration(duration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				moveTo((Float) animation.getAnimatedValue());
			}
		});
		animator.start();
	}

	private void moveTo(float to) {
		if (to < 0) {
			to = 0;
		}
		int from = (int) position;
		int next = (int) to;
		position = to;
		if (next != from) {
			headerView.offsetTopAndBottom(next - from);
			contentView.offsetTopAndBottom(next - from);
			invalidate();
			if (from == 0 && status == STATUS_INIT) {
				status = STATUS_PREPARE;
				for (PtrUIHandler uiHandler : uiHandlers) {
					uiHandler.onUIRefreshPrepare(this);
				}
			}
			if (titleScrollListener != null) {
				if (from == 0) {
					titleScrollListener.onHideTitle();
				}
				titleScrollListener.onMove(next);
				if (next == 0) {
					titleScrollListener.onShowTitle();
				}
			}
			for (PtrUIHandler uiHandler : uiHandlers) {
				// Hands the UI handlers the touch flag and the offsets, where ultra-ptr hands them
				// a PtrIndicator.
				uiHandler.onUIPositionChange(this, dragging, next, getOffsetToRefresh());
			}
		}
		if (next == 0 && (status == STATUS_PREPARE || status == STATUS_COMPLETE)) {
			status = STATUS_INIT;
			for (PtrUIHandler uiHandler : uiHandlers) {
				uiHandler.onUIReset(this);
			}
		}
	}
}
