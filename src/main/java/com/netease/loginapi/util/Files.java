/*
 * File and preference helpers for the SDK: appending, dumping, copying, moving and deleting local
 * files. PrefsCache stores values as strings in the private SharedPreferences file urs_cache and
 * maps objects to and from JSON. Objects are keyed by canonical class name unless a key is given.
 * Failures are mostly logged or turned into null or false. append, dumpText and ensureExist
 * declare IOException, and copy rethrows IO errors unchecked through SneakyThrows.
 */
package com.netease.loginapi.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.expose.MethodReserved;
import com.netease.loginapi.util.json.SJson;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

import lombok.SneakyThrows;

public class Files implements MethodReserved {

    /**
     * Adds the given data at the end of the given file, creating the file
     * and its parent directories first if necessary.
     *
     * @param to File to append
     * @param data data to append
     * @throws IOException Write to the file occur error
     */
    public static void append(File to, String data) throws IOException {
        // Parent directories and the file are created first, then the writer opens in append mode
        // so existing content is kept.
        ensureExist(to);
        BufferedWriter writer = new BufferedWriter(new FileWriter(to, true));
        try {
            writer.write(data);
            writer.flush();
        } finally {
            // Closed in finally so the file handle is released even when the write fails.
            writer.close();
        }
    }

    /**
     * Copies a local file to the target path.
     *
     * @param fromPath path of the file to be copied
     * @param toPath target path
     * @return copied file
     */
    @SneakyThrows
    public static File copy(String fromPath, String toPath) {
        // The same-path check runs first, so identical paths fail even when the source is missing;
        // it compares path strings only.
        if (fromPath != null && fromPath.equals(toPath))
            throw new IOException("复制和剪切操作的目标路径不可与原路径相同");
        // A null or blank target returns null; readable then rejects a missing or unreadable
        // source.
        if (toPath == null || toPath.trim().length() == 0)   return null;

        File originalFile = readable(fromPath);
        if (originalFile == null) return null;
        File copied = new File(toPath);
        // An existing target is removed first so createNewFile can succeed; if creation still
        // fails the method returns null.
        if (copied.exists()) copied.delete();
        File parent = copied.getParentFile();
        if (parent != null) parent.mkdirs();
        if (copied.createNewFile()) {
            FileInputStream inputStream = new FileInputStream(originalFile);
            FileOutputStream outputStream = null;
            // Copies in 8 KB chunks until read returns -1.
            byte[] buffer = new byte[8192];
            int read;
            try {
                outputStream = new FileOutputStream(copied);
                while ((read = inputStream.read(buffer)) != -1) outputStream.write(buffer, 0, read);
                outputStream.flush();
            } catch (IOException e) {
                throw e;
            } finally {
                // Both streams are closed in finally; the output stream is null-checked because
                // opening it may have failed.
                inputStream.close();
                if (outputStream != null) outputStream.close();
            }
        } else {
            return null;
        }
        return copied;
    }

    /**
     * Moves a local file to the target path by copying it and deleting the source.
     *
     * @param fromPath path of the file to be moved
     * @param toPath target path
     * @return moved file
     */
    public static File cut(String fromPath, String toPath) {
        File copied = copy(fromPath, toPath);
        // The source is deleted only after a successful copy, and the delete result is not
        // checked, so the source may remain.
        if (copied != null) new File(fromPath).delete();
        return copied;
    }

