/*
 * Collects a feedback text and a phone or email contact and posts them with the stored access
 * token. onCreate binds the views, attaches the contact-way and submit listeners, switches the
 * contact field to numeric input when the contact-way label reads 手机, and reads the token. commit
 * checks the network, then that both fields are filled, then validates the contact according to
 * the label's current text and sends it through appManager.postFeedback in the phone or email
 * slot. The popup with the email and phone choices is built once by showPopup and shown or hidden
 * by togglePopup.
 */
package com.galrono.fangdaip2p.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.utils.AppPreferences;
import com.galrono.fangdaip2p.utils.CommonUtils;
import com.galrono.fangdaip2p.utils.UserDataKeys;

import java.util.Timer;

@SuppressLint("ResourceAsColor")
public class FeedBackActivity extends BaseActivity {
    private Context activityContext;
    EditText contactEdit;
    private Button commitButton;
    private View popupView;
    private PopupWindow popupWindow;
    private TextView emailText;
    private TextView phoneText;
    TextView contactWayText;
    private Timer timer;
    private EditText feedbackEdit;
    private String accessToken;


    @Override
    protected void onEvent(String event) {
    }

    @Override
    protected String[] getEventTypes() {
        return null;
    }

    /**
     * Builds the popup only on the first call; later calls do nothing. The width is the label's
     * width plus 1 and the height is 180 px. A background drawable together with
     * setOutsideTouchable lets a touch outside the popup dismiss it.
     */
    public void showPopup() {
        if (popupWindow == null) {
            popupView = LayoutInflater.from(activityContext).inflate(
                    R.layout.pop_email, null);
            // The popup views must be found before bindPopupListeners attaches listeners to them.
            initPopupViews();
            bindPopupListeners();
            popupWindow = new PopupWindow(popupView, contactWayText
                    .getWidth() + 1, 180);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
        }
    }

    public void initPopupViews() {
        emailText = (TextView) popupView.findViewById(R.id.pop_text_email);
        phoneText = (TextView) popupView.findViewById(R.id.pop_text_phone);
    }

    public void bindPopupListeners() {
        emailText.setOnClickListener(new FeedBackEmailClickListener(this));
        phoneText.setOnClickListener(new FeedBackPhoneClickListener(this));
    }
    /**
     * Needs showPopup to have run first, because popupWindow is null until then.
     */
    public void togglePopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // A drop-down normally opens below its anchor. Shifting it up by the label height plus
            // the popup height of 180 places it just above the label; for a 40 px label the y
            // offset is -220.
            popupWindow.showAsDropDown(contactWayText, 0, -(contactWayText
                    .getHeight() + 180));
        }
    }

    /**
     * If the label reads neither 手机 nor 邮箱, nothing is sent and no message is shown.
     */
    public void commit() {
        String contact = contactEdit.getText().toString();
        String description = feedbackEdit.getText().toString();
        if (CommonUtils.isNetworkAvailable(this)) {
            if (!TextUtils.isEmpty(contact) && !TextUtils.isEmpty(description)) {
                if (contactWayText.getText().toString().equals("手机")) {
                    if (!TextUtils.isEmpty(description) && CommonUtils.isPhoneNumber(contact)) {
                        // A phone contact goes in the phone slot, with an empty string for the
                        // email.
                        appManager.postFeedback(this.accessToken, contact, "", description, new FeedBackPhoneSendCallback(this));
                    } else {
                        showToastIfNotEmpty("请输入正确的手机号");
                    }
                } else if (contactWayText.getText().toString().equals("邮箱")) {
                    if (!TextUtils.isEmpty(description) && CommonUtils.isEmail(contact)) {
                        // An email contact goes in the email slot, with an empty string for the
                        // phone.
                        appManager.postFeedback(this.accessToken, "", contact, description, new FeedBackEmailSendCallback(this));
                    } else {
                        showToastIfNotEmpty("请输入正确的邮箱");
                    }
                }

            } else {
                Toast.makeText(FeedBackActivity.this, "用户建议或者联系方式不能为空", Toast.LENGTH_SHORT).show();
            }
        } else {
            showToast("请检查网络");
        }


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.feed_back_layout);
        activityContext = this;
        // Views are bound here before bindListeners attaches listeners to them.
        initViews();
        bindListeners();
        // The label is checked only once, here; later changes to it do not change the input type.
        String contact = contactWayText.getText().toString();
        if (contact.equals("手机")) {
            contactEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // accessToken holds the stored access token, or "" when there is none.
        if (AppPreferences.hasAccessToken(this)) {
            this.accessToken = AppPreferences.getUserTokenValue(this, UserDataKeys.accessTokenKey);
        } else {
            this.accessToken = "";
        }

    }
    public void initViews() {
        contactWayText = (TextView) findViewById(R.id.contact_way);
        feedbackEdit = (EditText) findViewById(R.id.feedbackText);
        commitButton = (Button) findViewById(R.id.commit_feed_back);
        setPageTitle("意见反馈");
        contactEdit = (EditText) findViewById(R.id.phone_email); //填写联系方式的edittext

    }

    public void bindListeners() {
        contactWayText.setOnClickListener(new FeedBackContactWayClickListener(this));
        commitButton.setOnClickListener(new FeedBackSubmitClickListener(this));

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled only if one was assigned.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }



        if (popupWindow != null) {
            popupWindow = null;
        }
    }



}
