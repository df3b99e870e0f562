/*
 * A dialog that cannot be cancelled, whose logo image holds two tap areas. A touch lifted on the
 * logo has its coordinates passed through CommonUtils.px2dp and tested against two boxes, and a
 * hit reports 0 or 1 to the SignInClickInterface given to show(SignInClickInterface).
 */
package com.galrono.fangdaip2p.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.utils.CommonUtils;

public class SignInDialogV1 extends Dialog {
    SignInClickInterface mSignInClickInterface;
    final Context mContext;
    private ImageView iv_logo;

    public SignInDialogV1(Context context) {
        super(context, R.style.rotation_load_dialog);
        mContext = context;
    }

    public SignInDialogV1(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_signin_v1);
        iv_logo = (ImageView) findViewById(R.id.iv_logo);

        this.setCancelable(false);

        iv_logo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        //左下角立即签到点击事件。
                        int x = CommonUtils.px2dp(mContext, event.getX());
                        int y = CommonUtils.px2dp(mContext, event.getY());
                        // The bounds are strict, so with whole-number values the left box spans x
                        // 41 to 119 and y 131 to 151; a lift at (80, 140) reports 0. The two x
                        // ranges don't overlap, so one tap reports at most one event.
                        if ((x > 40&&x < 120) && (y > 130&&y < 152)) {
                            mSignInClickInterface.clickEvent(0);

                        }
                        //右下角查询查询点击事件。
                        if ((x > 160&&x < 230) && (y > 130&&y < 152)) {
                            mSignInClickInterface.clickEvent(1);

                        }
                        break;
                    default:
                        break;
                }

                // Returning true for every action, ACTION_DOWN included, keeps the view receiving
                // the gesture so that ACTION_UP arrives.
                return true;
            }
        });

    }

    /**
     * 显示对话框并设置点击回调
     */
    public void show(SignInClickInterface mSignInClickInterface) {
        super.show();
        // The callback is stored after super.show(), and the touch handler reads it only on a
        // later ACTION_UP.
        this.mSignInClickInterface = mSignInClickInterface;
    }

    public interface SignInClickInterface {
        void clickEvent(int event);
    }
}
