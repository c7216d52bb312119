/*
 * Holds a list of SplashAD entries in imgList rather than ret, behind getImgList and setImgList.
 * Each accessor checks the static $ledeIncementalChange hook. It reaches the field only when that
 * hook is null or isNeedPatch returns false.
 */
package com.netease.ldzww.http.response;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.http.model.SplashAD;
import com.netease.lede.patchbase.LedeIncementalChange;

import java.util.List;

public class SplashADResponse extends ZwwBasicResponse {
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Null until setImgList stores a value on the unpatched path.
     */
    private List<SplashAD> imgList;

    public List<SplashAD> getImgList() {
        LedeIncementalChange incementalChange = $ledeIncementalChange;
        return ( List<SplashAD>) ((incementalChange == null || !incementalChange.isNeedPatch(this, 1044688437, new Object[0]))?imgList:incementalChange.accessDispatch(this, 1044688437));
    }

    public void setImgList(List<SplashAD> imgList) {
        LedeIncementalChange incementalChange = $ledeIncementalChange;
        if(incementalChange == null || !incementalChange.isNeedPatch(this, 1831025207, new Object[]{imgList})) {
            this.imgList = imgList;
            return;
        }
        incementalChange.accessDispatch(this, 1831025207, imgList);
    }
}
