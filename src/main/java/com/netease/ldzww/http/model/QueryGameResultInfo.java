/*
 * Holds the outcome of a game query in five fields: an int result code, an int balance and three
 * strings about a won item. Each field is read and written only through its own getter and setter.
 * Every accessor first asks the static hook whether this call should be redirected. If the hook is
 * null or declines, the field is read or written directly; otherwise the hook's accessDispatch
 * does the work, and its return value stands in for the field.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

public class QueryGameResultInfo {
    /**
     * One hook is shared by every instance of the class, and it is null unless something assigns
     * it. While it is null, each accessor skips the hook entirely, because the null test
     * short-circuits before isNeedPatch is reached.
     */
    static LedeIncementalChange $ledeIncementalChange;
    private int balance;
    private int result;
    private String winGoodsId;
    private String winGoodsName;
    private String winGoodsUrl;

    public int getResult() {
        // The dispatched value is cast to Number and unboxed with intValue. A hook result of null
        // therefore throws NullPointerException, and a non-numeric result throws
        // ClassCastException.
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -870797811, new Object[0]) ? ((Number) $ledeIncementalChange.accessDispatch(this, -870797811, new Object[0])).intValue() : result;
    }

    public void setResult(int result) {
        // The int is boxed so that it fits the Object array. One array is built for the check and
        // a second, separate array for the dispatch.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1298332573, new Object[]{new Integer(result)})) {
            this.result = result;
        } else {
            // On the redirected path this method does not assign the field, so a later plain
            // getResult call still sees the earlier value.
            $ledeIncementalChange.accessDispatch(this, 1298332573, new Object[]{new Integer(result)});
        }
    }

    public int getBalance() {
        // A field that was never set reads as 0, the int default, so an unset balance cannot be
        // told apart from an explicit zero.
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1142330336, new Object[0]) ? ((Number) $ledeIncementalChange.accessDispatch(this, -1142330336, new Object[0])).intValue() : balance;
    }

    public void setBalance(int balance) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -141719678, new Object[]{new Integer(balance)})) {
            this.balance = balance;
        } else {
            $ledeIncementalChange.accessDispatch(this, -141719678, new Object[]{new Integer(balance)});
        }
    }

    public String getWinGoodsName() {
        // The cast wraps both branches of the conditional, so a hook result that is not a String
        // throws ClassCastException here. A name that was never set comes back as null.
        return (String) ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2006400802, new Object[0]) ? $ledeIncementalChange.accessDispatch(this, -2006400802, new Object[0]) : winGoodsName);
    }

    public void setWinGoodsName(String winGoodsName) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 357420888, new Object[]{winGoodsName})) {
            this.winGoodsName = winGoodsName;
        } else {
            $ledeIncementalChange.accessDispatch(this, 357420888, new Object[]{winGoodsName});
        }
    }

    public String getWinGoodsUrl() {
        return (String) ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1385641126, new Object[0]) ? $ledeIncementalChange.accessDispatch(this, -1385641126, new Object[0]) : winGoodsUrl);
    }

    public void setWinGoodsUrl(String winGoodsUrl) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 392679108, new Object[]{winGoodsUrl})) {
            this.winGoodsUrl = winGoodsUrl;
        } else {
            $ledeIncementalChange.accessDispatch(this, 392679108, new Object[]{winGoodsUrl});
        }
    }

    public String getWinGoodsId() {
        return (String) ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -895677362, new Object[0]) ? $ledeIncementalChange.accessDispatch(this, -895677362, new Object[0]) : winGoodsId);
    }

    public void setWinGoodsId(String winGoodsId) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1178392, new Object[]{winGoodsId})) {
            this.winGoodsId = winGoodsId;
        } else {
            $ledeIncementalChange.accessDispatch(this, -1178392, new Object[]{winGoodsId});
        }
    }
}
