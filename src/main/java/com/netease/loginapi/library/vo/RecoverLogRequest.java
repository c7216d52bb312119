/*
 * Builds a log recovery request whose string body names a service and method and carries three
 * ordered parameters: the configured id, an encrypted device signature string and the caller's
 * content. Everything is computed in the constructor, so the timestamp inside the signature is the
 * construction time, and getBody only serializes the stored list.
 */
package com.netease.loginapi.library.vo;

import android.content.Context;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.library.BaseRequest;
import com.netease.loginapi.util.AesKeyGenerator;
import com.netease.loginapi.util.DeviceUtil;
import com.netease.loginapi.util.NELoginJni;
import com.netease.loginapi.util.RsaCipher;
import com.netease.loginapi.util.Trace;
import plugin.webview.Named;
import com.netease.urs.android.http.StringBody;
import plugin.webview.NamedValue;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 日志恢复请求
 */
public class RecoverLogRequest extends BaseRequest implements StringBody {

    /**
     * Initialized before the constructor body runs, so the constructor can append to it.
     */
    private transient List<Named> params = new ArrayList<Named>();

    /**
     * A HashMap sized for one pair and filled by its constructor.
     */
    class SingleEntryMap extends HashMap<String, String> {
        SingleEntryMap(String k, String v) {
            super(1);
            put(k, v);
        }
    }

    public RecoverLogRequest(Context context, String content) {

        String id = NEConfig.getId();

        // Without an id no request is built and IO code 1003 is thrown.
        if (id == null)
            throw URSException.ofIO(1003, "Can not resolve id parameter");

        params.add(new NamedValue("index_1", id));
        params.add(new NamedValue("index_2", buildSignature(context)));
        params.add(new NamedValue("index_3", content));
    }

    private String buildSignature(Context ctx) {
        String m = DeviceUtil.getModel();
        String u1 = DeviceUtil.getUniqueId(ctx);
        String ctt = "" + System.currentTimeMillis();

        // The signed text is the unique id twice followed by the timestamp, e.g. id abc at 1700 ms
        // gives abcabc1700.
        String encrypt = String.format("%s%s%s", u1, u1, ctt);

        String key = NEConfig.getKey();

        try {
            //签名用urlencode编码
            String sign = URLEncoder.encode(RsaCipher.sign(NELoginJni.getConsts(1), encrypt), "utf-8");
            // The same three values plus the URL-encoded signature form a query string, which is
            // AES-encrypted with the NEConfig key; any failure in these steps becomes IO code
            // 1003.
            String req = String.format("model=%s&uniqueID=%s&uniqueID_cf=%s&ctt=%s&sign=%s", m, u1, u1, ctt, sign);
            return AesKeyGenerator.encrypt(req, key);
        }
        catch (Exception e) {
            throw URSException.ofIO(1003, "Can not resolve key parameter");
        }
    }

    @Override
    public String getBody() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("serviceName", "sdk-log-service");
            jo.put("methodName", "recoverLog");

            JSONArray ja = new JSONArray();

            for (int i = 0; i < params.size(); i++) {
                final Named cur = params.get(i);
                JSONObject sub = new JSONObject();
                sub.put(cur.getName(), cur.getValue());
                ja.put(i, sub);
            }

            // parameters holds the array's JSON text, not the array itself, with one single-key
            // object per list entry in order, e.g.
            // [{"index_1":...},{"index_2":...},{"index_3":...}] as a string.
            jo.put("parameters", ja.toString());

        }
        catch (Exception e) {
            Trace.pStack(getClass(), e);
            URSException.throwError(e);
        }
        return jo.toString();
    }
}
