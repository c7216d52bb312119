/*
 * Holds three text fields, each read and written through a getter and setter that first offer the
 * call to the static patch hook. The class is Serializable with serialVersionUID 1L, and because
 * the hook is static it is never part of an instance's serialized state.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

import java.io.Serializable;

public class ExpressInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String expressCompany;
    private String expressId;
    private String expressRemark;
    // Hotfix hook; when set, patched methods are dispatched through it
    static LedeIncementalChange $ledeIncementalChange;

    public String getExpressCompany() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -276842762, new Object[]{})) {
            return (String) $ledeIncementalChange.accessDispatch(this, -276842762);
        }
        // Returns an empty string in place of null, so callers never get null here on the
        // unpatched path. The field itself still holds null, so the serialized form keeps the
        // null.
        return expressCompany != null ? expressCompany : "";
    }

    public void setExpressCompany(String expressCompany) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 289622336, new Object[]{
                        expressCompany
                })) {
            $ledeIncementalChange.accessDispatch(this, 289622336, expressCompany);
            return;
        }
        // Assigning null is allowed; getExpressCompany then reports an empty string.
        this.expressCompany = expressCompany;
    }

    public String getExpressId() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 11205668, new Object[]{})) {
            return (String) $ledeIncementalChange.accessDispatch(this, 11205668);
        }
        // Applies the same null-to-empty substitution as getExpressCompany.
        return expressId != null ? expressId : "";
    }

    public void setExpressId(String expressId) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1762507718, new Object[]{
                        expressId
                })) {
            $ledeIncementalChange.accessDispatch(this, -1762507718, expressId);
            return;
        }
        this.expressId = expressId;
    }

    public String getExpressRemark() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1825537057, new Object[]{})) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1825537057);
        }
        // Unlike the company and id getters, returns null unchanged, so callers must treat this
        // value as nullable.
        return expressRemark;
    }

    public void setExpressRemark(String expressRemark) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 125819359, new Object[]{
                        expressRemark
                })) {
            $ledeIncementalChange.accessDispatch(this, 125819359, expressRemark);
            return;
        }
        this.expressRemark = expressRemark;
    }
}
