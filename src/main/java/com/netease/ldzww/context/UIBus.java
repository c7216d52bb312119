/*
 * Keeps routers and their priorities in two parallel lists sorted by descending priority. A Uri is
 * opened through the first router that both accepts and handles it, and register and unregister
 * keep both lists at the same index under the object's lock.
 */
package com.netease.ldzww.context;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.nteszww.publicservice.UIBusService;
import com.netease.nteszww.publicservice.UIRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * UI路由总线：按优先级（同级按注册先后）把Uri交给第一个能处理它的路由
 */
public class UIBus implements UIBusService {

    private final List<UIRouter> routers = new ArrayList<UIRouter>();
    private final List<Integer> priorities = new ArrayList<Integer>();

    @Override
    public synchronized void register(UIRouter router, int priority) {
        // A null or already registered router is ignored, so registering it again does not change
        // its priority.
        if (router == null || routers.contains(router)) {
            return;
        }
        int index = 0;
        // The scan stops at the first lower priority, so equal priorities keep registration order:
        // with [10, 5, 5], a new 5 goes to index 3 and a new 7 to index 1.
        while (index < priorities.size() && priorities.get(index) >= priority) {
            index++;
        }
        routers.add(index, router);
        priorities.add(index, priority);
    }

    @Override
    public void register(UIRouter router) {
        register(router, PRIORITY_NORMAL);
    }

    @Override
    public synchronized void unregister(UIRouter router) {
        int index = routers.indexOf(router);
        if (index >= 0) {
            routers.remove(index);
            priorities.remove(index);
        }
    }

    @Override
    public synchronized boolean verifyUri(Uri uri) {
        for (UIRouter router : routers) {
            if (router.verifyUri(uri)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean openUri(String uriString, Bundle args) {
        return !TextUtils.isEmpty(uriString) && openUri(Uri.parse(uriString), args);
    }

    @Override
    public boolean openUri(Uri uri, Bundle args) {
        if (uri == null) {
            return false;
        }
        List<UIRouter> current;
        synchronized (this) {
            // Routers are called on a copy made under the lock, so a router may register or
            // unregister during openUri without disturbing this loop.
            current = new ArrayList<UIRouter>(routers);
        }
        for (UIRouter router : current) {
            if (router.verifyUri(uri) && router.openUri(uri, args)) {
                return true;
            }
        }
        return false;
    }
}
