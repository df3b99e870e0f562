/*
 * A cancelable dialog that shows the number of red gifts won. It reports both of its buttons to
 * the SignInClickInterface supplied with show(int, ...).
 */
package com.galrono.fangdaip2p.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galrono.fangdaip2p.R;

/**
 * "N red gifts" dialog after an investment. "发红包" reports clickEvent(1) (share),
 * "关闭" reports clickEvent(0).
 */
public class RedGiftDialog extends Dialog {

    private TextView tv_num;
    /**
     * Set only by show(int, ...); the button listeners read it when clicked, not when they are
     * created.
     */
    InvestLayerDialog.SignInClickInterface mSignInClickInterface;

    public RedGiftDialog(Context context) {
        super(context, R.style.rotation_load_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_red_gift);
        tv_num = (TextView) findViewById(R.id.tv_num);
        View shareView = findViewById(R.id.tv_share);
        View closeView = findViewById(R.id.tv_close);
        setCancelable(true);
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSignInClickInterface.clickEvent(1);
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSignInClickInterface.clickEvent(0);
            }
        });
    }

    public void show(int num, InvestLayerDialog.SignInClickInterface signInClickInterface) {
        // show() must come first, because its first call runs onCreate, which assigns tv_num;
        // setting the text before that would hit a null view.
        show();
        tv_num.setText("获得" + num + "个红包");
        mSignInClickInterface = signInClickInterface;
    }

}
