/*
 * Draws a line chart of GraphItem values and lets the user pick a point. setData has to run first.
 * It clones the items and scales their values by 100 in findMaxPowers. It then takes the x spacing
 * from the item count and the y spacing from the largest value, and fills the point list.
 * onMeasure and onDraw size and paint the chart from those fields, with a value bubble over the
 * point at currentIndex. That index changes on a finished touch here, or through setCurrentIndex
 * from a scrolling parent that reads the same point list through getPoints.
 */
package com.galrono.fangdaip2p.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.entity.GraphItem;
import com.galrono.fangdaip2p.utils.CommonUtils;

import java.util.ArrayList;

@SuppressLint( "DrawAllocation" )
@TargetApi( Build.VERSION_CODES.HONEYCOMB )
public class GraphView extends View {

    /**
     * Public, and reset to the item count by setData; initParam spreads the chart width over
     * SHOW_NUM - 1 gaps.
     */
    public int SHOW_NUM = 6;
    // 坐标Y轴高度,不包含XY上空白区域
    public static final float TOTAL_Y_DP = 150;
    // 上下左右空白区域高度
    public static final float COORDINATE_MARGIN_TOP_DP = 18;
    public static final float COORDINATE_MARGIN_BOTTOM_DP = 30;
    private final Context mContext;
    private Bitmap mPointImageSmall;// 数据点图片小
    private Bitmap mPointImageBig;// 数据点图片大
    private Bitmap mLevelShowImage;// 数据显示

    private float coordinateMarginTop;
    private float coordinateMarginBottom;
    private float coordinateMarginLeft;
    private float coordinateMarginRight;
    private float mTotalWidth;// 坐标的总高和宽
    private float mTotalHeight;
    private float spacingOfY;// 坐标间距
    private float spacingOfX;// 坐标间距

    /**
     * Final and only ever cleared and refilled, so the reference returned by getPoints stays valid
     * across setData calls.
     */
    private final ArrayList<PointF> points = new ArrayList<PointF>();
    private final ArrayList<GraphItem> studyGraphItems = new ArrayList<GraphItem>();
    private GraphItem maxEnergy;
    /**
     * A value of -1 means no point is selected; onDraw then draws only small dots and no bubble.
     */
    private int currentIndex = -1;

