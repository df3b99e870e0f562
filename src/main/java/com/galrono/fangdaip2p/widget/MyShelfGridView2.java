/*
 * A grid view that paints a repeated shelf bitmap behind its items and measures itself to full
 * height. The two- and three-argument constructors load the bitmap and keep its size. dispatchDraw
 * derives a row spacing and a start offset from the view's width and the first child's bottom,
 * tiles the bitmap across columns and down rows, and only then draws the children on top.
 * onMeasure replaces the height limit so that every row is laid out instead of scrolled.
 */
package com.galrono.fangdaip2p.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.galrono.fangdaip2p.R;

public class MyShelfGridView2 extends GridView {

    private Bitmap mShelfBackground;

    private int mShelfWidth;

    private int mShelfHeight;

    public MyShelfGridView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        load(context, attrs, 0);
    }

    /**
     * This constructor skips load, so the bitmap stays null, its size stays 0 and dispatchDraw
     * paints no shelf.
     */
    public MyShelfGridView2(Context context) {
        super(context);
    }

    public MyShelfGridView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        load(context, attrs, defStyle);
    }


    private void load(Context context, AttributeSet attrs, int defStyle) {
        Bitmap bitmap;
        // The bitmap is chosen by whether the device model string ends with "x600". If decoding
        // returns null, the size fields stay 0 and nothing is tiled.
        if (Build.MODEL.endsWith("x600")) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pic_step590);
        } else {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pic_step);
        }
        if (bitmap != null) {
            this.mShelfWidth = bitmap.getWidth();
            this.mShelfHeight = bitmap.getHeight();
            this.mShelfBackground = bitmap;
        }
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        int shelfWidth = this.mShelfWidth;
        int shelfHeight = this.mShelfHeight;
        int width = getWidth();
        int height = getHeight();
        Bitmap bitmap = this.mShelfBackground;
        int rowSpacing = 0;
        int startY = 0;

        // Widths from 480 to 1440 pick their offsets by exact value or by open range. Any width
        // above 1440 or below 480 falls to the last branch, which reuses the 1080 values.
        if (width == 1440) {
            int spacingOffset = 85;
            int startOffset = -300;
            rowSpacing = 0;
            startY = 0;
            int firstChild = 0;

            int childCount = getChildCount();
            if (childCount > 0) {
                rowSpacing = getChildAt(firstChild).getBottom() + spacingOffset;
            }
            if (childCount > 0) {
                startY = getChildAt(firstChild).getBottom() + startOffset;
            }
        } else if ((1440 > width) && (width > 1080)) {
            int spacingOffset = 70;
            int startOffset = -250;
            rowSpacing = 0;
            startY = 0;
            int firstChild = 0;

            int childCount = getChildCount();
            if (childCount > 0) {
                rowSpacing = getChildAt(firstChild).getBottom() + spacingOffset;
            }
            if (childCount > 0) {
                startY = getChildAt(firstChild).getBottom() + startOffset;
            }
        } else if (width == 1080) {
            int spacingOffset = 55;
            int startOffset = -200;
            rowSpacing = 0;
            startY = 0;
            int firstChild = 0;

            int childCount = getChildCount();
            if (childCount > 0) {
                // Both values come from getChildAt(0), the first child currently laid out. For
                // example, at width 1080 with that child's bottom at 400, rowSpacing is 400 + 55 =
                // 455 and startY is 400 − 200 = 200.
                rowSpacing = getChildAt(firstChild).getBottom() + spacingOffset;
            }
            if (childCount > 0) {
                startY = getChildAt(firstChild).getBottom() + startOffset;
            }
        } else if ((1080 > width) && (width > 720)) {
            int spacingOffset = 48;
            int startOffset = -175;
            rowSpacing = 0;
            startY = 0;
            int firstChild = 0;

            int childCount = getChildCount();
            if (childCount > 0) {
                rowSpacing = getChildAt(firstChild).getBottom() + spacingOffset;
            }
            if (childCount > 0) {
                startY = getChildAt(firstChild).getBottom() + startOffset;
            }
        } else if (width == 720) {
            int spacingOffset = 40;
            int startOffset = -140;
            rowSpacing = 0;
            startY = 0;
            int firstChild = 0;

            int childCount = getChildCount();
            if (childCount > 0) {
                rowSpacing = getChildAt(firstChild).getBottom() + spacingOffset;
            }
            if (childCount > 0) {
                startY = getChildAt(firstChild).getBottom() + startOffset;
            }
        } else if ((720 > width) && (width > 480)) {
            int spacingOffset = 35;
            int startOffset = -130;
            rowSpacing = 0;
            startY = 0;
            int firstChild = 0;

            int childCount = getChildCount();
            if (childCount > 0) {
                rowSpacing = getChildAt(firstChild).getBottom() + spacingOffset;
            }
            if (childCount > 0) {
                startY = getChildAt(firstChild).getBottom() + startOffset;
            }
        } else if (width == 480) {
            int spacingOffset = 30;
            int startOffset = -110;
            rowSpacing = 0;
            startY = 0;
            int firstChild = 0;

            int childCount = getChildCount();
            if (childCount > 0) {
                rowSpacing = getChildAt(firstChild).getBottom() + spacingOffset;
            }
            if (childCount > 0) {
                startY = getChildAt(firstChild).getBottom() + startOffset;
            }
        } else {
            int spacingOffset = 55;
            int startOffset = -200;
            rowSpacing = 0;
            startY = 0;
            int firstChild = 0;

            int childCount = getChildCount();
            if (childCount > 0) {
                rowSpacing = getChildAt(firstChild).getBottom() + spacingOffset;
            }
            if (childCount > 0) {
                startY = getChildAt(firstChild).getBottom() + startOffset;
            }
        }
        // 没有子项或背景图宽度为0时步长为0，不绘制以免死循环
        if (shelfWidth > 0 && rowSpacing > 0) {
            // Continuing the example with a view 1200 high and a bitmap 360 wide, columns are
            // drawn at x = 0, 360 and 720, and each column has rows at y = 200, 655 and 1110.
            for (int x = 0; x < width; x += shelfWidth) {
                int y = startY;
                while (y < height) {
                    canvas.drawBitmap(bitmap, x, y, null);
                    y += rowSpacing;
                }
            }
        }
        // The children are drawn after the shelf, so the items sit on top of it.
        super.dispatchDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST height spec with a very large size lets GridView measure all of its rows.
        // Shifting by 2 keeps the value within the size bits a MeasureSpec can hold.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
