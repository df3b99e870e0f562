/*
 * Handles taps on the medal status button. It shows the loading spinner, then claims the listed
 * prizes through requestPrize or opens the toinfo URL in a web view. When the button is not
 * clickable, it hides the spinner and resets the button background. Only the claim path leaves the
 * spinner up, for PickPrizeListener to hide when a sent request finishes.
 */
package com.galrono.fangdaip2p.fragment;

import android.text.TextUtils;
import android.view.View;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.manager.ActivityLauncher;

class MedalStatusClickListener implements View.OnClickListener
{
    private final MedalCollectFragment medalFragment;
    MedalStatusClickListener(MedalCollectFragment medalCollectFragment)
    {
        this.medalFragment = medalCollectFragment;
    }

    @Override
    public void onClick(View v){
        // Shown first. The empty-prize, empty-ids, toinfo and not-clickable branches hide it again.
        medalFragment.loadingLayout.setLoadingViewIsShow(true);
        if (medalFragment.statusButton.isClickable()) {
            if(medalFragment.prizes==null||medalFragment.prizes.size()==0){
                if(medalFragment.loadingLayout.isLoadingShow()){
                    medalFragment.loadingLayout.setLoadingViewIsShow(false);
                }
                return;
            }
            // Adds each prize id followed by a comma, then drops the last character: ids 4 and 7
            // give "4,7," and then "4,7".
            String ids = "";
            for (int i = 0; i < medalFragment.prizes.size(); i++) {
                int id = medalFragment.prizes.get(i).getId();
                ids += (id + ",");
            }
            ids = ids.substring(0, ids.length() - 1);
            // A toinfo redirect takes priority over claiming, even when prizes are listed.
            if (medalFragment.toInfo == null) {
                if (ids.length() > 0) {
                    medalFragment.requestPrize(ids);
                } else {
                    if(medalFragment.loadingLayout.isLoadingShow()){
                        medalFragment.loadingLayout.setLoadingViewIsShow(false);
                    }
                }
            } else {
                String jumpurl = medalFragment.toInfo.getTo_url();
                if (!TextUtils.isEmpty(jumpurl)) {
                    // Opens with mode 2 and the online_refer title; an empty URL skips the page
                    // but still hides the spinner.
                    ActivityLauncher.openCommonWebView(medalFragment.getActivity(), jumpurl, 2, medalFragment.getString(R.string.online_refer));
                }
                if(medalFragment.loadingLayout.isLoadingShow()){
                    medalFragment.loadingLayout.setLoadingViewIsShow(false);
                }
            }
        } else {
            if(medalFragment.loadingLayout.isLoadingShow()){
                medalFragment.loadingLayout.setLoadingViewIsShow(false);
            }
            medalFragment.statusButton.setBackgroundDrawable(medalFragment.getResources().getDrawable(R.drawable.selector_medalstatusnormal));
        }
    }
}
