/*
 * Asks the system/version endpoint, by GET, whether a newer app version exists. checkVersion sets
 * the package name from the application, signs the filled parameter object through
 * CommonUtils.getSign and then calls excute with the caller's listener.
 */
package com.galrono.fangdaip2p.api;

import com.library.annotation.HttpReq;
import com.library.annotation.HttpReq.HttpType;
import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.DyfdApplication;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;
import com.galrono.fangdaip2p.utils.CommonUtils;

public class CheckVersionRequest extends DyfdHttpRequest<CheckVersionRequest.RequestParameter, RequestWrapEntity> {
    // 接口地址
    protected static final String URL = BaseUrl + "system/version";

    // 构建者
    public CheckVersionRequest() {
        super(URL);
    }

    /**
     * 检查应用是否有新版本
     * 
     * @param execute
     */
    public void checkVersion(HttpListener<RequestWrapEntity> execute) {

        // The package name is read at call time, while unique_id was fixed when the parameter
        // object was built.
        parameter.setPackage_name(DyfdApplication.getInstance().getPackageName());

        // 设置签名
        try {
            // If getSign throws, the exception is printed and excute still runs.
            parameter.setSign(CommonUtils.getSign(this.parameter, "sign"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        excute(execute);
    }

    public static class RequestParameter extends DyfdHttpGetParameter {
        @HttpReq(httpParams = "package_name", httpType = HttpType.Get)
        private String package_name;
        /**
         * unique_id comes from DyfdApplication.getUniqueId() once, at construction; setUnique_id
         * can replace it before signing.
         */
        @HttpReq(httpParams = "unique_id", httpType = HttpType.Get)
        private String unique_id = DyfdApplication.getInstance().getUniqueId();

        public RequestParameter(String httpUrl) {
            super(httpUrl);
        }

        public String getPackage_name() {
            return package_name;
        }

        public String getUnique_id() {
            return unique_id;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }

        public void setUnique_id(String unique_id) {
            this.unique_id = unique_id;
        }
    }
}
