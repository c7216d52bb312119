/*
 * Holds a serializable record of one goods entry plus a second group of display fields (name, icon
 * URL, time, status, value and a selection flag), reachable only through getters and setters.
 * Every accessor first checks the shared static $ledeIncementalChange. When that field is non-null
 * and its isNeedPatch returns true for this instance, the method's fixed integer id and the
 * arguments, the call goes to accessDispatch and that result is used. Otherwise the accessor reads
 * or writes its own field directly. While no hook is installed, the class behaves as a plain bean.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

import java.io.Serializable;

public class Goods implements Serializable {
    /**
     * Static and shared by all instances, so Java serialization never writes it. While it stays
     * null, no accessor consults it and each call touches only its own field.
     */
    static LedeIncementalChange $ledeIncementalChange;
	/**
	 * Fixed at 1 so serialized instances keep matching this class across changes that leave the
	 * fields compatible. Changing it makes streams written with the old value fail to deserialize
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * These goods fields and count form one group that GoodsItem mirrors, except that GoodsItem
	 * holds goodsId as an int.
	 */
	private String goodsId;
	private String goodsType;
	private String goodsName;
	private String goodsUrl;
	private int count;
	
	/**
	 * A second group, independent of the first. Until set, these read back as null, 0 or false.
	 */
	private String name;
	private String iconUrl;
	private String time;
	private int status;
	private int value;
	private boolean selected;

	/**
	 * The && short-circuits, so isNeedPatch runs only once the hook is non-null. A getter passes
	 * an empty argument array, calls the two-argument accessDispatch and casts its Object result
	 * to String.
	 */
	public String getGoodsId() {
        if (($ledeIncementalChange != null)
                && $ledeIncementalChange.isNeedPatch(this, 445921022, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 445921022);
        } else {
            return goodsId;
        }
	}

	/**
	 * A setter passes its new value in an argument array to both isNeedPatch and accessDispatch.
	 * When dispatch is taken, this method never assigns the field itself, so goodsId changes only
	 * if the dispatched code sets it.
	 */
	public void setGoodsId(String goodsId) {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 1056321952, new Object[] { goodsId })) {
            $ledeIncementalChange.accessDispatch(this, 1056321952, new Object[] { goodsId });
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

	/**
	 * For int results, the dispatched Object is cast to Number and unboxed with intValue. A null
	 * result throws NullPointerException and a non-Number throws ClassCastException, in place of
	 * returning count.
	 */
	public int getCount() {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 1340942163, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1340942163)).intValue();
        } else {
            return count;
        }
	}

	public void setCount(int count) {
        // The int is boxed into a new Integer for each of the two calls. For example, setCount(3)
        // with no hook sets count to 3, and a following getCount returns 3.
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -606304849, new Object[] { new Integer(count) })) {
            $ledeIncementalChange.accessDispatch(this, -606304849, new Object[] { new Integer(count) });
        } else {
            this.count = count;
        }
	}

	/**
	 * Being static, this accessor passes null as the instance to isNeedPatch and accessDispatch.
	 * Unpatched, it returns 1.
	 */
	public static long getSerialVersionUID() {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(null, 1486848093, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(null, 1486848093)).longValue();
        } else {
            return serialVersionUID;
        }
	}

	public String getName() {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 2081023640, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 2081023640);
        } else {
            return name;
        }
	}

	public void setName(String name) {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -1716376354, new Object[] { name })) {
            $ledeIncementalChange.accessDispatch(this, -1716376354, new Object[] { name });
        } else {
            this.name = name;
        }
	}

	public String getIconUrl() {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 71115001, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 71115001);
        } else {
            return iconUrl;
        }
	}

	public void setIconUrl(String iconUrl) {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -1972730107, new Object[] { iconUrl })) {
            $ledeIncementalChange.accessDispatch(this, -1972730107, new Object[] { iconUrl });
        } else {
            this.iconUrl = iconUrl;
        }
	}

	public String getTime() {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 1966615446, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1966615446);
        } else {
            return time;
        }
	}

	public void setTime(String time) {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -968063072, new Object[] { time })) {
            $ledeIncementalChange.accessDispatch(this, -968063072, new Object[] { time });
        } else {
            this.time = time;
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

	public int getValue() {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -776509771, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -776509771)).intValue();
        } else {
            return value;
        }
	}

	public void setValue(int value) {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -1822805363, new Object[] { new Integer(value) })) {
            $ledeIncementalChange.accessDispatch(this, -1822805363, new Object[] { new Integer(value) });
        } else {
            this.value = value;
        }
	}

	/**
	 * Boolean results are unboxed with Boolean.booleanValue rather than through Number, so a null
	 * dispatch result throws NullPointerException.
	 */
	public boolean isSelected() {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 1777968112, new Object[0])) {
            return ((Boolean) $ledeIncementalChange.accessDispatch(this, 1777968112)).booleanValue();
        } else {
            return selected;
        }
	}

	public void setSelected(boolean selected) {
        // The flag is boxed with new Boolean for both calls. Unpatched, selected is stored exactly
        // as given.
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -1540204496, new Object[] { new Boolean(selected) })) {
            $ledeIncementalChange.accessDispatch(this, -1540204496, new Object[] { new Boolean(selected) });
        } else {
            this.selected = selected;
        }
	}
}
