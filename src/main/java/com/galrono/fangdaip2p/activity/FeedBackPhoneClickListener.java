/*
 * Click handler for the phone choice in the feedback contact popup. It sets the label, toggles the
 * popup and limits the contact field to numeric input.
 */
package com.galrono.fangdaip2p.activity;

import android.text.InputType;
import android.view.View;

class FeedBackPhoneClickListener implements View.OnClickListener {

    final FeedBackActivity activity;
    
    FeedBackPhoneClickListener(FeedBackActivity activity){this.activity= activity;

    }

    @Override
    public void onClick(View v) {
        activity.contactWayText.setText("手机");
        activity.togglePopup();
        activity.contactEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
    }
}
