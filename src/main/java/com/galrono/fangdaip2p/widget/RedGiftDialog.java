package com.galrono.fangdaip2p.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrono.fangdaip2p.R;

/**
 * "N red gifts" dialog after an investment, built in code. "发红包" reports clickEvent(1) (share),
 * "关闭" reports clickEvent(0).
 */
public class RedGiftDialog extends Dialog {

    final Context mContext;
    private TextView tv_num;
    InvestLayerDialog.SignInClickInterface mSignInClickInterface;

    public RedGiftDialog(Context context) {
        super(context, R.style.rotation_load_dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float density = mContext.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        layout.setBackgroundDrawable(background);

        tv_num = new TextView(mContext);
        tv_num.setTextColor(Color.parseColor("#ff5649"));
        tv_num.setTextSize(20);
        layout.addView(tv_num);

        TextView shareView = new TextView(mContext);
        shareView.setText("发红包");
        shareView.setTextColor(Color.WHITE);
        shareView.setTextSize(16);
        shareView.setGravity(Gravity.CENTER);
        shareView.setPadding(padding * 2, padding / 2, padding * 2, padding / 2);
        GradientDrawable shareBackground = new GradientDrawable();
        shareBackground.setColor(Color.parseColor("#ff5649"));
        shareBackground.setCornerRadius(4 * density);
        shareView.setBackgroundDrawable(shareBackground);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = padding;
        layout.addView(shareView, params);

        TextView closeView = new TextView(mContext);
        closeView.setText("关闭");
        closeView.setTextColor(Color.parseColor("#999999"));
        closeView.setPadding(padding, padding / 2, padding, 0);
        layout.addView(closeView);

        setContentView(layout);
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
        show();
        tv_num.setText("获得" + num + "个红包");
        mSignInClickInterface = signInClickInterface;
    }

}
