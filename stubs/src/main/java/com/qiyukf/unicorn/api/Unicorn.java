/*
 * Stand-in for the Qiyu customer-service SDK (Unicorn): keeps the options, the visitor's user info and
 * the unread-message count in this process; there is no customer-service backend, so no message ever
 * arrives and the count stays as it is. The service fragment shows the consult source and the visitor.
 */
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.view.ViewGroup;

import com.qiyukf.unicorn.ui.fragment.ServiceMessageFragment;

import java.util.ArrayList;
import java.util.List;

public class Unicorn {
    private static Context context;
    private static String appKey;
    private static YSFOptions options;
    private static YSFUserInfo userInfo;
    private static int unreadCount;
    private static final List<UnreadCountChangeListener> LISTENERS = new ArrayList<>();

    /** Called once by the application. */
    public static void init(Context appContext, String key, YSFOptions ysfOptions) {
        context = appContext.getApplicationContext();
        appKey = key;
        options = ysfOptions;
    }

    /** The application context given to init, or null before it. */
    public static Context getContext() {
        return context;
    }

    /** The options given to init, or null before it. */
    public static YSFOptions getOptions() {
        return options;
    }

    public static boolean isServiceAvailable() {
        return context != null;
    }

    /** null signs the visitor out of the service; returns whether the info was taken. */
    public static boolean setUserInfo(YSFUserInfo info) {
        if (!isServiceAvailable()) {
            return false;
        }
        userInfo = info;
        return true;
    }

    public static YSFUserInfo getUserInfo() {
        return userInfo;
    }

    public static ServiceMessageFragment newServiceFragment(String title, ConsultSource source, ViewGroup buttonContainer) {
        return ServiceMessageFragment.newInstance(title, source);
    }

    public static int getUnreadCount() {
        return unreadCount;
    }

    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean add) {
        synchronized (LISTENERS) {
            if (add) {
                if (!LISTENERS.contains(listener)) {
                    LISTENERS.add(listener);
                }
            } else {
                LISTENERS.remove(listener);
            }
        }
    }

    /** Signs the visitor out: the user info and the unread count are dropped. */
    public static void logout() {
        userInfo = null;
        if (unreadCount != 0) {
            unreadCount = 0;
            List<UnreadCountChangeListener> listeners;
            synchronized (LISTENERS) {
                listeners = new ArrayList<>(LISTENERS);
            }
            for (UnreadCountChangeListener listener : listeners) {
                listener.onUnreadCountChange(0);
            }
        }
    }
}
