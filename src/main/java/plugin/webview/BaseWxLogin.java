/*
 * Exchanges a third-party login token for an account session through URSdk and reports the result
 * as in-app broadcasts. exchangeLoginToken attaches a callback and starts the exchange; on success
 * the callback copies the NEConfig id and token into the session user, saves it and broadcasts
 * success; on error it hands the code and message to sendLoginFailedBroadcast. Each method first
 * asks the static patch hook whether to route the call to accessDispatch instead of running its
 * own body.
 */
package plugin.webview;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.netease.basiclib.http.model.ZwwUser;
import com.netease.ldzww.context.AppContextHolder;
import com.netease.ldzww.login.service.UserSession;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.loginapi.NEConfig;
import com.netease.loginapi.URSdk;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPICallback;

public class BaseWxLogin {
    /**
     * When set, and isNeedPatch accepts a method's id and arguments, that method's work goes to
     * accessDispatch and the body below is skipped.
     */
    static LedeIncementalChange $ledeIncementalChange;

    protected Context context;

    public BaseWxLogin(Context context) {
        // Keeping the application context rather than the one passed in means this object does not
        // hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    private void sendLoginFailedBroadcast(int code, String reason) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1283343649, new Object[]{new Integer(code), reason})) {
            $ledeIncementalChange.accessDispatch(this, -1283343649, new Integer(code), reason);
        } else {
            Intent restartIntent = new Intent();
            // The code is sent as a string, so 401 arrives as "401" and receivers must read it
            // with getStringExtra.
            restartIntent.putExtra("code", code + "");
            restartIntent.putExtra("desc", reason);
            restartIntent.setAction("com.netease.ldzww.action.third_login_failed");
            restartIntent.setPackage(AppContextHolder.getInstance().getContext().getPackageName());
            // LocalBroadcastManager delivers only to receivers registered in this process.
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext());
            localBroadcastManager.sendBroadcast(restartIntent);
        }
    }

    protected void exchangeLoginToken(int channel, String token, String secret, String code) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -59599644, new Object[]{new Integer(channel), token, secret, code})) {
            $ledeIncementalChange.accessDispatch(this, -59599644, new Integer(channel), token, secret, code);
            return;
        }
        URSdk.attach(new URSAPICallback() {
            static LedeIncementalChange $ledeIncementalChange;

            // The user is saved before the success broadcast goes out, so receivers reading
            // preferences see the new id and token.
            public void onSuccess(URSAPI ursapi, Object response, Object tag) {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -667345969, new Object[]{ursapi, response, tag})) {
                    $ledeIncementalChange.accessDispatch(this, -667345969, ursapi, response, tag);
                    return;
                }
                ZwwUser user = UserSession.getInstance().getUser();
                user.setLoginId(NEConfig.getId());
                user.setLoginToken(NEConfig.getToken());
                AppPreferences.getInstance().setUser(user);
                Intent restartIntent = new Intent("com.netease.ldzww.action.exchange_login_token_success");
                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext());
                localBroadcastManager.sendBroadcast(restartIntent);
            }

            public void onError(URSAPI ursapi, int errorType, int errorCode, Object error, Object tag) {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -473021452, new Object[]{ursapi, new Integer(errorType), new Integer(errorCode), error, tag})) {
                    $ledeIncementalChange.accessDispatch(this, -473021452, ursapi, new Integer(errorType), new Integer(errorCode), error, tag);
                } else {
                    // The error object is cast to String, and errorType is not forwarded.
                    BaseWxLogin.this.sendLoginFailedBroadcast(errorCode, (String) error);
                }
            }
        }).requestExchangeMobToken(channel, token, code);
    }
}
