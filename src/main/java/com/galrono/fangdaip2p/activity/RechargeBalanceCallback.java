/*
 * Handles the recharge page's balance request. On an OK reply it shows the bank list and the
 * remaining balance; otherwise it shows a toast and the load-fail view. In every outcome loading
 * is turned off and the content is shown.
 */
package com.galrono.fangdaip2p.activity;

import android.widget.Toast;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.api.HttpResponeConstant;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;
import com.galrono.fangdaip2p.utils.CommonUtils;

class RechargeBalanceCallback implements HttpListener<RequestWrapEntity> {
    final RechargeActivity activity;

    RechargeBalanceCallback(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(RequestWrapEntity respEntity) {
        handleEntity(respEntity);
    }

    @Override
    public void onFailure(Object errObj) {
        handleError((ErrorObject) errObj);
    }

    public void handleError(ErrorObject errObject) {
        activity.setContentVisible(true);
        activity.setLoading(false);
        // A network failure shows the timeout message with the load_fail image.
        activity.setNoDataView(true, "网络加载超时,请稍后再试", R.drawable.load_fail);
    }

    public void handleEntity(RequestWrapEntity respEntity) {
        activity.setLoading(false);
        if (respEntity.getErr_no() == HttpResponeConstant.TYPE_OK) {
            activity.showBankList(respEntity);
            // The balance is money_remain formatted by CommonUtils.formatMoney, followed by the
            // unit 元.
            activity.moneyText.setText("" + CommonUtils.formatMoney(respEntity.getData().getMoney_remain().toString()) + "元");
        }else{
            Toast.makeText(activity, respEntity.getErr_msg(), Toast.LENGTH_SHORT).show();
            activity.setNoDataView(true, "网络加载超时,请稍后再试", R.drawable.load_fail);
        }
        // Repeated after the branch so that both outcomes end with loading off and content
        // visible.
        activity.setLoading(false);
        activity.setContentVisible(true);
    }
}
