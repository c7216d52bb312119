/*
 * Stand-in for the NetEase NOS upload SDK: told how an upload goes, on the main thread.
 */
package plugin.webview;

public abstract class UploadListener {
    public abstract void onContextCreated(Object taskId, String result, String callBack);

    public abstract void onProgress(Object taskId, long transferred, long total);

    public abstract void onSuccess(UploadTask task);

    public abstract void onFailure(UploadTask task);

    public abstract void onCanceled(UploadTask task);
}
