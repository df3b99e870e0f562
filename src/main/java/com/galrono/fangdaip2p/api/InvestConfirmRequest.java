/*
 * Sends an investment confirmation for a listing id and an amount to the invest/confirmNews
 * endpoint as a GET. investConform writes id, money and the current access token into the
 * parameter object, signs it through CommonUtils.getSign and passes the listener to excute.
 */
package com.galrono.fangdaip2p.api;

import com.library.annotation.HttpReq;
import com.library.annotation.HttpReq.HttpType;
import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.DyfdApplication;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;
import com.galrono.fangdaip2p.utils.CommonUtils;

/**
 * 投标确认
 */
public class InvestConfirmRequest extends DyfdHttpRequest<InvestConfirmRequest.RequestParameter, RequestWrapEntity> {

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
        // The token is read from the application on each call, so a token refreshed between calls
        // is picked up.
        parameter.setToken(DyfdApplication.getInstance().getAccessToken());

        // 设置签名
        try {
            // Signing follows every setter above, so getSign receives the filled object; a failure
            // is only printed and excute still runs.
            parameter.setSign(CommonUtils.getSign(this.parameter, "sign"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        excute(execute);
    }

    public static class RequestParameter extends DyfdHttpGetParameter {
        // 标id
        @HttpReq(httpParams = "id", httpType = HttpType.Get)
        private int id;
        // 投标金额
        @HttpReq(httpParams = "money", httpType = HttpType.Get)
        private String money;
        /**
         * token has no initial value, so it stays null until investConform sets it.
         */
        @HttpReq(httpParams = "token", httpType = HttpType.Get)
        private String token;

        public RequestParameter(String httpUrl) {
           super(httpUrl);
        }

        public int getId() {
           return this.id;
        }

        public String getMoney() {
           return this.money;
        }

        public String getToken() {
           return this.token;
        }

        public void setId(int id) {
           this.id = id;
        }

        public void setMoney(String money) {
           this.money = money;
        }

        public void setToken(String token) {
           this.token = token;
        }
    }
}
