/*
 * Describes one custom data item to collect: the page it belongs to, the event name it reacts to,
 * the view path that picks target views, and the DataPath that says which data to read.
 * CustomDataManager groups descriptions by page name and calls fit to choose the ones that apply
 * to a view and an event.
 */
package com.netease.caipiao.dcsdk.customdata.type;

import android.text.TextUtils;
import android.view.View;

import com.netease.caipiao.dcsdk.callback.type.ViewInfo;
import com.netease.caipiao.dcsdk.callback.type.ViewPath;
import com.netease.caipiao.dcsdk.constants.Constants;
import com.netease.caipiao.dcsdk.event.EventType;
import com.netease.caipiao.dcsdk.log.Logger;

public class DataDescription {
    private String pageName;
    private String eventType;
    private ViewPath viewPath;
    private DataPath dataPath;
    /*
    表示在完整列表中，会有多少个 cell 由该 DataPath 进行描述
     */
    private int cellPerRow = 1;

    public int getCellPerRow() {
        return cellPerRow;
    }

    public void setCellPerRow(int cellPerRow) {
        this.cellPerRow = cellPerRow;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public ViewPath getViewPath() {
        return viewPath;
    }

    public void setViewPath(ViewPath viewPath) {
        this.viewPath = viewPath;
    }

    public void setDataPath(DataPath dataPath) {
        this.dataPath = dataPath;
    }

    public DataPath getDataPath() {
        return dataPath;
    }

    /**
     * Returns true only if all of these hold: the view is not null, eventType and viewPath are
     * set, the view has a ViewInfo tag, eventType equals the event's name, and viewPath matches
     * the view's path. A view without a ViewInfo tag never fits.
     */
    public boolean fit(View view, EventType type) {

        if (view == null || TextUtils.isEmpty(eventType) || viewPath == null || !(view.getTag(Constants.TAG_ID_VIEWINFO) instanceof ViewInfo) || !eventType.equals(type.getEventName()) || !viewPath.match(ViewPath.getPath(view))) {
            return false;
        }

        Logger.debug("viewtree", "DataDescription matched,view=%s,%s", view, this);
        return true;

    }


    @Override
    public String toString() {
        return "DataDescription{" +
                "pageName='" + pageName + '\'' +
                ", eventType='" + eventType + '\'' +
                "," + viewPath +
                ", dataPath=" + dataPath +
                '}';
    }
}
