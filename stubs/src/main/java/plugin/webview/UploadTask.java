/*
 * Stand-in for the NetEase NOS upload SDK: one upload, named by the key of the object it writes.
 */
package plugin.webview;

public class UploadTask {
    private final String objectName;

    UploadTask(String objectName) {
        this.objectName = objectName;
    }

    public String getObjectName() {
        return objectName;
    }
}
