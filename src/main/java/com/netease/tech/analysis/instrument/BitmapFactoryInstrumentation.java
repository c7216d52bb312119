/*
 * Wraps each BitmapFactory decode overload: the call is forwarded unchanged, the returned Bitmap
 * is measured by isBigBitmap, and when it is over the size threshold a memory-trend event with
 * code 101 goes to the MobileAnalysis singleton before the bitmap is returned. The decodeFile and
 * decodeResource variants also log the path or resource id, so a large image can be traced to its
 * source. No state is kept between calls, so the methods can be called in any order. A failed
 * decode that yields null is returned as is and reports nothing.
 */
package com.netease.tech.analysis.instrument;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Build;
import android.util.TypedValue;

import com.netease.tech.analysis.MobileAnalysis;
import com.netease.tech.analysis.log.Logger;

import java.io.FileDescriptor;
import java.io.InputStream;

public class BitmapFactoryInstrumentation {
    public static Bitmap decodeByteArray(byte[] data, int offset, int length) {
        // The decode runs first and its result is returned whether or not a report is made, so
        // callers get the same bitmap, option side effects and exceptions as a direct
        // BitmapFactory call.
        final Bitmap result = BitmapFactory.decodeByteArray(data, offset, length);
        if (isBigBitmap(result)) {
            MobileAnalysis.getInstance().drawMemoryTrend(101, null, false);
        }
        return result;
    }

    public static Bitmap decodeByteArray(byte[] data, int offset, int length, BitmapFactory.Options opts) {
        final Bitmap result = BitmapFactory.decodeByteArray(data, offset, length, opts);
        if (isBigBitmap(result)) {
            MobileAnalysis.getInstance().drawMemoryTrend(101, null, false);
        }
        return result;
    }

    public static Bitmap decodeFile(String pathName) {
        final Bitmap result = BitmapFactory.decodeFile(pathName);
        if (isBigBitmap(result)) {
            Logger.info("bitmap", "decodeFile:(%s)", pathName);
            MobileAnalysis.getInstance().drawMemoryTrend(101, null, false);
        }
        return result;
    }

    public static Bitmap decodeFile(String pathName, BitmapFactory.Options opts) {
        final Bitmap result = BitmapFactory.decodeFile(pathName, opts);
        if (isBigBitmap(result)) {
            Logger.info("bitmap", "decodeFile:(%s)", pathName);
            MobileAnalysis.getInstance().drawMemoryTrend(101, null, false);
        }
        return result;
    }

    public static Bitmap decodeFileDescriptor(FileDescriptor fd) {
        final Bitmap result = BitmapFactory.decodeFileDescriptor(fd);
        if (isBigBitmap(result)) {
            MobileAnalysis.getInstance().drawMemoryTrend(101, null, false);
        }
        return result;
    }

    public static Bitmap decodeFileDescriptor(FileDescriptor fd, Rect outPadding, BitmapFactory.Options opts) {
        final Bitmap result = BitmapFactory.decodeFileDescriptor(fd, outPadding, opts);
        if (isBigBitmap(result)) {
            MobileAnalysis.getInstance().drawMemoryTrend(101, null, false);
        }
        return result;
    }

    public static Bitmap decodeResource(Resources res, int id) {
        final Bitmap result = BitmapFactory.decodeResource(res, id);
        if (isBigBitmap(result)) {
            Logger.info("bitmap", "decodeResource:id= %d", id);
            MobileAnalysis.getInstance().drawMemoryTrend(101, null, false);
        }
        return result;
    }

    public static Bitmap decodeResource(Resources res, int id, BitmapFactory.Options opts) {
        final Bitmap result = BitmapFactory.decodeResource(res, id, opts);
        if (isBigBitmap(result)) {
            Logger.info("bitmap", "decodeResource:id= %d", id);
            MobileAnalysis.getInstance().drawMemoryTrend(101, null, false);
        }
        return result;
    }

    public static Bitmap decodeResourceStream(Resources res, TypedValue value, InputStream is, Rect pad, BitmapFactory.Options opts) {
        final Bitmap result = BitmapFactory.decodeResourceStream(res, value, is, pad, opts);
        if (isBigBitmap(result)) {
            MobileAnalysis.getInstance().drawMemoryTrend(101, null, false);
        }
        return result;
    }

    public static Bitmap decodeStream(InputStream is) {
        final Bitmap result = BitmapFactory.decodeStream(is);
        if (isBigBitmap(result)) {
            MobileAnalysis.getInstance().drawMemoryTrend(101, null, false);
        }
        return result;
    }

    public static Bitmap decodeStream(InputStream is, Rect outPadding, BitmapFactory.Options opts) {
        final Bitmap result = BitmapFactory.decodeStream(is, outPadding, opts);
        if (isBigBitmap(result)) {
            MobileAnalysis.getInstance().drawMemoryTrend(101, null, false);
        }
        return result;
    }

    /**
     * Returns true only for a non-null bitmap whose pixel memory is strictly greater than 3 MiB.
     * Null yields false, which keeps failed decodes silent.
     */
    private static boolean isBigBitmap(Bitmap bitmap) {
        if (null != bitmap) {
            // 3 * 1024 * 1024 = 3,145,728 bytes. A 1024x768 ARGB_8888 bitmap uses 1024*768*4 =
            // 3,145,728 bytes, exactly the threshold, so it is not reported; a 1024x769 bitmap
            // would be.
            final int threshold = 3 * 1024 * 1024;
            final int byteCount;
            // From KITKAT on, getAllocationByteCount gives the size of the buffer actually
            // allocated. That can be larger than getByteCount when a bitmap reuses memory through
            // inBitmap. Older releases lack the method, so getByteCount is used there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                byteCount = bitmap.getAllocationByteCount();
            } else {
                byteCount = bitmap.getByteCount();
            }
            return byteCount > threshold;
        }
        return false;
    }
}
