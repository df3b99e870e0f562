/*
 * Dialog announcing a new app version, with a title, scrollable release notes, an update button
 * and a close icon. The views are looked up in onCreate, which runs on the first show, so
 * show(...) calls show() before filling them. The back key is always consumed.
 */
package com.galrono.fangdaip2p.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrono.fangdaip2p.R;

public class VersionUpdateDialog extends Dialog {
    private final Context mContext;
    private TextView tv_title, tv_update, tv_content;
    private ImageView iv_delete;
    private Boolean isForce = false;

    public VersionUpdateDialog(Context context) {
        super(context, R.style.rotation_load_dialog);
        mContext = context;
    }

    public VersionUpdateDialog(Context context, int theme) {
        super(context, R.style.rotation_load_dialog);

        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_version_update_layout);
        iv_delete = (ImageView) findViewById(R.id.iv_delete);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_update = (TextView) findViewById(R.id.tv_update);
        // Lets long release notes scroll inside the text view instead of growing the dialog.
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming back means the back key never dismisses the dialog, whether or not the update
        // is forced.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void show(String version, String content, Boolean isForce, View.OnClickListener trueListener, View.OnClickListener falseListener) {
        // This must come first: the view fields stay null until onCreate runs during the first
        // show.
        show();
        this.isForce = isForce;
        // A forced update makes the dialog non-cancelable, so touching outside it does not dismiss
        // it either.
        setCancelable(!isForce);
        iv_delete.setOnClickListener(falseListener);
        tv_update.setOnClickListener(trueListener);
        // A fixed text prefix followed by the version number in blue, rendered from HTML.
        tv_title.setText(Html.fromHtml(("发现新版本" + "<font color=" + "blue>" + version + "</font>")));
        tv_content.setText(content);
    }
}
