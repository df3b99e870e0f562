/*
 * Moves an image view down the screen in five legs, then clears its image. The first leg starts at
 * a random spot along the top, and the rest pass through random x positions at fixed, growing
 * depths. init sets the depths and x positions once per view, and initPoint turns them into
 * start/end pairs in mPoints. startAnim(FrameLayout, int) adds the view to the layout after a
 * delay and runs the first pair. Each leg's end listener waits 500 ms and starts the next pair,
 * with mCurrIndex as the shared cursor. initPoint must run before startAnim, or the first list
 * lookup fails.
 */
package com.galrono.fangdaip2p.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galrono.fangdaip2p.entity.Point;
import com.galrono.fangdaip2p.utils.BounceInterpolator;
import com.galrono.fangdaip2p.utils.ScreenUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

public class AnimImageView extends ImageView {
    private Context mContext;
    private int mPosX1, mPosX2, mPosX3, mPosX4, mPosY1, mPosY2, mPosY3,
            mPosY4, mPosY5;
    private int mScreenWidth, mScreenHeight;
    private Bitmap mBitmap;
    /**
     * Index of the running leg in mPoints; advanced after each leg and reset to 0 after the last.
     */
    int mCurrIndex = 0;
    /**
     * Each entry holds the start and end point of one leg.
     */
    List<Point[]> mPoints = new ArrayList<>();

    public AnimImageView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public AnimImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public AnimImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init() {

		/*
         * 计算出宽度、高度，还有y方向的坐标位置
		 */
        mScreenWidth = ScreenUtils.getScreenWidth();
        mScreenHeight = ScreenUtils.getScreenHeight();
        // Each depth adds a scaled step to the one before, so the points go down the screen: if
        // scaleHeight returned 218 and 150 unchanged, mPosY1 would be 218 and mPosY2 368.
        mPosY1=(int) ScreenUtils.scaleHeight(mContext,218);
        mPosY2=(int) ScreenUtils.scaleHeight(mContext,150)+mPosY1;
        mPosY3=(int) ScreenUtils.scaleHeight(mContext,314)+mPosY2;
        mPosY4=(int) ScreenUtils.scaleHeight(mContext,164)+mPosY3;
        mPosY5=(int) ScreenUtils.scaleHeight(mContext,514)+mPosY4;

        // Each x is random in the range from 0 up to the screen width minus a scaled 100, keeping
        // that margin at the right edge.
        mPosX1 = getRandom((mScreenWidth -(int) ScreenUtils.scaleHeight(mContext,100)));
        mPosX2 = getRandom((mScreenWidth - (int) ScreenUtils.scaleHeight(mContext,100)));
        mPosX3 = getRandom((mScreenWidth - (int) ScreenUtils.scaleHeight(mContext,100)));
        mPosX4 = getRandom((mScreenWidth - (int) ScreenUtils.scaleHeight(mContext,100)));
    }

    private void startAnim(Point p1, Point p2) {
        ObjectAnimator y = ObjectAnimator.ofFloat(this, "translationY", p1.getY(), p2.getY());
        y.setDuration(2000);
        // Every leg but the last bounces vertically; the last keeps the animator's default
        // interpolator.
        if (mCurrIndex != mPoints.size() - 1) {
            y.setInterpolator(new BounceInterpolator());
        }

        ObjectAnimator x = ObjectAnimator.ofFloat(this, "translationX", p1.getX(), p2.getX());
        x.setDuration(2000);


        AnimatorSet set = new AnimatorSet();
        set.play(x).with(y);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A 500 ms pause separates the legs, so five legs take about 5 × 2500 ms after the
                // start delay. After the last leg the cursor returns to 0 and the bitmap is
                // cleared, leaving the view in the layout but empty.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mCurrIndex++;
                        if (mCurrIndex < mPoints.size()) {
                            Point p1 = mPoints.get(mCurrIndex)[0];
                            Point p2 = mPoints.get(mCurrIndex)[1];
                            startAnim(p1, p2);
                        } else {
                            mCurrIndex = 0;
                            clearAnimation();
                            setImageBitmap(null);
                        }
                    }
                }, 500);
            }
        });
        set.start();
    }

    public int getRandom(int bound) {
        // Math.random lies in [0, 1), so a positive bound gives a result from 0 to bound - 1.
        return (int) (Math.random() * bound);
    }

    public void initPoint() {
        // The first leg starts at y 0 with a random x below the width minus 100 raw pixels. The
        // last leg keeps mPosX4, so it drops straight down to mPosY5. A second call appends five
        // more legs, which then run as well.
        mPoints.add(new Point[]{new Point(getRandom(mScreenWidth - 100), 0),
                new Point(mPosX1, mPosY1)});
        mPoints.add(new Point[]{new Point(mPosX1, mPosY1),
                new Point(mPosX2, mPosY2)});
        mPoints.add(new Point[]{new Point(mPosX2, mPosY2),
                new Point(mPosX3, mPosY3)});
        mPoints.add(new Point[]{new Point(mPosX3, mPosY3),
                new Point(mPosX4, mPosY4)});
        mPoints.add(new Point[]{new Point(mPosX4, mPosY4),
                new Point(mPosX4, mPosY5)});
    }

    public void setBitMap(Bitmap bitmap) {
        // A null bitmap is ignored and the current image stays.
        if (bitmap != null) {
            mBitmap = bitmap;
            setImageBitmap(mBitmap);
        }
    }

    public void startAnim(final FrameLayout layout, int index) {
        // index is the delay in milliseconds before the view is added and the first leg starts;
        // the Handler uses the calling thread's Looper, so call this from a thread that has one,
        // such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                layout.addView(AnimImageView.this);
                Point p1 = mPoints.get(mCurrIndex)[0];
                Point p2 = mPoints.get(mCurrIndex)[1];

                startAnim(p1, p2);
            }
        }, index);
    }

}
