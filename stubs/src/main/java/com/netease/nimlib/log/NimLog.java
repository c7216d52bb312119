// Stand-in for the NIM IM/AV-chat SDK: its log helper, writing to android.util.Log and, once NIMClient.init has run,
// appending each line ("yyyy-MM-dd HH:mm:ss.SSS level/tag: message") to nim_sdk.log in the folder where the SDK
// keeps its log (<external storage>/<package>/nim/log), which the app's log upload reads.
package com.netease.nimlib.log;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.netease.nimlib.NimContext;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class NimLog {
    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    private NimLog() {
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
        write("I", tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
        write("W", tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        write("E", tag, msg);
    }

    public static void log(String msg) {
        Log.d("NIM", String.valueOf(msg));
        write("D", "NIM", msg);
    }

    private static synchronized void write(String level, String tag, String msg) {
        Context context = NimContext.getContext();
        if (context == null) {
            return;
        }
        File file = new File(Environment.getExternalStorageDirectory() + "/" + context.getPackageName() + "/nim/log/nim_sdk.log");
        file.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(file, true)) {
            out.write(TIME.format(new Date()) + " " + level + "/" + tag + ": " + msg + "\n");
        } catch (IOException e) {
            Log.w("NIM", "cannot write " + file, e);
        }
    }
}
