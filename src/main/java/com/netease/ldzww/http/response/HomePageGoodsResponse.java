/*
 * Carries a list of GoodsCategoryInfo in ret, exposed through getRet and setRet. Both accessors
 * check the static $ledeIncementalChange hook first. They use the plain field when the hook is
 * null or isNeedPatch declines.
 */
package com.netease.ldzww.http.response;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.http.model.GoodsCategoryInfo;
import com.netease.lede.patchbase.LedeIncementalChange;

import java.util.List;

public class HomePageGoodsResponse extends ZwwBasicResponse {
    static LedeIncementalChange $ledeIncementalChange;

    private List<GoodsCategoryInfo> ret;

    public List<GoodsCategoryInfo> getRet() {
        LedeIncementalChange incementalChange = $ledeIncementalChange;
        return ( List<GoodsCategoryInfo>) ((incementalChange == null || !incementalChange.isNeedPatch(this, -584228971, new Object[0]))?ret:incementalChange.accessDispatch(this, -584228971));
    }

    public void setRet(List<GoodsCategoryInfo> ret) {
        LedeIncementalChange incementalChange = $ledeIncementalChange;
        // When the hook takes the call, ret is left unassigned and accessDispatch does the work
        // instead.
        if(incementalChange == null || !incementalChange.isNeedPatch(this, -1184330025, new Object[]{ret})) {
            this.ret = ret;
            return;
        }
        incementalChange.accessDispatch(this, -1184330025, ret);
    }
}
