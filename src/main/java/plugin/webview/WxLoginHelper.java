/*
 * Drives WeChat login. It sends the SDK auth request, exchanges an authorization code for an
 * access token, fetches the user info with that token, and then hands the tokens to
 * exchangeLoginToken. One instance is built lazily on the application context, and each accessor
 * recreates the SDK handle on demand. Every failure in the chain ends the flow with a local
 * broadcast, whether it is a transport failure, a null body, or a non-empty errcode or errmsg.
 */
package plugin.webview;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.netease.basiclib.app.AppConfig;
import com.netease.basiclib.http.model.ZwwUser;
import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.http.request.GetWxAccessTokenRequest;
import com.netease.ldzww.http.request.GetWxUserInfoRequest;
import com.netease.ldzww.http.response.WxAccessTokenResponse;
import com.netease.ldzww.http.response.WxUserInfoResponse;
import com.netease.ldzww.login.service.UserSession;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.Call;
import okhttp3.Response;

public class WxLoginHelper extends BaseWxLogin {
    static LedeIncementalChange $ledeIncementalChange;
    private IWXAPI wxApi;
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static WxLoginHelper instance;

    public static WxLoginHelper getInstance() {
        // When the patch hook is set and claims this method, its result comes from accessDispatch
        // and the body is skipped. The other methods here start with the same check.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1601647310, new Object[0])) {
            return (WxLoginHelper) $ledeIncementalChange.accessDispatch(null, 1601647310);
        }
        if (instance == null) {
            instance = new WxLoginHelper(AppServices.getInstance().getContext());
        }
        return instance;
    }

    private WxLoginHelper(Context context) {
        super(context);
        // An empty or null app id stops construction with a RuntimeException. Because instance
        // then stays null, every later getInstance call fails the same way until the id is
        // configured.
        if (TextUtils.isEmpty(AppConfig.wechatAppId)) {
            throw new RuntimeException("请先设置微信开放平台申请的appId");
        }
        wxApi = WXAPIFactory.createWXAPI(this.context, AppConfig.wechatAppId, true);
    }

    public boolean isWxAppInstalled() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1034331663, new Object[0])) {
            return (Boolean) $ledeIncementalChange.accessDispatch(this, 1034331663);
        }
        // Each public accessor rebuilds the handle when it is null, using the same arguments as
        // the constructor.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, AppConfig.wechatAppId, true);
        }
        return wxApi.isWXAppInstalled();
    }

    public IWXAPI getWxApi() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -216616650, new Object[0])) {
            return (IWXAPI) $ledeIncementalChange.accessDispatch(this, -216616650);
        }
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, AppConfig.wechatAppId, true);
        }
        return wxApi;
    }

    public void registerApp() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1891799802, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1891799802);
            return;
        }
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, AppConfig.wechatAppId, true);
        }
        wxApi.registerApp(AppConfig.wechatAppId);
    }

    public void sendAuthRequest() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1899070941, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1899070941);
            return;
        }
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, AppConfig.wechatAppId, true);
        }
        SendAuth.Req req = new SendAuth.Req();
        // Requests the user-info scope. The state is a fixed string, sent unchanged with every
        // request.
        req.scope = "snsapi_userinfo";
        req.state = "ldzww_wx_login";
        wxApi.sendReq(req);
    }

    private void sendLoginFailedBroadcast() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1472455790, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1472455790);
            return;
        }
        Intent intent = new Intent();
        // Sent through LocalBroadcastManager and limited to this app's package, so only receivers
        // inside the app see the failure.
        intent.setAction("com.netease.ldzww.action.third_login_failed");
        intent.setPackage(context.getPackageName());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Takes the authorization code and asks the server for a token asynchronously. The outcome
     * arrives in the callback below and is never returned to the caller.
     */
    public void requestAccessToken(String code) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -422456913, new Object[]{code})) {
            $ledeIncementalChange.accessDispatch(this, -422456913, code);
            return;
        }
        ApiClient.getInstance().send(new GetWxAccessTokenRequest(code)).enqueue(new ResponseCallback<WxAccessTokenResponse>(WxAccessTokenResponse.class) {
            @Override
            public void onSuccess(WxAccessTokenResponse data, Response response, Call call) {
                handleTokenResponse(data, response, call);
            }

            public void handleTokenResponse(WxAccessTokenResponse data, Response response, Call call) {
                if (data != null) {
                    // A response counts as successful only when errcode and errmsg are both empty.
                    // For example, errcode "1" with an empty errmsg still triggers the failure
                    // broadcast.
                    boolean success = TextUtils.isEmpty(data.getErrcode()) && TextUtils.isEmpty(data.getErrmsg());
                    if (success) {
                        fetchUserInfo(data);
                    } else {
                        sendLoginFailedBroadcast();
                    }
                } else {
                    sendLoginFailedBroadcast();
                }
            }

            @Override
            public void onFailure(Exception e, Call call) {
                sendLoginFailedBroadcast();
            }

        });
    }

    private void fetchUserInfo(final WxAccessTokenResponse tokenResponse) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1468073285, new Object[]{tokenResponse})) {
            $ledeIncementalChange.accessDispatch(this, -1468073285, tokenResponse);
            return;
        }
        // These values are captured as finals because the async callback below uses them after
        // this method returns. The refresh token is not sent with the user-info request but is
        // passed on to the login exchange.
        final String accessToken = tokenResponse.getAccess_token();
        final String refreshToken = tokenResponse.getRefresh_token();
        final String openid = tokenResponse.getOpenid();
        ApiClient.getInstance().send(new GetWxUserInfoRequest(accessToken, openid)).enqueue(new ResponseCallback<WxUserInfoResponse>(WxUserInfoResponse.class) {
            @Override
            public void onSuccess(WxUserInfoResponse data, Response response, Call call) {
                handleUserInfoResponse(data, response, call);
            }

            public void handleUserInfoResponse(WxUserInfoResponse data, Response response, Call call) {
                if (data != null) {
                    // Uses the same success rule as the token step: both error fields must be
                    // empty.
                    boolean success = TextUtils.isEmpty(data.getErrcode()) && TextUtils.isEmpty(data.getErrmsg());
                    if (success) {
                        // Marks the current session user with account type "3" and saves it before
                        // the exchange starts, so the stored user carries that type whatever the
                        // exchange's outcome.
                        ZwwUser user = UserSession.getInstance().getUser();
                        user.setAccountType("3");
                        AppPreferences.getInstance().setUser(user);
                        // Passes 13 with the tokens taken from the token response, not values from
                        // the user-info body.
                        WxLoginHelper.this.exchangeLoginToken(13, accessToken, refreshToken, openid);
                    } else {
                        sendLoginFailedBroadcast();
                    }
                } else {
                    sendLoginFailedBroadcast();
                }
            }

            @Override
            public void onFailure(Exception e, Call call) {
                sendLoginFailedBroadcast();
            }
        });
    }
}
