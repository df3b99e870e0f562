/*
 * Dialog that shows a logo, a button text with an optional colour, and a close icon. The views are
 * looked up in onCreate, which Dialog runs on the first show, so show(text, ...) calls show()
 * before it touches them. Back presses do not cancel it: the close icon dismisses it, and the
 * caller's listener handles the button.
 */
package com.galrono.fangdaip2p.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.imagework.DownloadCallback;
import com.galrono.fangdaip2p.imagework.ImageLoader;

public class InvestLayerDialog extends Dialog {
    ImageView iv_logo;
    private final Context mContext;
    private TextView tv_sure;
    private ImageView iv_delete;

    public InvestLayerDialog(Context context) {
        super(context, R.style.rotation_load_dialog);
        this.mContext = context;
    }

    public InvestLayerDialog(Context context, int theme) {
        super(context, R.style.rotation_load_dialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_invest_layer);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        iv_delete = (ImageView) findViewById(R.id.iv_delete);
        iv_logo = (ImageView) findViewById(R.id.iv_logo);
        // Stops the back key and outside touches from dismissing the dialog.
        this.setCancelable(false);
        getWindow().setWindowAnimations(R.style.update_dialog);

        iv_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 显示dialog.
     *
     * @param listener       点击处理事件
     */
    public void show(String text, String logo_url, String color_str, View.OnClickListener listener) {
        // Must come first: until the dialog is shown, onCreate has not run and tv_sure is still
        // null.
        this.show();
        if (!TextUtils.isEmpty(text)) {
            tv_sure.setText(text);
        }
        if (!TextUtils.isEmpty(color_str)) {
            // parseColor throws on an unknown colour string; the exception is logged and the text
            // keeps its current colour.
            try {
                tv_sure.setTextColor(Color.parseColor(color_str));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(logo_url)) {
            ImageLoader.getInstance(mContext).loadBitmap(logo_url,
                    -1, -1, new DownloadCallback() {

                        @Override
                        public void downLoaderComplet(Bitmap mBitmap) {
                            // A failed load leaves the layout's default logo in place.
                            if (mBitmap != null) {
                                iv_logo.setImageBitmap(mBitmap);
                            }
                        }
                    });
        }

        // Set on every call, replacing the listener from an earlier show.
        tv_sure.setOnClickListener(listener);
    }


    public interface SignInClickInterface {
        void clickEvent(int flag);
    }

}
