/*
 * Stand-in for the NetEase NOS upload SDK: where an upload goes and the token that allows it.
 */
package plugin.webview;

public class NosUploadRequest {
    private String bucketName;
    private String objectName;
    private String uploadToken;
    private String contentType;

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getUploadToken() {
        return uploadToken;
    }

    public void setUploadToken(String uploadToken) {
        this.uploadToken = uploadToken;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
