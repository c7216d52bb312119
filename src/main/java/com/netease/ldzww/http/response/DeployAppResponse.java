/*
 * Holds deployment-check fields and its own integer result code without extending
 * ZwwBasicResponse, so success here is judged only by isSuccess on that code. Getters and setters
 * store and return values unchanged.
 */
package com.netease.ldzww.http.response;

public class DeployAppResponse{
    /**
     * Defaults to 0 when never set, so an object with no result makes isSuccess return false.
     */
    private int result;
    private String version;
    private String minorVer;
    private String desc;
    private String fullUrl;
    private String diffUrl;
    /**
     * Stored alongside fullUrl and diffUrl; this class never computes or compares any of the three
     * checksum fields.
     */
    private String fullMd5;
    private String diffMd5;
    private String originalMd5;

    // result code 100 means success
    public boolean isSuccess(){
        // Exact match only: result 100 gives true, while 0, 101 or any other value gives false.
        return result == 100;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    public void setFullUrl(String fullUrl) {
        this.fullUrl = fullUrl;
    }

    public String getDiffUrl() {
        return diffUrl;
    }

    public void setDiffUrl(String diffUrl) {
        this.diffUrl = diffUrl;
    }

    public String getFullMd5() {
        return fullMd5;
    }

    public void setFullMd5(String fullMd5) {
        this.fullMd5 = fullMd5;
    }

    public String getDiffMd5() {
        return diffMd5;
    }

    public void setDiffMd5(String diffMd5) {
        this.diffMd5 = diffMd5;
    }

    public String getOriginalMd5() {
        return originalMd5;
    }

    public void setOriginalMd5(String originalMd5) {
        this.originalMd5 = originalMd5;
    }
}
