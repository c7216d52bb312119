/*
 * Wraps a single String goods id behind a getter and setter. Like the other models, they hand the
 * call to the static $ledeIncementalChange when its isNeedPatch agrees, and otherwise read or
 * write goodsId.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

public class GoodsIdInfo {
    static LedeIncementalChange $ledeIncementalChange;
	private String goodsId;

	public String getGoodsId() {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 445921022, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 445921022);
        } else {
            return goodsId;
        }
	}

	public void setGoodsId(String goodsId) {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 1056321952, new Object[] { goodsId })) {
            $ledeIncementalChange.accessDispatch(this, 1056321952, new Object[] { goodsId });
        } else {
            this.goodsId = goodsId;
        }
	}
}
