/*
 * A floating image badge that can be dragged within the screen and snaps to the nearer side edge
 * when released. It is positioned either through FrameLayout margins (the default) or by calling
 * layout() directly. Snapping and the first placement run as a chain of Handler messages, each
 * moving the view 20 px. A second handler later slides the docked view 80 px further toward its
 * edge, so it sits partly past the edge. A tap without movement opens the bound config's URL.
 * Callers bind a config with bindItem, then call initFloatViewPos.
 */
package com.galrono.fangdaip2p.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galrono.fangdaip2p.activity.MainTabActivity;
import com.galrono.fangdaip2p.entity.HomeGuideConfig;
import com.galrono.fangdaip2p.imagework.ImageLoader;
import com.galrono.fangdaip2p.manager.ActivityLauncher;
import com.galrono.fangdaip2p.utils.ScreenUtils;

import java.lang.reflect.Field;

public class FloatView extends RelativeLayout{
    private static final int MOVE_TO_LEFT = 1;
    private static final int MOVE_TO_RIGHT = 2;
    private static final int MOVE_TO_TOP = 3;
    private static final int MOVE_TO_BOTTOM = 4;
    /**
     * Pixels moved per docking step. Each step is re-posted after 1 ms, so the actual speed
     * depends on message loop timing.
     */
    private static final int ICON_MOVE_OFFSET = 20;

    private Bitmap bitMap;
    /**
     * Uses the same message code space as the four move codes and is also stored in
     * mDockDirection, where the hide runnable treats it like a right dock.
     */
    private static final int FIRST_INIT_POS = 5;

    private Context mContext;

    float xInScreen;
    float yInScreen;
    float downRawX = 0;
    float downRawY = 0;

    /**
     * screenHeight has the status bar height subtracted in init. Both drag clamping and docking
     * use these bounds.
     */
    int screenHeight, screenWidth;

    int mStatusBarHeight = 0;

    ImageView imageView;
    private HomeGuideConfig mHomeGuideConfig;


    /**
     * Each move message shifts the view one step and re-posts itself after 1 ms. When the next
     * step would cross the edge, it snaps flush to that edge and clears mIsMoving. Example: left
     * 35 moving left becomes 15, then -5 fails the check, so the view lands at left 0.
     */
    final Handler mMoveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int left = getLeft();
            int top = getTop();
            int right = getRight();
            int bottom = getBottom();