    /**
     * 删除指定路径的文件
     * @param path 文件路径
     * @return 是否删除成功
     */
    public static boolean delete(String path) {
        boolean deleted = false;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            // Only files the process can write are deleted; otherwise false is returned.
            if (file != null && file.canWrite()) {
                deleted = file.delete();
            }
        }
        return deleted;
    }

    /**
     * 以文本方式转储内容
     * @param target 转储目标
     * @param content 转储内容
     * @throws IOException 写入时IO错误
     */
    public static void dumpText(File target, String content) throws IOException {
        if (target == null || content == null)   return;
        // FileWriter without append truncates the target; unlike append, parent directories are
        // not created here.
        BufferedWriter writer = new BufferedWriter(new FileWriter(target));
        try {
            writer.write(content);
        } finally {
            writer.close();
        }
    }

    // Only clamps the sizes; nothing is removed.
    public static synchronized void empty(long toAvoidSize, long expectSize, File dir) {
        Math.min(toAvoidSize, dir.length());
        Math.min(expectSize, dir.length());
    }

    /**
     * 确保给定的文件存在
     *
     * @param file 给定的文件描述对象
     * @throws IOException IO组件异常
     */
    public static void ensureExist(File file) throws IOException {
        if (file != null) {
            File parent = file.getParentFile();
            // mkdirs runs when the parent is missing or is not a directory.
            if (parent != null && (!parent.exists() || !parent.isDirectory()))
                parent.mkdirs();
            // createNewFile creates the file only when nothing exists at that path, so an existing
            // directory is left untouched.
            if (!file.isFile() || !file.exists()) file.createNewFile();
        }
    }

    /**
     * 获取指定目录下的外部文件
     * @param path 外部文件的路径
     * @return 文件目录指向地址对象
     */
    public static File getExternalFile(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }


    /**
     * 验证给定的文件是否可读
     *
     * @param filePath 文件路径
     * @return 可读的文件描述对象
     */
    public static File readable(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File f = new File(filePath);
            if (f.exists()) {
                // Directories also pass these checks, so the returned File may not be a regular
                // file.
                if (f.canRead()) return f;
            }
        }
        return null;
    }

    /**
     * Preferences caches for system configuration
     */
    public static class PrefsCache {

        public static final String CACHE_NAME = "urs_cache";

        /**
         * 获取可能的外部调试配置文件
         *
         * @return 外部调试配置文件
         */
        public static File debugConfigFile() {
            File f = null;
            // Only in SDK debug mode, and only when nelsdk.cfg exists as a regular file under
            // external storage; otherwise null.
            if (NEConfig.SDK_DEBUG) {
                f = getExternalFile("nelsdk.cfg");
                if (f == null || !f.exists() || !f.isFile())
                    f = null;
            }
            return f;
        }

        public static File logDir(Context context) {
            File f;
            // Without a context the log directory goes on external storage; with one it sits in
            // the app's private files directory, and either way it is created when missing.
            if (context == null) {
                f = getExternalFile("urs_sdk_log");
            } else {
                f = new File(context.getFilesDir(), "urs_sdk_log");
            }
            if (!f.exists() || !f.isDirectory())    f.mkdirs();
            return f;
        }

        public static <T> T getObject(Context context, Class<?> clz) {
            // Keyed by canonical class name, matching putObject(context, object), which stores
            // under the object's runtime class name, so a subclass instance reads back only
            // through its own class.
            return Commons.notNull(context, clz) ? PrefsCache.<T>getObject(context, clz.getCanonicalName(), clz) : null;
        }

        @SuppressWarnings("unchecked")
        public static <T> T getObject(Context context, String key, Class<?> clz) {
            T v = null;
            if (Commons.notNull(context, key, clz)) {
                String json = readPref(context, key);
                if (!TextUtils.isEmpty(json)) {
                    try {
                        // The result is cast unchecked to T; a parse failure is traced and null
                        // returned, as is a missing entry.
                        v = (T) SJson.fromJson(json, clz);
                    }catch (Exception e) {Trace.pStack(PrefsCache.class, e);}
                }
            }
            return v;
        }

        public static String readPref(Context context, String key) {
            String value = null;
            try {
                value = prefs(context).getString(key, null);
            } catch (Exception e) {
                Trace.pStack(PrefsCache.class, e);
                // A failed read is logged to the trace and the log dump, and null is returned.
                LogDump.of(context).e(PrefsCache.class, "SP Read failed:"+e.getMessage());
            }
            return value;
        }

        public static boolean putObject(Context context, Object object) {
            return Commons.notNull(context, object) ? putObject(context, object.getClass().getCanonicalName(), object) : false;
        }

        public static boolean putObject(Context context, String key, Object value) {
            // A null key or value returns false; otherwise the value is serialized to JSON and
            // written as a string.
            return Commons.notNull(context, key, value) ? writePref(context, key, SJson.toJson(value)) : false;
        }

        public static SharedPreferences prefs(Context context) {
            return context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
        }

        public static boolean writePref(Context context, String key, Object value) {
            boolean success = true;
            if (Commons.notEmpty(context, key)) {
                try {
                    // A null value is stored as the empty string; other values are stored via
                    // toString.
                    value = value == null ? "" : value;
                    // commit writes synchronously and its result is returned; any exception yields
                    // false and is logged.
                    success = prefs(context).edit().putString(key, value.toString()).commit();
                } catch (Exception e) {
                    success = false;
                    Trace.pStack(PrefsCache.class, e);
                    LogDump.of(context).e(PrefsCache.class, "SP Write failed:"+e.getMessage());
                }
            }
            return success;
        }

    }
}
