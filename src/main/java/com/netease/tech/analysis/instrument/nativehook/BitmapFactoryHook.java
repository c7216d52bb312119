/*
 * Static replacements for the BitmapFactory decode entry points. Each one logs its call and runs
 * the original decoder through HookManager with the same arguments. When the decoded bitmap passes
 * the size limit, it calls MobileAnalysis.drawMemoryTrend with code 101. The bitmap is then
 * returned to the caller unchanged. isBigBitmap is the single size check that every decoder
 * shares.
 */
package com.netease.tech.analysis.instrument.nativehook;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Build;
import android.util.TypedValue;

import com.netease.tech.analysis.MobileAnalysis;
import com.netease.tech.analysis.log.Logger;
import com.netease.tech.analysis.hook.HookManager;

import java.io.FileDescriptor;
import java.io.InputStream;

public class BitmapFactoryHook {

	/**
	 * Forwards a byte-array decode. The bitmap returned is whatever the original call produced,
	 * including null.
	 */
	public static Bitmap decodeByteArray(byte[] data, int offset,
            int length, BitmapFactory.Options opts){
		Logger.log("BitmapFactoryHook.decodeByteArray()");
		// The receiver is null because the BitmapFactory decoders being forwarded to are static.
		// The arguments follow the original signature's order.
		Bitmap bmp = (Bitmap) HookManager.getInstance().callOrigin(null, data, offset,length, opts);
		// The trend is drawn only after decoding has finished, so the check sees the memory
		// actually allocated for this bitmap.
		if(isBigBitmap(bmp)){
			MobileAnalysis.getInstance().drawMemoryTrend(101,null,false);
		}
		return bmp;
	}
	
    public static Bitmap decodeFile(String pathName, BitmapFactory.Options opts){
		Logger.log("BitmapFactoryHook.decodeFile():%s",pathName, new Object[0]);
		Bitmap bmp = (Bitmap) HookManager.getInstance().callOrigin(null, pathName, opts);
		if(isBigBitmap(bmp)){
			MobileAnalysis.getInstance().drawMemoryTrend(101,null,false);
		}
		return bmp;
	}
	
    public static Bitmap decodeFileDescriptor(FileDescriptor fd,
    		Rect outPadding, BitmapFactory.Options opts){
		Logger.log("BitmapFactoryHook.decodeFileDescriptor()");
		Bitmap bmp = (Bitmap) HookManager.getInstance().callOrigin(null, fd, outPadding, opts);
		if(isBigBitmap(bmp)){
			MobileAnalysis.getInstance().drawMemoryTrend(101,null,false);
		}
		return bmp;
	}
	
    public static Bitmap decodeResource(Resources res, int id, BitmapFactory.Options opts){
		Logger.log("BitmapFactoryHook.decodeResource()");
		Bitmap bmp = (Bitmap) HookManager.getInstance().callOrigin(null, res, id, opts);
		if(isBigBitmap(bmp)){
			MobileAnalysis.getInstance().drawMemoryTrend(101,null,false);
		}
		return bmp;
	}
	
    public static Bitmap decodeResourceStream(Resources res, TypedValue value,
            InputStream is, Rect pad, BitmapFactory.Options opts){
		Logger.log("BitmapFactoryHook.decodeResourceStream()");
		Bitmap bmp = (Bitmap) HookManager.getInstance().callOrigin(null, res,value, is,pad,opts);
		if(isBigBitmap(bmp)){
			MobileAnalysis.getInstance().drawMemoryTrend(101,null,false);
		}
		return bmp;
	}
	
    public static Bitmap decodeStream(InputStream is, Rect outPadding,
            BitmapFactory.Options opts){
		Logger.log("BitmapFactoryHook.decodeStream()");
		Bitmap bmp = (Bitmap) HookManager.getInstance().callOrigin(null, is, outPadding, opts);
		if(isBigBitmap(bmp)){
			MobileAnalysis.getInstance().drawMemoryTrend(101,null,false);
		}
		return bmp;
	}
	
    // a bitmap counts as big when it takes more than 3 MB
    private static boolean isBigBitmap(Bitmap bitmap){
		// Uses getAllocationByteCount on API 19 and up, which counts any larger reused buffer, and
		// getByteCount before that. A null result from a failed decode is never big. Example: a
		// 1024x1024 ARGB_8888 bitmap takes 4,194,304 bytes, which is above the 3,145,728-byte
		// limit. A 1000x768 one takes 3,072,000 bytes and is not reported.
		if(bitmap!=null && (Build.VERSION.SDK_INT >= 19 ? bitmap.getAllocationByteCount() : bitmap.getByteCount())>3*1024*1024){
			return true;
		}
		return false;
	}

}
