/*
 * A top-anchored confirm dialog that inflates exit_login in onCreate, then sets up its views and
 * window placement, and only after that attaches the button listeners. It never dismisses itself.
 * It only reports which button was tapped through the callback given to setCallBackExit.
 */
package com.galrono.fangdaip2p.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.utils.ScreenUtils;

public class ExitLoginDialog extends Dialog {
    private Button confirm_button;
    private Button cancle_button;
    private View view;
    private LinearLayout mLayout;
    private Context mContext;
    CallBackExit callBackExit;


    public ExitLoginDialog(Context context) {
        super(context, R.style.confirm_dialog);
        mContext = context;

    }

    /**
     * Must run after onCreate has inflated view. It sets top gravity, moves the window down by a
     * quarter of the screen height, and makes it 120 px narrower than the screen.
     */
    public void InitView() {
        confirm_button = (Button) view.findViewById(R.id.confirm_button);
        cancle_button = (Button) view.findViewById(R.id.cancle_button);
        mLayout = (LinearLayout) view.findViewById(R.id.confirm_layout);
        int screenHeight = ScreenUtils.getScreenHeight();
        getWindow().getAttributes().gravity = Gravity.TOP;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.y = screenHeight / 4; //控制Dialog距屏幕顶部的偏移
        getWindow().getAttributes().width = ScreenUtils.getScreenWidth() - 120;
    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(mContext).inflate(R.layout.exit_login, null);
        setContentView(view);
        InitView();
        setListener();

    }

    /**
     * Both listeners call callBackExit directly, so it must be set before either button is tapped.
     */
    public void setCallBackExit(CallBackExit callBack) {
        callBackExit = callBack;

    }

    /**
     * Confirm reports 0 and cancel reports 1. InitView must have found both buttons before this
     * runs.
     */
    public void setListener() {
        confirm_button.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBackExit.callBack(0);
            }
        });
        cancle_button.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBackExit.callBack(1);


            }
        });
    }

    public interface CallBackExit {
        void callBack(int id);
    }


}
