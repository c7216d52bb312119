/*
 * Builds and serves one process-wide ConfigStore that layers configuration sources for the current
 * device. init registers, in order, an optional local file, an optional remote source keyed by
 * nrtcKey, and the built-in DeviceCompatConfig defaults. Later calls can add more local files or a
 * custom remote URL. Every accessor is synchronized with these registrations and returns a default
 * or null while no store exists.
 */
package com.netease.nrtc.utility.config;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.netease.nrtc.utility.compat.CompatFactory;
import com.netease.nrtc.utility.compat.CompatInfo;
import com.netease.nrtc.utility.config.parser.Converter;
import com.netease.nrtc.utility.config.parser.WhitelistConverter;
import com.netease.nrtc.utility.config.value.ConfigStore;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public final class ConfigManager {

    /**
     * Tags range from the generic "common" to the full triple joined by "#". For example,
     * manufacturer m, board b and model x give "m#b", "b#x" and "m#b#x". They are passed to
     * WhitelistConverter together with ConfigKeys.converter.
     */
    private static final String[] deviceTags = new String[]{
            "common",
            Build.MANUFACTURER,
            Build.MODEL,
            Build.BOARD,
            Build.MANUFACTURER + "#" + Build.MODEL,
            Build.MANUFACTURER + "#" + Build.BOARD,
            Build.BOARD + "#" + Build.MODEL,
            Build.MANUFACTURER + "#" + Build.BOARD + "#" + Build.MODEL
    };

    private static final Converter whitelistConverter = new WhitelistConverter(Arrays.asList(deviceTags),
            ConfigKeys.converter);
    private static final CompatInfo localSource = new CompatInfo("local", 0, whitelistConverter);
    private static final CompatInfo customRemoteSource = new CompatInfo("remote.custom", 1, whitelistConverter);
    private static final CompatInfo nrtcRemoteSource = new CompatInfo("remote.nrtc", 2, whitelistConverter);
    /**
     * No converter is given for the sdk source because DeviceCompatConfig checks its own values
     * through ConfigKeys.convert.
     */
    private static final CompatInfo sdkSource = new CompatInfo("sdk", 3, null);

    private static ConfigStore store = null;

    public static synchronized void init(Context context, final String nrtcKey) {
        // Only the first call builds the store. Later calls return at once until clear resets it.
        if (store != null) {
            return;
        }

        store = new ConfigStore();

        String nrtcConfig = null;
        // getExternalFilesDir can return null when external storage is unavailable. In that case
        // no local nrtc.cfg is registered.
        final File parent = context.getExternalFilesDir("config");
        if (parent != null) {
            File configFile = new File(parent, "nrtc.cfg");
            if (configFile.exists() && configFile.isFile()) {
                nrtcConfig = configFile.getAbsolutePath();
            }
        }
        if (!TextUtils.isEmpty(nrtcConfig)) {
            store.register(CompatFactory.createLocal(nrtcConfig, localSource));
        }

        if (!TextUtils.isEmpty(nrtcKey)) {
            store.register(CompatFactory.createRemote(nrtcKey, getConfigDir(context), nrtcRemoteSource));
        }

        store.register(new DeviceCompatConfig(sdkSource));
    }

    public static synchronized void loadRemoteCustom(Context context, final String config) {
        // The call is silently ignored before init, or when the value does not start with "http".
        if (!TextUtils.isEmpty(config) && (config.startsWith("http") || config.startsWith("https")) && store != null) {
            store.register(CompatFactory.createRemote(config, getConfigDir(context), customRemoteSource));
        }
    }

    public static synchronized void loadFile(final String file) {
        if (!TextUtils.isEmpty(file) && store != null) {
            store.register(CompatFactory.createLocal(file, localSource));
        }
    }

    public static synchronized boolean hasKey(final ConfigKeys.Key key) {
        return store != null && store.hasKey(key.key);
    }

    /**
     * A missing store, an absent key and a null lookup all read as false.
     */
    public static synchronized boolean getBoolean(final ConfigKeys.Key key) {
        boolean value = false;
        if (store != null) {
            final Boolean val = store.find(key.key);
            if (val != null) {
                value = val;
            }
        }
        return value;
    }

    public static synchronized int getInt(final ConfigKeys.Key key, final int def) {
        int value = def;
        if (store != null) {
            final Integer val = store.find(key.key);
            if (val != null) {
                value = val;
            }
        }
        return value;
    }

    /**
     * After clear, every getter returns its fallback, and init can build a new store.
     */
    public static synchronized void clear() {
        store = null;
    }

    public static synchronized <T> T get(final ConfigKeys.Key key) {
        return store != null ? store.<T>find(key.key) : null;
    }

    public static synchronized <T> List<T> getList(final ConfigKeys.Key key) {
        return store != null ? store.<T>findAll(key.key) : null;
    }

    private static String getConfigDir(Context context) {
        File parent = context.getExternalFilesDir("config");
        // Falls back to the cache directory when external storage is unavailable, so remote
        // sources always receive a directory path.
        if (parent == null) {
            parent = context.getCacheDir();
        }
        return parent.getAbsolutePath();
    }
}
