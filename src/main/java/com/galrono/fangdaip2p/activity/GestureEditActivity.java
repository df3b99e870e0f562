/*
 * Screen for drawing a new gesture pattern, with a small indicator that mirrors the path.
 * initViews creates a GestureContentView attached to the gesture container, passing false, an
 * empty string and a GestureEditCallback that receives this activity, and then clears the
 * indicator. isFirstStep, tempPath, tipText, resetText and updatePath are package-visible so that
 * callback can reach them. The reset label returns to the first step, and cancel clears the
 * gesture-setting-shown flag and closes. The activity registers with DyfdApplication in onCreate
 * and unregisters in onDestroy.
 */
package com.galrono.fangdaip2p.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galrono.fangdaip2p.DyfdApplication;
import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.utils.AppPreferences;
import com.galrono.fangdaip2p.widget.GestureContentView;
import com.galrono.fangdaip2p.widget.LockIndicator;

public class GestureEditActivity extends Activity implements View.OnClickListener {

    private TextView titleText;
    private TextView cancelText;
    private LockIndicator lockIndicator;
    TextView tipText;
    private FrameLayout gestureContainer;
    GestureContentView gestureContentView;
    TextView resetText;
    Animation shakeAnimation;
    private final String savedPath = null;
    boolean isFirstStep = true;
    String tempPath = null;
    private final String confirmPath = null;

    private void initViews() {
        titleText = (TextView) this.findViewById(R.id.text_title);
        cancelText = (TextView) this.findViewById(R.id.text_cancel);
        resetText = (TextView) this.findViewById(R.id.text_reset);
        // Made non-clickable here, but setOnClickListener in bindListeners sets a view clickable
        // again.
        resetText.setClickable(false);
        lockIndicator = (LockIndicator) this.findViewById(R.id.lock_indicator);
        tipText = (TextView) this.findViewById(R.id.text_tip);
        gestureContainer = (FrameLayout) this.findViewById(R.id.gesture_container);
        gestureContentView = new GestureContentView(this, false, "", new GestureEditCallback(this));
        gestureContentView.setParentView(gestureContainer);
        updatePath("");
    }

    final void updatePath(String path) {
        lockIndicator.setPath(path);
    }

    private void bindListeners() {
        cancelText.setOnClickListener(this);
        resetText.setOnClickListener(this);
    }

    /**
     * A pattern needs at least four characters: "0123" passes, while "012", an empty string and
     * null fail.
     */
    final boolean isValidPattern(String path) {
        if (TextUtils.isEmpty(path) || path.length() < 4) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_cancel:
                AppPreferences.setGestureSettingShown(this, false);
                this.finish();
                break;
            case R.id.text_reset:
                // Resetting returns to the first step and clears the indicator; tempPath keeps its
                // value.
                isFirstStep = true;
                updatePath("");
                tipText.setText(getString(R.string.set_gesture_pattern));
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_gesture_edit);
        // Registered so DyfdApplication tracks this activity; onDestroy removes it again.
        DyfdApplication.getInstance().addActivity(this);
        initViews();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DyfdApplication.getInstance().removeActivity(this);
    }

}
