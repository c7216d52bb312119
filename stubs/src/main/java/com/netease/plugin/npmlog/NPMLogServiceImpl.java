/*
 * Stand-in for the NPM log plug-in's NPMLogService (the outside bundle can't be had): each line at or above
 * the log level (android.util.Log priorities, VERBOSE at first) is appended at once to its log file as
 * "time level/tag: message", and printed to logcat too while the console log is open. uploadFile() posts
 * the file to the server stand-in (POST /log/upload, form fields "name" and "file").
 */
package com.netease.plugin.npmlog;

import android.util.Log;

import com.netease.ldzww.stub.StandInHttp;
import com.netease.nteszww.publicservice.NPMLogService;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NPMLogServiceImpl implements NPMLogService {
    private static final String LEVELS = "??VDIWEF";

    private final File file;
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    private int logLevel = Log.VERBOSE;
    private boolean consoleLogOpen;

    NPMLogServiceImpl(File file) {
        this.file = file;
    }

    private synchronized void write(int level, String tag, String msg) {
        if (level < logLevel) {
            return;
        }
        if (consoleLogOpen) {
            Log.println(level, tag, msg);
        }
        file.getParentFile().mkdirs();
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8")) {
            out.write(format.format(new Date()) + " " + LEVELS.charAt(level) + "/" + tag + ": " + msg + "\n");
        } catch (IOException e) {
            Log.w("NPMLog", "not written", e);
        }
    }

    /** Lines are written as they come; nothing waits in a buffer. */
    @Override
    public void appenderFlush(boolean isSync) {
    }

    @Override
    public void d(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    @Override
    public void f(String tag, String msg) {
        write(Log.ASSERT, tag, msg);
    }

    @Override
    public synchronized int getLogLevel() {
        return logLevel;
    }

    @Override
    public void i(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    /** One mode here: lines are written at once. */
    @Override
    public void setAppenderMode(int mode) {
    }

    @Override
    public synchronized void setConsoleLogOpen(boolean open) {
        consoleLogOpen = open;
    }

    @Override
    public synchronized void setLogLevel(int level) {
        logLevel = level;
    }

    @Override
    public synchronized void uploadFile() {
        if (!file.exists()) {
            return;
        }
        byte[] content = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(content);
            String form = "name=" + URLEncoder.encode(file.getName(), "UTF-8")
                    + "&file=" + URLEncoder.encode(new String(content, "UTF-8"), "UTF-8");
            StandInHttp.postInBackground("/log/upload", "application/x-www-form-urlencoded", form.getBytes("UTF-8"));
        } catch (IOException e) {
            Log.w("NPMLog", "not uploaded", e);
        }
    }

    @Override
    public void v(String tag, String msg) {
        write(Log.VERBOSE, tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        write(Log.WARN, tag, msg);
    }
}
