/*
 * Shows six gift images of which the user may open at most one. The first tap on any image swaps
 * it to the opened picture and reports its position 1 to 6 to the listener passed to show.
 * onCreate finds the six images, blocks dismissal with the back key, and registers the dialog
 * itself as their click listener. The hsaAward flag is set before any other work on the first
 * click and is never reset here, so later taps on the same instance do nothing.
 */
package com.galrono.fangdaip2p.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.galrono.fangdaip2p.R;

public class SignInDialogV2 extends Dialog implements View.OnClickListener{
	private final Context mContext;
    private ImageView mIvLogo1;
    private ImageView mIvLogo2;
    private ImageView mIvLogo3;
    private ImageView mIvLogo4;
    private ImageView mIvLogo5;
    private ImageView mIvLogo6;
    /**
     * Receives the opened position; the interface type is InvestLayerDialog's, and the field is
     * set only by show(listener).
     */
    private InvestLayerDialog.SignInClickInterface mSignInClickInterface;
    /**
     * One-way latch; once true, onClick ignores every tap.
     */
    private Boolean hsaAward =false ;
    public SignInDialogV2(Context context) {
		super(context, R.style.rotation_load_dialog);
		this.mContext=context;
	}
    public SignInDialogV2(Context context, int theme) {
		super(context, theme);
		this.mContext=context;
	}
	@Override
	public void onClick(View v) {
		// The latch is set before the switch, so it is already true whether or not the id matches
		// a gift.
		if (!hsaAward) {
			hsaAward=true;
			switch (v.getId()) {
				case R.id.iv_1:
					openGift(1);
				break;
				case R.id.iv_2:
					openGift(2);
				break;
				case R.id.iv_3:
					openGift(3);
				break;
				case R.id.iv_4:
					openGift(4);
				break;
				case R.id.iv_5:
					openGift(5);
				break;
				case R.id.iv_6:
					openGift(6);
				break;
				default:
					break;
				}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_signin_v2);
		mIvLogo1=(ImageView) findViewById(R.id.iv_1);
		mIvLogo2=(ImageView) findViewById(R.id.iv_2);
		mIvLogo3=(ImageView) findViewById(R.id.iv_3);
		mIvLogo4=(ImageView) findViewById(R.id.iv_4);
		mIvLogo5=(ImageView) findViewById(R.id.iv_5);
		mIvLogo6=(ImageView) findViewById(R.id.iv_6);
		// The back key does not close the dialog, so the user must pick a gift or the caller must
		// dismiss it.
		setCancelable(false);
		mIvLogo1.setOnClickListener(this);
		mIvLogo2.setOnClickListener(this);
		mIvLogo3.setOnClickListener(this);
		mIvLogo4.setOnClickListener(this);
		mIvLogo5.setOnClickListener(this);
		mIvLogo6.setOnClickListener(this);
	}
	/**
	 * Swaps the image at position to the opened drawable, then notifies the listener; a position
	 * outside 1 to 6 changes no image but still reaches clickEvent.
	 */
	public void openGift(int position){

		switch (position) {
			case 1:
				mIvLogo1.setImageResource(R.drawable.signin_open_test);
				break;
			case 2:
				mIvLogo2.setImageResource(R.drawable.signin_open_test);
				break;
			case 3:
				mIvLogo3.setImageResource(R.drawable.signin_open_test);
				break;
			case 4:
				mIvLogo4.setImageResource(R.drawable.signin_open_test);
				break;
			case 5:
				mIvLogo5.setImageResource(R.drawable.signin_open_test);
				break;
			case 6:
				mIvLogo6.setImageResource(R.drawable.signin_open_test);
				break;
			default:
				break;
		}
		mSignInClickInterface.clickEvent(position);
	}

	/**
	 * The listener is stored after showing; taps arrive afterwards on the UI thread, so onClick
	 * sees it.
	 */
	public  void show(InvestLayerDialog.SignInClickInterface signInClickInterface){
		this.show();
		this.mSignInClickInterface=signInClickInterface;
	}

}
