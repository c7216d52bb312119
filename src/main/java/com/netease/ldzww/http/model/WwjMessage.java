/*
 * Carries one message with its routing and identity data: message id, type and body, room and game
 * ids, device id, account type, API level, a token, a login token and a login id. A Jackson
 * annotation binds the login id setter to the JSON key login_id, so a JSON object using that key
 * fills loginId when Jackson reads it. Every getter and setter first lets the static hook take the
 * call, and otherwise works directly on its field. All fields are strings, so values such as the
 * API level are held as text.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

import org.codehaus.jackson.annotate.JsonProperty;

public class WwjMessage {
    /**
     * Null unless assigned outside this class; when null, every accessor here is a plain field
     * access.
     */
    static LedeIncementalChange $ledeIncementalChange;
    private String accountType;
    private String apiLevel;
    private String deviceId;
    private String gameId;
    private String loginId;
    /**
     * Because of the underscored name, the bean accessors become getLogin_token and
     * setLogin_token, which gives the property name login_token without any annotation.
     */
    private String login_token;
    private String messageBody;
    private String messageId;
    private String messageType;
    private String roomId;
    private String token;

    public String getLoginId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1757968779, new Object[0])) {
            // The dispatched Object is cast to String, so a hook that returns another type fails
            // here with a ClassCastException.
            return (String) $ledeIncementalChange.accessDispatch(this, 1757968779);
        } else {
            return this.loginId;
        }
    }

    /**
     * Jackson reads the JSON key login_id through this setter; the getter carries no annotation of
     * its own.
     */
    @JsonProperty("login_id")
    public void setLoginId(String loginId) {
        // The hook check still runs during JSON binding, so a redirected call leaves loginId unset
        // while parsing.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1219870541, new Object[]{loginId})) {
            $ledeIncementalChange.accessDispatch(this, -1219870541, loginId);
            return;
        }
        this.loginId = loginId;
    }

    public String getLogin_token() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1078543532, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1078543532);
        } else {
            return this.login_token;
        }
    }

    public void setLogin_token(String login_token) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -527007822, new Object[]{login_token})) {
            $ledeIncementalChange.accessDispatch(this, -527007822, login_token);
            return;
        }
        this.login_token = login_token;
    }

    public String getRoomId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -483396563, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -483396563);
        } else {
            return this.roomId;
        }
    }

    public void setRoomId(String roomId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 578322153, new Object[]{roomId})) {
            $ledeIncementalChange.accessDispatch(this, 578322153, roomId);
            return;
        }
        this.roomId = roomId;
    }

    /**
     * The API level is text, not a number, so no parsing or range check happens here.
     */
    public String getApiLevel() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1309466617, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1309466617);
        } else {
            return this.apiLevel;
        }
    }

    public void setApiLevel(String apiLevel) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -26445411, new Object[]{apiLevel})) {
            $ledeIncementalChange.accessDispatch(this, -26445411, apiLevel);
            return;
        }
        this.apiLevel = apiLevel;
    }

    /**
     * token and login_token are separate fields; setting one leaves the other unchanged.
     */
    public String getToken() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1517115754, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1517115754);
        } else {
            return this.token;
        }
    }

    public void setToken(String token) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1181040120, new Object[]{token})) {
            // If the hook handles the write, the token field keeps its earlier value.
            $ledeIncementalChange.accessDispatch(this, -1181040120, token);
            return;
        }
        this.token = token;
    }

    public String getMessageId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -14167635, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -14167635);
        } else {
            return this.messageId;
        }
    }

    public void setMessageId(String messageId) {
        // messageId is stored without a uniqueness check, so two messages may share an id.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1745887185, new Object[]{messageId})) {
            $ledeIncementalChange.accessDispatch(this, 1745887185, messageId);
            return;
        }
        this.messageId = messageId;
    }

    public String getMessageType() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1563666734, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1563666734);
        } else {
            return this.messageType;
        }
    }

    public void setMessageType(String messageType) {
        // Any string is accepted as the type; no set of allowed values is enforced.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1626909552, new Object[]{messageType})) {
            $ledeIncementalChange.accessDispatch(this, 1626909552, messageType);
            return;
        }
        this.messageType = messageType;
    }

    /**
     * messageBody is an opaque string; nothing here parses it according to messageType.
     */
    public String getMessageBody() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1105072070, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1105072070);
        } else {
            return this.messageBody;
        }
    }

    public void setMessageBody(String messageBody) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 295376856, new Object[]{messageBody})) {
            $ledeIncementalChange.accessDispatch(this, 295376856, messageBody);
            return;
        }
        this.messageBody = messageBody;
    }

    public String getAccountType() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1638091320, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1638091320);
        } else {
            return this.accountType;
        }
    }

    public void setAccountType(String accountType) {
        // accountType is free text stored as given; no default is applied when it is null.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1156657686, new Object[]{accountType})) {
            $ledeIncementalChange.accessDispatch(this, 1156657686, accountType);
            return;
        }
        this.accountType = accountType;
    }

    /**
     * Uses the same method ids as the game id accessors in StartGameInfo, though each class
     * consults its own static hook.
     */
    public String getGameId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1784979254, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1784979254);
        } else {
            return this.gameId;
        }
    }

    public void setGameId(String gameId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2116471552, new Object[]{gameId})) {
            $ledeIncementalChange.accessDispatch(this, -2116471552, gameId);
            return;
        }
        this.gameId = gameId;
    }

    public String getDeviceId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2041041362, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 2041041362);
        } else {
            return this.deviceId;
        }
    }

    public void setDeviceId(String deviceId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1177535204, new Object[]{deviceId})) {
            $ledeIncementalChange.accessDispatch(this, 1177535204, deviceId);
            return;
        }
        // Stored as given; null or empty ids are not rejected.
        this.deviceId = deviceId;
    }
}
