/*
 * A background job for uploadView that saves the captured view bitmap to a file through
 * ScreenshotManager and uploads it with ImageUploader, under the page name and an optional parent
 * page.
 */
package com.netease.caipiao.dcsdk.circle.request;

import android.graphics.Bitmap;

import com.netease.caipiao.dcsdk.ScreenshotManager;

import java.io.File;

final class ViewUploadTask implements Runnable {

    final String pageName;
    final String parentPage;
    final Bitmap bitmap;

    ViewUploadTask(String pageName, Bitmap bitmap, String parentPage) {
        this.pageName = pageName;
        this.bitmap = bitmap;
        this.parentPage = parentPage;
    }

    @Override
    public void run() {
        // If saving yields null, upload returns at once and nothing is sent.
        File file = ScreenshotManager.getInstance().saveBitmap(pageName, bitmap);
        ImageUploader uploader = new ImageUploader(pageName, parentPage, file);
        uploader.upload();
    }
}
