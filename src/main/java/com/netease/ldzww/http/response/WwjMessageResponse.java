/*
 * Holds one message's type, return code, room id, game status and message id as plain strings,
 * each with a getter and setter, and derives isSuccess from the return code. Every method first
 * checks the shared static $ledeIncementalChange: when it is non-null and its isNeedPatch accepts
 * this instance, the method's integer key and its arguments, the call goes to accessDispatch and
 * the field is neither read nor written. Otherwise each accessor touches only its own field, so
 * the methods need no call order.
 */
package com.netease.ldzww.http.response;

import com.netease.lede.patchbase.LedeIncementalChange;

public class WwjMessageResponse {

    /**
     * Static and shared by every instance; nothing in this class assigns it, and while it is null
     * every method takes its plain branch.
     */
    static LedeIncementalChange $ledeIncementalChange;

    private String messageType;
    private String retCode;
    private String roomId;
    private String gameStatus;
    private String messageId;

    /**
     * Returns true only when retCode is exactly the string "200", compared as text rather than as
     * a number; null, "0200" and " 200" all give false.
     */
    public boolean isSuccess(){
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1615439748, new Object[0])) {
            // The dispatched result is cast to Boolean and unboxed, so a non-Boolean result throws
            // ClassCastException and a null result throws NullPointerException.
            return ((Boolean)$ledeIncementalChange.accessDispatch(this, 1615439748)).booleanValue();
        } else if (retCode!=null && "200".equals(retCode) ){
            return true;
        } else {
            return false;
        }
    }

    public String getRetCode() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1625015295, new Object[0])) {
            return (String)$ledeIncementalChange.accessDispatch(this, -1625015295);
        } else {
            return this.retCode;
        }
    }

    /**
     * Stores the code as given, null included; isSuccess reads this field, so storing "200" here
     * makes isSuccess return true unless that call is dispatched.
     */
    public void setRetCode(String retCode) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1281805565, new Object[]{retCode})) {
            $ledeIncementalChange.accessDispatch(this, 1281805565, retCode);
        } else {
            this.retCode = retCode;
        }
    }

    public String getMessageType() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1563666734, new Object[0])) {
            return (String)$ledeIncementalChange.accessDispatch(this, 1563666734);
        } else {
            return this.messageType;
        }
    }

    public void setMessageType(String messageType) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1626909552, new Object[]{messageType})) {
            $ledeIncementalChange.accessDispatch(this, 1626909552, messageType);
        } else {
            this.messageType = messageType;
        }
    }

    public String getRoomId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -483396563, new Object[0])) {
            return (String)$ledeIncementalChange.accessDispatch(this, -483396563);
        } else {
            return this.roomId;
        }
    }

    public void setRoomId(String roomId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 578322153, new Object[]{roomId})) {
            $ledeIncementalChange.accessDispatch(this, 578322153, roomId);
        } else {
            this.roomId = roomId;
        }
    }

    public String getGameStatus() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1544019135, new Object[0])) {
            return (String)$ledeIncementalChange.accessDispatch(this, 1544019135);
        } else {
            return this.gameStatus;
        }
    }

    public void setGameStatus(String gameStatus) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1679998313, new Object[]{gameStatus})) {
            $ledeIncementalChange.accessDispatch(this, -1679998313, gameStatus);
        } else {
            this.gameStatus = gameStatus;
        }
    }

    public String getMessageId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -14167635, new Object[0])) {
            return (String)$ledeIncementalChange.accessDispatch(this, -14167635);
        } else {
            return this.messageId;
        }
    }

    /**
     * Each setter passes its argument both to isNeedPatch, inside a fresh array, and to
     * accessDispatch, so the dispatched code receives the value the field would have taken.
     */
    public void setMessageId(String messageId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1745887185, new Object[]{messageId})) {
            $ledeIncementalChange.accessDispatch(this, 1745887185, messageId);
        } else {
            this.messageId = messageId;
        }
    }
}
