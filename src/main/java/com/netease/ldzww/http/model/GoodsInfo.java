/*
 * Describes one goods entry (name, id, three picture URLs, status, price, weight, tag, room ids
 * and coin type), reachable only through getters and setters. Each accessor checks the shared
 * static $ledeIncementalChange and forwards to its accessDispatch when isNeedPatch returns true
 * for this instance, method id and arguments. Otherwise it works on its own field. The ids passed
 * by getGoodsName, getGoodsId, getStatus and their setters equal those used in Goods, so only the
 * instance argument tells these calls apart.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

import java.util.List;

public class GoodsInfo {
    /**
     * Static and shared by every GoodsInfo. While it is null, every accessor simply uses its
     * field.
     */
    static LedeIncementalChange $ledeIncementalChange;
	private String goodsName;
	private String goodsId;
	private String goodsHeadPicUrl;
	private String goodsDetailPicUrl;
	private String goodsWinPicUrl;
	/**
	 * The int fields default to 0 until set, and no setter checks their range or sign.
	 */
	private int status;
	private int realPrice;
	private int weight;
	private String tag;
	/**
	 * Held by reference: setRoomIds keeps the caller's list and getRoomIds hands back that same
	 * list, so a change made on either side shows on both.
	 */
	private List<String> roomIds;
	private int coinType;

	/**
	 * The && short-circuits, so isNeedPatch runs only when the hook is set, and it receives an
	 * empty argument array. The Object returned by accessDispatch is cast to String.
	 */
	public String getGoodsName() {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -1220542578, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1220542578);
        } else {
            return goodsName;
        }
	}

	/**
	 * The argument array carries goodsName. When dispatch is taken, the assignment below is
	 * skipped, so the field changes only if the dispatched code sets it.
	 */
	public void setGoodsName(String goodsName) {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -1291997680, new Object[] { goodsName })) {
            $ledeIncementalChange.accessDispatch(this, -1291997680, new Object[] { goodsName });
        } else {
            this.goodsName = goodsName;
        }
	}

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

	public String getGoodsHeadPicUrl() {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -1338097452, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1338097452);
        } else {
            return goodsHeadPicUrl;
        }
	}

	public void setGoodsHeadPicUrl(String goodsHeadPicUrl) {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 296857226, new Object[] { goodsHeadPicUrl })) {
            $ledeIncementalChange.accessDispatch(this, 296857226, new Object[] { goodsHeadPicUrl });
        } else {
            this.goodsHeadPicUrl = goodsHeadPicUrl;
        }
	}

	public String getGoodsDetailPicUrl() {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -94214205, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -94214205);
        } else {
            return goodsDetailPicUrl;
        }
	}

	public void setGoodsDetailPicUrl(String goodsDetailPicUrl) {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 1332320379, new Object[] { goodsDetailPicUrl })) {
            $ledeIncementalChange.accessDispatch(this, 1332320379, new Object[] { goodsDetailPicUrl });
        } else {
            this.goodsDetailPicUrl = goodsDetailPicUrl;
        }
	}

	public String getGoodsWinPicUrl() {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 1672253656, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1672253656);
        } else {
            return goodsWinPicUrl;
        }
	}

	public void setGoodsWinPicUrl(String goodsWinPicUrl) {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 582069150, new Object[] { goodsWinPicUrl })) {
            $ledeIncementalChange.accessDispatch(this, 582069150, new Object[] { goodsWinPicUrl });
        } else {
            this.goodsWinPicUrl = goodsWinPicUrl;
        }
	}

	public int getStatus() {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -50936990, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -50936990)).intValue();
        } else {
            return status;
        }
	}

	public void setStatus(int status) {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 944214248, new Object[] { new Integer(status) })) {
            $ledeIncementalChange.accessDispatch(this, 944214248, new Object[] { new Integer(status) });
        } else {
            this.status = status;
        }
	}

	/**
	 * Any Number returned by the dispatch is accepted and narrowed with intValue, while a null
	 * result throws NullPointerException.
	 */
	public int getRealPrice() {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 1864228239, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1864228239)).intValue();
        } else {
            return realPrice;
        }
	}

	public void setRealPrice(int realPrice) {
        // realPrice is boxed into a fresh Integer for each of the two calls. For example,
        // setRealPrice(100) with no hook stores 100, and getRealPrice then returns 100.
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 1016377587, new Object[] { new Integer(realPrice) })) {
            $ledeIncementalChange.accessDispatch(this, 1016377587, new Object[] { new Integer(realPrice) });
        } else {
            this.realPrice = realPrice;
        }
	}

	public int getWeight() {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -1756265752, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -1756265752)).intValue();
        } else {
            return weight;
        }
	}

	public void setWeight(int weight) {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -381369822, new Object[] { new Integer(weight) })) {
            $ledeIncementalChange.accessDispatch(this, -381369822, new Object[] { new Integer(weight) });
        } else {
            this.weight = weight;
        }
	}

	public String getTag() {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 1420141845, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1420141845);
        } else {
            return tag;
        }
	}

	public void setTag(String tag) {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 781967465, new Object[] { tag })) {
            $ledeIncementalChange.accessDispatch(this, 781967465, new Object[] { tag });
        } else {
            this.tag = tag;
        }
	}

	public List<String> getRoomIds() {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 1382735833, new Object[0])) {
            // The dispatched result is cast to raw List, so the element type is not checked at
            // this point.
            return (List) $ledeIncementalChange.accessDispatch(this, 1382735833);
        } else {
            return roomIds;
        }
	}

	public void setRoomIds(List<String> roomIds) {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -574407405, new Object[] { roomIds })) {
            $ledeIncementalChange.accessDispatch(this, -574407405, new Object[] { roomIds });
        } else {
            this.roomIds = roomIds;
        }
	}

	public int getCoinType() {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -1395758373, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -1395758373)).intValue();
        } else {
            return coinType;
        }
	}

	public void setCoinType(int coinType) {
        // Uses the same boxing as the other int setters. Unpatched, coinType is stored as given
        // with no validation.
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 2144717711, new Object[] { new Integer(coinType) })) {
            $ledeIncementalChange.accessDispatch(this, 2144717711, new Object[] { new Integer(coinType) });
        } else {
            this.coinType = coinType;
        }
	}
}
