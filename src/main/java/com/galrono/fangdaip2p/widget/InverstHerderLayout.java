/*
 * Shows one investment product: its tag, name, rate, duration with a month or day unit, and a
 * round progress bar of how much of the amount is taken. The two bindItem overloads fill the same
 * views from different entities. The InvestInfo overload also stores the entity and enables taps,
 * which the two touch listeners set up in onFinishInflate then read. Progress can be animated on a
 * background thread that posts each step to the UI thread through mHandler. mProgressThread is the
 * shared token: each bind clears it, and only the thread held there may keep stepping or change
 * the bar.
 */
package com.galrono.fangdaip2p.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.entity.InvestConfirmInfo;
import com.galrono.fangdaip2p.entity.InvestInfo;
import com.galrono.fangdaip2p.manager.ActivityLauncher;
import com.galrono.fangdaip2p.manager.WxRequestManager;
import com.galrono.fangdaip2p.utils.CommonUtils;

@SuppressLint("ClickableViewAccessibility")
public class InverstHerderLayout extends RelativeLayout {
    
    
    private TextView mTvName ;
    private TextView mTvTagName;
    private TextView mTvRate ;
    private TextView mTvBorrowDurationTag ;
    private TextView mTvBorrowDuration;
    private TextView dash_line ;
    
    /**
     * Looked up in onFinishInflate along with the text views. Both bind methods use it, so binding
     * must follow inflation.
     */
    RoundProgressBar roundProgressBar;
    /**
     * Set only by the InvestInfo bind and read by the touch listeners. The confirm bind turns taps
     * off, so the listeners do not read it after that bind.
     */
    InvestInfo mInfo;
    Context mContext;
    

    /**
     * Boxed Boolean, read on every ACTION_UP before any navigation.
     */
    Boolean mIsEnableClick = true;

    /**
     * Created without a looper argument, so it posts to the looper of the thread that builds the
     * view; for a view inflated on the main thread, that is the UI thread.
     */
    private final Handler mHandler = new Handler();

    /** The animation thread of the last bind; an earlier one stops and its steps are dropped. */
    private volatile Thread mProgressThread;

    public InverstHerderLayout(Context context) {
        this(context, null);
        mContext = context;
    }

