/*
 * Captures which items of an AbsListView were scrolled into or out of view, together with the
 * list's class name, on-screen frame, resource name, view path and a derived view id. create fills
 * these from the live view. toMessage then packs them, the shown and hidden items and any
 * base-class info items into a ListScanningMsg, adding app key, device id and session id from
 * Sprite.
 */
package com.netease.caipiao.dcsdk.event;

import android.view.View;
import android.widget.AbsListView;

import com.google.protobuf.MessageLite;
import com.netease.caipiao.dcsdk.Sprite;
import com.netease.caipiao.dcsdk.callback.type.ViewPath;
import com.netease.caipiao.dcsdk.event.util.ViewKeys;
import com.netease.caipiao.dcsdk.utils.TimeUtils;
import com.netease.caipiao.dcsdk.utils.ViewUtils;

import java.util.List;

public class ListScanningEvent extends Event {

    private String viewClassName = "";
    private int frameX;
    private int frameY;
    private int frameWidth;
    private int frameHeight;
    private String viewPath = "";
    private String viewId = "";
    private String viewResourceName = "";

    private List<ProtoEvent.MapItem> showItems;
    private List<ProtoEvent.MapItem> hideItems;

    /**
     * Returns null when both item lists are null or empty, so callers must check the result before
     * queuing it.
     */
    public static ListScanningEvent create(AbsListView list, List<ProtoEvent.MapItem> showItems, List<ProtoEvent.MapItem> hideItems) {
        ListScanningEvent event = null;
        View view = list;

        if ((showItems != null && showItems.size() > 0) || (hideItems != null && hideItems.size() > 0)) {
            event = new ListScanningEvent();
            event.setEventName(EventType.LIST_SCANNING.getEventName());
            event.setTime(TimeUtils.currentTimeMillis());
            String pageName = ViewKeys.getPageName2(view);
            event.setPageName(pageName);

            event.setViewClassName(view.getClass().getSimpleName());
            // getLocationOnScreen writes the x and y screen coordinates into this two-element
            // array.
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            event.setFrameX(location[0]);
            event.setFrameY(location[1]);
            event.setFrameWidth(view.getWidth());
            event.setFrameHeight(view.getHeight());

            // A view with no resource entry for its id makes the lookup throw; the exception is
            // swallowed and the resource name stays the empty string.
            try {
                String resourceName  = view.getContext().getResources().getResourceEntryName(view.getId());
                event.setViewResourceName(resourceName);
            } catch (Exception e) {
                // the view has no resource entry name
            }

            // The resource name must be set before this call because the path is built from it; a
            // null path leaves viewPath as the empty string.
            ViewPath viewPath = ViewPath.getPath(view, event.getViewResourceName());
            if (viewPath != null) {
                event.setViewPath(viewPath.toString());
            }
            // The identifier is derived from page name and path, so it must run after both are
            // set.
            event.setViewId2(ViewUtils.getViewIdentifier(event.getPageName(), event.getViewPath()));
            event.setShowItems(showItems);
            event.setHideItems(hideItems);

        }

        return event;
    }

    public String getViewPath() {
        return viewPath;
    }

    public void setFrameX(int frameX) {
        this.frameX = frameX;
    }

    public void setViewClassName(String viewClassName) {
        this.viewClassName = viewClassName;
    }

    public void setShowItems(List<ProtoEvent.MapItem> showItems) {
        this.showItems = showItems;
    }

    public String getViewResourceName() {
        return viewResourceName;
    }

    public void setFrameY(int frameY) {
        this.frameY = frameY;
    }

    public void setViewId2(String viewId) {
        this.viewId = viewId;
    }

    public void setHideItems(List<ProtoEvent.MapItem> hideItems) {
        this.hideItems = hideItems;
    }

    public void setFrameWidth(int frameWidth) {
        this.frameWidth = frameWidth;
    }

    public void setViewPath(String viewPath) {
        this.viewPath = viewPath;
    }

    public void setFrameHeight(int frameHeight) {
        this.frameHeight = frameHeight;
    }

    public void setViewResourceName(String viewResourceName) {
        this.viewResourceName = viewResourceName;
    }

    @Override
    public short getType() {
        return 15;
    }

    @Override
    public MessageLite toMessage() {

        // The frame is sent as one string, e.g. a list at screen (0, 200) sized 1080x1500 becomes
        // "{0,200,1080,1500}".
        ProtoEvent.ViewItem viewItem = ProtoEvent.ViewItem.newBuilder()
                .setViewClass(this.viewClassName)
                .setPath(this.viewPath)
                .setViewId(this.viewId)
                .setFrame("{" + this.frameX + "," + this.frameY + "," + this.frameWidth + "," + this.frameHeight + "}")
                .build();

        // The event time is sent as the decimal string of the stored millisecond value.
        ProtoEvent.ListScanningMsg.Builder b = ProtoEvent.ListScanningMsg.newBuilder()
                .setEventName(getEventName())
                .setAppKey(Sprite.getInstance().getAppKey())
                .setDeviceId(Sprite.getInstance().getDeviceId())
                .setSessionId(Sprite.getInstance().getSessionId())
                .setPage(getPageName())
                .setEventTime("" + getTime())
                .setView(viewItem);

        // Show and hide lists are attached only when non-empty, so a message can carry just one of
        // them.
        if (this.showItems != null && this.showItems.size() > 0) {
            b.addAllShow(this.showItems);
        }

        if (this.hideItems != null && this.hideItems.size() > 0) {
            b.addAllHide(this.hideItems);
        }

        // Extra info items held by the base event are appended only when present.
        if (getInfo() != null && getInfo().size() > 0) {
            b.addAllItem(getInfo());
        }

        ProtoEvent.ListScanningMsg msg = b.build();
        return msg;
    }


}
