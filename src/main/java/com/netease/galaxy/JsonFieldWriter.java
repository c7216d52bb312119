/*
 * Base Runnable for background tasks plus helpers for a JSON session store. run takes the shared
 * LOCK, calls the onSkipped, onPrepare and onExecute hooks that subclasses override according to
 * isSessionTask, isOnline and shouldSkip, then clears the cache except for the task's own key.
 * Session JSON lives in one private file, "galaxy_session", and each parsed object is also kept
 * per key under a soft reference until memory pressure frees it. Path helpers read and create
 * nested values by a list of keys.
 */
package com.netease.galaxy;

import android.content.Context;
import android.text.TextUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class JsonFieldWriter implements Runnable {

    /**
     * One lock guards the cache, the file writes and every run, so run, getSession, writeSession
     * and clearCacheExcept never overlap; Java locks are reentrant, so hooks may call the session
     * methods while run holds it.
     */
    final static Object LOCK = new Object();

    // 按key缓存的JSONObject软引用
    private final static Map cache = new HashMap();

    protected boolean shouldSkip() {
        return false;
    }

    protected boolean isSessionTask() {
        return false;
    }

    protected String getCacheKey() {
        return null;
    }

    protected boolean isOnline() {
        return true;
    }

    /**
     * Example: getInt(json, "a", "b") on {"a":{"b":5}} returns 5; a missing path or a non-number
     * value gives 0, and larger or fractional numbers are truncated by intValue.
     */
    static int getInt(final JSONObject json, final String... keys) {
        Object value = JsonFieldWriter.getNestedValue(json, 0, keys);
        if (value != null && value instanceof Number) {
            return ((Number) value).intValue();
        }
        return 0;
    }

    // 按key路径逐层查找，无效参数时返回空字符串
    private static Object getNestedValue(final JSONObject json, final int offset, final String... keys) {
        if (json != null && keys != null && offset >= 0 && offset < keys.length) {
            if (offset == keys.length - 1) {
                return TextUtils.isEmpty(keys[offset]) ? "" : json.opt(keys[offset]);
            }
            return JsonFieldWriter.getNestedValue(json.optJSONObject(keys[offset]), offset + 1, keys);
        }

        return "";
    }

    /**
     * Non-blank lines are joined with no separator; a missing file or read error returns whatever
     * was read so far.
     */
    static String readSessionFile(final Context context) {
        final StringBuilder sb = new StringBuilder();
        Scanner scanner = null;

        // The file name is fixed, so every session key shares one file.
        final String fileName = "galaxy_session";

        try {
            scanner = new Scanner(context.openFileInput(fileName));

            while (scanner.hasNextLine()) {
                String line = scanner.nextLine();
                if (!TextUtils.isEmpty(line)) {
                    sb.append(line);
                }
            }
        } catch (Exception e) {
            // 忽略读取错误，返回已读到的内容
        } finally {
            if (scanner != null) {
                scanner.close();
            }
        }
        return sb.toString();
    }

    /**
     * Returns the cached instance while its soft reference holds, so callers share and may mutate
     * one object; otherwise it parses the file. An empty key returns null without touching cache
     * or file.
     */
    static JSONObject getSession(final Context context, final String key) {
        synchronized (JsonFieldWriter.LOCK) {
            JSONObject json = null;

            if (!TextUtils.isEmpty(key)) {
                final SoftReference ref = (SoftReference) JsonFieldWriter.cache.get(key);

                if (ref != null) {
                    json = (JSONObject) ref.get();
                }

                if (json == null) {
                    try {
                        // 从文件中读取
                        final String content = JsonFieldWriter.readSessionFile(
                                context);

                        if (!TextUtils.isEmpty(content)) {
                            json = new JSONObject(content);
                        }
                    } catch (Exception e) {
                    }

                    // A failed or empty read drops the key so no entry keeps a cleared reference.
                    if (json == null) {
                        JsonFieldWriter.cache.remove(key);
                    } else {
                        JsonFieldWriter.cache.put(key, new SoftReference(json));
                    }
                }
            }

            return json;
        }
    }

    /**
     * Replaces the cache entry only when a different instance is given, then always rewrites the
     * whole file with json.toString(). Write errors are swallowed, so the cache can hold data the
     * file lacks.
     */
    static void writeSession(final Context context, final String key, final JSONObject json) {
        synchronized (JsonFieldWriter.LOCK) {
            if (!TextUtils.isEmpty(key) && json != null) {
                SoftReference ref = (SoftReference) JsonFieldWriter.cache.get(key);

                final JSONObject previous = ref == null ? null : (JSONObject) ref.get();

                if (previous != json) {
                    ref = new SoftReference(json);

                    JsonFieldWriter.cache.put(key, ref);
                }

                try {
                    final String content = json.toString();

                    if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(key)) {
                        final String fileName = "galaxy_session";
                        FileOutputStream fos = null;
                        try {
                            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
                            fos.write(content.getBytes());
                            fos.flush();
                        } catch (Exception e) {
                            // 忽略写入错误
                        } finally {
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException e1) {
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * With the default null key this empties the whole cache.
     */
    protected void clearCache() {
        JsonFieldWriter.clearCacheExcept(getCacheKey());
    }

    /**
     * An empty key clears everything; otherwise only the entry under the given key survives,
     * compared with equals.
     */
    static void clearCacheExcept(final String key) {
        synchronized (JsonFieldWriter.LOCK) {
            if (TextUtils.isEmpty(key)) {
                JsonFieldWriter.cache.clear();
            } else {
                Iterator iterator = JsonFieldWriter.cache
                        .entrySet().iterator();

                while (iterator.hasNext()) {
                    final Map.Entry entry = (Map.Entry) iterator.next();

                    Object entryKey = entry.getKey();

                    if (!key.equals(entryKey)) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    protected void onSkipped() {
    }

    protected void onPrepare() {
    }

    protected void onExecute() {
    }

    /**
     * Example: setValue(json, 3, "a", "b") on {} yields {"a":{"b":3}}. An intermediate key holding
     * a non-object value is overwritten by a new object, an empty last key writes nothing, and
     * with org.json a null value removes the key.
     */
    private static void setNestedValue(final JSONObject json, final Object value,
            final int offset, final String... keys) {
        if (json != null && keys != null && offset >= 0 && offset < keys.length) {
            if (offset == keys.length - 1) {
                if (!TextUtils.isEmpty(keys[offset])) {
                    try {
                        json.put(keys[offset], value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    JSONObject child = json.optJSONObject(keys[offset]);

                    if (child == null) {
                        child = new JSONObject();
                        json.put(keys[offset], child);
                    }

                    JsonFieldWriter.setNestedValue(child, value, offset + 1,
                            keys);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    static void setValue(final JSONObject json, final Object value, final String... keys) {
        JsonFieldWriter.setNestedValue(json, value, 0, keys);
    }

    /**
     * 合并覆盖
     */
    static void mergeInto(final JSONObject baseJson, final JSONObject appendJson) {
        // Top-level keys only: each value from appendJson overwrites the one in baseJson, so
        // nested objects are replaced whole rather than merged.
        if (baseJson != null && appendJson != null) {

            final Iterator iterator = appendJson.keys();

            while (iterator.hasNext()) {
                final String key = (String) iterator.next();

                try {

                    baseJson.putOpt(key, appendJson.opt(key));
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    static long getLong(final JSONObject json, final String... keys) {
        Object value = JsonFieldWriter.getNestedValue(json, 0, keys);
        if (value != null && value instanceof Number) {
            return ((Number) value).longValue();
        }
        return 0;
    }

    /**
     * A missing or invalid path yields the empty string; any other value is rendered with
     * toString.
     */
    static String getString(final JSONObject json, final String... keys) {
        Object value = JsonFieldWriter.getNestedValue(json, 0, keys);
        return value == null ? "" : value.toString();
    }

    /**
     * The empty-string fallback fails the instanceof check, so a missing path returns null;
     * getJsonArray behaves the same way.
     */
    static JSONObject getJsonObject(final JSONObject json, final String... keys) {
        JSONObject value = null;
        Object obj = JsonFieldWriter.getNestedValue(json, 0, keys);
        if (obj != null && obj instanceof JSONObject) {
            value = (JSONObject) obj;
        }
        return value;
    }

    static JSONArray getJsonArray(final JSONObject json, final String... keys) {
        JSONArray value = null;
        Object obj = JsonFieldWriter.getNestedValue(json, 0, keys);
        if (obj != null && obj instanceof JSONArray) {
            value = (JSONArray) obj;
        }
        return value;
    }

    @Override
    public final void run() {
        // The whole task runs under LOCK, so its hooks and cache clearing finish before another
        // task or session call proceeds.
        synchronized (JsonFieldWriter.LOCK) {

            try {
                // Session tasks only call onSkipped when offline and never reach onExecute.
                if (isSessionTask()) {
                    if (!isOnline()) {
                        onSkipped();
                    }
                } else {
                    // Online tasks always prepare; offline ones stop here if shouldSkip is true,
                    // and the finally block still clears the cache.
                    if (isOnline()) {
                        onPrepare();
                    } else if (shouldSkip()) {
                        return;
                    }

                    // onExecute runs only for tasks that supply a non-empty cache key, which the
                    // base class never does.
                    if (!TextUtils.isEmpty(getCacheKey())) {
                        onExecute();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // Runs on every path, including the early return and after exceptions; its
                    // errors are printed, not rethrown.
                    clearCache();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
