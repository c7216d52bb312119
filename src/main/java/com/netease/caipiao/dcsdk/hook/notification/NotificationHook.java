/*
 * Intercepts calls for the service name "notification": each call is logged by method name and
 * then invoked unchanged on the inherited binder, while createBinderProxy wraps that same binder
 * in a NotificationProxy for android.app.INotificationManager.
 */
package com.netease.caipiao.dcsdk.hook.notification;

import com.netease.caipiao.dcsdk.hook.BaseInterfaceProxy;
import com.netease.caipiao.dcsdk.hook.BinderHook;
import com.netease.caipiao.dcsdk.log.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NotificationHook extends BinderHook {
    public NotificationHook() {
        super("notification");
    }

    @Override
    protected Object invokeMethod(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        Logger.debug("hook", "method=%s,BinderProxy:OnInvoke", method.getName());

        // An exception thrown by the target comes back wrapped in InvocationTargetException, which
        // is declared here rather than unwrapped.
        return method.invoke(binder, args);
    }

    @Override
    protected String getInterfaceName() {
        return "android.app.INotificationManager";
    }

    @Override
    protected BaseInterfaceProxy createBinderProxy() {
        return new NotificationProxy(binder);
    }
}
