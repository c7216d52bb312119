/*
 * SDK capability that owns third-party auth state: handlers keyed by platform type id,
 * soft-referenced API callbacks and start times keyed by request code, and a main-looper Handler
 * whose callback completes each request. URSdk holds the instance; getInstance looks it up by the
 * class's canonical name, setup stores the SDK context, and release drops pending completion
 * messages and releases every handler.
 */
package com.netease.oauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.netease.loginapi.URSdk;
import com.netease.loginapi.URSdkCapability;
import com.netease.loginapi.URSdkEnv;
import com.netease.loginapi.expose.MethodReserved;
import com.netease.loginapi.expose.URSAPICallback;

import java.lang.ref.SoftReference;
import java.util.concurrent.TimeUnit;

import plugin.webview.AuthHandler;
import plugin.webview.AuthPlatform;

public class OauthCapability implements URSdkCapability, MethodReserved, OauthReserved {
    /**
     * 0xff, that is 255, marks the completion messages BaseAuthHandler posts and release removes.
     */
    final static int MSG_ONAUTH_COMPLETE = 0xff;
    private static final String CAPABILITY_NAME = OauthCapability.class.getCanonicalName();
    /**
     * Static, so one table serves all instances; AuthResultHandlerCallback removes each finished
     * request code.
     */
    static final SparseArray<Long> startTimes = new SparseArray<>();
    private static long TIMEOUT_MS = TimeUnit.SECONDS.toMillis(3);
    private final SparseArray<AuthHandler> handlers = new SparseArray<>();
    private Context context;
    /**
     * Bound to the main looper, so results are handled on the UI thread whatever thread posts
     * them.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new AuthResultHandlerCallback(this));
    AuthPlatform.PlatformType pendingPlatform;
    final SparseArray<CallbackRef> callbacks = new SparseArray<>();


    private OauthCapability() {

    }

    public static OauthCapability getInstance() {
        return (OauthCapability) URSdk.getCapability(CAPABILITY_NAME);
    }

    /**
     * Unchecked cast to the caller's type: an unregistered platform gives null, and asking for the
     * wrong subclass throws ClassCastException where the result is assigned.
     */
    public <T extends AuthHandler> T getHandler(AuthPlatform.PlatformType pt) {
        return (T) handlers.get(pt.id);
    }

    @Override
    public void setup(URSdkEnv urSdkEnv) {
        context = urSdkEnv.getContext();
    }

    @Override
    public Object get() {
        return this;
    }

    @Override
    public String getName() {
        return CAPABILITY_NAME;
    }

    @Override
    public String[] requirePermissions() {
        return new String[0];
    }

    @Override
    public void release() {
        handler.removeMessages(MSG_ONAUTH_COMPLETE);

        for (int i = 0; i < handlers.size(); i++) {
            AuthHandler handler = handlers.valueAt(i);
            handler.release();
        }
        handlers.clear();
    }

    /**
     * A soft reference lets the collector reclaim the callback under memory pressure, after which
     * the result is discarded.
     */
    final class CallbackRef extends SoftReference<URSAPICallback> {

        protected CallbackRef() {
            super(null);
        }

    }
}
