/*
 * Holds the common fields of a game order: two order ids, user and goods details, a video string,
 * a creation time and a status, each with a getter and setter. The fields are protected, so
 * subclasses and classes in this package can read and write them directly without the patch check
 * the accessors make. Each accessor asks the static dispatcher first and, only when it is present
 * and claims the call, returns or forwards through accessDispatch; otherwise it uses the field.
 * The class is Serializable with a fixed serialVersionUID.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

import java.io.Serializable;

public class BaseGameInfo implements Serializable {
    // Set by the hot-patch runtime; when present, accessors may be redirected to a patch.
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * A fixed value stops Java serialization from computing one from the class shape, so adding or
     * removing fields does not by itself cause InvalidClassException when older data is read; the
     * static dispatcher field is not serialized.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Any code that uses these protected fields directly bypasses the patched accessors and any
     * patch installed for them.
     */
    protected String gorderId;
    protected String shortGorderId;
    protected String userId;
    protected String goodsId;
    protected String goodsType;
    protected String goodsName;
    protected String goodsUrl;
    protected String goodsWinPicUrl;
    protected String video;
    protected long createTime;
    protected int status;

    public String getShortGorderId() {
        // A patched result is cast to String, so a patch that returns another type fails here with
        // ClassCastException.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -442033071, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -442033071);
        }
        return shortGorderId;
    }

    public void setShortGorderId(String shortGorderId) {
        // Under a patch the field is not assigned, so a direct read of shortGorderId afterward
        // still sees the old value.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 64769965, new Object[]{shortGorderId})) {
            $ledeIncementalChange.accessDispatch(this, 64769965, shortGorderId);
        } else {
            this.shortGorderId = shortGorderId;
        }
    }

    public String getGorderId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1135854017, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1135854017);
        }
        return gorderId;
    }

    public void setGorderId(String gorderId) {
        // Follows the same pattern as setShortGorderId with its own key pair; the two id fields
        // are independent, and neither setter touches the other.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1113468715, new Object[]{gorderId})) {
            $ledeIncementalChange.accessDispatch(this, -1113468715, gorderId);
        } else {
            this.gorderId = gorderId;
        }
    }

    public String getUserId() {
        // Uses the same keys as the userId accessors in the appeal and audience models.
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

    /**
     * goodsType is kept as a String, and its contents are not checked.
     */
    public String getGoodsType() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1327234623, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1327234623);
        }
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 379684223, new Object[]{goodsType})) {
            $ledeIncementalChange.accessDispatch(this, 379684223, goodsType);
        } else {
            this.goodsType = goodsType;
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

    public String getGoodsWinPicUrl() {
        // Returns the win picture url string; like the other string getters, it returns null until
        // the field is set.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1672253656, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1672253656);
        }
        return goodsWinPicUrl;
    }

    public void setGoodsWinPicUrl(String goodsWinPicUrl) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 582069150, new Object[]{goodsWinPicUrl})) {
            $ledeIncementalChange.accessDispatch(this, 582069150, goodsWinPicUrl);
        } else {
            this.goodsWinPicUrl = goodsWinPicUrl;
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

    public long getCreateTime() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1448034598, new Object[0])) {
            // Any Number from a patch is converted with longValue, so an Integer 1000 reads as
            // 1000L; a null result throws NullPointerException.
            return ((Number) $ledeIncementalChange.accessDispatch(this, -1448034598)).longValue();
        }
        return createTime;
    }

    public void setCreateTime(long createTime) {
        // Boxes the long twice, once in the argument array and once for accessDispatch; under a
        // patch createTime is left unchanged.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1019335150, new Object[]{new Long(createTime)})) {
            $ledeIncementalChange.accessDispatch(this, -1019335150, new Long(createTime));
        } else {
            this.createTime = createTime;
        }
    }

    public int getStatus() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -50936990, new Object[0])) {
            // intValue keeps the low 32 bits of a wider patched value, so a Long of 4294967298
            // reads as 2.
            return ((Number) $ledeIncementalChange.accessDispatch(this, -50936990)).intValue();
        }
        return status;
    }

    public void setStatus(int status) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 944214248, new Object[]{new Integer(status)})) {
            // Within this setter, only the else branch writes status; subclasses can still write
            // the protected field directly.
            $ledeIncementalChange.accessDispatch(this, 944214248, new Integer(status));
        } else {
            this.status = status;
        }
    }
}
