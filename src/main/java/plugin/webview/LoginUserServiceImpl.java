/*
 * Gives the web container its login state and login actions, backed by the app's user session.
 * Login state, id and token are read from UserSession on every call and are not cached here.
 * launchLogin opens the app's login entry URI. The listener variant answers LOG_IN at once when
 * the user is already logged in; otherwise it registers an application-wide lifecycle watcher that
 * reports LOG_IN on the first activity resume after login succeeds. getWebTicketUrl asks the login
 * SDK for a web ticket and hands the page URL and ticket to
 * WebViewActivityUtils.createUrlWithTicket, or passes on the SDK's error code and message.
 */
package plugin.webview;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.login.service.UserSession;
import com.netease.loginapi.URSdk;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPICallback;
import com.netease.ntespm.ntespmweb.util.WebViewActivityUtils;
import com.netease.nteszww.publicservice.GetTicketUrlListener;
import com.netease.nteszww.publicservice.LoginCallbackListener;
import com.netease.nteszww.publicservice.LoginUserService;

/**
 * 宿主提供给web容器的登录服务：登录状态取自UserSession，登录入口是ldzww://login_entry，
 * 网页的ticket登录地址用URS换来的ticket生成
 */
public class LoginUserServiceImpl implements LoginUserService {

    @Override
    public boolean hasUserLogin() {
        return UserSession.getInstance().isLoggedIn();
    }

    @Override
    public void launchLogin() {
        AppServices.getUiBusService().openUri("ldzww://login_entry", null);
    }

    /**
     * 打开登录入口；登录成功后回到任一页面时回调LOG_IN（已登录时直接回调）
     */
    @Override
    public void launchLogin(final LoginCallbackListener listener) {
        // When the user is already logged in, the listener is answered and no login screen is
        // opened.
        if (hasUserLogin()) {
            if (listener != null) {
                listener.callback(LoginCallbackListener.LOG_IN);
            }
            return;
        }
        if (listener != null) {
            final Application app = (Application) AppServices.getInstance().getContext().getApplicationContext();
            // The watcher checks every resume of any activity in the app. It unregisters itself
            // before calling back, so the listener fires only once. If login never succeeds, it
            // stays registered and the listener is never called, because no cancel or failure is
            // reported here.
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityResumed(Activity activity) {
                    if (hasUserLogin()) {
                        app.unregisterActivityLifecycleCallbacks(this);
                        listener.callback(LoginCallbackListener.LOG_IN);
                    }
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
        // The login entry is opened whether or not a listener was given.
        launchLogin();
    }

    @Override
    public String getLoginId() {
        return UserSession.getInstance().getLoginId();
    }

    @Override
    public String getLoginToken() {
        return UserSession.getInstance().getLoginToken();
    }

    @Override
    public void getWebTicketUrl(final String url, final GetTicketUrlListener callback) {
        URSdk.attach(new URSAPICallback() {
            @Override
            public void onSuccess(URSAPI ursapi, Object ticket, Object tag) {
                // The ticket arrives as an Object and is cast to String.
                callback.onSuccess(WebViewActivityUtils.createUrlWithTicket(url, (String) ticket));
            }

            @Override
            public void onError(URSAPI ursapi, int type, int code, Object message, Object tag) {
                // String.valueOf turns the message into text, so a null message reaches onFail as
                // "null".
                callback.onFail(code, String.valueOf(message));
            }
        }).requestWebTicket();
    }
}
