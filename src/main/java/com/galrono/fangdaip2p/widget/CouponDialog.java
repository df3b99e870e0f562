/*
 * Shows a coupon dialog with a count and turns taps on its background image into two actions.
 * onCreate inflates the layout and installs a touch listener. That listener converts the lift
 * position to dp and calls the stored SignInClickInterface with 0 or 1 when it falls inside one of
 * two fixed rectangles. show(int, ...) shows the dialog, fills in the count and stores that
 * interface.
 */
package com.galrono.fangdaip2p.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.utils.CommonUtils;

public class CouponDialog extends Dialog {

    final Context mContext;
    private TextView tv_num;
    private ImageView iv_bg;
    InvestLayerDialog.SignInClickInterface mSignInClickInterface;

    public CouponDialog(Context context) {
        super(context, R.style.rotation_load_dialog);
        mContext = context;
    }

    public CouponDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_coupon);
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        tv_num = (TextView) findViewById(R.id.tv_num);
        setCancelable(true);
        // Returning true for every event also consumes the down event, which lets the view receive
        // the matching ACTION_UP.
        iv_bg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        int x, y;
                        // Coordinates are relative to iv_bg and converted to dp, so a lift at
                        // (300, 10) dp sends 0, one at (100, 200) dp sends 1, and a lift anywhere
                        // else does nothing.
                        x = CommonUtils.px2dp(mContext, event.getX());
                        y = CommonUtils.px2dp(mContext, event.getY());
                        if (x > 290 && x < 320 && y > 0 && y < 33) {
                            mSignInClickInterface.clickEvent(0);
                        }
                        if (x > 80 && x < 255 && y > 190 && y < 230) {
                            mSignInClickInterface.clickEvent(1);
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    public void show(int num, InvestLayerDialog.SignInClickInterface signInClickInterface){
        // show() comes first because onCreate, which finds tv_num, runs on the first show; the
        // interface is stored only here, so the dialog must be shown through this method before
        // its rectangles are tapped.
        show();
        tv_num.setText(String.valueOf(num));
        mSignInClickInterface = signInClickInterface;
    }

}
