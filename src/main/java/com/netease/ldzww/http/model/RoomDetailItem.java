/*
 * Holds one order record: order ids, user and room ids, goods fields, prices, a video string,
 * timestamps, and order and refund status codes. Each private field has a getter/setter pair that
 * first asks the shared static $ledeIncementalChange whether to dispatch the call, and otherwise
 * reads or writes the field directly. Fields are declared next to their own accessors rather than
 * grouped at the top. None is derived from another, and every value stays at its Java default
 * until set.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

public class RoomDetailItem {
    /**
     * Shared across all instances and never set in this class; while it is null, every accessor
     * goes straight to its field.
     */
    static LedeIncementalChange $ledeIncementalChange;
    /*
     * 缩短订单号
     */
    private String shortGorderId;

    public String getShortGorderId() {
        // isNeedPatch is only reached when the static is non-null, because && short-circuits. A
        // dispatched result that is not a String throws ClassCastException.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -442033071, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -442033071);
        }

        return shortGorderId;
    }

    public void setShortGorderId(String shortGorderId) {
        // When the call is dispatched the field is not written, so getShortGorderId still returns
        // the old value unless it is dispatched too.
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 64769965, new Object[]{shortGorderId})) {
            $ledeIncementalChange.accessDispatch(this, 64769965, shortGorderId);
        } else {
            this.shortGorderId = shortGorderId;
        }
    }

    /*
     * 订单号
     */
    private String gorderId;

    /**
     * Returns null until setGorderId has run or the dispatcher supplies a value.
     */
    public String getGorderId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1135854017, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1135854017);
        }

        return gorderId;
    }

    public void setGorderId(String gorderId) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1113468715, new Object[]{gorderId})) {
            $ledeIncementalChange.accessDispatch(this, -1113468715, gorderId);
        } else {
            this.gorderId = gorderId;
        }
    }

    /*
     * 用户id
     */
    private String userId;

    /**
     * Returned as the String it was set to; no conversion to a number is done.
     */
    public String getUserId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1487747901, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1487747901);
        }

        return userId;
    }

    /**
     * A null id is stored as null; no empty or null check is made before the write.
     */
    public void setUserId(String userId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1554258393, new Object[]{userId})) {
            $ledeIncementalChange.accessDispatch(this, 1554258393, userId);
        } else {
            this.userId = userId;
        }
    }

    /*
     * 房间id
     */
    private String roomId;

    public String getRoomId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -483396563, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -483396563);
        }

        return roomId;
    }

    /**
     * Each call replaces the previous room id; earlier values are not kept.
     */
    public void setRoomId(String roomId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 578322153, new Object[]{roomId})) {
            $ledeIncementalChange.accessDispatch(this, 578322153, roomId);
        } else {
            this.roomId = roomId;
        }
    }

    /*
     * 商品id
     */
    private String goodsId;

    public String getGoodsId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 445921022, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 445921022);
        }

        return goodsId;
    }

    /**
     * The raw argument, including null, is checked by isNeedPatch and, if dispatched, handed on
     * without the field being touched.
     */
    public void setGoodsId(String goodsId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1056321952, new Object[]{goodsId})) {
            $ledeIncementalChange.accessDispatch(this, 1056321952, goodsId);
        } else {
            this.goodsId = goodsId;
        }
    }

    /*
     * 商品类型
     */
    private int goodsType;

    public int getGoodsType() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2083383412, new Object[0])) {
            // Reading through Number lets the dispatcher return any numeric box; for example, a
            // Long 3L gives 3.
            return ((Number) $ledeIncementalChange.accessDispatch(this, 2083383412)).intValue();
        }

        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -779746642, new Object[]{new Integer(goodsType)})) {
            // The type is boxed with new Integer twice: once for the check's argument array and
            // once for accessDispatch.
            $ledeIncementalChange.accessDispatch(this, -779746642, new Integer(goodsType));
        } else {
            this.goodsType = goodsType;
        }
    }

    /*
     * 商品名称
     */
    private String goodsName;

    public String getGoodsName() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1220542578, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1220542578);
        }

        return goodsName;
    }

    /**
     * Overwrites the stored name with the argument exactly as given.
     */
    public void setGoodsName(String goodsName) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1291997680, new Object[]{goodsName})) {
            $ledeIncementalChange.accessDispatch(this, -1291997680, goodsName);
        } else {
            this.goodsName = goodsName;
        }
    }

    /*
     * 商品链接
     */
    private String goodsUrl;

    public String getGoodsUrl() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1549203114, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1549203114);
        }

        return goodsUrl;
    }

    public void setGoodsUrl(String goodsUrl) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1184548596, new Object[]{goodsUrl})) {
            $ledeIncementalChange.accessDispatch(this, -1184548596, goodsUrl);
        } else {
            this.goodsUrl = goodsUrl;
        }
    }

    /*
     * 标签价格
     */
    private String labelPrice;

    public String getLabelPrice() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1260985042, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1260985042);
        }

        return labelPrice;
    }

    public void setLabelPrice(String labelPrice) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1559185416, new Object[]{labelPrice})) {
            $ledeIncementalChange.accessDispatch(this, 1559185416, labelPrice);
        } else {
            this.labelPrice = labelPrice;
        }
    }

    /*
     * 真实价格
     */
    private String realPrice;

    /**
     * Returns the string unchanged, so any formatting is left to the caller.
     */
    public String getRealPrice() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 282559108, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 282559108);
        }

        return realPrice;
    }

    /**
     * Stored independently of labelPrice; nothing checks how the two prices relate.
     */
    public void setRealPrice(String realPrice) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1940485670, new Object[]{realPrice})) {
            $ledeIncementalChange.accessDispatch(this, -1940485670, realPrice);
        } else {
            this.realPrice = realPrice;
        }
    }

    /*
     * 视频地址
     */
    private String video;

    /**
     * Returns the stored string as is; nothing here fetches or validates it.
     */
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

    /*
     * 创建时间
     */
    private String createTime;

    public String getCreateTime() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 376315514, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 376315514);
        }

        return createTime;
    }

    public void setCreateTime(String createTime) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 775895100, new Object[]{createTime})) {
            $ledeIncementalChange.accessDispatch(this, 775895100, createTime);
        } else {
            this.createTime = createTime;
        }
    }

    /*
     * 状态更新时间
     */
    private String statusUpateTime;

    /**
     * Independent of status; setStatus does not touch this timestamp.
     */
    public String getStatusUpateTime() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1513751299, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1513751299);
        }

        return statusUpateTime;
    }

    public void setStatusUpateTime(String statusUpateTime) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -853444735, new Object[]{statusUpateTime})) {
            $ledeIncementalChange.accessDispatch(this, -853444735, statusUpateTime);
        } else {
            this.statusUpateTime = statusUpateTime;
        }
    }

    /**
     * 订单状态
     */
    private int status;

    public int getStatus() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -50936990, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -50936990)).intValue();
        }

        return status;
    }

    public void setStatus(int status) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 944214248, new Object[]{new Integer(status)})) {
            $ledeIncementalChange.accessDispatch(this, 944214248, new Integer(status));
        } else {
            this.status = status;
        }
    }

    /**
     * 申请退款状态
     */
    private int refundStatus;

    public int getRefundStatus() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1949222790, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -1949222790)).intValue();
        }

        return refundStatus;
    }

    /**
     * Any int is accepted; there is no check on the transition from the previous refund status.
     */
    public void setRefundStatus(int refundStatus) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -907257904, new Object[]{new Integer(refundStatus)})) {
            $ledeIncementalChange.accessDispatch(this, -907257904, new Integer(refundStatus));
        } else {
            this.refundStatus = refundStatus;
        }
    }

    /**
     * 退款状态更新时间
     */
    private int refundStatusUpadteTime;

    public int getRefundStatusUpadteTime() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1334056182, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1334056182)).intValue();
        }

        return refundStatusUpadteTime;
    }

    /**
     * No ordering is enforced against statusUpateTime or createTime; any int, including 0 or a
     * negative value, is stored.
     */
    public void setRefundStatusUpadteTime(int refundStatusUpadteTime) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1458107948,
                new Object[]{new Integer(refundStatusUpadteTime)})) {
            $ledeIncementalChange.accessDispatch(this, -1458107948, new Integer(refundStatusUpadteTime));
        } else {
            this.refundStatusUpadteTime = refundStatusUpadteTime;
        }
    }
}
