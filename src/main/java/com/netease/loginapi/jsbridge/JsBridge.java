/*
 * Connects a WebView page to native code through a JSON-RPC style script. inject loads a bundled
 * asset script into the bound WebView and signals ready. handleUrl catches URLs that carry the
 * dispatch prefix, decodes their payload and posts the method call to the bound Handler. respond,
 * triggerEvent and triggerSimpleEvent push results and events back by loading javascript: URLs.
 * bind must come first, since runJs and sendToHandler do nothing while webView or handler is null,
 * and unbind returns the bridge to that inert state.
 */
package com.netease.loginapi.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import com.netease.loginapi.NELog;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS与Native交互的组件
 */
public class JsBridge {

    private static final String jsbridgeAssetPath = "jsbridge/jsbridge.js";
    private static final String DISPATCH_PREFIX = "yixinjsbridge://dispatch/";

    private static final String tag = JsBridge.class.getSimpleName();

    /**
     * Script text read once per instance; if the asset could not be read it stays empty, so the
     * next inject tries to read it again.
     */
    private String cachedScript;

    private WebView webView;
    private Handler handler;

    private JsBridge(){
    }

    public static JsBridge newInstance(){
        return new JsBridge();
    }

    /**
     * 发送消息给主MessageHandler
     *
     * @param id 请求id
     * @param method call的方法
     * @param params call的参数
     */
    private void sendToHandler(int id, String method, String params) {
        //发送消息给主handler
        Message msg = Message.obtain();
        // The receiving Handler tells bridge calls apart by WHAT_DISPATCH and finds id, method and
        // params in the JsMessage held in obj.
        msg.what = JsBridgeCodes.WHAT_DISPATCH;
        msg.obj = new JsMessage(id, method, params);
        // While unbound the obtained message is simply dropped.
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    /**
     * On any read failure the error is logged and whatever was read so far is returned, possibly
     * an empty string.
     */
    private static String readScript(Context context)  {
        StringBuffer scriptContent = new StringBuffer();
        String line = null;
        try {

            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getResources().getAssets().open(jsbridgeAssetPath)));

            while ((line = reader.readLine()) != null) {
                scriptContent.append(line);
            }

            reader.close();

        } catch (Exception e) {
            NELog.e(tag, NELog.stackWriter(e));
        }
        return scriptContent.toString();
    }

    private void onReady(){}

    /**
     * 解析JS发来的调用
     *
     * @param url 以DISPATCH_PREFIX开头的URL
     */
    private void dispatch(String url) {
        // Strips the prefix; the remainder goes to PayloadDecoder and the decoded result is
        // treated as JSON text.
        String json = url.substring(DISPATCH_PREFIX.length());

        String actualJson = new String(PayloadDecoder.decode(json));

        String method = null, params = null;
        int id = -1;

        // 解析JSON
        try {
            JSONObject jsonObject = new JSONObject(actualJson);
            // getString throws when method or params is missing, which skips both the handler
            // message and invokeFinish below.
            method = jsonObject.getString("method");
            params = jsonObject.getString("params");

            // Only requests marked as version 2.0 reach the handler; an id absent from the JSON
            // becomes -1.
            if ("2.0".equals(jsonObject.getString("jsonrpc"))) {
                id = jsonObject.optInt("id", -1);
                sendToHandler(id, method, params);
            }

            // Runs after every request that parsed, whether or not it was forwarded.
            runJs("window.jsonRPC.invokeFinish()");
        } catch (JSONException e) {
            NELog.e(tag, NELog.stackWriter(e));
        }
    }

    private void runJs(String js) {
        if(webView != null){
            webView.loadUrl("javascript:" + js);
        }
    }

    public void inject(Context context) {
        if (TextUtils.isEmpty(cachedScript)) {
            cachedScript = readScript(context);
        }

        // The script must run before ready() so that window.jsonRPC exists when it is called.
        runJs(cachedScript);
        runJs("window.jsonRPC.ready();");
        onReady();
    }

    public void bind(Handler handler, WebView webView){
        this.handler = handler;
        this.webView = webView;
    }

    public void unbind(){
        this.handler = null;
        this.webView = null;
    }

    /**
     * java给js发送事件
     *
     * @param event 事件名
     * @param object 事件参数
     */
    public void triggerEvent(String event, JSONObject object) {
        // The event name goes inside single quotes and the object as a JSON literal, e.g. event
        // load with {"a":1} gives window.jsonRPC.nativeEvent.Trigger('load',{"a":1}).
        String js = "window.jsonRPC.nativeEvent.Trigger('" + event + "'," + object.toString() + ")";
        runJs(js);
    }

    /**
     * 只是一个简单的事件，不带任何参数
     *
     * @param event 事件名
     */
    public void triggerSimpleEvent(String event) {
        String js = "window.jsonRPC.nativeEvent.Trigger2('" + event + "')";
        runJs(js);
    }

    /**
     * java回应js请求
     *
     * @param data 返回结果
     * @param id 请求id
     */
    public void respond(JSONObject data, int id) {
        JSONObject jso = new JSONObject();

        try {
            jso.put("jsonrpc", "2.0");
            jso.put("id", id);
            // data is stored as its JSON text, so the page receives result as a string, e.g. id 5
            // and {"a":1} give id 5 with result "{\"a\":1}".
            jso.put("result", data.toString());

            String js = "window.jsonRPC.onMessage(" + jso.toString() + ")";
            runJs(js);
        } catch (JSONException e) {
            NELog.e(tag, NELog.stackWriter(e));
        }
    }

    /**
     * 处理页面过程中的URL
     *
     * @param url 页面URL
     * @return 是否已作为JS调用处理
     */
    public boolean handleUrl(String url) {
        // Null or empty URLs are never treated as bridge calls.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.startsWith(DISPATCH_PREFIX)) {
            // Returns true once dispatched even if the payload then fails to parse, since parse
            // errors are only logged.
            dispatch(url);
            return true;
        }
        return false;
    }

    public interface JsBridgeCodes{
        /**
         * The what value of messages posted by sendToHandler.
         */
        int WHAT_DISPATCH = 1000;
    }
}
