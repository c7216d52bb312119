/*
 * Mutable bean holding one application's remote patch metadata: application id, MD5 digest,
 * download URL, index, sync flag and version. All six are plain strings with bare getters and
 * setters and no validation or parsing. Every field starts null until set. isSync is kept as text
 * rather than a boolean, so any flag check has to be made on its string value.
 */
package com.sydator.common.model;

public class RemotePatchInfo {
    private String applicationId;
    /**
     * Stored exactly as given; nothing in this class compares it with a downloaded file.
     */
    private String patchMD5;
    private String patchURL;
    private String patchIndex;
    private String isSync;
    private String version;

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getPatchMD5() {
        return patchMD5;
    }

    public void setPatchMD5(String patchMD5) {
        this.patchMD5 = patchMD5;
    }

    public String getPatchURL() {
        return patchURL;
    }

    public void setPatchURL(String patchURL) {
        this.patchURL = patchURL;
    }

    public String getPatchIndex() {
        return patchIndex;
    }

    public void setPatchIndex(String patchIndex) {
        this.patchIndex = patchIndex;
    }

    public String getIsSync() {
        return isSync;
    }

    public void setIsSync(String isSync) {
        this.isSync = isSync;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
