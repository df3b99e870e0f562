/*
 * Requests the home page data from "home/indexNew" under BaseUrl as a signed GET whose only field
 * is menu_size. obtainHomePage stores that string, signs the parameter object, and passes the
 * listener to excute.
 */
package com.galrono.fangdaip2p.api;

import com.library.annotation.HttpReq;
import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;
import com.galrono.fangdaip2p.utils.CommonUtils;

/**
 * 功能描述： 获取首页信息
 */
public class ObtainHomePageRequest extends DyfdHttpRequest<ObtainHomePageRequest.RequestParameter, RequestWrapEntity> {
    protected final static String URL = BaseUrl+"home/indexNew";
    public ObtainHomePageRequest() {
        super(URL);
    }

    /**
     * menu_size is stored as given, including null. No token is set, so the request carries none
     * of its own.
     */
    public void obtainHomePage(String menu_size, HttpListener<RequestWrapEntity> callBack) {
        parameter.setMenu_size(menu_size);
        // If signing throws, the exception is printed and the request is still sent with any
        // earlier sign.
        try {
            parameter.setSign(CommonUtils.getSign(parameter, "sign"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        excute(callBack);
    }

    public static class RequestParameter extends DyfdHttpGetParameter {
        public RequestParameter(String url) {
            super(url);
        }

        @HttpReq(httpParams ="menu_size",httpType = HttpReq.HttpType.Get)
        private String menu_size;

        public String getMenu_size() {
            return menu_size;
        }

        public void setMenu_size(String menu_size) {
            this.menu_size = menu_size;
        }
    }
}
