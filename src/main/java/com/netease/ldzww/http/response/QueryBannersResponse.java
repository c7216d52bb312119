/*
 * Holds a list of BannerInfo entries in ret behind getRet and setRet. Each method reads the static
 * $ledeIncementalChange hook once into a local. It then either uses the field or, if isNeedPatch
 * accepts the call, forwards it to accessDispatch.
 */
package com.netease.ldzww.http.response;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.http.model.BannerInfo;
import com.netease.lede.patchbase.LedeIncementalChange;

import java.util.List;

public class QueryBannersResponse extends ZwwBasicResponse {
    static LedeIncementalChange $ledeIncementalChange;

    private List<BannerInfo> ret;

    public List<BannerInfo> getRet() {
        LedeIncementalChange incementalChange = $ledeIncementalChange;
        return ( List<BannerInfo>) ((incementalChange == null || !incementalChange.isNeedPatch(this, -584228971, new Object[0]))?ret:incementalChange.accessDispatch(this, -584228971));
    }

    public void setRet(List<BannerInfo> ret) {
        LedeIncementalChange incementalChange = $ledeIncementalChange;
        // On the forwarded path ret keeps its previous value.
        if(incementalChange == null || !incementalChange.isNeedPatch(this, -1184330025, new Object[]{ret})) {
            this.ret = ret;
            return;
        }
        incementalChange.accessDispatch(this, -1184330025, ret);
    }
}
