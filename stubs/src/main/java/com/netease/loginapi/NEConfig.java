/*
 * Stand-in for the URS login SDK (NetEase sign-in service): NEConfig keeps the SDK instance id, the
 * signed-in account's token and name, kept in the app's preferences once URSdk.setup has a context.
 */
package com.netease.loginapi;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class NEConfig {
    public static boolean SDK_DEBUG = false;

    private static final String PREFS = "urs_sdk_config";
    private static String product;
    private static String id;
    private static String key;
    private static String token;
    private static String userName;

    static synchronized void init(Context context, String productName) {
        product = productName;
        SharedPreferences sp = prefs();
        id = sp.getString("id", null);
        key = sp.getString("key", null);
        token = sp.getString("token", null);
        userName = sp.getString("userName", null);
        if (id == null) {
            // the instance id is given once per installation and outlives logouts
            id = UUID.randomUUID().toString().replace("-", "");
            key = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("id", id).putString("key", key).apply();
        }
    }

    static synchronized void setAccount(String name, String newToken) {
        userName = name;
        token = newToken;
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putString("userName", name).putString("token", newToken).apply();
        }
    }

    private static SharedPreferences prefs() {
        Context context = URSdk.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** type 2 asks whether the SDK instance has its id. */
    public static synchronized boolean checkIfInit(int type) {
        return id != null;
    }

    public static synchronized String getId() {
        return id;
    }

    public static synchronized String getKey() {
        return key;
    }

    public static synchronized String getToken() {
        return token;
    }

    public static synchronized String getUserName() {
        return userName;
    }

    public static synchronized String getProduct() {
        return product;
    }
}
