/*
 * Carries a payment request's integer pay type, order id and appPayParam string, plus a toString
 * that prints all three. Each accessor and toString defer to the static $ledeIncementalChange hook
 * when it reports a patch, and _access$super lets a patch call Object's own toString.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

public class AliPayParams {
    static LedeIncementalChange $ledeIncementalChange;

    private int payType;
    private String orderId;
    /**
     * Held as one opaque string; nothing here parses or splits it.
     */
    private String appPayParam;

    public int getPayType() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2106137158, new Object[0])){
            return ((Number) $ledeIncementalChange.accessDispatch(this, 2106137158)).intValue();
        }
        // Reads 0 until setPayType is called.
        return payType;
    }

    public void setPayType( int payType ) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1776524828, new Object[]{new Integer(payType)})){
            $ledeIncementalChange.accessDispatch(this, 1776524828, new Integer(payType));
            return;
        }
        this.payType = payType;
    }

    public String getOrderId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1058549754, new Object[0])){
            return (String) $ledeIncementalChange.accessDispatch(this, -1058549754);
        }
        return orderId;
    }

    public void setOrderId( String orderId ) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1662368152, new Object[]{orderId})){
            $ledeIncementalChange.accessDispatch(this, 1662368152, orderId);
            return;
        }
        // Stored as given, null included.
        this.orderId = orderId;
    }

    public String getAppPayParam() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -947045335, new Object[0])){
            return (String) $ledeIncementalChange.accessDispatch(this, -947045335);
        }
        return appPayParam;
    }

    public void setAppPayParam( String appPayParam ) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1104246741, new Object[]{appPayParam})){
            $ledeIncementalChange.accessDispatch(this, 1104246741, appPayParam);
            return;
        }
        this.appPayParam = appPayParam;
    }

    @Override
    public String toString() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2128160755, new Object[0])){
            return (String) $ledeIncementalChange.accessDispatch(this, -2128160755);
        }
        // Null fields print as the word null inside the quotes, e.g. payType=1, orderId="A1",
        // appPayParam=null gives AliPayParams{payType=1, orderId='A1', appPayParam='null'}.
        return "AliPayParams{" + "payType=" + payType + ", orderId='" + orderId + '\''
                + ", appPayParam='" + appPayParam + '\'' + '}';
    }

    // Lets a patch reach the superclass implementation.
    public Object _access$super(Object o, int i, Object[] os) {
        // Only the toString identifier is answered, with Object.toString's class-name-and-hash
        // form; any other identifier yields null.
        return i == -2128160755 ? (String) super.toString() : null;
    }

}
