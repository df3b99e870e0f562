/*
 * Holds the result of a version check: current version, download link, a force-update value and a
 * description. All are kept as strings with plain accessors and no comparison logic.
 */
package com.galrono.fangdaip2p.entity;

public class VersionInfo {

    private String curr_version;
    private String download_url;
    /**
     * force_update is a string, not a boolean, so callers must parse or compare it themselves.
     */
    private String force_update;
    private String version_desc;


    public String getCurr_version() {
        return curr_version;
    }

    public String getDownload_url() {
        return download_url;
    }

    public String getForce_update() {
        return force_update;
    }

    public String getVersion_desc() {
        return version_desc;
    }

    public void setCurr_version(String curr_version) {
        this.curr_version = curr_version;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public void setForce_update(String force_update) {
        this.force_update = force_update;
    }

    public void setVersion_desc(String version_desc) {
        this.version_desc = version_desc;
    }

}
