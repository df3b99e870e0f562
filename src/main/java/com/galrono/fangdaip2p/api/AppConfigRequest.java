package com.galrono.fangdaip2p.api;

import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;
import com.galrono.fangdaip2p.utils.CommonUtils;

/**
 * 获取系统图标配置
 */
public class AppConfigRequest extends DyfdHttpRequest<AppConfigRequest$RequestParameter, RequestWrapEntity> {

    // 接口地址
    protected static final String URL = BaseUrl + "system/icons";

    // 构建者
    public AppConfigRequest() {
        super(URL);
    }

    /**
     * 请求服务端图标配置接口
     * 
     * @param icon_size
     *            图标尺寸
     * @param execute
     */
    public void loadConfig(String icon_size, HttpListener<RequestWrapEntity> execute) {
        parameter.setIcon_size(icon_size);
        // 设置签名
        try {
            // Signing comes after icon_size is set so the signature covers it. If signing throws,
            // the error is only logged and the request is still sent with sign unchanged.
            parameter.setSign(CommonUtils.getSign(this.parameter, "sign"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        excute(execute);
    }

}
