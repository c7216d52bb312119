/*
 * Factories for page lifecycle events (created, resumed, paused, destroyed), each stamping the
 * current time, a page name and the matching event name. Activity-based variants take the page
 * name from ViewKeys.getPageName4. The Named variants use the caller's string, and the WithRn
 * variants prefer the current React Native component name. pageCreated also summarizes the launch
 * bundle into bundleInfo, which shows up in toString but not in the PageMsg that toMessage builds.
 */
package com.netease.caipiao.dcsdk.event;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.protobuf.MessageLite;
import com.netease.caipiao.dcsdk.Sprite;
import com.netease.caipiao.dcsdk.event.util.ViewKeys;
import com.netease.caipiao.dcsdk.rn.RNManager;
import com.netease.caipiao.dcsdk.utils.TimeUtils;

import java.util.Set;

public class PageEvent extends Event {
    /**
     * Set only by pageCreated with a non-null bundle; otherwise it stays null and toString prints
     * "null".
     */
    private String bundleInfo;

    public static Event pageResumed(Activity activity) {
        PageEvent pageEvent = new PageEvent();
        pageEvent.setTime(TimeUtils.currentTimeMillis());
        String pageName = ViewKeys.getPageName4(activity);
        pageEvent.setPageName(pageName);
        pageEvent.setEventName(EventType.PAGE_RESUMED.getEventName());

        return pageEvent;
    }

    public static Event pageResumedNamed(String pageName) {
        PageEvent pageEvent = new PageEvent();
        pageEvent.setTime(TimeUtils.currentTimeMillis());
        pageEvent.setPageName(pageName);
        pageEvent.setEventName(EventType.PAGE_RESUMED.getEventName());

        return pageEvent;
    }

    public static Event pagePausedNamed(String pageName) {
        PageEvent pageEvent = new PageEvent();
        pageEvent.setTime(TimeUtils.currentTimeMillis());
        pageEvent.setPageName(pageName);
        pageEvent.setEventName(EventType.PAGE_PAUSED.getEventName());

        return pageEvent;
    }

    public static Event pageDestroyedNamed(String pageName) {
        PageEvent pageEvent = new PageEvent();
        pageEvent.setTime(TimeUtils.currentTimeMillis());
        pageEvent.setPageName(pageName);
        pageEvent.setEventName(EventType.PAGE_DESTROYED.getEventName());

        return pageEvent;
    }

    public static Event pageCreatedNamed(String pageName) {
        PageEvent pageEvent = new PageEvent();
        pageEvent.setTime(TimeUtils.currentTimeMillis());
        pageEvent.setPageName(pageName);
        pageEvent.setEventName(EventType.PAGE_CREATED.getEventName());

        return pageEvent;
    }

    /**
     * Besides the usual fields, flattens the bundle's extras into one key=value string joined by
     * "&&".
     */
    public static Event pageCreated(Activity activity, Bundle bundle) {
        PageEvent pageEvent = new PageEvent();
        pageEvent.setTime(TimeUtils.currentTimeMillis());
        String pageName = ViewKeys.getPageName4(activity);
        pageEvent.setPageName(pageName);
        pageEvent.setEventName(EventType.PAGE_CREATED.getEventName());

        if (bundle != null) {
            Set<String> keys = bundle.keySet();
            StringBuilder bundleInfo = new StringBuilder();
            // Entries with a null value or a string form of 64 or more characters are skipped,
            // e.g. id=42 and from="push" give "id=42&&from=push", in keySet iteration order.
            for (String key : keys) {
                Object value = bundle.get(key);
                if (value != null) {
                    String strValue = value.toString();
                    if (strValue.length() < 64) {
                        // The separator is added only before the second and later kept entries, so
                        // the string never starts with "&&".
                        if (bundleInfo.length() > 0) {
                            bundleInfo.append("&&");
                        }
                        bundleInfo.append(key).append("=").append(strValue);
                    }
                }
            }

            // A non-null bundle with no kept entries yields the empty string rather than null.
            pageEvent.setBundleInfo(bundleInfo.toString());
        }

        return pageEvent;
    }

    public static Event pagePaused(Activity activity) {
        PageEvent pageEvent = new PageEvent();
        pageEvent.setTime(TimeUtils.currentTimeMillis());
        String pageName = ViewKeys.getPageName4(activity);
        pageEvent.setPageName(pageName);
        pageEvent.setEventName(EventType.PAGE_PAUSED.getEventName());

        return pageEvent;
    }

    public static Event pageDestroyed(Activity activity) {
        PageEvent pageEvent = new PageEvent();
        pageEvent.setTime(TimeUtils.currentTimeMillis());
        String pageName = ViewKeys.getPageName4(activity);
        pageEvent.setPageName(pageName);
        pageEvent.setEventName(EventType.PAGE_DESTROYED.getEventName());

        return pageEvent;
    }

    /**
     * A null activity still returns an event, but with no time, page name or event name set.
     */
    public static Event pageResumedWithRn(Activity activity) {
        PageEvent pageEvent = new PageEvent();
        if (activity != null) {
            pageEvent.setTime(TimeUtils.currentTimeMillis());
            // A non-empty component name takes priority; null or empty falls back to the
            // activity's page name.
            String componentName = RNManager.getRNComponentName();
            if (!TextUtils.isEmpty(componentName)) {
                pageEvent.setPageName(componentName);
            } else {
                String pageName = ViewKeys.getPageName4(activity);
                pageEvent.setPageName(pageName);
            }
            pageEvent.setEventName(EventType.PAGE_RESUMED.getEventName());
        }

        return pageEvent;
    }

    public static Event pagePausedWithRn(Activity activity) {
        PageEvent pageEvent = new PageEvent();
        // Same rules as pageResumedWithRn: a null activity leaves the event unset, and the
        // component name wins when non-empty.
        if (activity != null) {
            pageEvent.setTime(TimeUtils.currentTimeMillis());
            String componentName = RNManager.getRNComponentName();
            if (!TextUtils.isEmpty(componentName)) {
                pageEvent.setPageName(componentName);
            } else {
                String pageName = ViewKeys.getPageName4(activity);
                pageEvent.setPageName(pageName);
            }
            pageEvent.setEventName(EventType.PAGE_PAUSED.getEventName());
        }

        return pageEvent;
    }

    public void setBundleInfo(String bundleInfo) {
        this.bundleInfo = bundleInfo;
    }

    @Override
    public short getType() {
        return 7;
    }

    @Override
    public MessageLite toMessage() {
        ProtoEvent.PageMsg.Builder b = ProtoEvent.PageMsg.newBuilder()
                .setPage(getPageName())
                .setEventName(getEventName())
                .setEventTime("" + getTime())
                .setAppKey(Sprite.getInstance().getAppKey())
                .setDeviceId(Sprite.getInstance().getDeviceId())
                .setSessionId(Sprite.getInstance().getSessionId());
        // Info items held by the base event are added only when there are any.
        if (getInfo() != null && getInfo().size() > 0) {
            b.addAllItem(getInfo());
        }
        return b.build();
    }


    @Override
    public String toString() {
        return super.toString() + "  Bundle:" + bundleInfo;
    }
}
