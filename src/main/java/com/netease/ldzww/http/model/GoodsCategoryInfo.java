/*
 * Groups a list of GoodsItemInfo entries under a category name and id, using the same guarded
 * accessor pattern as the other models. Each getter or setter defers to the static
 * $ledeIncementalChange when its isNeedPatch reports true for that call, and otherwise touches its
 * field. Unlike Goods, it is not Serializable.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

import java.util.List;

public class GoodsCategoryInfo {
    static LedeIncementalChange $ledeIncementalChange;
	private String categoryName;
	private String categoryId;
	private List<GoodsItemInfo> goodsList;

	public String getCategoryName() {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -423323334, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -423323334);
        } else {
            return categoryName;
        }
	}

	public void setCategoryName(String categoryName) {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -2106785156, new Object[] { categoryName })) {
            $ledeIncementalChange.accessDispatch(this, -2106785156, new Object[] { categoryName });
        } else {
            this.categoryName = categoryName;
        }
	}

	public String getCategoryId() {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -1416934486, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1416934486);
        } else {
            return categoryId;
        }
	}

	public void setCategoryId(String categoryId) {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 1019719948, new Object[] { categoryId })) {
            $ledeIncementalChange.accessDispatch(this, 1019719948, new Object[] { categoryId });
        } else {
            this.categoryId = categoryId;
        }
	}

	/**
	 * Unpatched, this returns the stored list reference itself, so a caller that modifies it
	 * changes this object's contents, and a list that was never set comes back null. The
	 * dispatched result is cast to the raw List type, so its elements are not checked here.
	 */
	public List<GoodsItemInfo> getGoodsList() {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 514438082, new Object[0])) {
            return (List) $ledeIncementalChange.accessDispatch(this, 514438082);
        } else {
            return goodsList;
        }
	}

	/**
	 * Stores the given reference as is, with no copy and no null check.
	 */
	public void setGoodsList(List<GoodsItemInfo> goodsList) {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -209069750, new Object[] { goodsList })) {
            $ledeIncementalChange.accessDispatch(this, -209069750, new Object[] { goodsList });
        } else {
            this.goodsList = goodsList;
        }
	}
}
