/*
 * Stand-in for the NetEase NOS upload SDK: an upload that cannot be started.
 */
package plugin.webview;

public class NosUploadException extends Exception {
    public NosUploadException(String message) {
        super(message);
    }
}
