/*
 * Holds process-wide configuration in static fields that initialize fills from the package
 * manager: version name and code from the package info, a debuggable flag plus channel, app keys
 * and third-party identifiers from the manifest meta-data bundle, and a device id kept in shared
 * preferences. Most getters just return the stored field, so before initialize runs they give the
 * empty-string defaults, false, or null for the context and device info. A failed package lookup
 * is printed and leaves the earlier defaults in place, and the device info is still built.
 */
package com.netease.basiclib.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 应用配置：版本、渠道、设备信息和第三方平台的应用标识，由Application启动时初始化。
 * 渠道与第三方标识取自AndroidManifest的meta-data。
 */
public class AppConfig {

    /**
     * Kept equal to WX_APP_ID; initialize assigns both from the same meta-data key.
     */
    public static String wechatAppId = "";
    public static String WX_APP_ID = "";
    public static String WX_APP_SECRET = "";
    public static String pushAppId = "";
    public static String homepageUrl = "";
    /**
     * initialize never assigns this field, so it holds this literal list unless something
     * reassigns the public field.
     */
    public static String weiboScopes = "email,direct_messages_read,direct_messages_write";

    private static final String PRODUCT = "ldzww";
    private static final String DEVICE_TYPE = "android";

    private static Context context;
    private static String versionName = "";
    private static String versionCode = "";
    private static String channel = "";
    private static String miAppId = "";
    private static String miAppKey = "";
    private static String configKey = "";
    private static boolean testMode;
    private static DeviceInfo deviceInfo;

    public static void initialize(Context ctx) {
        // The application context is stored rather than ctx, so the static field does not hold on
        // to an activity that is passed in.
        context = ctx.getApplicationContext();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The package info can have a null versionName; an empty string is stored instead, so
            // getUserAgent never puts the text null into the agent.
            versionName = info.versionName == null ? "" : info.versionName;
            versionCode = String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // testMode follows the build's debuggable flag, not any meta-data value.
            testMode = (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            // Without a meta-data block, the empty Bundle makes every lookup below return its
            // default: the literal channel, and empty strings for the rest.
            Bundle meta = appInfo.metaData == null ? new Bundle() : appInfo.metaData;
            channel = meta.getString("Channel", "netease");
            configKey = meta.getString("APPKEY", "");
            miAppId = meta.getString("MI_APP_ID", "");
            miAppKey = meta.getString("MI_APP_KEY", "");
            wechatAppId = meta.getString("WX_APP_ID", "");
            WX_APP_ID = wechatAppId;
            WX_APP_SECRET = meta.getString("WX_APP_SECRET", "");
            pushAppId = meta.getString("WEIBO_APP_KEY", "");
            homepageUrl = meta.getString("WEIBO_REDIRECT_URL", "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // This sits outside both try blocks, so a DeviceInfo exists even when a package lookup
        // fails.
        deviceInfo = new DeviceInfo(readDeviceId(context));
    }

    /**
     * Returns the id saved in the app_config preferences. If none is saved, or the saved one is
     * empty, it makes a 32-character hex string by removing the four dashes from a random UUID,
     * saves it with apply and returns it. The id therefore stays the same across launches.
     */
    private static String readDeviceId(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences("app_config", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }

    public static Context getContext() {
        return context;
    }

    public static DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public static String getDeviceType() {
        return DEVICE_TYPE;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static String getVersionCode() {
        return versionCode;
    }

    public static String getChannel() {
        return channel;
    }

    /**
     * Same value as getChannel.
     */
    public static String getChannelName() {
        return channel;
    }

    public static String getAppName() {
        return PRODUCT;
    }

    public static String getProduct() {
        return PRODUCT;
    }

    /**
     * Same value as getConfigKey.
     */
    public static String getMainAppId() {
        return configKey;
    }

    public static String getConfigKey() {
        return configKey;
    }

    public static String getMiAppId() {
        return miAppId;
    }

    public static String getMiAppKey() {
        return miAppKey;
    }

    public static boolean isTestMode() {
        return testMode;
    }

    /**
     * Example: versionName 2.1.0 on Android 9 with model M1 gives ldzww/2.1.0 (Android 9; M1).
     */
    public static String getUserAgent() {
        return PRODUCT + "/" + versionName + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    /**
     * 设备标识与系统信息
     */
    public static class DeviceInfo {
        private final String deviceId;

        /**
         * Package-private; initialize builds the instance with the id from readDeviceId.
         */
        DeviceInfo(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getSystemName() {
            return "Android";
        }

        public String getSystemVersion() {
            return Build.VERSION.RELEASE;
        }
    }
}
