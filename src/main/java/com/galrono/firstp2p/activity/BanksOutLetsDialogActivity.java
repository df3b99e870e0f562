/*
 * Shows a title-less, dialog-style screen with a text field for a bank outlet and cancel and
 * confirm buttons. The buttons' behaviour is in separate listener classes, each given this
 * activity.
 */
package com.galrono.firstp2p.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.galrono.firstp2p.R;

public class BanksOutLetsDialogActivity extends Activity {

	private TextView cancelView;
	private TextView confirmView;
	EditText outletsInput;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to be called before setContentView; called afterwards, Android
		// throws an AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bankoutletsdialog);

		cancelView = (TextView) findViewById(R.id.cancel_text);
		confirmView = (TextView) findViewById(R.id.confirmation_text);
		outletsInput = (EditText) findViewById(R.id.bank_outlets_edit);

		cancelView.setOnClickListener(new CancelClickListener(this));
		confirmView.setOnClickListener(new ConfirmClickListener(this));

	}

}
