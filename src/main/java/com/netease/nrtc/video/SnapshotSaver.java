/*
 * Implements ISnapshooter by turning a native pixel buffer into a JPEG file in the app's external
 * snapshot directory and reporting the outcome to a SnapshotCallback. saveBitmap runs only when
 * the native side reports success. The callback gets the saved path, or false with a null path on
 * any failure. All file and bitmap work runs synchronously on the thread that delivers
 * onSnapshotData.
 */
package com.netease.nrtc.video;

import android.content.Context;
import android.graphics.Bitmap;

import com.netease.nrtc.base.NetworkUtils;
import com.netease.nrtc.base.StringUtils;
import com.netease.nrtc.base.Trace;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public final class SnapshotSaver implements ISnapshooter {

    private Context context;
    private long userId;
    private SnapshotCallback callback;
    /**
     * The counter is static, so every saver shares it and file names stay distinct even when two
     * snapshots land in the same second.
     */
    private static AtomicInteger sequence = new AtomicInteger(0);
    public SnapshotSaver(Context context, long userId, SnapshotCallback callback) {
        this.context = context;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public final void onSnapshotData(boolean success, ByteBuffer buffer, int width, int height) {
        String path = null;
        if (success) {
            path = saveBitmap(context, buffer, width, height);
        }
        if (callback != null) {
            // An empty or null path covers both a failed native capture and a failed save.
            if (StringUtils.isNotEmpty(path)) {
                callback.onSnapshotSaved(userId, true, path);
            } else {
                callback.onSnapshotSaved(userId, false, null);
            }
        }
    }

    private String saveBitmap(Context context, ByteBuffer buffer, int width, int height) {
        String mPath = null;
        //判断sd卡是否有效以及路径是否有效
        if (NetworkUtils.isExternalStorageWritable(context) && context.getExternalFilesDir("snapshot") != null) {
            File file = context.getExternalFilesDir("snapshot");
            File pathFile = null;
            if (file != null) {
                pathFile = new File(file.getAbsolutePath());
            }
            if (pathFile != null && StringUtils.isNotEmpty(pathFile.getAbsolutePath())) {
                // Names follow snapshot_yyyy_MM_dd_HH_mm_ss_N.jpeg, where N is 0 for the first
                // snapshot after the class loads.
                String SavePath = pathFile.getAbsolutePath() + "/snapshot_"
                        + new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault()).format(new Date())
                        + "_" + sequence.getAndIncrement() + ".jpeg";
                File savefile = new File(SavePath);
                if (savefile.exists()) {
                    savefile.delete();
                }
                mPath = savefile.getAbsolutePath();
            }
        }
        if (StringUtils.isEmpty((CharSequence) mPath)) {
            Trace.error("Snapshooter", userId, "snapshot path is null");
            return null;
        }
        // RGB_565 takes 2 bytes per pixel, so the buffer must hold at least width*height*2 bytes;
        // 640x480 needs 614,400.
        Bitmap mbitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        // copyPixelsFromBuffer reads from the buffer's current position, so the position is reset
        // to 0 first.
        buffer.rewind();
        mbitmap.copyPixelsFromBuffer(buffer);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        mbitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        BufferedOutputStream bufferedOutputStream = null;
        try {
            bufferedOutputStream = new BufferedOutputStream(
                    new FileOutputStream(mPath));
            bufferedOutputStream.write(stream.toByteArray());
            bufferedOutputStream.flush();
            bufferedOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            // A write failure clears mPath, so the callback reports failure.
            mPath = null;
        } finally {
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The bitmap's pixel memory is freed on success and failure alike.
            mbitmap.recycle();
        }

        return mPath;
    }

    public interface SnapshotCallback {
        void onSnapshotSaved(long uid, boolean ok, String path);
    }
}