    /**
     * 初始化各部分参数
     */
    public GraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initParam();
    }

    /**
     * 获取最大的 能耗值
     */
    private GraphItem findMaxPowers() {
        // Rewrites each item's value to value times 100 while searching, so it must run once per
        // freshly cloned list; a second call would scale the values again. The strict comparison
        // keeps the first of equal maxima. If the list is empty or no value exceeds 0, the fresh
        // item holding "0" is returned. Each value must parse as a float, or Float.valueOf throws.
        GraphItem max = new GraphItem();
        max.setValue(String.valueOf(0));
        for (int i = 0; i < studyGraphItems.size(); i++) {
            Float value = Float.valueOf(studyGraphItems.get(i).getValue());
            studyGraphItems.get(i).setValue(String.valueOf(value * 100));
            if (Float.valueOf(studyGraphItems.get(i).getValue()) > Float.valueOf(max.getValue())) {
                max = studyGraphItems.get(i);
            }
        }
        return max;
    }

    /**
     * 初始化各部分参数
     */
    private void initParam() {
        mTotalHeight = CommonUtils.dp2px(mContext, TOTAL_Y_DP);
        // Example: with a 1080 px screen, 40 px padding and dp2px giving 216 for 72 dp, six items
        // give (1080 - 40 - 216) / 5 = 164.8 px between points. Math.max keeps the divisor at
        // least 1 when only one item is shown.
        spacingOfX = (getResources().getDisplayMetrics().widthPixels
                - getResources().getDimension(R.dimen.graphview_padding) - CommonUtils.dp2px(mContext, 72))
                / Math.max(SHOW_NUM - 1, 1);
        coordinateMarginTop = CommonUtils.dp2px(mContext, COORDINATE_MARGIN_TOP_DP);
        coordinateMarginLeft = CommonUtils.dp2px(mContext, 36);
        coordinateMarginRight = CommonUtils.dp2px(mContext, 36);
        coordinateMarginBottom = CommonUtils.dp2px(mContext, COORDINATE_MARGIN_BOTTOM_DP);
    }

    /**
     * 采用二分查找法获得附近的关联点
     *
     * @param key 触摸事件的X坐标
     */
    public int binarysearchKey(int key) {
        // Before setData there are no points, so nothing is found (-1). Points are always in
        // ascending x, because x = i * spacingOfX + left margin.
        if (points.size() == 0) {
            return -1;
        }
        // start and end move to mid, not past it. The sub <= 2 break stops the loop once the range
        // spans two or fewer steps, which also avoids looping forever when mid equals start. The
        // final pick compares the key with the midpoint of the two remaining x values.
        int start = 0;
        int end = points.size() - 1;
        while (start != end) {
            int mid = (start + end) / 2;
            int sub = end - start;
            int value = (int) points.get(mid).x;
            if (key == value) {
                return mid;
            } else if (key > value) {
                start = mid;
            } else {
                end = mid;
            }
            if (sub <= 2) {
                break;
            }
        }
        int distance_start = (int) points.get(start).x;
        int distance_end = (int) points.get(end).x;
        // Integer midpoint: for x 100 and 164 it is 132, so a key of 131 returns start and a key
        // of 132 returns end.
        if ((distance_end + distance_start) / 2 > key) {
            return start;
        } else {
            return end;
        }
    }

    /**
     * 返回当前index
     */
    public int getCurrentIndex() {
        return currentIndex;
    }

    public ArrayList<PointF> getPoints() {
        return points;
    }

    public float getSpacingOfX() {
        return spacingOfX;
    }

    public ArrayList<GraphItem> getStudyGraphItems() {
        return studyGraphItems;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no points, setData has not run and the bitmaps used below are still null; returning
        // here avoids drawing them.
        if (points.size() == 0) {
            return;
        }
        Paint mPaint = new Paint();
        int color = getResources().getColor(R.color.color_line);
        mPaint.setColor(color);
        mPaint.setAntiAlias(true);

        float strokeWidth = 3;
        mPaint.setStrokeWidth(strokeWidth);
        float textSize = CommonUtils.sp2px(mContext, 10);
        mPaint.setTextSize(textSize);
        // After setData, studyGraphItems and points have the same size, so points.get(i) matches
        // item i.
        for (int i = 0; i < studyGraphItems.size(); i++) {
            GraphItem item = studyGraphItems.get(i);
            PointF point = points.get(i);
            if (i == currentIndex) {
                mPaint.setStrokeWidth(1);
            } else {
                mPaint.setStrokeWidth(1);
            }
            // 画垂直线
            color = getResources().getColor(R.color.color_line);
            mPaint.setColor(color);
            // Vertical guide from the baseline up to 3 px below the top margin.
            canvas.drawLine(point.x, mTotalHeight + coordinateMarginTop,
                    point.x, coordinateMarginTop + 3, mPaint);
            // 画x轴上的日期
            mPaint.setTextAlign(Paint.Align.LEFT);
            mPaint.setStrokeWidth(1);

            color = getResources().getColor(R.color.text_grey_9e);
            mPaint.setColor(color);
            // The date text starts 20 sp left of the point and sits 18 sp below the baseline.
            canvas.drawText(item.date, point.x
                            - CommonUtils.sp2px(mContext, 20), mTotalHeight + coordinateMarginTop
                            + CommonUtils.sp2px(mContext, 18), mPaint
            );
        }
        // Baseline across the chart width; mPaint still carries the grey text color set in the
        // loop above.
        canvas.drawLine(this.coordinateMarginLeft, mTotalHeight
                + coordinateMarginTop, this.coordinateMarginLeft
                + mTotalWidth, mTotalHeight + coordinateMarginTop, mPaint);

        Paint mColorPaint = new Paint();
        mColorPaint.setColor(getResources().getColor(R.color.text_grey_ff));
        Path mPath = new Path();
        PointF point = null;
        // Area under the curve: start at the left end of the baseline, follow every point, drop to
        // the baseline under the last point, close the path, then fill it with text_grey_ff.
        mPath.moveTo(this.coordinateMarginLeft, mTotalHeight + coordinateMarginTop);
        for (int i = 0; i < points.size(); i++) {
            point = points.get(i);
            mPath.lineTo(point.x, point.y);
        }
        mPath.lineTo(point.x, mTotalHeight + coordinateMarginTop);
        mPath.close();
        canvas.drawPath(mPath, mColorPaint);

        // 1画点
        int smallXOffset = mPointImageSmall.getWidth() / 2;
        int smallYOffset = mPointImageSmall.getHeight() / 2;
        for (int i = 0; i < points.size(); i++) {
            mPaint.setStrokeWidth(6);
            mPaint.setColor(getResources().getColor(R.color.text_red));
            PointF pointF = points.get(i);
            // Each point except the last is joined to the next one by an 8 px red line. Every dot
            // is drawn after the lines that touch it, so the dot bitmaps cover the line ends.
            if (i + 1 != points.size()) {
                PointF nextPointF = points.get(i + 1);
                mPaint.setStrokeWidth(8);
                // 3画圆点之间的连线
                canvas.drawLine(pointF.x, pointF.y, nextPointF.x, nextPointF.y, mPaint);
            }
            mPaint.setStrokeWidth(1);
            if (i == currentIndex) {
                // 2画大点
                canvas.drawBitmap(mPointImageBig, pointF.x - mPointImageBig.getWidth() / 2, pointF.y - mPointImageBig.getHeight() / 2, mPaint);
            } else {
                // 画小点
                canvas.drawBitmap(mPointImageSmall, pointF.x - smallXOffset, pointF.y - smallYOffset, mPaint);
            }
        }
        for (int i = 0; i < studyGraphItems.size(); i++) {
            PointF point1 = points.get(i);
            if (i == currentIndex) {
                // The bubble bitmap is centred over the selected point, with an 8 dp gap below it.
                canvas.drawBitmap(mLevelShowImage,
                        point1.x - mLevelShowImage.getWidth() / 2,
                        point1.y - mLevelShowImage.getHeight() - CommonUtils.dp2px(mContext, 8), mPaint
                );
                color = mContext.getResources().getColor(R.color.white);
                mPaint.setColor(color);
                mPaint.setStrokeWidth(1);
                mPaint.setTextAlign(Paint.Align.CENTER);
                // Undoes the x100 scaling from findMaxPowers, so a stored "1250.0" is shown as
                // 12.5.
                String value = String.valueOf(Float.valueOf(studyGraphItems.get(i).value) / 100);
                canvas.drawText(value, point1.x, point1.y
                        - mLevelShowImage.getHeight()
                        + CommonUtils.sp2px(mContext, 10), mPaint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored. Before setData, mTotalWidth is 0, so the width is just
        // the two 36 dp margins.
        int widthSize = (int) (mTotalWidth + coordinateMarginLeft + coordinateMarginRight);
        int heightSize = (int) (mTotalHeight + coordinateMarginTop + coordinateMarginBottom);
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                break;

            case MotionEvent.ACTION_UP:
                // Only a finished touch selects a point. The point nearest the lifted x is found,
                // and the view redraws only when the selection changes.
                int index = binarysearchKey((int) (event.getX()));
                if (index != currentIndex) {
                    currentIndex = index;
                    invalidate();
                }
                break;

            default:
                break;
        }
        // Returning true for every action, including ACTION_DOWN, keeps the rest of the gesture,
        // so ACTION_UP arrives here.
        return true;
    }

    /**
     * 设置当前的index
     */
    public void setCurrentIndex(int currentIndex) {
        // Does not invalidate; the scroll container calls invalidate itself after setting the
        // index.
        this.currentIndex = currentIndex;
    }

    /**
     * 设置展示的数据源
     */
    public void setData(ArrayList<GraphItem> graphItems) {
        // Null or empty input is ignored, and the previous chart is kept.
        if (graphItems == null || graphItems.size() == 0) {
            return;
        }
        // The count is set before initParam so that spacingOfX is computed for this many items.
        SHOW_NUM = graphItems.size();
        initParam();
        points.clear();
        studyGraphItems.clear();
        for (int i = 0; i < graphItems.size(); i++) {
            // Items are cloned before findMaxPowers rewrites their values.
            studyGraphItems.add(graphItems.get(i).clone());
        }
        maxEnergy = findMaxPowers();
        mTotalWidth = (studyGraphItems.size() - 1) * spacingOfX;
        Float value = Float.valueOf(maxEnergy.getValue());
        // A largest value of 0 is replaced by 1 to avoid dividing by zero; all-zero data then sits
        // on the baseline.
        if (value == 0) {
            value = 1.0f;
        }
        spacingOfY = mTotalHeight / value;
        for (int i = 0; i < studyGraphItems.size(); i++) {
            float valueI = Float.valueOf(studyGraphItems.get(i).getValue());
            // The largest value reaches three quarters of the height. Example: a height of 450, a
            // top margin of 54 and a largest value of 1250 give a spacingOfY of 0.36. That item's
            // y is then 504 - 1250 * 0.36 * 3 / 4 = 166.5, and a value of 0 stays at 504.
            float pointY = mTotalHeight + coordinateMarginTop - valueI
                    * spacingOfY * 3 / 4;
            float pointX = i * spacingOfX + coordinateMarginLeft;
            PointF pointF = new PointF(pointX, pointY);
            points.add(pointF);
        }
        // The bitmaps are loaded here, after the points are filled, so onDraw only reaches them
        // once they exist.
        mPointImageSmall = BitmapFactory.decodeResource(getResources(), R.drawable.icon_circle_small);
        mLevelShowImage = BitmapFactory.decodeResource(getResources(), R.drawable.toast_bg_short);
        mPointImageBig = BitmapFactory.decodeResource(getResources(), R.drawable.icon_circle_big);
    }
}
