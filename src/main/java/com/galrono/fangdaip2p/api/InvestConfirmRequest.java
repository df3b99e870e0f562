package com.galrono.fangdaip2p.api;

import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.DyfdApplication;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;
import com.galrono.fangdaip2p.utils.CommonUtils;

/**
 * 投标确认
 */
public class InvestConfirmRequest extends DyfdHttpRequest<InvestConfirmRequest$RequestParameter, RequestWrapEntity> {

	// 接口地址
	protected static final String URL = BaseUrl + "invest/confirmNews";

	// 构建者
	public InvestConfirmRequest() {
		super(URL);
	}

	/**
	 * 请求服务端投标确认接口
	 * 
	 * @param id
	 * @param money
	 * @param execute
	 */
    public void investConform(int id, String money, HttpListener<RequestWrapEntity> execute) {
        parameter.setId(id);
        parameter.setMoney(money);
        // The token is read at call time, so the current login is used.
        parameter.setToken(DyfdApplication.getInstance().getSavedSetting());

        // 设置签名
        try {
            // Signing comes after id, money and token are set so all three are covered. A failure
            // is only logged and the request still goes out.
            parameter.setSign(CommonUtils.getSign(this.parameter, "sign"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        excute(execute);
    }
}