            switch (msg.what) {
                case MOVE_TO_LEFT:

                    left = left - ICON_MOVE_OFFSET;
                    right = right - ICON_MOVE_OFFSET;

                    if (left >= 0) {
                        doLayout(left, top, right, bottom);
                        mMoveHandler.sendEmptyMessageDelayed(MOVE_TO_LEFT, 1);
                    } else {
                        right = imageView.getWidth();
                        left = 0;
                        doLayout(left, top, right, bottom);
                        mIsMoving = false;
                    }
                    break;

                case MOVE_TO_RIGHT:

                    left = left + ICON_MOVE_OFFSET;
                    right = right + ICON_MOVE_OFFSET;

                    if (left <= (screenWidth - imageView.getWidth())) {
                        doLayout(left, top, right, bottom);
                        mMoveHandler.sendEmptyMessageDelayed(MOVE_TO_RIGHT, 1);
                    } else {
                        left = screenWidth - imageView.getWidth();
                        right = screenWidth;
                        doLayout(left, top, right, bottom);
                        mIsMoving = false;
                    }
                    break;

                case MOVE_TO_TOP:

                    top = top - ICON_MOVE_OFFSET;
                    bottom = bottom - ICON_MOVE_OFFSET;

                    if (top > 0) {
                        doLayout(left, top, right, bottom);
                        mMoveHandler.sendEmptyMessageDelayed(MOVE_TO_TOP, 1);
                    } else {
                        bottom = imageView.getHeight();
                        top = 0;
                        doLayout(left, top, right, bottom);
                        mIsMoving = false;
                    }
                    break;

                case MOVE_TO_BOTTOM:

                    top = top + ICON_MOVE_OFFSET;
                    bottom = bottom + ICON_MOVE_OFFSET;

                    if (top <= (screenHeight - imageView.getHeight())) {
                        doLayout(left, top, right, bottom);
                        mMoveHandler.sendEmptyMessageDelayed(MOVE_TO_BOTTOM, 1);
                    } else {
                        top = screenHeight - imageView.getHeight();
                        bottom = screenHeight;
                        doLayout(left, top, right, bottom);
                        mIsMoving = false;
                    }
                    break;

                // First placement puts the right edge at the screen edge, using the image width or
                // 170 if the image is not measured yet, and places the top one third down the
                // screen. It then shows the image if allowed and schedules the hide after 5 s.
                // Right and bottom keep their current values, which only matters in LAYOUT mode.
                case FIRST_INIT_POS: {
                    int width = imageView.getWidth();
                    if (width == 0) {
                        width = 170;
                    }
                    left = screenWidth - width;
                    setShowFloatView(true);
                    top = screenHeight / 3;
                    doLayout(left, top, right, bottom);
                    mIsMoving = false;
                    mHideHanlder.postDelayed(mHideRunnable, 5000);
                }
                break;
            }
            // Stores the last handled code, including FIRST_INIT_POS, so the hide runnable knows
            // which way to slide. After MOVE_TO_TOP or MOVE_TO_BOTTOM the runnable does nothing.
            mDockDirection = msg.what;
        }
    };

    /**
     * MARGIN needs the parent to supply FrameLayout.LayoutParams, because doLayout casts to that
     * type.
     */
    private MoveType mMoveType = MoveType.MARGIN;
    int mDockDirection = MOVE_TO_RIGHT;
    boolean mIsMoving = false;
    boolean mIsMoveBehavior = false;
    Handler mHideHanlder = new Handler();
    /**
     * Slides the view 80 px past its docked edge by animating translationX from its current value.
     * Each animator is built once, so its start and end values stay those of its first run.
     * Touch-down resets translationX to 0.
     */
    Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            float curX = getTranslationX();
            if (MOVE_TO_RIGHT == mDockDirection || FIRST_INIT_POS == mDockDirection) {
                // 向右建议水平平移
                if (translateAnimatorRight == null) {
                    translateAnimatorRight = ObjectAnimator.ofFloat(FloatView.this, "translationX", new float[] { curX, curX + 80 });  //如果要移出屏幕，使用getWidth作为偏移量。但为了见到一部分。
                    translateAnimatorRight.setDuration(500);
                }
                translateAnimatorRight.start();
            } else if (MOVE_TO_LEFT == mDockDirection) {
                // 向左建议水平平移
                if (translateAnimatorLeft == null) {
                    translateAnimatorLeft = ObjectAnimator.ofFloat(FloatView.this, "translationX", new float[] { curX, curX - 80 });  //如果要移出屏幕，使用getWidth作为偏移量。但为了见到一部分。
                    translateAnimatorLeft.setDuration(500);
                }
                translateAnimatorLeft.start();
            }
        }
    };
    ObjectAnimator translateAnimatorLeft;
    ObjectAnimator translateAnimatorRight;

    public FloatView(Context context) {
        super(context);
        init(context);
    }

    public FloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * LAYOUT calls layout() directly, and the parent's next layout pass can replace that position.
     * MARGIN stores left and top as margins and ignores right and bottom.
     */
    final void doLayout(int left, int top, int right, int bottom) {
        if (mMoveType == MoveType.LAYOUT) {
            layout(left, top, right, bottom);
        } else {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
            layoutParams.leftMargin = left;
            layoutParams.topMargin = top;
            setLayoutParams(layoutParams);
        }
    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight(Context context) {
        Class<?> dimenClass = null;
        Object dimen = null;
        Field field = null;
        int statusBarHeightId = 0;
        int statusBarHeight = 25;
        try {
            // Reads the platform's internal status_bar_height dimen by reflection. Any failure is
            // printed, and the 25 px default is returned.
            dimenClass = Class.forName("com.android.internal.R$dimen");
            dimen = dimenClass.newInstance();
            field = dimenClass.getField("status_bar_height");
            statusBarHeightId = Integer.parseInt(field.get(dimen).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(statusBarHeightId);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }

    final void handleOnclick() {
        // Reads mHomeGuideConfig, which is set only by bindItem.
        ActivityLauncher.openCommonWebView(mContext, mHomeGuideConfig.getHttpurl(),2,"");
    }

    /**
     * The status bar height is read before screenHeight so it can be subtracted. The image starts
     * INVISIBLE, sized 173 by 162 through ScreenUtils.scaleWidth and centered. It becomes visible
     * only through setShowFloatView.
     */
    private void init(Context context) {
        mContext = context;
        this.setClickable(true);
        setStatusBarHeight(false);
        screenWidth = ScreenUtils.getScreenWidth();
        screenHeight = ScreenUtils.getScreenHeight() - mStatusBarHeight;
        imageView = new ImageView(mContext);
        imageView.setVisibility(View.INVISIBLE);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams layoutParams = new LayoutParams((int) ScreenUtils.scaleWidth(mContext, 173), (int) ScreenUtils.scaleWidth(mContext, 162));
        layoutParams.addRule(CENTER_IN_PARENT);
        addView(imageView, layoutParams);
        setOnTouchListener(movingEventListener);
    }

    /**
     * true sets the offset to 0 and false measures the status bar. init always passes false.
     */
    private void setStatusBarHeight(boolean isSetMargin) {
        if (isSetMargin) {
            mStatusBarHeight = 0;
        } else {
            mStatusBarHeight = getStatusBarHeight(mContext);
        }
    }
    /**
     * Fetches the bitmap from the config's image URL. A null result hides the image, and
     * setShowFloatView keeps it hidden until a bitmap is bound.
     */
    public void bindItem(HomeGuideConfig homeGuideConfig) {
        mHomeGuideConfig = homeGuideConfig;
            bitMap = ImageLoader.getInstance(mContext).getBitmap(homeGuideConfig.getImgurl(), -1, -1);
            if (bitMap != null) {
                imageView.setImageBitmap(bitMap);
               setShowFloatView(true);
            } else {
                setShowFloatView(false);
            }
    }

    /**
     * After the 1 s delay, the first-position step reads the image width and uses 170 if it is
     * still 0.
     */
    public void initFloatViewPos() {
        mMoveHandler.sendEmptyMessageDelayed(FIRST_INIT_POS, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detached when its screen is destroyed: pending docking steps and the hide stop with it.
        mMoveHandler.removeCallbacksAndMessages(null);
        mHideHanlder.removeCallbacks(mHideRunnable);
    }

    /**
     * lastX and lastY hold the previous raw position, so each move applies only the change since
     * the last event.
     */
    private OnTouchListener movingEventListener = new OnTouchListener() {
        int lastX;
        int lastY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A new touch cancels the pending hide and clears translationX, which brings
                    // back a view that had slid past the edge.
                    mHideHanlder.removeCallbacks(mHideRunnable);
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    setTranslationX(0);
                    break;
                case MotionEvent.ACTION_MOVE:

                    int dx = (int) event.getRawX() - lastX;
                    int dy = (int) event.getRawY() - lastY;

                    int left = v.getLeft() + dx;
                    int top = v.getTop() + dy;
                    int right = v.getRight() + dx;
                    int bottom = v.getBottom() + dy;

                    // The clamps keep the whole view on screen. Example: with screenWidth 1080,
                    // width 200 and right 1100, the view becomes left 880, right 1080.
                    if (left < 0) {
                        left = 0;
                        right = left + v.getWidth();
                    }

                    if (right > screenWidth) {
                        right = screenWidth;
                        left = right - v.getWidth();
                    }

                    if (top < 0) {
                        top = 0;
                        bottom = top + v.getHeight();
                    }

                    if (bottom > screenHeight) {
                        bottom = screenHeight;
                        top = bottom - v.getHeight();
                    }

                    doLayout(left, top, right, bottom);

                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    xInScreen = event.getRawX();
                    yInScreen = event.getRawY() - mStatusBarHeight;
                    // Moving more than 10 px from the down point on either axis marks the gesture
                    // as a drag. The flag stays set even if the finger returns.
                    if (Math.abs(event.getRawX() - downRawX) > 10 || Math.abs(event.getRawY() - downRawY) > 10) {
                        mIsMoveBehavior = true;
                    }

                    break;
                case MotionEvent.ACTION_UP:
                    xInScreen = event.getRawX();
                    yInScreen = event.getRawY() - mStatusBarHeight;
                    // A drag docks to the side where the finger is, not where the view's center
                    // is. Example: raw x 700 on a 1080 screen gives about 0.65, so the view docks
                    // right.
                    if (mIsMoveBehavior || Math.abs(event.getRawX() - downRawX) > 10 || Math.abs(event.getRawY() - downRawY) > 10) {

                        final float xP = xInScreen / screenWidth;

                        if (xP > 0.5f) {
                            mMoveHandler.sendEmptyMessage(MOVE_TO_RIGHT);
                        } else {
                            mMoveHandler.sendEmptyMessage(MOVE_TO_LEFT);
                        }
                        mIsMoveBehavior = false;
                        mIsMoving = true;
                        // The hide runs 3 s after a drag, compared with 5 s after a tap or the
                        // first placement.
                        mHideHanlder.postDelayed(mHideRunnable, 3000);
                    } else {
                        // A tap both calls performClick and opens the web view directly.
                        v.performClick();
                        handleOnclick();
                        mIsMoveBehavior = false;
                        mHideHanlder.postDelayed(mHideRunnable, 5000);
                    }
                    break;
            }

            // Returning false passes each event on to onTouchEvent. Because init made the view
            // clickable, that returns true on ACTION_DOWN, so later move and up events keep
            // arriving here.
            return false;
        }
    };


    /**
     * LAYOUT avoids the FrameLayout.LayoutParams cast in doLayout.
     */
    public void setMoveType(MoveType moveType) {
        mMoveType = moveType;
    }

    /**
     * Visible only with a bitmap, type true and MainTabActivity.getCurrentTabIndex() returning
     * 0. Every other case gives GONE.
     */
    public void setShowFloatView(Boolean type){
        // Only imageView changes. The FloatView container itself stays visible and still receives
        // touches.
        if(bitMap!=null){
           if(type){
               if(MainTabActivity.getCurrentTabIndex()== 0){
                   imageView.setVisibility(View.VISIBLE);
               }else {
                   imageView.setVisibility(View.GONE);
               }
           }else {
               imageView.setVisibility(View.GONE);
           }

        }else {
            imageView.setVisibility(View.GONE);
        }
    }

    public enum MoveType {
        MARGIN, LAYOUT;

    }
}
