/*
 * Shows one investment entry in a list: tag, name, rate, duration with a month or day unit, and a
 * ring giving the invested share. onFinishInflate looks up the child views and installs the touch
 * handlers, so it has to run before bindItem, which fills the views from an InvestInfo. The ring
 * is set either at once or by a background thread that posts one step at a time through the
 * handler. mProgressThread is the state both sides check, so a newer bind silences an older
 * animation. On a finger lift, the ring and the whole item each check the click flag, fast clicks
 * and the network, then open a screen chosen by status.
 */
package com.galrono.fangdaip2p.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.entity.InvestInfo;
import com.galrono.fangdaip2p.manager.ActivityLauncher;
import com.galrono.fangdaip2p.manager.WxRequestManager;
import com.galrono.fangdaip2p.utils.CommonUtils;

@SuppressLint("ClickableViewAccessibility")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class InverstListItemLayout extends RelativeLayout implements View.OnClickListener {
	private TextView mTvTagName;
	private TextView mTvName;
	private TextView mTvRate;
	private TextView mTvBorrowDuration;
	private TextView mTvBorrowDurationTag;
	RoundProgressBar roundProgressBar;
	private ImageView iv_recommend_tag;
	private TextView dash_line;
	Context mContext;
	InvestInfo mInfo;
	/**
	 * Reset to true on every bind; both touch handlers require it before opening a screen.
	 */
	Boolean mIsEnableClick = true;
	/**
	 * Created with the view, so it posts to the looper of the thread that built the view.
	 */
	private final Handler mHandler = new Handler();
	/** The animation thread of the last bind; an earlier one stops and its steps are dropped. */
	private volatile Thread mProgressThread;

	public InverstListItemLayout(Context context) {
		this(context, null);
		mContext = context;
	}

	public InverstListItemLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		mContext = context;
	}

	public InverstListItemLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	/**
	 * Runs on a new thread and moves the ring one step every 20 ms toward the target, posting each
	 * step to the handler. Going from 0 to 50 takes 50 steps, about one second. The start is read
	 * here, on the UI thread.
	 */
	private void ayncUpdateProgress(final int progress) {
		final int start = roundProgressBar.getProgress();
		mProgressThread = new Thread(new Runnable() {

			@Override
			public void run() {
				int calcPro = start;
				if (calcPro > progress) {
					// Leaves when the target is reached or when a bind has replaced this thread;
					// going from 80 down to 30 takes 50 steps of 20 ms.
					while (calcPro > progress && mProgressThread == Thread.currentThread()) {
						try {
							Thread.sleep(20);
						} catch (InterruptedException e) {
							// An interrupt only cuts the sleep short; the step below still runs
							// and the loop goes on.
							e.printStackTrace();
						}
						// Pre-decrement, so the first value posted is one below the start and the
						// last equals the target.
						setProgress(--calcPro);
					}

				} else {
					while (calcPro < progress && mProgressThread == Thread.currentThread()) {
						try {
							Thread.sleep(20);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						setProgress(++calcPro);
					}
				}
			}
		});
		mProgressThread.start();
	}

	/**
	 * Posted in step order, so steps that wait for a busy UI thread still end on the last one. The
	 * handler belongs to the thread that built the view. A step is dropped once a later bind has
	 * replaced the calling animation thread.
	 */
	final void setProgress(final int progress) {
		// Captured here on the animation thread, because inside the runnable the current thread is
		// the handler's.
		final Thread thread = Thread.currentThread();
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				if (mProgressThread == thread) {
					roundProgressBar.setProgress(progress);
				}
			}
		});
	}

	/**
	 * Needs the views from onFinishInflate. With isAsyn true the ring moves from its current value
	 * to the result; otherwise it jumps straight to the result.
	 */
	public void bindItem(InvestInfo info, Boolean isAsyn) {
		mInfo = info;
		// Clearing the field stops any running animation loop and drops its queued steps before
		// the new values are set.
		mProgressThread = null;
		mIsEnableClick = true;
		// Without a tag the name may be up to 100 ems wide; with a tag it is held to 12 to leave
		// room for the tag.
		if (TextUtils.isEmpty(info.getTag_name())) {
			mTvTagName.setVisibility(GONE);
			mTvName.setMaxEms(100);
		} else {
			mTvName.setMaxEms(12);
			mTvTagName.setVisibility(VISIBLE);
			mTvTagName.setText(info.getTag_name());
		}
		mTvName.setText(info.getName());
		mTvRate.setText(CommonUtils.formatAmount(info.getRate()));
		mTvBorrowDuration.setText(this.mInfo.getBorrow_duration());
		// Type 1 means months ("个月"); any other value shows days ("天").
		if (this.mInfo.getDuration_type() == 1) {
			mTvBorrowDurationTag.setText("个月");
		} else {
			mTvBorrowDurationTag.setText("天");
		}
		int status = info.getStatus();
		roundProgressBar.setStatus(status);
		// Status 2 shows an empty ring; the touch handlers treat the same status as full and open
		// the full-detail screen.
		if (status == 2) {
			roundProgressBar.setProgress(0);
		} else {
			Float fullMoney = Float.valueOf(this.mInfo.getBorrow_amount());
			Float nonFullMoney = Float.valueOf(this.mInfo.getInvested_money());
			// Truncated percentage of invested over borrow amount: 1234 of 5000 gives 24.68, so
			// 24.
			int progress = (int) (nonFullMoney / fullMoney * 100);
			// Zero invested shows 0; a small nonzero sum that truncates to 0, such as 10 of 5000
			// (0.2), shows 2, so the ring is not drawn empty.
			progress = 0 == nonFullMoney ? 0 : progress <= 0 ? 2 : progress; // 进度条最小显示问题
			if (isAsyn) {
				ayncUpdateProgress(progress);
			} else {
				roundProgressBar.setProgress(progress);
			}
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Lets onDraw run for this layout, which a ViewGroup skips by default.
		setWillNotDraw(false);
		mTvTagName = (TextView) findViewById(R.id.tv_tag_name);
		mTvName = (TextView) findViewById(R.id.tv_name);
		mTvRate = (TextView) findViewById(R.id.tv_rate);
		mTvBorrowDuration = (TextView) findViewById(R.id.tv_borrow_duration);
		mTvBorrowDurationTag = (TextView) findViewById(R.id.tv_borrow_duration_tag);
		roundProgressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar);
		iv_recommend_tag = (ImageView) findViewById(R.id.iv_recommend_tag);
		dash_line = (TextView) findViewById(R.id.dash_line);
		// findViewById gives null when the inflated layout has no such child.
		if (null != dash_line) {
			dash_line.setLayerType(View.LAYER_TYPE_SOFTWARE, null);// 关闭硬件加速
		}
		roundProgressBar.setOnClickListener(this);
		// Acts on ACTION_UP only; a status other than 2 opens the confirm screen with the entry's
		// id.
		roundProgressBar.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					if (mIsEnableClick && !CommonUtils.isFastClick()) {
						if (! CommonUtils.isNetworkAvailable(mContext)) {
							Toast.makeText(mContext,
									"无网络连接!", Toast.LENGTH_SHORT)
							.show();
						} else {
							if (mInfo.getStatus() == 2) {
								ActivityLauncher.openInvestFullDetail(mContext);
							} else {
								ActivityLauncher.openInvestConfirm(mContext,
										mInfo.getId());
							}
						}

					}
					break;
				}
				// Returning false leaves the event to the view's own handling, so the pressed
				// state and the empty onClick still run.
				return false;
			}
		});
		setOnClickListener(this);
		// Same checks as the ring, but a status other than 2 opens the detail page through
		// WxRequestManager with the entry's id, name and tag.
		setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					if (mIsEnableClick && !CommonUtils.isFastClick()) {
						if (! CommonUtils.isNetworkAvailable(mContext)) {
							Toast.makeText(mContext,
									"无网络连接!", Toast.LENGTH_SHORT)
							.show();
						} else {
							if (mInfo.getStatus() == 2) {
								ActivityLauncher.openInvestFullDetail(mContext);
							} else {
								int id = mInfo.getId();
								WxRequestManager manager = new WxRequestManager();
								manager.openInvestDetail(mContext,id,3,mInfo.getName(),mInfo.getTag_name());
							}
						}
					}
					break;
				}
				return false;
			}
		});
	}

	/**
	 * Changes visibility only when it differs. The icon is set only when the tag is shown, and
	 * hiding leaves the last icon in place.
	 */
	public void setShowRecommendTag(int mIconResId, Boolean mIsShow) {
		if (mIsShow) {
			if (iv_recommend_tag.getVisibility() != View.VISIBLE) {
				iv_recommend_tag.setVisibility(View.VISIBLE);
			}
			iv_recommend_tag.setImageResource(mIconResId);
		} else {
			if (iv_recommend_tag.getVisibility() != View.GONE) {
				iv_recommend_tag.setVisibility(View.GONE);
			}
		}
	}
}
