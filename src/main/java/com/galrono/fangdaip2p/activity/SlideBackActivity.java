/*
 * Closes the activity with a slide-out animation when the user drags right across the screen.
 * While slideEnabled is true, dispatchTouchEvent feeds each event to a VelocityTracker, records
 * the down point and checks each move against it. The event is always passed on to super, so views
 * still receive it.
 */
package com.galrono.fangdaip2p.activity;

import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.galrono.fangdaip2p.R;

public class SlideBackActivity extends FragmentActivity {
    private float startX,startY,endX,endY;
    private VelocityTracker velocityTracker;
    private Boolean slideEnabled = true;

    private void recycleVelocityTracker(){
        velocityTracker.recycle();
        velocityTracker = null;
    }
    private void trackMovement(MotionEvent event){
        if(velocityTracker==null){
            velocityTracker = VelocityTracker.obtain();
        }
        //添加数据收集器
        velocityTracker.addMovement(event);
    }

    private int computeVelocity(){
        // A units value of 1000 gives pixels per second; only the absolute vertical speed is
        // returned.
        velocityTracker.computeCurrentVelocity(1000);
        return Math.abs((int) velocityTracker.getYVelocity());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if(slideEnabled){
            trackMovement(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startX = event.getRawX();
                    startY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    endX = event.getRawX();
                    endY = event.getRawY();
                    int disX = (int) (endX - startX);
                    int disY = (int) (endY - startY);
                    int velocity = computeVelocity();
                    //判断距离
                    if (disX > 100 && disY < 100 && disY > -100 && velocity < 1000) {
                        finish();
                        overridePendingTransition(R.anim.right_in, R.anim.right_out);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // The tracker is released on up and recreated by trackMovement on the next
                    // event.
                    recycleVelocityTracker();
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public void setSlideEnabled(Boolean flag){
        this.slideEnabled = flag;
    }
}
