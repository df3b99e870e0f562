/*
 * Reacts to toggling the gesture option on the account settings screen: the new state is saved to
 * AppPreferences first, then the switch, the gesture layout and the stored password are brought in
 * line with it.
 */
package com.galrono.fangdaip2p.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.galrono.fangdaip2p.manager.ActivityLauncher;
import com.galrono.fangdaip2p.utils.AppPreferences;

class AccountSettingCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AccountSettingActivity activity;
    AccountSettingCheckListener(AccountSettingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppPreferences.setGestureSettingShown(activity.context, isChecked);
        // Turning on forces the switch checked, opens the gesture screen with false as the second
        // argument and shows the gesture layout.
        if (isChecked) {
            activity.gestureSwitch.setChecked(true);
            ActivityLauncher.openGestureScreen(activity.context, false);
            activity.gestureLayout.setVisibility(View.VISIBLE);
        } else {
            // Turning off hides the layout with INVISIBLE, so it keeps its space, and stores an
            // empty gesture password.
            activity.gestureLayout.setVisibility(View.INVISIBLE);
            activity.gestureSwitch.setChecked(false);
            AppPreferences.setGesturePassword(activity.context, "");
        }
    }
}
