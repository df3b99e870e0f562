/*
 * Click handler for the email choice in the feedback contact popup. It sets the contact-type
 * label, toggles the popup and switches the contact field to an email-address keyboard.
 */
package com.galrono.fangdaip2p.activity;

import android.text.InputType;
import android.view.View;

class FeedBackEmailClickListener implements View.OnClickListener {

    final FeedBackActivity activity;

    FeedBackEmailClickListener(FeedBackActivity activity){this.activity= activity;

    }

    @Override
    public void onClick(View v) {
        activity.contactWayText.setText("邮箱");
        activity.togglePopup();
        activity.contactEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }
}
