/*
 * Stand-in for the NetEase NOS upload SDK (object storage, here under renamed plugin.webview names).
 * uploadFile checks the request and the file, reads the file on a worker thread and reports progress
 * and completion (the task carries the object's key) on the main thread; nothing is stored remotely.
 */
package plugin.webview;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class NosUploader {
    private static final NosUploader INSTANCE = new NosUploader();

    private String monitorHost;

    public static NosUploader getInstance() {
        return INSTANCE;
    }

    public String getMonitorHost() {
        return monitorHost;
    }

    public static UploadTask uploadFile(Context context, final File file, Object fileParam, String callbackParam,
                                        NosUploadRequest request, final UploadListener listener) throws NosUploadException {
        if (request == null || isEmpty(request.getBucketName()) || isEmpty(request.getObjectName())
                || isEmpty(request.getUploadToken())) {
            throw new NosUploadException("bucket, object name and upload token are required");
        }
        if (file == null || !file.isFile() || !file.canRead()) {
            throw new NosUploadException("cannot read " + file);
        }
        final UploadTask task = new UploadTask(request.getObjectName());
        final Handler main = new Handler(context.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final long total = file.length();
                long read = 0;
                try {
                    InputStream in = new FileInputStream(file);
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        read += n;
                    }
                    in.close();
                } catch (IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(task);
                        }
                    });
                    return;
                }
                final long transferred = read;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress(task, transferred, total);
                        listener.onSuccess(task);
                    }
                });
            }
        }, "nos-upload").start();
        return task;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
