/*
 * A serializable counterpart of the first field group of Goods, holding goodsId as an int rather
 * than a String. Its accessors follow the same pattern: when the static $ledeIncementalChange is
 * non-null and its isNeedPatch returns true, the call goes to accessDispatch, and otherwise the
 * field is read or written. getGoodsId and setGoodsId pass ids that differ from those of the
 * String-typed versions in Goods. The other accessors reuse the Goods ids.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

import java.io.Serializable;

public class GoodsItem implements Serializable {
    static LedeIncementalChange $ledeIncementalChange;
	/**
	 * Uses the same fixed version id as Goods, kept at 1 so serialized forms stay readable while
	 * the fields stay compatible. The static hook field is not part of the serialized form.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Because this is an int, an unset id reads as 0 rather than null.
	 */
	private int goodsId;
	private String goodsType;
	private String goodsName;
	private String goodsUrl;
	private int count;

	public int getGoodsId() {
        // The dispatched Object is cast to Number and unboxed with intValue, so a null result
        // throws NullPointerException.
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -790037035, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -790037035)).intValue();
        } else {
            return goodsId;
        }
	}

	public void setGoodsId(int goodsId) {
        // The id is boxed into a new Integer for each call. For example, setGoodsId(42) with no
        // hook stores 42.
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -2105529235, new Object[] { new Integer(goodsId) })) {
            $ledeIncementalChange.accessDispatch(this, -2105529235, new Object[] { new Integer(goodsId) });
        } else {
            this.goodsId = goodsId;
        }
	}

	public String getGoodsType() {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 1327234623, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1327234623);
        } else {
            return goodsType;
        }
	}

	public void setGoodsType(String goodsType) {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 379684223, new Object[] { goodsType })) {
            $ledeIncementalChange.accessDispatch(this, 379684223, new Object[] { goodsType });
        } else {
            this.goodsType = goodsType;
        }
	}

	public String getGoodsName() {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -1220542578, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1220542578);
        } else {
            return goodsName;
        }
	}

	public void setGoodsName(String goodsName) {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -1291997680, new Object[] { goodsName })) {
            $ledeIncementalChange.accessDispatch(this, -1291997680, new Object[] { goodsName });
        } else {
            this.goodsName = goodsName;
        }
	}

	public String getGoodsUrl() {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 1549203114, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1549203114);
        } else {
            return goodsUrl;
        }
	}

	public void setGoodsUrl(String goodsUrl) {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -1184548596, new Object[] { goodsUrl })) {
            $ledeIncementalChange.accessDispatch(this, -1184548596, new Object[] { goodsUrl });
        } else {
            this.goodsUrl = goodsUrl;
        }
	}

	public int getCount() {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 1340942163, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1340942163)).intValue();
        } else {
            return count;
        }
	}

	public void setCount(int count) {
        // Unpatched, count is stored as given, and zero or negative values are accepted unchanged.
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -606304849, new Object[] { new Integer(count) })) {
            $ledeIncementalChange.accessDispatch(this, -606304849, new Object[] { new Integer(count) });
        } else {
            this.count = count;
        }
	}
}
