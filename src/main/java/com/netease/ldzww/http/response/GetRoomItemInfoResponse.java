/*
 * Holds the list of RoomItemInfo entries carried by a ZwwBasicResponse. Both accessors first ask
 * the static $ledeIncementalChange whether to hand the call to accessDispatch, and only otherwise
 * read or write the ret field directly.
 */
package com.netease.ldzww.http.response;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.http.model.RoomItemInfo;
import com.netease.lede.patchbase.LedeIncementalChange;

import java.util.List;

public class GetRoomItemInfoResponse extends ZwwBasicResponse {
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Stays null unless assigned, and getRet returns it as is, so callers get null rather than an
     * empty list when nothing was set.
     */
    private List<RoomItemInfo> ret;

    public List<RoomItemInfo> getRet() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -584228971, new Object[]{
        }) ? (List) $ledeIncementalChange.accessDispatch(this, -584228971, new Object[0]) : ret;
    }

    public void setRet(List<RoomItemInfo> ret) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1184330025, new Object[]{
                ret
        })) {
            this.ret = ret;
        } else {
            $ledeIncementalChange.accessDispatch(this, -1184330025, new Object[]{
                    ret
            });
        }
    }
}
