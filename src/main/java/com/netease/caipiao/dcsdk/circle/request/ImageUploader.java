/*
 * Uploads a saved screenshot as a multipart form and, when the server accepts it, records the page
 * name with Sprite. The static entry points check a shared in-progress flag and hand a task to
 * ScreenshotManager. Each task saves its bitmap and calls upload on a new instance. The flag is
 * set only while an HTTP call runs, so it refuses new requests only during that call.
 */
package com.netease.caipiao.dcsdk.circle.request;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.netease.caipiao.dcsdk.ScreenshotManager;
import com.netease.caipiao.dcsdk.Sprite;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ImageUploader {

    /**
     * One client, created on the first upload and shared by all later ones.
     */
    private static OkHttpClient httpClient;
    /**
     * True only during the blocking HTTP call; read by both static entry points.
     */
    private static volatile boolean uploading = false;

    private File imageFile;
    private String pageName;
    private String parentPage;

    ImageUploader(String currentPageName, String currentParentPage, File file) {
        pageName = currentPageName;
        parentPage = currentParentPage;
        imageFile = file;
    }

    /**
     * Returns false without scheduling while an upload is in flight. True only means the task was
     * handed over, not that the upload succeeded.
     */
    public static boolean uploadBitmap(String currentPageName, String currentParentPage, Bitmap bitmap) {
        if (uploading) {
            return false;
        }
        ScreenshotManager.getInstance().execute(new BitmapUploadTask(currentPageName, bitmap, currentParentPage));
        return true;
    }

    public static boolean uploadView(String currentPageName, String currentParentPage, View view) {
        if (uploading) {
            return false;
        }
        // The view is captured here, on the calling thread; only saving and sending happen in the
        // task.
        Bitmap bitmap = ScreenshotManager.getInstance().captureView(view);
        ScreenshotManager.getInstance().execute(new ViewUploadTask(currentPageName, bitmap, currentParentPage));
        return true;
    }

    public void upload() {
        // A missing file or an empty page name ends the call with nothing sent and the flag
        // untouched.
        if (imageFile == null || TextUtils.isEmpty(pageName)) {
            return;
        }
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("app", Sprite.getInstance().getAppKey())
                .addFormDataPart("os", "android")
                .addFormDataPart("version", Sprite.getInstance().getVersion())
                .addFormDataPart("file", imageFile.getName(), RequestBody.create(MediaType.parse("image/png"), imageFile));
        // parentPage is an optional form field, sent only when it is non-empty.
        if (!TextUtils.isEmpty(parentPage)) {
            builder.addFormDataPart("parentPage", parentPage);
        }
        RequestBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url("https://collector.example/img/upload")
                .post(requestBody)
                .build();
        Response response = null;
        try {
            uploading = true;
            response = httpClient.newCall(request).execute();
            // Only a successful status adds the page name; failures, IOExceptions included, leave
            // Sprite unchanged.
            if (response.isSuccessful()) {
                Sprite.getInstance().addPageName(pageName);
            }
        } catch (IOException e) {
            // ignore
        } finally {
            // The flag is cleared and the response body closed whether the call succeeded, failed
            // or threw.
            uploading = false;
            if (response != null) {
                if (response.body() != null) {
                    response.body().close();
                }
            }
        }
    }

}
