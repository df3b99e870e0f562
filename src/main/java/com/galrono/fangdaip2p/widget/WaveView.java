/*
 * Draws a wave-filled shape. When the size is known, onSizeChanged calls createShader, which
 * paints two offset sine waves once into a bitmap and wraps it in a repeating BitmapShader on
 * mViewPaint. Each onDraw rebuilds the shader's local matrix from the amplitude, wave length,
 * shift and water-level ratios, so those setters only move or stretch the cached bitmap rather
 * than repainting it. The circle shape also draws a ring, a progress arc sweeping mLineLengthRatio
 * of a full turn, a thumb dot at the arc's end placed by updateThumbPos, and two lines of text.
 * Nothing is drawn until setShowWave(true) is called and the shader exists.
 */
package com.galrono.fangdaip2p.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;


@SuppressLint("DrawAllocation")
public class WaveView extends View {
    /**
     * Size of the drawing area, which is the view size minus mOffset, set in onSizeChanged;
     * createShader sizes its bitmap and sample count from these two values.
     */
    private float mWidth, mHeight;
    /**
     * Centre of the thumb dot, recomputed by updateThumbPos on every circle draw.
     */
    private float mThumbPosX;
    private float mThumbPosY;
    private Paint mTextPaint;
    /**
     * Fraction of a full turn that the progress arc sweeps, so 0.25 gives 90 degrees; the default
     * of 0 draws no visible arc.
     */
    private float mLineLengthRatio = DEFAULT_LINE_ARC_RATIO;
    private Paint mDotPaint;
    private Paint mLinePaint;
    private static final float DEFAULT_LINE_ARC_RATIO = 0f;

    public float getAmplitudeRatio() {
        return mAmplitudeRatio;
    }

    public float getLineLengthRatio() {
        return mLineLengthRatio;
    }

    /**
     * Redraws only when the value actually changes.
     */
    public void setLineLengthRatio(float mLineLengthRatio) {
        if (this.mLineLengthRatio == mLineLengthRatio)
            return;
        this.mLineLengthRatio = mLineLengthRatio;
        invalidate();
    }

    public float getWaterLevelRatio() {
        return mWaterLevelRatio;
    }

    public float getWaveLengthRatio() {
        return mWaveLengthRatio;
    }

    public float getWaveShiftRatio() {
        return mWaveShiftRatio;
    }

    public static final ShapeType DEFAULT_WAVE_SHAPE = ShapeType.SQUARE;

    private ShapeType mShapeType = DEFAULT_WAVE_SHAPE;

    public enum ShapeType {
        CIRCLE, SQUARE
    }

    private Paint mViewPaint;
    private boolean mShowWave;
    private Matrix mShaderMatrix;
    private BitmapShader mWaveShader;
    private Paint mBorderPaint;
    private int mOffset;

    private float mAmplitudeRatio = DEFAULT_AMPLITUDE_RATIO;

    private static final float DEFAULT_AMPLITUDE_RATIO = 0.05f;

    private float mWaveLengthRatio = DEFAULT_WAVE_LENGTH_RATIO;

    private static final float DEFAULT_WAVE_LENGTH_RATIO = 1.0f;

    private float mWaterLevelRatio = DEFAULT_WATER_LEVEL_RATIO;

    private static final float DEFAULT_WATER_LEVEL_RATIO = 0.5f;

    private float mWaveShiftRatio = DEFAULT_WAVE_SHIFT_RATIO;

    private static final float DEFAULT_WAVE_SHIFT_RATIO = 0.0f;

    private int mBehindWaveColor = DEFAULT_BEHIND_WAVE_COLOR;
    private int mFrontWaveColor = DEFAULT_FRONT_WAVE_COLOR;

    public static final int DEFAULT_BEHIND_WAVE_COLOR = Color.parseColor("#05ffffff");
    public static final int DEFAULT_FRONT_WAVE_COLOR = Color.parseColor("#05ffffff");