    public InverstHerderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    public InverstHerderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }
    
    
    
    /**
     * Moves the bar one step every 20 ms on a background thread, up or down to the target. For
     * example, going from 0 to 50 takes about 50 × 20 = 1000 ms. An interrupt is logged and the
     * loop carries on. The start is read here, on the UI thread.
     */
    private void ayncUpdateProgress(final int progress){
        final int start = roundProgressBar.getProgress();
        // Storing the new thread before start makes its loop condition true. Any earlier animation
        // thread then fails its own check on its next step and exits.
        mProgressThread = new Thread(new Runnable(){

            @Override
            public void run() {
                int mProgress = start;
                if(mProgress > progress){
                    // Checked before every step, so a bind that clears or replaces mProgressThread
                    // stops this loop within about one 20 ms sleep.
                    while (mProgress > progress && mProgressThread == Thread.currentThread()){
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        mProgress--;
                        setProgress(mProgress);
                    }
                }else {
                    while (mProgress < progress && mProgressThread == Thread.currentThread()){
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        mProgress++;
                        setProgress(mProgress);
                    }
                }
                
            }});
        mProgressThread.start();
    }
    
    /**
     * Callers run off the UI thread, so the bar is updated through the handler, in step order,
     * unless a later bind has replaced the calling animation thread by then.
     */
    final void setProgress(final int progress) {
        // Captured here because, inside the posted runnable, currentThread would be the UI thread
        // rather than the animation thread.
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
     * Confirm-screen variant. Taps stay off, and the field mInfo is left alone because the
     * parameter shadows it. Unlike the list variant, progress is the share already taken, (amount
     * − remaining) / amount × 100, truncated to an int.
     */
    public void bindItem(InvestConfirmInfo mInfo, Boolean isPlayAnim) {
        int progressValue = 0;
        // Clearing the token stops any running animation and drops its queued steps, even when
        // this bind does not animate.
        mProgressThread = null;
        mIsEnableClick = false ;
        roundProgressBar.setIsInvest(false);
        // 标签
        if (TextUtils.isEmpty(mInfo.getTag_name())) {
            mTvTagName.setVisibility(View.GONE);
        } else {
            mTvTagName.setVisibility(View.VISIBLE);
            mTvTagName.setText(mInfo.getTag_name());
        }

        // 产品名称
        mTvName.setText(mInfo.getName());
        // 产品年利率
        mTvRate.setText(CommonUtils.formatAmount(mInfo.getRate()));
        // 产品借款分标时间
        mTvBorrowDuration.setText(mInfo.getBorrow_duration());

        // duration_type 1 labels the duration in months (个月); any other value labels it in days
        // (天).
        if (mInfo.getDuration_type() == 1) {
            mTvBorrowDurationTag.setText("个月");
        } else {
            mTvBorrowDurationTag.setText("天");
        }
        int status = mInfo.getStatus();
        
        roundProgressBar.setStatus(status);//设置进度条后面的背景图片状态
        // Status 2 shows the bar at 0 without parsing either amount.
        if (status == 2) {// 已完成状态
            roundProgressBar.setProgress(progressValue);
        } else {

            // Float.valueOf parses the amount strings; a non-numeric value throws
            // NumberFormatException.
            Float mTotalMoeny = Float.valueOf(mInfo.getBorrow_amount());

            Float mRemainMoney = Float.valueOf(mInfo.getRemain_money());

            // Example: amount 10000 and remaining 2500 give (7500 / 10000) × 100 = 75.
            progressValue = (int) (((mTotalMoeny - mRemainMoney) / mTotalMoeny) * 100);
            
            // A taken share that truncates to 0 is shown as 2. For example, amount 10000 and
            // remaining 9990 give 0.1, which is cast to 0 and then raised to 2. The test compares
            // the two strings as text, not as numbers.
            if(!TextUtils.equals(mInfo.getBorrow_amount(), mInfo.getRemain_money())){
                if (progressValue <= 0) {
                    progressValue = 2;
                } 
            } 
            
            // The animation starts from the bar's current value, so rebinding a reused view moves
            // the bar from the old figure to the new one.
            if (isPlayAnim) {
                ayncUpdateProgress(progressValue);
            } else {
                roundProgressBar.setProgress(progressValue);
            }
        }
    }

    /**
     * List view. Stores mInfo for the touch handlers and enables taps. Here mInvestedMoney holds the
     * invested money, so progress is invested / amount × 100.
     */
    public void bindItem(InvestInfo mInfo, Boolean isPlayAnim) {
        int progressValue = 0;
        mProgressThread = null;
        // Stored before any view update, so the touch listeners act on this item.
        this.mInfo = mInfo;
        mIsEnableClick = true ;
        // 标签
        if (TextUtils.isEmpty(mInfo.getTag_name())) {
            // 如果推荐理由为空，隐藏推荐容器
            mTvTagName.setVisibility(View.GONE);
        } else {
            mTvTagName.setVisibility(View.VISIBLE);
            mTvTagName.setText(mInfo.getTag_name());
        }

        // 产品名称
        mTvName.setText(mInfo.getName());
        // 产品年利率
        mTvRate.setText(CommonUtils.formatAmount(mInfo.getRate()));
        // 产品借款分标时间
        mTvBorrowDuration.setText(this.mInfo.getBorrow_duration());

        // 根据时间类型 显示标签
        if (this.mInfo.getDuration_type() == 1) {
            mTvBorrowDurationTag.setText("个月");
        } else {
            mTvBorrowDurationTag.setText("天");
        }
        int status = mInfo.getStatus();
        roundProgressBar.setStatus(status);
        if (status == 2) {// 已完成状态
            roundProgressBar.setProgress(progressValue);
        } else {
            
            Float mTotalMoeny = Float.valueOf(this.mInfo.getBorrow_amount());
            
            Float mInvestedMoney = Float.valueOf(this.mInfo.getInvested_money());
            
            // Example: 30 invested of 10000 gives 0.3, which is cast to 0; because the invested
            // amount is not zero, it becomes 2. An invested amount of 0 stays at 0.
            progressValue = (int) ((mInvestedMoney /mTotalMoeny) * 100);
            
            if(0.0f != mInvestedMoney){
                if (progressValue <= 0) {
                    progressValue = 2;
                } 
            } 
            
            if (isPlayAnim) {
                ayncUpdateProgress(progressValue);
            } else {
                roundProgressBar.setProgress(progressValue);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // ViewGroups skip their own onDraw by default; this turns drawing back on for this layout.
        this.setWillNotDraw(false);
        // 产品推荐标签
        mTvTagName = (TextView) findViewById(R.id.tv_tag_name);
        // 产品名称
        mTvName = (TextView) findViewById(R.id.tv_name);
        // 产品年利率
        mTvRate = (TextView) findViewById(R.id.tv_rate);
        // 产品借款分标时间
         mTvBorrowDuration = (TextView) findViewById(R.id.tv_borrow_duration);
        // 产品借款分标时间标签
         mTvBorrowDurationTag = (TextView) findViewById(R.id.tv_borrow_duration_tag);
        // 进度
        roundProgressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar);
        
        dash_line = (TextView) findViewById(R.id.top_line);
        
        dash_line.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        
        // Returns true for every event, so the bar consumes the whole gesture. A touch on the bar
        // reaches only this listener, because the layout's own listener runs only for touches that
        // no child consumed.
        roundProgressBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // Navigates on ACTION_UP when taps are on and CommonUtils.isFastClick
                        // returns false. Status 2 opens the full-detail screen; any other status
                        // opens the confirm screen for this item's id.
                        if(mIsEnableClick && !CommonUtils.isFastClick()){
                            if (CommonUtils.isNetworkAvailable(mContext)) {
                                if(mInfo.getStatus() == 2){
                                    ActivityLauncher.openInvestFullDetail(mContext);
                                }else {
                                    ActivityLauncher.openInvestConfirm(mContext, mInfo.getId());
                                }
                            } else {
                                // Without a network connection, only a short toast is shown and
                                // nothing opens.
                                Toast.makeText(mContext, "无网络连接!", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                }
                
                return true;
            }
        });

        
        // Covers touches on the rest of the card and uses the same gating as the bar's listener.
        // For any status other than 2, it asks a new WxRequestManager for the detail view, passing
        // the id, 3, the name and the tag as they stand.
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if(mIsEnableClick && !CommonUtils.isFastClick()){
                            if (CommonUtils.isNetworkAvailable(mContext)) {
                                if(mInfo.getStatus() == 2){
                                    ActivityLauncher.openInvestFullDetail(mContext);
                                }else {
                                    int invest_id = mInfo.getId();
                                    
                                    WxRequestManager mRequestManager = new WxRequestManager();
                                    mRequestManager.openInvestDetail(mContext, invest_id, 3,mInfo.getName(),mInfo.getTag_name());
                                }
                            } else {
                                Toast.makeText(mContext, "无网络连接!", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                }
                return true;
            }
        });
    }
}
