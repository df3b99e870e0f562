/*
 * Shows a pushed notification as a title-less screen in a dialog layout. It reads the title,
 * message, a notify flag and custom content from the launching intent's extras, and wires two
 * buttons to listeners that are given this activity.
 */
package com.galrono.firstp2p.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.galrono.firstp2p.R;

public class PushDialogActivity extends Activity {

    String title;
    String message;
    boolean isNotify;
    String customContent;
    private Button knowButton;
    private Button cancelButton;
    private TextView messageText;
    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android rejects window features requested after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mydialog);
        messageText = (TextView) findViewById(R.id.message_text);
        knowButton = (Button) findViewById(R.id.iknow_text);
        cancelButton = (Button) findViewById(R.id.cancel_text);
        titleText = (TextView) findViewById(R.id.myDialogTitle);
        // getExtras() must not be null here. A missing boolean extra reads as false and missing
        // strings as null.
        title = getIntent().getExtras().getString("title");
        message = getIntent().getExtras().getString("message");
        isNotify = getIntent().getExtras().getBoolean("isNotify");
        customContent = getIntent().getExtras().getString("customContentString");
        titleText.setText(title);
        messageText.setText(message);
        knowButton.setOnClickListener(new PushDialogConfirmListener(this));
        cancelButton.setOnClickListener(new PushDialogCancelListener(this));
    }
}
