/*
 * Detects whether the device shows an on-screen navigation bar and reports the answer, with the
 * device model and SDK level, as a custom event queued in EventCache. hasNavigationBar starts from
 * the framework boolean resource config_showNavigationBar. The qemu.hw.mainkeys system property,
 * read by reflection on android.os.SystemProperties, can then override that value.
 */
package com.netease.caipiao.dcsdk.event.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import com.netease.caipiao.dcsdk.Sprite;
import com.netease.caipiao.dcsdk.event.EventCache;
import com.netease.caipiao.dcsdk.event.ProtoEvent;
import com.netease.caipiao.dcsdk.event.business.UserOptionalEvent;
import com.netease.caipiao.dcsdk.utils.TimeUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class NavigationBarReporter {
    /**
     * Every value is flattened to a string: the flag becomes "1" or "0", a null Build.MODEL
     * becomes "", and the SDK level becomes its decimal form.
     */
    public static void reportNavigationBar(){
        boolean hasNavigationBar = hasNavigationBar(Sprite.getInstance().getApplicationContext());

        UserOptionalEvent userOptionalEvent = new UserOptionalEvent();
        userOptionalEvent.setEventName("HasNavigationBar");

        userOptionalEvent.setTime(TimeUtils.currentTimeMillis());
        List<ProtoEvent.MapItem>  mapItems = new ArrayList<>();
        mapItems.add(ProtoEvent.MapItem.newBuilder().setKey("hasNavigationBar").setValue(hasNavigationBar ? "1" : "0").build());
        mapItems.add(ProtoEvent.MapItem.newBuilder().setKey("deviceModel").setValue(Build.MODEL == null ? "" : Build.MODEL).build());
        mapItems.add(ProtoEvent.MapItem.newBuilder().setKey("systemVersion").setValue(String.valueOf(Build.VERSION.SDK_INT)).build());
        userOptionalEvent.setInfo(mapItems);
        EventCache.getInstance().add(userOptionalEvent);

    }

    public static boolean hasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        if(context == null) {
            return  hasNavigationBar;
        }
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        // getIdentifier returns 0 when the resource does not exist; the result then stays false
        // unless the property below overrides it.
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            // The get method is static, so the receiver passed to invoke is ignored. A property
            // value other than "1" or "0" keeps the resource result, and any reflection failure is
            // swallowed with the same effect.
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            //针对模拟器的navigationbar特殊化
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;
    }
}
