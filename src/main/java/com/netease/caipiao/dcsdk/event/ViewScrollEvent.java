/*
 * Captures a scroll on a view as an event holding the direction plus the view's class, resource
 * entry name, screen frame, path and identifier, and serializes it into a ScrollViewMsg protobuf.
 * create reads everything from the live View once. The page name is set first because the view
 * identifier is derived from the page name and the view path. toMessage packs class, path,
 * identifier and a text frame into a ViewItem, then adds session fields from the Sprite singleton.
 */
package com.netease.caipiao.dcsdk.event;

import android.view.View;

import com.google.protobuf.MessageLite;
import com.netease.caipiao.dcsdk.Sprite;
import com.netease.caipiao.dcsdk.callback.type.ViewPath;
import com.netease.caipiao.dcsdk.event.util.ViewKeys;
import com.netease.caipiao.dcsdk.utils.TimeUtils;
import com.netease.caipiao.dcsdk.utils.ViewUtils;

public class ViewScrollEvent extends Event {
    private String direction="";  //left right up down
    private String viewClassName="";
    private String viewPath="";
    private String viewIdentifier="";
    /**
     * Holds the view's resource entry name; unlike the other strings it has no default and stays
     * null when the id cannot be resolved.
     */
    private String viewId;
    private int x;
    private int y;
    private int width;
    private int height;

    public static Event create(final View view, float vX, float vY){
        ViewScrollEvent event=new ViewScrollEvent();
        event.setTime(TimeUtils.currentTimeMillis());
        event.setPageName(ViewKeys.getPageName2(view));
        event.setEventName(EventType.VIEW_SCROLL.getEventName());
        event.setViewClassName(view.getClass().getSimpleName());
        // getLocationOnScreen puts x at index 0 and y at index 1, both in absolute screen pixels.
        int[] ints = new int[2]; // x,y
        view.getLocationOnScreen(ints);
        event.setX(ints[0]);
        event.setY(ints[1]);
        event.setWidth(view.getWidth());
        event.setHeight(view.getHeight());
        // getResourceEntryName throws for a view with no id (View.NO_ID) or an id not defined in
        // resources; the exception is swallowed, so the event is still built with a null viewId.
        try {
            event.setViewId3(view.getContext().getResources().getResourceEntryName(view.getId()));
        } catch (Exception e) {

        }
        // When ViewPath.getPath returns null, the path stays "" and the identifier is then
        // computed from the page name and an empty path.
        ViewPath viewPath = ViewPath.getPath(view, event.getViewId());
        if(viewPath!=null){
            event.setViewPath(viewPath.toString());
        }
        event.setViewIdentifier(ViewUtils.getViewIdentifier(event.getPageName(),event.getViewPath()));
        // The axis with the larger absolute velocity decides the direction, and a tie goes to the
        // vertical branch. For example, vX = -300, vY = 100 is horizontal with negative vX, giving
        // "right"; vX = 0, vY = 0 gives "down".
        if (Math.abs(vX) > Math.abs(vY)) {
            if (vX > 0) {
                event.setDirection2("left");
            } else {
                event.setDirection2("right");
            }
        } else {
            if(vY > 0){
                event.setDirection2("up");
            } else {
                event.setDirection2("down");
            }
        }
        return event;
    }

    public String getViewId() {
        return viewId;
    }

    @Override
    public  short getType() {
        return 5;
    }

    public void setX(int x) {
        this.x=x;
    }

    public void setDirection2(String direction) {
        this.direction=direction;
    }

    public String getViewPath(){
        return viewPath;
    }

    public void setY(int y) {
        this.y=y;
    }

    public void setViewClassName(String viewClassName) {
        this.viewClassName=viewClassName;
    }

    public void setWidth(int width) {
        this.width=width;
    }

    public void setViewPath(String viewPath) {
        this.viewPath=viewPath;
    }

    public void setHeight(int height) {
        this.height=height;
    }

    public void setViewIdentifier(String viewIdentifier) {
        this.viewIdentifier=viewIdentifier;
    }

    public void setViewId3(String viewId) {
        this.viewId=viewId;
    }

    @Override
    public MessageLite toMessage() {
        // The frame is sent as text: x=0, y=240, width=1080, height=600 becomes
        // "{0,240,1080,600}".
        ProtoEvent.ViewItem view = ProtoEvent.ViewItem.newBuilder()
                .setViewClass(viewClassName)
                .setPath(viewPath)
                .setViewId(viewIdentifier)
                .setFrame("{" + x + "," + y + "," + width + "," + height + "}")
                .build();

        return ProtoEvent.ScrollViewMsg.newBuilder()
                .setEventName(getEventName())
                .setView(view)
                .setAppKey(Sprite.getInstance().getAppKey())
                .setDeviceId(Sprite.getInstance().getDeviceId())
                .setSessionId(Sprite.getInstance().getSessionId())
                .setPage(getPageName())
                .setDirection(direction)
                .setEventTime(getTime()+"")
                .build();
    }

    @Override
    public String toString() {
        return super.toString()+ "  Direction:"+direction
                +"  ViewClassName:"+viewClassName
                +"  viewPath:"+viewPath
                +"  viewIdentifier:"+viewIdentifier
                +"  ViewId:"+viewId
                +"  x:"+x
                +"  y:"+y
                +"  Width:"+width
                +"  Height:"+height;

    }
}
