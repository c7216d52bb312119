/*
 * Adds version-check string fields to ZwwBasicResponse, each reached through a plain getter and
 * setter pair that stores and returns the reference unchanged, with no checks.
 */
package com.netease.ldzww.http.response;

import com.netease.basiclib.http.response.ZwwBasicResponse;

public class CheckVersionResponse extends ZwwBasicResponse {
    private String version;

    /**
     * Kept separate from version; nothing in this class combines or compares the two values.
     */
    private String minorVer;

    private String wapUrl;

    private String desc;

    /**
     * Held as given; this class never computes or verifies it.
     */
    private String md5;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMinorVer() {
        return minorVer;
    }

    public void setMinorVer(String minorVer) {
        this.minorVer = minorVer;
    }

    public String getWapUrl() {
        return wapUrl;
    }

    public void setWapUrl(String wapUrl) {
        this.wapUrl = wapUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
