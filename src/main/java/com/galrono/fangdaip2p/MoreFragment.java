/*
 * Builds the More tab. initData fills six menu rows with an icon, an arrow and a label, finds the
 * bottom button and the borrow section, and then attaches a small listener object to each row and
 * to the button. Each listener holds this fragment and reads context, dataManager or exitDialog
 * from it, which is why exitDialog is package-visible. The button's text follows the stored access
 * token and is refreshed on resume and after logout. The borrow section follows the cached switch
 * config on every start, and the logout dialog reports back through callBack.
 */
package com.galrono.fangdaip2p;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.galrono.fangdaip2p.entity.AppConfigInfo;
import com.galrono.fangdaip2p.entity.SwitchConfig;
import com.galrono.fangdaip2p.manager.LocalDataCache;
import com.galrono.fangdaip2p.utils.AppPreferences;
import com.galrono.fangdaip2p.utils.UserDataKeys;
import com.galrono.fangdaip2p.widget.ExitLoginDialog;
import com.galrono.fangdaip2p.widget.MoreMenuLinerLayout;

public class MoreFragment extends BaseFragment implements ExitLoginDialog.CallBackExit {
    private MoreMenuLinerLayout borrowApplyLayout;
    private MoreMenuLinerLayout feedbackLayout;
    private Button exitButton;
    private MoreMenuLinerLayout onlineServiceLayout;
    private MoreMenuLinerLayout helpCenterLayout;
    private MoreMenuLinerLayout aboutLayout;
    private MoreMenuLinerLayout contactUsLayout;
    private LinearLayout borrowLayout;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_more, null);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Every row is a MoreMenuLinerLayout that takes an icon, an arrow image and a label; the
        // same three setters repeat for each row below.
        borrowApplyLayout = (MoreMenuLinerLayout) rootView.findViewById(R.id.borrow_apply);
        borrowApplyLayout.setIconImageView(R.drawable.borrow_apply);
        borrowApplyLayout.setFordNextImageView(R.drawable.arrow);
        borrowApplyLayout.setMenuText(getString(R.string.borrow_apply));

        helpCenterLayout = (MoreMenuLinerLayout) rootView.findViewById(R.id.Help_center);
        helpCenterLayout.setIconImageView(R.drawable.help);
        helpCenterLayout.setFordNextImageView(R.drawable.arrow);
        helpCenterLayout.setMenuText(getString(R.string.more_helpcenter));

        onlineServiceLayout = (MoreMenuLinerLayout) rootView.findViewById(R.id.contact_kf);
        onlineServiceLayout.setFordNextImageView(R.drawable.arrow);
        onlineServiceLayout.setMenuText(getString(R.string.online_refer));
        onlineServiceLayout.setIconImageView(R.drawable.kf);

        feedbackLayout = (MoreMenuLinerLayout) rootView.findViewById(R.id.Feed_back);
        feedbackLayout.setIconImageView(R.drawable.yijian);
        feedbackLayout.setFordNextImageView(R.drawable.arrow);
        feedbackLayout.setMenuText(getString(R.string.about_feedback));

        aboutLayout = (MoreMenuLinerLayout) rootView.findViewById(R.id.about_layout);
        aboutLayout.setIconImageView(R.drawable.about);
        aboutLayout.setFordNextImageView(R.drawable.arrow);
        aboutLayout.setMenuText(getString(R.string.about));

        contactUsLayout = (MoreMenuLinerLayout) rootView.findViewById(R.id.Contact_us);
        // Only the contact row gets setHideOrShow(View.VISIBLE); the other rows keep the widget's
        // default for it.
        contactUsLayout.setHideOrShow(View.VISIBLE);
        contactUsLayout.setIconImageView(R.drawable.call);
        contactUsLayout.setFordNextImageView(R.drawable.arrow);
        contactUsLayout.setMenuText(getString(R.string.contact_our));

        exitButton = (Button) rootView.findViewById(R.id.exit_sign);
        borrowLayout = (LinearLayout) rootView.findViewById(R.id.ll_brorow_layout);
        // Both calls must come after the lookups above, since they use the button and every row
        // field.
        updateLoginButtonText();
        bindClickListeners();
    }

    /**
     * Creates a new listener for each view, so calling this again only replaces the earlier
     * listeners.
     */
    public void bindClickListeners() {
        borrowApplyLayout.setOnClickListener(new MoreBorrowApplyListener(this));
        feedbackLayout.setOnClickListener(new MoreFeedbackListener(this));
        exitButton.setOnClickListener(new MoreExitLoginListener(this));
        onlineServiceLayout.setOnClickListener(new MoreOnlineServiceListener(this));
        aboutLayout.setOnClickListener(new MoreAboutListener(this));
        helpCenterLayout.setOnClickListener(new MoreHelpCenterListener(this));
        contactUsLayout.setOnClickListener(new MoreContactUsListener(this));
    }

    /**
     * Keeps the text in step with MoreExitLoginListener, which makes the same token check. With a
     * token the button reads exit login and opens the logout dialog; without one it reads login
     * and opens the login page.
     */
    private void updateLoginButtonText() {
        if (AppPreferences.hasAccessToken(getActivity())) {
            exitButton.setText(getString(R.string.exit_login));
        } else {
            exitButton.setText(getString(R.string.login));
        }
    }

    /**
     * Reads the config cached by LocalDataCache; when the config or its switch section is missing,
     * the borrow section keeps its current visibility.
     */
    private void updateBorrowVisibility() {
        AppConfigInfo config = LocalDataCache.getInstance(getActivity()).getConfig();
        if (config != null) {
            SwitchConfig switchConfig = config.getSwitch_config();
            if (switchConfig != null) {
                if (switchConfig.isShowBorrow_apply()) {
                    borrowLayout.setVisibility(View.VISIBLE);
                } else {
                    borrowLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Set by MoreExitLoginListener on each click while logged in; it is null before that and after
     * onDestroy.
     */
    ExitLoginDialog exitDialog;

    @Override
    protected void onVisibilityChanged(Boolean visible) {

    }

    @Override
    protected void releaseResources() {

    }

    /**
     * The null and showing checks let callBack run even when no dialog was created or the dialog
     * is already closed.
     */
    public void dismissExitDialog() {
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the field is cleared; a later callBack then finds nothing to dismiss.
        if (exitDialog != null) {
            exitDialog = null;
        }
    }

    @Override
    public void callBack(int position) {
        // Position 0 closes the dialog, position 1 logs out, and any other position is ignored.
        if (position == 0) {
            dismissExitDialog();
        } else if (position == 1) {
            // Logout writes empty strings for the user data, token and bind-card entries; the
            // button text is then worked out again from the token check before the dialog closes.
            AppPreferences.putUserData(context, UserDataKeys.userDataKey, "");
            AppPreferences.putUserToken(context, UserDataKeys.userTokenKey, "");
            AppPreferences.putBindCard(context,UserDataKeys.bindCardKey,"");
            updateLoginButtonText();
            dismissExitDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the token again on every resume, so the text follows any change made to it while
        // the fragment was paused.
        updateLoginButtonText();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The borrow section is checked against the cached config again on every start.
        updateBorrowVisibility();
    }
}