    /**
     * Geometry of the unscaled wave as baked into the bitmap, set by createShader; onDraw scales
     * about mDefaultWaterLevel so the mean line stays fixed while the amplitude changes.
     */
    private float mDefaultWaterLevel;

    private float mDefaultWaveLength;

    private float mDefaultAmplitude;

    /**
     * Radians per pixel, chosen so one sine period spans the full width; a 400 px width gives
     * 2π/400, about 0.0157.
     */
    private double mDefaultAngularFrequency;

    public WaveView(Context context) {
        super(context);
        init();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Sets up the paints reused on every draw; the wave shader is built later, once a size is
     * known.
     */
    private void init() {
        mOffset = 0;
        mShaderMatrix = new Matrix();
        mViewPaint = new Paint();
        mViewPaint.setAntiAlias(true);
        mTextPaint = new Paint();
        mTextPaint.setTextSize(50);
        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(15);
        mDotPaint = new Paint();
        mDotPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mDotPaint.setColor(Color.BLUE);


    }

    /**
     * Renders the base wave into a bitmap the size of the drawing area. For each pixel column x it
     * draws a vertical line from the sine height down to the bottom, first in the behind colour,
     * then again a quarter period later in the front colour. It must run only after mWidth and
     * mHeight are set.
     */
    private void createShader() {
        mDefaultAngularFrequency = 2.0f * Math.PI / mWidth;
        mDefaultAmplitude = mHeight * DEFAULT_AMPLITUDE_RATIO;
        mDefaultWaterLevel = mHeight * DEFAULT_WATER_LEVEL_RATIO;
        mDefaultWaveLength = mWidth;

        Bitmap bitmap = Bitmap.createBitmap((int) mWidth, (int) mHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint wavePaint = new Paint();
        wavePaint.setStrokeWidth(2);
        wavePaint.setAntiAlias(true);
        // One sample per pixel column plus one, so x runs from 0 to the width inclusive; a 400 px
        // width gives 401 samples.
        float[] waveY = new float[(int) (mWidth + 1)];
        wavePaint.setColor(mBehindWaveColor);
        // One past the bottom row, so the fill reaches the last row.
        int bottomY = (int) (mHeight + 1);
        int sampleCount = (int) (mWidth + 1);

        for (int beginX = 0; beginX < sampleCount; beginX++) {
            float wx = beginX;
            // Example: with height 200 and width 400, the water level is 100 and the amplitude 10,
            // so at x = 100 (a quarter period) y = 100 + 10·sin(π/2) = 110.
            float beginY = (float) (mDefaultWaterLevel + mDefaultAmplitude * Math.sin(wx * mDefaultAngularFrequency));
            canvas.drawLine(beginX, beginY, beginX, bottomY, wavePaint);
            waveY[beginX] = beginY;
        }

        // front wave is the behind wave shifted by a quarter wave length
        wavePaint.setColor(mFrontWaveColor);
        int wave2Shift = (int) (mDefaultWaveLength / 4);
        for (int beginX = 0; beginX < sampleCount; beginX++) {
            // The modulo wraps lookups past the last sample back to the start; with 401 samples
            // and a shift of 100, column 350 reads sample 49.
            canvas.drawLine(beginX, waveY[(beginX + wave2Shift) % sampleCount], beginX, bottomY, wavePaint);
        }

        // REPEAT tiles the wave horizontally, so a shifted matrix never shows a gap; CLAMP extends
        // the edge rows vertically when the water level moves.
        mWaveShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
        mViewPaint.setShader(mWaveShader);
    }


    /**
     * Places the thumb on the ring at slide_degrees measured clockwise from the top, matching the
     * arc that starts at -90. Each quadrant applies sin and cos to the angle within that quadrant.
     * Example: with radius 100 at 90 degrees, x is the centre plus 100 and y is the centre. An
     * angle above 360 leaves the previous position unchanged.
     */
    private void updateThumbPos(int ringRadius, float slide_degrees) {
        if (slide_degrees <= 90) {
            mThumbPosX = (float) (ringRadius * Math.sin(Math.toRadians(slide_degrees)) + mWidth / 2);
            mThumbPosY = (float) (mWidth / 2 - ringRadius * Math.cos(Math.toRadians(slide_degrees)));
        } else if (slide_degrees <= 180) {
            mThumbPosX = (float) (ringRadius * Math.sin(Math.toRadians(180 - slide_degrees)) + mWidth / 2);
            mThumbPosY = (float) (mWidth / 2 + ringRadius * Math.cos(Math.toRadians(180 - slide_degrees)));
        } else if (slide_degrees <= 270) {
            mThumbPosX = (float) (mWidth / 2 - ringRadius * Math.cos(Math.toRadians(270 - slide_degrees)));
            mThumbPosY = (float) (mWidth / 2 + ringRadius * Math.sin(Math.toRadians(270 - slide_degrees)));
        } else if (slide_degrees <= 360) {
            mThumbPosX = (float) (mWidth / 2 - ringRadius * Math.sin(Math.toRadians(360 - slide_degrees)));
            mThumbPosY = (float) (mWidth / 2 - ringRadius * Math.cos(Math.toRadians(360 - slide_degrees)));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The else branch clears the shader while the wave is hidden, so it is reattached here.
        if (mShowWave && mWaveShader != null) {
            if (mViewPaint.getShader() == null) {
                mViewPaint.setShader(mWaveShader);
            }
            canvas.translate(mOffset / 2, mOffset / 2);
            // Scales x by the wave-length ratio and y by the amplitude relative to the baked
            // default, pivoting on the baked water line. It then shifts x by the shift ratio times
            // the width, and y by the change in water level. Example: height 200 with a water
            // level ratio of 0.7 moves the wave by (0.5 - 0.7)·200 = -40 px, which is upward.
            mShaderMatrix.setScale(mWaveLengthRatio / DEFAULT_WAVE_LENGTH_RATIO,
                    mAmplitudeRatio / DEFAULT_AMPLITUDE_RATIO,
                    0,
                    mDefaultWaterLevel);
            mShaderMatrix.postTranslate(mWaveShiftRatio * mWidth,
                    (DEFAULT_WATER_LEVEL_RATIO - mWaterLevelRatio) * mHeight);
            mWaveShader.setLocalMatrix(mShaderMatrix);

            // There is no border paint until setBorder is called, so a width of 0 skips the
            // border.
            float borderWidth = mBorderPaint == null ? 0 : mBorderPaint.getStrokeWidth();
            switch (mShapeType) {
                case CIRCLE:
                    if (borderWidth > 0) {
                        // Subtracting 1 px keeps the outer edge of the stroke inside the view.
                        canvas.drawCircle(mWidth / 2f, mHeight / 2f, (mWidth - borderWidth) / 2f - 1f, mBorderPaint);
                    }
                    float waveRadius = mWidth / 2 - borderWidth;
                    canvas.drawCircle(mWidth / 2, mHeight / 2, waveRadius, mViewPaint);
                    mLinePaint.setStyle(Paint.Style.STROKE);
                    mLinePaint.setColor(Color.WHITE);
                    // The ring lies 30 px outside the edge of the wave circle.
                    int ringRadius = (int) (waveRadius + 30);
                    canvas.drawCircle(mWidth / 2, mHeight / 2, ringRadius, mLinePaint);
                    float slide_degrees;
                    slide_degrees = 360 * mLineLengthRatio;
                    RectF lineArcRectF = new RectF(
                            mWidth / 2 - ringRadius, mWidth / 2 - ringRadius,
                            mWidth / 2 + ringRadius, mWidth / 2 + ringRadius);
                    mLinePaint.setStrokeCap(Paint.Cap.BUTT);
                    mLinePaint.setColor(Color.parseColor("#ff5649"));
                    mLinePaint.setStyle(Paint.Style.STROKE);
                    // A start of -90 puts the arc's start at the top, and a positive sweep runs
                    // clockwise.
                    canvas.drawArc(lineArcRectF, -90, slide_degrees, false, mLinePaint);
                    canvas.save();
                    mLinePaint.setStyle(Paint.Style.FILL);
                    updateThumbPos(ringRadius, slide_degrees);
                    mLinePaint.setColor(Color.parseColor("#ffb904"));
                    // Drawn after the arc so the dot sits on top of the arc's end.
                    canvas.drawCircle(mThumbPosX, mThumbPosY, 15, mLinePaint);
                    canvas.restore();
                    String year_interest = "\u5e74\u5316\u6536\u76ca";
                    // Both text lines are placed relative to the view centre, 50 px above and 50
                    // px below it.
                    canvas.drawText(year_interest, mWidth / 3, mHeight / 2 - 50, mTextPaint);
                    String income_rate_str = "10";

                    canvas.drawText(income_rate_str + "%", mWidth / 3 + 80, mHeight / 2 + 50, mTextPaint);
                    break;
                case SQUARE:
                    if (borderWidth > 0) {
                        // A stroke straddles its path, so insetting by half the border width keeps
                        // the border inside the view; the fill is then inset by the full width.
                        canvas.drawRect(borderWidth / 2f,
                                borderWidth / 2f,
                                mWidth - borderWidth / 2f - 0.5f,
                                mHeight - borderWidth / 2f - 0.5f,
                                mBorderPaint);
                    }
                    canvas.drawRect(borderWidth,
                            borderWidth,
                            mWidth - borderWidth,
                            mHeight - borderWidth,
                            mViewPaint);
                    break;
                default:
                    break;
            }
        } else {
            // Removes the shader while the wave is hidden; the next visible draw puts it back.
            mViewPaint.setShader(null);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Takes the new size minus mOffset and rebuilds the bitmap, so the baked wave always
        // matches the current size.
        mHeight = getHeight() - mOffset;
        mWidth = getWidth() - mOffset;
        createShader();
    }

    public boolean isShowWave() {
        return mShowWave;
    }

    /**
     * No invalidate here, so the change appears at the next redraw.
     */
    public void setShowWave(boolean showWave) {
        mShowWave = showWave;
    }

    public void setAmplitudeRatio(float amplitudeRatio) {
        if (this.mAmplitudeRatio != amplitudeRatio) {
            this.mAmplitudeRatio = amplitudeRatio;
            invalidate();
        }
    }

    /**
     * No invalidate here either, unlike the other ratio setters.
     */
    public void setWaveLengthRatio(float waveLengthRatio) {
        mWaveLengthRatio = waveLengthRatio;
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        if (this.mWaterLevelRatio != waterLevelRatio) {
            this.mWaterLevelRatio = waterLevelRatio;
            invalidate();
        }
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        if (this.mWaveShiftRatio != waveShiftRatio) {
            this.mWaveShiftRatio = waveShiftRatio;
            invalidate();
        }
    }

    /**
     * The paint is created on the first call; later calls reuse it and change only its colour and
     * width.
     */
    public void setBorder(int mBorderWidth, int mBorderColor) {
        if (mBorderPaint == null) {
            mBorderPaint = new Paint();
            mBorderPaint.setAntiAlias(true);
            mBorderPaint.setStyle(Paint.Style.STROKE);
        }
        mBorderPaint.setColor(mBorderColor);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        invalidate();
    }

    public void setShapeType(ShapeType shapeType) {
        mShapeType = shapeType;
        invalidate();
    }

    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        this.mBehindWaveColor = behindWaveColor;
        this.mFrontWaveColor = frontWaveColor;
        // Colours are baked into the bitmap, so the shader must be rebuilt. Before the view is laid
        // out onSizeChanged builds it later with these colours.
        mWaveShader = null;
        if (mWidth > 0 && mHeight > 0) {
            createShader();
        }
        invalidate();
    }
}
