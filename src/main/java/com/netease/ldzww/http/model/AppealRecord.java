/*
 * Holds one appeal record as twelve plain fields, each with a getter and a setter, and no logic
 * links any two fields. Every accessor first checks that the static dispatcher is set and asks
 * isNeedPatch, passing this instance, an integer key and the arguments. Only when the dispatcher
 * says yes does the call go through accessDispatch; otherwise the field is read or written
 * directly. Nothing is validated, copied or defaulted, so callers get exactly what was last set,
 * or null and zero for fields never set.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

public class AppealRecord {
    // Set by the hot-patch runtime; when present, accessors may be redirected to a patch.
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * All fields start as null or zero and change only through their own setter on the unpatched
     * path; no field is derived from another.
     */
    private String reason;
    private String appealId;
    private long appealTime;
    private String userId;
    private String goodsId;
    private String goodsUrl;
    private String goodsName;
    private String video;
    private long catchTime;
    private int price;
    private long createTime;
    private int status;

    public String getReason() {
        // The null check comes first, so with no dispatcher installed isNeedPatch is never called
        // and the empty argument array is never allocated.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1028791809, new Object[0])) {
            // Returns here so the field is not read while a patch claims the call; the cast to
            // String throws ClassCastException if the patch returns another type.
            return (String) $ledeIncementalChange.accessDispatch(this, -1028791809);
        }
        return reason;
    }

    public void setReason(String reason) {
        // For isNeedPatch the argument is wrapped in a one-element array, while accessDispatch
        // gets it directly; both calls use the same integer key, and the two must stay in step.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 850938711, new Object[]{reason})) {
            $ledeIncementalChange.accessDispatch(this, 850938711, reason);
        } else {
            // Runs only when no patch claims the call, so under a patch the field keeps its
            // previous value unless the patch writes it.
            this.reason = reason;
        }
    }

    public String getAppealId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -753790343, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -753790343);
        }
        return appealId;
    }

    public void setAppealId(String appealId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 437098269, new Object[]{appealId})) {
            $ledeIncementalChange.accessDispatch(this, 437098269, appealId);
        } else {
            this.appealId = appealId;
        }
    }

    public long getAppealTime() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1651529619, new Object[0])) {
            // A patched value is accepted as any Number and converted with longValue, so an
            // Integer 7 reads back as 7L; a null result throws NullPointerException.
            return ((Number) $ledeIncementalChange.accessDispatch(this, -1651529619)).longValue();
        }
        return appealTime;
    }

    public void setAppealTime(long appealTime) {
        // The long is boxed once for the argument array and again for accessDispatch, so 1500
        // becomes two separate Long objects that both hold 1500.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1262253791, new Object[]{new Long(appealTime)})) {
            $ledeIncementalChange.accessDispatch(this, 1262253791, new Long(appealTime));
        } else {
            this.appealTime = appealTime;
        }
    }

    /**
     * These keys are the same ones the userId accessors use in the audience and game models, so
     * the same key values recur on same-named accessors across classes.
     */
    public String getUserId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1487747901, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1487747901);
        }
        return userId;
    }

    public void setUserId(String userId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1554258393, new Object[]{userId})) {
            $ledeIncementalChange.accessDispatch(this, 1554258393, userId);
        } else {
            this.userId = userId;
        }
    }

    public String getGoodsId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 445921022, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 445921022);
        }
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1056321952, new Object[]{goodsId})) {
            $ledeIncementalChange.accessDispatch(this, 1056321952, goodsId);
        } else {
            this.goodsId = goodsId;
        }
    }

    public String getGoodsUrl() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1549203114, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1549203114);
        }
        return goodsUrl;
    }

    public void setGoodsUrl(String goodsUrl) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1184548596, new Object[]{goodsUrl})) {
            $ledeIncementalChange.accessDispatch(this, -1184548596, goodsUrl);
        } else {
            this.goodsUrl = goodsUrl;
        }
    }

    public String getGoodsName() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1220542578, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1220542578);
        }
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1291997680, new Object[]{goodsName})) {
            $ledeIncementalChange.accessDispatch(this, -1291997680, goodsName);
        } else {
            this.goodsName = goodsName;
        }
    }

    public String getVideo() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 849236308, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 849236308);
        }
        return video;
    }

    public void setVideo(String video) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -838570230, new Object[]{video})) {
            $ledeIncementalChange.accessDispatch(this, -838570230, video);
        } else {
            this.video = video;
        }
    }

    public long getCatchTime() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1742353171, new Object[0])) {
            // Follows the same path as getAppealTime: any Number from the dispatcher is turned
            // into a long before it is returned.
            return ((Number) $ledeIncementalChange.accessDispatch(this, -1742353171)).longValue();
        }
        return catchTime;
    }

    public void setCatchTime(long catchTime) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 881504503, new Object[]{new Long(catchTime)})) {
            $ledeIncementalChange.accessDispatch(this, 881504503, new Long(catchTime));
        } else {
            this.catchTime = catchTime;
        }
    }

    public int getPrice() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2136548723, new Object[0])) {
            // intValue keeps only the low 32 bits of a wider patched number, so a Long of
            // 4294967297 comes back as 1.
            return ((Number) $ledeIncementalChange.accessDispatch(this, -2136548723)).intValue();
        }
        return price;
    }

    public void setPrice(int price) {
        // Boxes the int as an Integer for both dispatcher calls; under a patch the price field is
        // not assigned here.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1034339915, new Object[]{new Integer(price)})) {
            $ledeIncementalChange.accessDispatch(this, -1034339915, new Integer(price));
        } else {
            this.price = price;
        }
    }

    public long getCreateTime() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1448034598, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -1448034598)).longValue();
        }
        return createTime;
    }

    public void setCreateTime(long createTime) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1019335150, new Object[]{new Long(createTime)})) {
            $ledeIncementalChange.accessDispatch(this, -1019335150, new Long(createTime));
        } else {
            this.createTime = createTime;
        }
    }

    public int getStatus() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -50936990, new Object[0])) {
            // Status is read as an int through intValue, the same path as getPrice, and no range
            // or meaning is checked here.
            return ((Number) $ledeIncementalChange.accessDispatch(this, -50936990)).intValue();
        }
        return status;
    }

    public void setStatus(int status) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 944214248, new Object[]{new Integer(status)})) {
            $ledeIncementalChange.accessDispatch(this, 944214248, new Integer(status));
        } else {
            this.status = status;
        }
    }
}
