/*
 * Stand-in for the URS login SDK (NetEase sign-in service). Sign-in is not rebuilt: each request is
 * posted as a form to the app's server stand-in (system property "ldzww.server") and its JSON answer
 * ({"retCode":200,"username":..,"ssn":..,"token":..} or {"retCode":<code>,"errorDesc":..}) is handed
 * to the attached callback on the main thread. Paths: /urs/login, /urs/checkToken, /urs/logout,
 * /urs/exchangeToken, /urs/ticket. The signed-in name and token are kept in NEConfig.
 */
package com.netease.loginapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.ldzww.stub.StandInHttp;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPICallback;
import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.expose.vo.AuthAccessToken;
import com.netease.loginapi.expose.vo.LoginOptions;
import com.netease.loginapi.expose.vo.URSMailAccount;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every request is queued on one shared single-thread worker, so requests run one at a time in the
 * order made, and a URSdk attached with a null callback silently drops both results and errors;
 * getCapability builds each named capability once, by reflection, and caches it by class name.
 */
public class URSdk {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private static final Map<String, URSdkCapability> CAPABILITIES = new HashMap<>();
    private static Context context;

    private final URSAPICallback callback;

    private URSdk(URSAPICallback callback) {
        this.callback = callback;
    }

    /** Called once by the application before the first request. */
    public static void setup(Context appContext, String product) {
        context = appContext.getApplicationContext();
        NEConfig.init(context, product);
    }

    public static Context getContext() {
        return context;
    }

    public static URSdk attach(URSAPICallback callback) {
        return new URSdk(callback);
    }

    /** Creates the named capability on first use (its class may hide its constructor). */
    public static synchronized Object getCapability(String name) {
        URSdkCapability capability = CAPABILITIES.get(name);
        if (capability == null) {
            try {
                java.lang.reflect.Constructor<?> constructor = Class.forName(name).getDeclaredConstructor();
                constructor.setAccessible(true);
                capability = (URSdkCapability) constructor.newInstance();
            } catch (Exception e) {
                return null;
            }
            capability.setup(new URSdkEnv(context));
            CAPABILITIES.put(name, capability);
        }
        return capability.get();
    }

    public void requestURSLogin(String account, String password, LoginOptions options) {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("username", account);
        form.put("password", password);
        signIn(URSAPI.LOGIN, "/urs/login", form);
    }

    public void requestCheckToken() {
        if (NEConfig.getToken() == null) {
            deliverError(URSAPI.CHECK_TOKEN, URSException.ofRuntime(1003, "no token to check"));
            return;
        }
        Map<String, String> form = new LinkedHashMap<>();
        form.put("token", NEConfig.getToken());
        signIn(URSAPI.CHECK_TOKEN, "/urs/checkToken", form);
    }

    public void requestLogout() {
        final Map<String, String> form = new LinkedHashMap<>();
        form.put("token", NEConfig.getToken());
        NEConfig.setAccount(null, null);
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    post("/urs/logout", form);
                    deliverSuccess(URSAPI.LOGOUT, null);
                } catch (URSException e) {
                    deliverError(URSAPI.LOGOUT, e);
                }
            }
        });
    }

    /** Exchanges a third-party (channel) access token for a URS token. */
    public void requestExchangeMobToken(int channel, String token, String code) {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("channel", String.valueOf(channel));
        form.put("accessToken", token);
        form.put("code", code);
        signIn(URSAPI.EXCHANGE_MOB_TOKEN, "/urs/exchangeToken", form);
    }

    public void exchangeOAuthToken(int channel, AuthAccessToken token) {
        if (token == null || token.getError() != null) {
            URSException error = token == null ? URSException.ofRuntime(1003, "no access token") : token.getError();
            deliverError(URSAPI.EXCHANGE_OAUTH_TOKEN, error);
            return;
        }
        Map<String, String> form = new LinkedHashMap<>();
        form.put("channel", String.valueOf(channel));
        form.put("accessToken", token.getAccessToken());
        form.put("openId", token.getOpenId());
        signIn(URSAPI.EXCHANGE_OAUTH_TOKEN, "/urs/exchangeToken", form);
    }

    /** Asks for a one-time web ticket of the signed-in account; the callback gets the ticket string. */
    public void requestWebTicket() {
        final Map<String, String> form = new LinkedHashMap<>();
        form.put("token", NEConfig.getToken());
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    deliverSuccess(URSAPI.WEB_TICKET, post("/urs/ticket", form).optString("ticket"));
                } catch (URSException e) {
                    deliverError(URSAPI.WEB_TICKET, e);
                }
            }
        });
    }

    private void signIn(final URSAPI api, final String path, final Map<String, String> form) {
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject answer = post(path, form);
                    String username = answer.optString("username", null);
                    String token = answer.optString("token", NEConfig.getToken());
                    NEConfig.setAccount(username, token);
                    deliverSuccess(api, new URSMailAccount(answer.optString("ssn", username), username, token));
                } catch (URSException e) {
                    deliverError(api, e);
                }
            }
        });
    }

    /** Posts the form with the SDK id; returns the answer when its retCode is 200, else throws. */
    private static JSONObject post(String path, Map<String, String> form) {
        String server = System.getProperty("ldzww.server");
        if (server == null) {
            throw URSException.ofRuntime(1003, "ldzww.server is not set");
        }
        StringBuilder body = new StringBuilder("id=").append(encode(NEConfig.getId()));
        for (Map.Entry<String, String> e : form.entrySet()) {
            body.append('&').append(e.getKey()).append('=').append(encode(e.getValue()));
        }
        String text;
        try {
            StandInHttp.Answer answer = StandInHttp.post(path, body.toString().getBytes("UTF-8"),
                    "Content-Type", "application/x-www-form-urlencoded");
            if (answer.status != HttpURLConnection.HTTP_OK) {
                throw URSException.ofIO(answer.status, "HTTP " + answer.status);
            }
            text = answer.body;
        } catch (java.io.IOException e) {
            throw URSException.ofIO(-1, String.valueOf(e.getMessage()));
        }
        JSONObject answer;
        try {
            answer = new JSONObject(text);
        } catch (org.json.JSONException e) {
            throw URSException.ofIO(1007, "unreadable answer");
        }
        int code = answer.optInt("retCode", -1);
        if (code != 200) {
            throw URSException.ofBisuness(code, answer.optString("errorDesc", ""));
        }
        return answer;
    }

    private static String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private void deliverSuccess(final URSAPI api, final Object result) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(api, result, null);
            }
        });
    }

    private void deliverError(final URSAPI api, final URSException e) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(api, e.getType(), e.getCode(), e.getMessage(), null);
            }
        });
    }
}
