package com.galrono.fangdaip2p.api;

import com.library.annotation.HttpReq;
import com.library.annotation.HttpReq.HttpType;
import com.galrono.fangdaip2p.DyfdApplication;

/**
 * GET parameters for the version check. unique_id is read from the application at construction.
 * package_name stays null until checkVersion sets it.
 */
public class CheckVersionRequest$RequestParameter extends DyfdHttpGetParameter {
    @HttpReq(httpParams = "package_name", httpType = HttpType.Get)
    private String package_name;
    @HttpReq(httpParams = "unique_id", httpType = HttpType.Get)
    private String unique_id = DyfdApplication.getInstance().getUniqueId();

    public CheckVersionRequest$RequestParameter(String httpUrl) {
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
