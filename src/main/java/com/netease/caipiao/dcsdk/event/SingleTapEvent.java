/*
 * Records a single tap as an event holding the page name and the tap's screen-absolute raw
 * coordinates; toString adds those coordinates for logging.
 */
package com.netease.caipiao.dcsdk.event;

import android.view.MotionEvent;

import com.netease.caipiao.dcsdk.utils.TimeUtils;

public class SingleTapEvent extends  Event {

    private float rawX;
    private float rawY;

    /**
     * The timestamp is taken when this object is built, not from the MotionEvent's own event time.
     */
    public static Event create( MotionEvent event ,String pageName){

        SingleTapEvent singleTapEvent=new SingleTapEvent();
        singleTapEvent.setTime(TimeUtils.currentTimeMillis());
        singleTapEvent.setPageName(pageName);
        singleTapEvent.setEventName(EventType.SINGLE_TAP.getEventName());
        singleTapEvent.setRawX(event.getRawX());
        singleTapEvent.setRawY(event.getRawY());

        return  singleTapEvent;

    }

    public void setRawX(float rawX) {
        this.rawX=rawX;
    }

    public void setRawY(float rawY) {
        this.rawY=rawY;
    }

    @Override
    public  short getType() {
        return 5;
    }


    /**
     * Appends the coordinates to the base description, e.g. "  X:120.0  Y:640.0".
     */
    @Override
    public String toString() {
        return super.toString()+"  X:"+rawX+"  Y:"+rawY;
    }
}
