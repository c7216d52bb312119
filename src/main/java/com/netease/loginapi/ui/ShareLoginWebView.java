/*
 * Hosts the share-login web page and bridges it to native code. init turns on JavaScript, injects
 * the JS bridge and binds it to a handler, then loads the share view URL, keeping the ready data
 * and listener. Page messages arrive in handleJsMessage, which forwards ticket selection and close
 * requests to the listener and remembers the message id. notifyLoginSuccess and notifyLoginFail
 * answer that remembered id through the bridge. Detaching from the window drops the handler's
 * pending work and unbinds the bridge.
 */
package com.netease.loginapi.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.netease.loginapi.NELog;
import com.netease.loginapi.http.tool.HttpRequester;
import com.netease.loginapi.jsbridge.JsBridge;
import com.netease.loginapi.jsbridge.JsBridgeInjector;
import com.netease.loginapi.jsbridge.JsMessage;
import com.netease.loginapi.library.vo.ShareLoginRequest;
import com.netease.loginapi.util.Trace;
import com.netease.urs.android.http.utils.parameter.ParameterSerializer;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareLoginWebView extends WebView {

    private static final String TAG = "LoginWebView";

    private int loginType;
    private ShareLoginListener listener;
    private String readyData;
    /**
     * Assigned in initWebView and null until then, so the notify methods need init to have run
     * first.
     */
    JsBridge bridge;
    /**
     * 组件事件运行类
     */
    private Handler handler = new ShareLoginHandler(this);

    /**
     * Id of the last selectTicket message; login results reply to this id, and it stays 0 until a
     * message or setMessageId sets it.
     */
    private int messageId;

    private WebChromeClient chromeClient;

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        this.getSettings().setJavaScriptEnabled(true);
        JsBridgeInjector.inject(this);
        bridge = JsBridge.newInstance();
        // Binds the bridge to this view's handler; onDetachedFromWindow later unbinds the bridge
        // and clears the handler.
        bridge.bind(handler, this);
        chromeClient = new ShareLoginChromeClient(this);
        this.setWebChromeClient(chromeClient);
        // WebViewClient 帮助WebView去处理一些页面控制和请求通知
        this.setWebViewClient(new ShareLoginWebViewClient(this));
    }

    final void handleJsMessage(JsMessage message) {
        String method = message.method;
        if (method.equals("selectTicket")) {
            String parameter = message.params;
            // Stored before parsing, so a later login result still answers this request even if
            // the ticket cannot be read.
            this.messageId = message.id;
            NELog.d(TAG, parameter);
            try {
                JSONObject json = new JSONObject(parameter);
                String ticket = json.getString("ticket");
                NELog.d(TAG, "select ticket: " + ticket);
                // A parameter without a ticket string throws JSONException, which is only logged,
                // so the listener is not called.
                listener.selectTicket(ticket);
            } catch (JSONException ex) {
                NELog.e(TAG, NELog.stackWriter(ex));
            }
        } else if (method.equals("close")) {
            listener.close();
        } else if (method.equals("closeWebView")) {
            listener.close();
        } else {
            NELog.d(TAG, "cannot find methiod: " + method);
        }
    }

    private void loadShareView() {
        int bizId = 1;
        // loginType 0 or 1 gives bizId 1; any larger value, e.g. 3, gives bizId 2.
        if (loginType > 1) {
            bizId = 2;
        }
        String url = "http://sdk.reg.example/sharelg/view.do";
        String absoluteUrl = HttpRequester.buildUrl(url, ParameterSerializer.serialize(new ShareLoginRequest(bizId)));
        Trace.p(TAG, absoluteUrl);
        loadUrl(absoluteUrl);
    }

    final void notifyDataReady() {
        // A null readyData becomes the quoted text null, so the page always receives a string
        // argument.
        String script = "javascript:dataready(" + toJsStringLiteral(String.valueOf(this.readyData)) + ")";
        NELog.d(TAG, script);
        loadUrl(script);
    }

    private static String toJsStringLiteral(String value) {
        // JSONObject.quote yields a quoted, escaped string. Percent signs are escaped so decoding
        // of the javascript: URL cannot alter them. U+2028 and U+2029 are escaped because they end
        // lines inside string literals in older JavaScript.
        return JSONObject.quote(value)
                .replace("%", "\\u0025")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    public void init(String readyData, int loginType, ShareLoginListener listener) {
        // initWebView must run before loadShareView so JavaScript and the bridge are ready when
        // the page loads.
        initWebView();
        this.readyData = readyData;
        this.loginType = loginType;
        this.listener = listener;
        loadShareView();
    }

    public void notifyLoginFail(int errorCode, Object errorMsg) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", errorCode);
            // A null errorMsg leaves out the message key; any other object is sent as its toString
            // text.
            if (errorMsg != null)
                json.put("message", errorMsg.toString());
            bridge.respond(json, messageId);
        } catch (JSONException e) {
            NELog.e(TAG, NELog.stackWriter(e));
        }
    }

    public void notifyLoginSuccess() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", 0);
            bridge.respond(json, messageId);
        } catch (JSONException ex) {
            NELog.e(TAG, NELog.stackWriter(ex));
        }
    }

    public ShareLoginWebView(Context context) {
        this(context, null);
    }

    public ShareLoginWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (handler != null) {
            // Pending callbacks are dropped so nothing runs against a detached view.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (bridge != null) {
            bridge.unbind();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Empty default callbacks, so callers override only the events they need.
     */
    public static class ShareLoginListener {

        public void selectTicket(String ticket) {
        }

        public void close() {
        }
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }
}
