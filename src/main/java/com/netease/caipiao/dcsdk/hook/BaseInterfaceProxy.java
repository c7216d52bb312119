/*
 * Base for dynamic-proxy handlers over an AIDL-style binder interface. The constructor loads the
 * interface class the subclass names and calls that class's static asInterface(IBinder)
 * reflectively. It keeps the result in stub for subclasses to use when they handle calls.
 */
package com.netease.caipiao.dcsdk.hook;

import android.os.IBinder;

import com.netease.caipiao.dcsdk.log.Logger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class BaseInterfaceProxy implements InvocationHandler {
    protected Object stub;

    protected Class interfaceClass;

    /**
     * getInterfaceName runs here, before the subclass constructor body, so its result must not
     * depend on subclass instance fields. A failed lookup or call is only logged, which leaves
     * stub, and possibly interfaceClass, null.
     */
    public BaseInterfaceProxy(IBinder iBinder) {
        try {
            interfaceClass = Class.forName(getInterfaceName());
            Method deleAsInterfaceMethod = interfaceClass.getDeclaredMethod(
                    "asInterface", new Class[]{IBinder.class});
            stub = deleAsInterfaceMethod.invoke(null,
                    new Object[]{iBinder});
        } catch (ClassNotFoundException e) {
            Logger.debug("hook", "BaseIInterfaceProxy Exception ! %s",e.toString());
        } catch (NoSuchMethodException e) {
            Logger.debug("hook", "BaseIInterfaceProxy Exception ! %s",e.toString());
        } catch (InvocationTargetException e) {
            Logger.debug("hook", "BaseIInterfaceProxy Exception ! %s",e.toString());
        } catch (IllegalAccessException e) {
            Logger.debug("hook", "BaseIInterfaceProxy Exception ! %s",e.toString());
        }
    }

    protected abstract String getInterfaceName();
}
