/*
 * Blurs a bitmap with RenderScript's ScriptIntrinsicBlur into a new ARGB_8888 bitmap of the same
 * size, leaving the input bitmap untouched.
 */
package com.netease.ldzww.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.annotation.RequiresApi;

/**
 * Blur Helper
 */
public class BlurHelper {

    private final Context context;

    public BlurHelper(Context context) {
        this.context = context;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public Bitmap blur(Bitmap bitmap, float radius) {
        Bitmap outputBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        // A RenderScript context is created and destroyed on every call, so nothing is kept
        // between calls.
        RenderScript rs = RenderScript.create(context);
        Allocation inputAlloc = Allocation.createFromBitmap(rs, bitmap);
        Allocation outputAlloc = Allocation.createFromBitmap(rs, outputBitmap);
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        script.setInput(inputAlloc);
        // ScriptIntrinsicBlur accepts radii above 0 up to 25 and throws outside that range.
        script.setRadius(radius);
        script.forEach(outputAlloc);
        outputAlloc.copyTo(outputBitmap);
        rs.destroy();

        return outputBitmap;
    }

}
