/*
 * Static helpers shared by the package's reporting code: a private preferences file, a stable
 * device id, app and device details as JSON, user details gathered through Galaxy2, a first-start
 * timestamp and proxy setup for an HttpClient. getPreferences is the one place the file name
 * lives, and the stored device id, the activation time and PendingStore's queue all sit in that
 * file. App key, channel, user details and proxy are not computed here but forwarded to Galaxy2
 * and NetworkUtils.
 */
package com.netease.galaxy;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.http.client.HttpClient;
import org.json.JSONObject;

import com.netease.tech.analysis.util.NetworkUtils;

final class GalaxyUtils {

    static long getTimeStamp() {
        return System.currentTimeMillis();
    }

    static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("galaxy_pref", Context.MODE_PRIVATE);
    }

    /**
     * The device's ANDROID_ID, or an id generated once and kept in the preferences.
     */
    static String getDeviceUniqueId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // An empty or null ANDROID_ID falls back to the stored id. Only when that is also empty is
        // a random UUID made and written with commit, so later calls return the same value.
        if (TextUtils.isEmpty(id)) {
            SharedPreferences prefs = getPreferences(context);
            id = prefs.getString("galaxy_device_id", "");
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString("galaxy_device_id", id).commit();
            }
        }
        return id;
    }

    static String getAppKey(Context context) {
        return Galaxy2.getAppKey();
    }

    static String getChannel(Context context) {
        return Galaxy2.getChannel();
    }

    static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that cannot be found yields an empty string rather than null.
            return "";
        }
    }

    /**
     * App version, OS version, channel and model, under the keys the feedback form uses.
     */
    static JSONObject getDeviceInfo(Context context) {
        JSONObject info = new JSONObject();
        JsonFieldWriter.setValue(info, getAppVersionName(context), "v");
        JsonFieldWriter.setValue(info, Build.VERSION.RELEASE, "o");
        JsonFieldWriter.setValue(info, getChannel(context), "mid");
        JsonFieldWriter.setValue(info, Build.MODEL, "m");
        return info;
    }

    /**
     * What the host's init callback fills in, or null when it gives nothing.
     */
    static JSONObject getUserInfo() {
        Map info = new HashMap();
        Galaxy2.fillUserInfo(info);
        // Galaxy2 fills a raw map, and an empty map yields null instead of an empty JSON object.
        return info.isEmpty() ? null : new JSONObject(info);
    }

    /**
     * Records the first start of the app on this device.
     */
    static void startActivation(Context context) {
        SharedPreferences prefs = getPreferences(context);
        // A stored 0 means no time has been saved yet, so only the first call writes the current
        // time and later calls leave it.
        if (prefs.getLong(PrefKeys.keyFour, 0) == 0) {
            prefs.edit().putLong(PrefKeys.keyFour, getTimeStamp()).commit();
        }
    }

    static void applyProxy(HttpClient client, Context context) {
        NetworkUtils.applyProxy(client, context);
    }
}
