/*
 * Builds a looping frame animation from GIF data read from a raw resource, a file path or a byte
 * array. Each constructor passes its source to a GifDecoder. Only when read returns 0 are the
 * decoded frames and delays added and the bounds set; otherwise the drawable stays empty. When a
 * TextView is supplied, scheduleSelf also invalidates that view and reposts this drawable after
 * the duration of the frame that selectDrawable last recorded, until stop is called.
 */
package com.galrono.fangdaip2p.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import com.galrono.fangdaip2p.utils.GifDecoder;
import com.galrono.fangdaip2p.utils.ScreenUtils;

public class GifDrawable extends AnimationDrawable {

    private final Context mContext;
    private TextView mView = null;
    /**
     * Index of the frame last passed to selectDrawable; it is -1 until the animation first selects
     * a frame.
     */
    private int mCurFrame = -1;
    /**
     * Set by stop so that scheduleSelf stops driving the TextView; nothing clears it again.
     */
    private boolean mStop = false;

    public GifDrawable(Context context, int resId) {
        super();
        mContext = context;
        parser(resId);
    }

    public GifDrawable(Context context, int resId, TextView view) {
        super();
        mContext = context;
        mView = view;
        parser(resId);
    }

    public GifDrawable(Context context, String file) {
        super();
        mContext = context;
        parser(file);
    }

    public GifDrawable(Context context, byte[] data) {
        super();
        mContext = context;
        parser(data);
    }

    /**
     * Frames are taken in order: getImage gives frame 0, then nextBitmap is called once for each
     * further index, and each frame is paired with getDelay of the same index.
     */
    private void buildAnimationDrawable(GifDecoder parser) {
        BitmapDrawable firstFrame = new BitmapDrawable(mContext.getResources(), parser.getImage());
        addFrame(firstFrame, parser.getDelay(0));// 添加第一帧图
        for (int i = 1; i < parser.getFrameCount(); i++) {
            addFrame(new BitmapDrawable(mContext.getResources(), parser.nextBitmap()), parser.getDelay(i));// 添加一帧图
        }
        float frameHeight = firstFrame.getIntrinsicHeight();
        float frameWidth = firstFrame.getIntrinsicWidth();
        // The first frame's intrinsic size is passed through ScreenUtils.dpToPx to size the whole
        // drawable, so all frames share these bounds.
        float scaledHeight = ScreenUtils.dpToPx(mContext, frameHeight);
        setBounds(0, 0, (int) ScreenUtils.dpToPx(mContext, frameWidth), (int) scaledHeight);
        setOneShot(false);
    }

    private void parser(int resId) {
        GifDecoder parser = new GifDecoder();
        int open = parser.read(mContext.getResources().openRawResource(resId));// 读取GIF流
        if (open == 0) {
            buildAnimationDrawable(parser);
        }
    }

    private void parser(String file) {
        GifDecoder parser = new GifDecoder();
        int open = parser.read(file);// 读取GIF流
        if (open == 0) {
            buildAnimationDrawable(parser);
        }
    }

    private void parser(byte[] data) {
        GifDecoder parser = new GifDecoder();
        int open = parser.read(data);// 读取GIF流
        if (open == 0) {
            buildAnimationDrawable(parser);
        }
    }

    @Override
    public void scheduleSelf(Runnable runnable, long atTimeMillis) {
        if (!mStop && mView != null) {
            // for TextView
            mView.postInvalidate();
            // The drawable itself is the Runnable posted here, delayed by the duration of the
            // frame selected last.
            mView.postDelayed(this, getDuration(mCurFrame));
        }
        super.scheduleSelf(runnable, atTimeMillis);
    }

    @Override
    public boolean selectDrawable(int idx) {
        mCurFrame = idx;
        return super.selectDrawable(idx);
    }

    @Override
    public void stop() {
        super.stop();
        // The flag is set after super.stop, so later scheduleSelf calls only reach the superclass.
        mStop = true;
    }
}
