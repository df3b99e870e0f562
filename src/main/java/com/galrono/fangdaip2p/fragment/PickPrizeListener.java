/*
 * Handles the prize-claim response for MedalCollectFragment. Both the success and failure
 * callbacks first hide the loading spinner that the status tap showed. On a successful claim it
 * puts the status button into the 'lit, reward claimed' state; otherwise it toasts the server's
 * message. The fragment's myStatus and prizes stay as they were.
 */
package com.galrono.fangdaip2p.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.api.HttpResponeConstant;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;

class PickPrizeListener implements HttpListener<RequestWrapEntity>
{
    private final MedalCollectFragment medalFragment;
    PickPrizeListener(MedalCollectFragment medalCollectFragment)
    {
        this.medalFragment = medalCollectFragment;
    }

    @Override
    public void onStart(){

    }

    @Override
    public void onSuccess(RequestWrapEntity response){
        handlePickResult(response);
    }

    public void handlePickResult(RequestWrapEntity response){
        if(medalFragment.loadingLayout.isLoadingShow()){
            medalFragment.loadingLayout.setLoadingViewIsShow(false);
        }
        
        // There are two levels of result: the envelope's err_no must equal TYPE_OK, and then the
        // pick result must equal "success". TextUtils.equals treats a null result as not equal.
        if (response.getErr_no() == HttpResponeConstant.TYPE_OK) {
            if (TextUtils.equals(response.getData().getPick_result().getResult(), "success")) {
                Toast.makeText(medalFragment.getActivity(), "领取成功", Toast.LENGTH_SHORT).show();
                // Gives the button the same text and the grey, unclickable look as a claimed
                // medal, without going through updateMedals.
                medalFragment.statusButton.setText("已点亮 奖励已领");
                medalFragment.statusButton.setClickable(false);
                
                medalFragment.statusButton.setTextColor(medalFragment.getResources().getColor(R.color.text_grey_c4));
                medalFragment.statusButton.setBackgroundDrawable(medalFragment.getResources().getDrawable(R.drawable.selector_medalstatusnormal));
                
            } else {
                String errormsg = response.getData().getPick_result().getErrormsg();
                // An empty errormsg shows no toast.
                if (errormsg.length() > 0) {
                    Toast.makeText(medalFragment.getActivity(), errormsg + "", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(medalFragment.getActivity(), response.getErr_msg() + "", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Object error){
        // Expects an ErrorObject; the error only ends the spinner, and no message is shown.
        onRequestError((ErrorObject) error);
    }

    public void onRequestError(ErrorObject errorObj){
        if(medalFragment.loadingLayout.isLoadingShow()){
            medalFragment.loadingLayout.setLoadingViewIsShow(false);
        }
    }
}
