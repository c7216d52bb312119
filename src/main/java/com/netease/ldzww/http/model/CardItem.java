/*
 * Holds one card's id, number and pass as strings. Each getter and setter defers to the static
 * $ledeIncementalChange hook when the hook is set and claims the call, and otherwise uses its
 * field.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

public class CardItem {
    /**
     * While this is null, every accessor below uses its field directly.
     */
    static LedeIncementalChange $ledeIncementalChange;
    private String cardId;
    private String cardNo;
    private String cardPass;

    public String getCardId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 504385112, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 504385112);
        }
        return cardId;
    }

    /**
     * On the dispatch path cardId is not assigned here, so dispatched code that needs the value
     * kept must store it itself.
     */
    public void setCardId(String cardId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1134783006, new Object[]{cardId})) {
            $ledeIncementalChange.accessDispatch(this, 1134783006, cardId);
        } else {
            this.cardId = cardId;
        }
    }

    public String getCardNo() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1489457522, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1489457522);
        }
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1607256644, new Object[]{cardNo})) {
            $ledeIncementalChange.accessDispatch(this, 1607256644, cardNo);
        } else {
            this.cardNo = cardNo;
        }
    }

    public String getCardPass() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -319943006, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -319943006);
        }
        return cardPass;
    }

    /**
     * None of the three fields has format checks; null is stored as given.
     */
    public void setCardPass(String cardPass) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1001463828, new Object[]{cardPass})) {
            $ledeIncementalChange.accessDispatch(this, 1001463828, cardPass);
        } else {
            this.cardPass = cardPass;
        }
    }
}
