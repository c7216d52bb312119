/*
 * Stand-in for the NetEase NOS upload SDK (object storage, here under renamed plugin.webview names).
 * uploadFile checks the request and the file, then on a worker thread sends the file's bytes in one
 * POST to the object store of the server stand-in that the setting "ldzww.server" names
 * (/nos/<bucket>/<objectName>, the upload token in the header x-nos-token), and reports progress and
 * success (the task carries the object's key), or failure when the file can't be read or the store
 * refuses, on the main thread.
 */
package plugin.webview;

import android.content.Context;
import android.os.Handler;

import com.netease.ldzww.stub.StandInHttp;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;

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
                                        final NosUploadRequest request, final UploadListener listener) throws NosUploadException {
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
                try {
                    byte[] data = new byte[(int) total];
                    DataInputStream in = new DataInputStream(new FileInputStream(file));
                    in.readFully(data);
                    in.close();
                    int status = StandInHttp.post("/nos/" + request.getBucketName() + "/" + request.getObjectName(), data,
                            "x-nos-token", request.getUploadToken()).status;
                    if (status != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + status);
                    }
                } catch (Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(task);
                        }
                    });
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress(task, total, total);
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
