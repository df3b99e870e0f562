/*
 * Describes a patch: the app version it targets, the URL it is downloaded from and the patch's own
 * version. All are strings set and read through plain accessors, and the class is Serializable so
 * instances can be serialized.
 */
package com.galrono.fangdaip2p.entity;

import java.io.Serializable;

public class PatchConfigs implements Serializable{
    /**
     * Changing this fixed id makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = -4473595060811530230L;

    /**
     * 版本名
     */
    private String app_version;
    /**
     * patch下载url
     */
    private String patch_url;
    /**
     * patch版本名
     */
    private String patch_version;

    public String getApp_version() {
        return app_version;
    }

    public String getPatch_url() {
        return patch_url;
    }

    public String getPatch_version() {
        return patch_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setPatch_url(String patch_url) {
        this.patch_url = patch_url;
    }

    public void setPatch_version(String patch_version) {
        this.patch_version = patch_version;
    }

}
