/*
 * Holds the single in-process copy of the logged-in user, created lazily by getInstance and seeded
 * from the user stored in AppPreferences. Callers read and change that ZwwUser directly through
 * getUser and persist it themselves, while the string getters turn null fields into empty strings.
 * logout swaps in a fresh user that keeps only the current NEConfig id and saves it. It then signs
 * out of NIM and URS, destroys the game engine and opens the login entry screen.
 */
package com.netease.ldzww.login.service;

import com.netease.basiclib.http.model.ZwwUser;
import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.playroom.engine.GameEngineImpl;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.loginapi.NEConfig;
import com.netease.loginapi.URSdk;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPICallback;
import com.netease.nimlib.sdk.NIMSDK;

import plugin.webview.AppPreferences;

public class UserSession {
    /**
     * Same dispatch check as in the other methods here: when set and isNeedPatch accepts the
     * method's key, accessDispatch replaces the body; getInstance passes null because it is
     * static.
     */
    static LedeIncementalChange $ledeIncementalChange;
    private static UserSession instance = null;
    /**
     * Starts as an empty ZwwUser and is replaced only by a stored user or by resetUser.
     */
    private ZwwUser user = new ZwwUser();                //存储当前用户

    private UserSession() {
        ZwwUser u = AppPreferences.getInstance().getUser();
        // With nothing stored, the empty default user is kept, so getUser has an object to return.
        if (u != null) {
            user = u;
        }
    }

    public static UserSession getInstance() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -2110817126, new Object[0])) {
            return (UserSession) $ledeIncementalChange.accessDispatch(null, -2110817126);
        } else {
            if (instance == null) {
                instance = new UserSession();
            }
            return instance;
        }
    }

    public boolean isLoggedIn() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1488351738, new Object[0])) {
            return ((Boolean) $ledeIncementalChange.accessDispatch(this, 1488351738)).booleanValue();
        } else {
            // Reads only the login flag on the in-memory user, which the email login presenter
            // sets after its account query succeeds.
            return user.isLoginStatus();
        }
    }

    private void resetUser() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1965108420, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1965108420);
        } else {
            // Replaces the object instead of clearing it, so references obtained earlier from
            // getUser keep the old data.
            user = new ZwwUser();
        }
    }

    /**
     * 返回当前用户的数据
     */
    public synchronized ZwwUser getUser() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -785148453, new Object[0])) {
            return (ZwwUser) $ledeIncementalChange.accessDispatch(this, -785148453);
        } else {
            return user;
        }
    }

    public String getLoginId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1757968779, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1757968779);
        } else {
            // Null fields come back as "", so callers can pass the result on without a null check;
            // getUserId below returns its field as is.
            return user.getLoginId() != null ? user.getLoginId() : "";
        }
    }

    public String getLoginToken() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2069085517, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -2069085517);
        } else {
            return user.getLoginToken() != null ? user.getLoginToken() : "";
        }
    }

    public String getAccId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 343571010, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 343571010);
        } else {
            return user.getAccId() != null ? user.getAccId() : "";
        }
    }

    public String getAccToken() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -468880740, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -468880740);
        } else {
            return user.getAccToken() != null ? user.getAccToken() : "";
        }
    }

    public String getAccountType() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1638091320, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1638091320);
        } else {
            return user.getAccountType() != null ? user.getAccountType() : "";
        }
    }

    public String getUserId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1487747901, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1487747901);
        } else {
            return user.getUserId();
        }
    }

    /**
     * 清除登录信息并保留新的登录id，登出云信和URS，然后打开登录入口
     */
    public void logout() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1471877094, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1471877094);
        } else {
            // Order matters: the stored user is cleared first, then the fresh user carrying only
            // the current NEConfig id is saved, so the id survives logout while the rest of the
            // old record is discarded.
            resetUser();
            AppPreferences.getInstance().clearUser();
            ZwwUser newUser = getUser();
            newUser.setLoginId(NEConfig.getId());
            AppPreferences.getInstance().setUser(newUser);
            // Signs out of NIM and tears down the game engine before the login entry screen is
            // opened.
            NIMSDK.getAuthService().logout();
            GameEngineImpl.getInstance().destroy();

            // 打开登录入口
            AppServices.getUiBusService().openUri("ldzww://login_entry", null);

            // Both URS callbacks are empty, so the outcome of the URS logout request affects
            // nothing here.
            URSdk.attach(new URSAPICallback() {
                @Override
                public void onSuccess(URSAPI ursapi, Object object, Object object1) {
                }

                @Override
                public void onError(URSAPI ursapi, int i, int i1, Object object, Object object1) {
                }
            }).requestLogout();
        }
    }
}
