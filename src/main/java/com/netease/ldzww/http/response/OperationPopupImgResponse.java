/*
 * Holds a list of OperationPopupImg entries in popupImg, reached through getPopupImg and
 * setPopupImg. Each accessor returns or stores the field itself unless the static
 * $ledeIncementalChange hook is set and isNeedPatch accepts the call. In that case accessDispatch
 * handles it.
 */
package com.netease.ldzww.http.response;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.http.model.OperationPopupImg;
import com.netease.lede.patchbase.LedeIncementalChange;

import java.util.List;

public class OperationPopupImgResponse extends ZwwBasicResponse {
    static LedeIncementalChange $ledeIncementalChange;

    private List<OperationPopupImg> popupImg;

    public List<OperationPopupImg> getPopupImg() {
        LedeIncementalChange incementalChange = $ledeIncementalChange;
        // The generic cast is unchecked, so element types coming from accessDispatch are not
        // verified here.
        return ( List<OperationPopupImg>) ((incementalChange == null || !incementalChange.isNeedPatch(this, 1750378707, new Object[0]))?popupImg:incementalChange.accessDispatch(this, 1750378707));
    }

    public void setPopupImg(List<OperationPopupImg> popupImg) {
        LedeIncementalChange incementalChange = $ledeIncementalChange;
        if(incementalChange == null || !incementalChange.isNeedPatch(this, 2011425521, new Object[]{popupImg})) {
            this.popupImg = popupImg;
            return;
        }
        incementalChange.accessDispatch(this, 2011425521, popupImg);
    }
}
