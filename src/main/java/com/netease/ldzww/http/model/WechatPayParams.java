/*
 * Holds nine payment values as a bean: eight strings (app, partner, prepay and order ids, package
 * value, timestamp, nonce and sign) and an int pay type. Each getter, setter and toString first
 * asks the static hook whether to redirect the call, and returns the hook's result when it does.
 * toString lists every field on one line, and _access$super gives redirected code a way to reach
 * Object's own toString.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

public class WechatPayParams {
    /**
     * Null by default; while it stays null, every getter, setter and toString here works on the
     * fields alone.
     */
    static LedeIncementalChange $ledeIncementalChange;
    private String appId;
    private String nonceStr;
    private String orderId;
    private String packageValue;
    private String partnerId;
    private int payType;
    private String prepayId;
    private String timeStamp;
    private String weixinSign;

    public int getPayType() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2106137158, new Object[0])) {
            // The hook returns an Object, so the value is read as a Number and narrowed with
            // intValue.
            return ((Number) $ledeIncementalChange.accessDispatch(this, 2106137158)).intValue();
        } else {
            return this.payType;
        }
    }

    public void setPayType(int payType) {
        // The int is boxed into an Integer so it fits the Object[] argument array; a pay type of 2
        // is passed as Integer 2, boxed separately for the check and for the dispatch.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1776524828, new Object[]{new Integer(payType)})) {
            $ledeIncementalChange.accessDispatch(this, 1776524828, new Integer(payType));
            return;
        }
        this.payType = payType;
    }

    public String getOrderId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1058549754, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1058549754);
        } else {
            return this.orderId;
        }
    }

    public void setOrderId(String orderId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1662368152, new Object[]{orderId})) {
            $ledeIncementalChange.accessDispatch(this, 1662368152, orderId);
            return;
        }
        // No validation is done: null or empty strings are stored as given.
        this.orderId = orderId;
    }

    public String getAppId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1811708589, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1811708589);
        } else {
            return this.appId;
        }
    }

    public void setAppId(String appId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1723483413, new Object[]{appId})) {
            $ledeIncementalChange.accessDispatch(this, -1723483413, appId);
            return;
        }
        this.appId = appId;
    }

    public String getPartnerId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2144654388, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -2144654388);
        } else {
            return this.partnerId;
        }
    }

    public void setPartnerId(String partnerId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 125307282, new Object[]{partnerId})) {
            $ledeIncementalChange.accessDispatch(this, 125307282, partnerId);
            return;
        }
        this.partnerId = partnerId;
    }

    public String getPackageValue() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 944223832, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 944223832);
        } else {
            return this.packageValue;
        }
    }

    public void setPackageValue(String packageValue) {
        // The field has no initial value, so it stays null until this setter stores something.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1632471326, new Object[]{packageValue})) {
            $ledeIncementalChange.accessDispatch(this, 1632471326, packageValue);
            return;
        }
        this.packageValue = packageValue;
    }

    public String getPrepayId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1974362077, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1974362077);
        } else {
            return this.prepayId;
        }
    }

    public void setPrepayId(String prepayId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1254080179, new Object[]{prepayId})) {
            $ledeIncementalChange.accessDispatch(this, 1254080179, prepayId);
            return;
        }
        this.prepayId = prepayId;
    }

    public String getTimeStamp() {
        // The timestamp is kept as text, unlike the long in TimeStampModel, so no parsing or
        // format check happens on the way in or out.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1268018361, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1268018361);
        } else {
            return this.timeStamp;
        }
    }

    public void setTimeStamp(String timeStamp) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1456019899, new Object[]{timeStamp})) {
            $ledeIncementalChange.accessDispatch(this, -1456019899, timeStamp);
            return;
        }
        this.timeStamp = timeStamp;
    }

    public String getNonceStr() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -885387071, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -885387071);
        } else {
            return this.nonceStr;
        }
    }

    public void setNonceStr(String nonceStr) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 652566997, new Object[]{nonceStr})) {
            $ledeIncementalChange.accessDispatch(this, 652566997, nonceStr);
            return;
        }
        this.nonceStr = nonceStr;
    }

    public String getWeixinSign() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 190981860, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 190981860);
        } else {
            return this.weixinSign;
        }
    }

    public void setWeixinSign(String weixinSign) {
        // If the hook takes the write, weixinSign keeps its previous value here.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -674480878, new Object[]{weixinSign})) {
            $ledeIncementalChange.accessDispatch(this, -674480878, weixinSign);
            return;
        }
        this.weixinSign = weixinSign;
    }

    @Override
    public String toString() {
        // When redirected, the hook's String replaces the whole formatted text built below.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2128160755, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -2128160755);
        }
        // String concatenation renders a null field as the word null and quotes every field except
        // payType. With payType 1 and only orderId set to A1, the text starts
        // WechatPayParams{payType=1, orderId='A1', appId='null'.
        return "WechatPayParams{payType=" + this.payType + ", orderId='" + this.orderId + '\'' + ", appId='" + this.appId + '\'' + ", partnerId='" + this.partnerId + '\'' + ", packageValue='" + this.packageValue + '\'' + ", prepayId='" + this.prepayId + '\'' + ", timeStamp='" + this.timeStamp + '\'' + ", nonceStr='" + this.nonceStr + '\'' + ", weixinSign='" + this.weixinSign + '\'' + '}';
    }

    // Lets patch code reach the superclass implementations by method id.
    public Object _access$super(Object receiver, int methodId, Object[] args) {
        // Only the toString id is recognised. It returns Object's toString, which skips the
        // override above and so the hook; any other id yields null, and receiver and args are
        // ignored.
        return methodId == -2128160755 ? (String) super.toString() : null;
    }
}
