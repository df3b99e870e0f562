/*
 * A ScrollView that stops its parent from intercepting drags until the content is at the bottom
 * (within 2 px) at touch-down and the finger then moves up by more than 2 px. From that point
 * until the next ACTION_DOWN, move events go back to the parent and are not consumed here.
 */
package com.galrono.fangdaip2p.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class DragScrollView extends ScrollView {
    boolean allowDragBottom = true;
    float downY = 0;
    boolean needConsumeTouch = true;

    public DragScrollView(Context context) {
        this(context, null);
    }

    public DragScrollView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DragScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getRawY();
            needConsumeTouch = true;
            // Bottom test example: scrollY 900 plus height 600 gives 1500, and a range of 1501
            // still counts because 1500 >= 1499.
            if (this.getScrollY() + this.getMeasuredHeight() >= computeVerticalScrollRange() - 2) {
                allowDragBottom = true;
            } else {
                allowDragBottom = false;
            }
        }
        else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (!needConsumeTouch) {
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
           // 判断是否允许外层父容器竖直滑动
            if (allowDragBottom) {
                float y = ev.getRawY();
                if(downY - y > 2){
                    needConsumeTouch = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
            }
        }

        // Reached by down, up, cancel and any move not released above. It keeps the parent blocked
        // while needConsumeTouch is true.
        getParent().requestDisallowInterceptTouchEvent(needConsumeTouch);
        return super.dispatchTouchEvent(ev);
    }

}
