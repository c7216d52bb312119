/*
 * Turns a BaseRequestBuilder into an okhttp Call through one shared OkHttpClient. buildRequest
 * first rewrites and parses the path. It then lets the builder choose POST through post() or add
 * query parameters through get(), adds account parameters to encrypted requests, sets the URL, and
 * finally hands the Request.Builder to last().
 */
package plugin.webview;

import android.text.TextUtils;

import com.netease.ldzww.login.service.UserSession;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 应用的网络入口：把 BaseRequestBuilder 组装成 okhttp 请求并返回 Call，
 * 调用方再 enqueue(ResponseCallback)。
 * 设置了系统属性 ldzww.server（如 http://127.0.0.1:8089）时，每个请求的 scheme/host/port
 * 换成它，路径和查询参数不变。
 */
public class ApiClient {

    public static final String SERVER_PROPERTY = "ldzww.server";

    private static final ApiClient INSTANCE = new ApiClient();

    private final OkHttpClient client;

    private ApiClient() {
        // Connecting gives up after 10 s, and reads or writes after 15 s; all calls share this one
        // client.
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
    }

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public Call newCall(BaseRequestBuilder request) {
        return client.newCall(buildRequest(request));
    }

    public Call send(BaseRequestBuilder request) {
        return newCall(request);
    }

    Request buildRequest(BaseRequestBuilder request) {
        HttpUrl url = HttpUrl.parse(rewriteUrl(request.getPath()));
        if (url == null) {
            // A path that is not an absolute http or https URL after rewriting makes buildRequest
            // throw IllegalArgumentException.
            throw new IllegalArgumentException("bad url: " + request.getPath());
        }
        HttpUrl.Builder urlBuilder = url.newBuilder();
        Request.Builder builder = new Request.Builder();
        RequestBody body = request.post();
        if (body != null) {
            builder.post(body);
        } else {
            request.get(urlBuilder);
        }
        if (request.isEncrypted()) {
            // 加密请求的 params 之外，明文带上账号，服务器据此找到解密的密钥
            HttpUrl current = urlBuilder.build();
            addIfAbsent(urlBuilder, current, "login_id", UserSession.getInstance().getLoginId());
            addIfAbsent(urlBuilder, current, "accountType", UserSession.getInstance().getAccountType());
        }
        builder.url(urlBuilder.build());
        // last() receives the builder with the method and URL already set.
        request.last(builder);
        return builder.build();
    }

    private static void addIfAbsent(HttpUrl.Builder builder, HttpUrl current, String name, String value) {
        if (current.queryParameter(name) == null && !TextUtils.isEmpty(value)) {
            builder.addQueryParameter(name, value);
        }
    }

    /**
     * 按系统属性 ldzww.server 改写地址的 scheme/host/port（ws/wss 地址改成 ws 或 wss 对应的 http/https），
     * 路径和查询参数不变；未设置时原样返回。
     */
    public static String rewriteUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (TextUtils.isEmpty(server) || url == null) {
            return url;
        }
        HttpUrl target = HttpUrl.parse(server.trim());
        String httpUrl = url;
        boolean webSocket = false;
        // HttpUrl.parse accepts only http and https, so ws and wss addresses, matched regardless
        // of case, are parsed as their http forms and switched back at the end.
        if (url.regionMatches(true, 0, "ws:", 0, 3)) {
            httpUrl = "http:" + url.substring(3);
            webSocket = true;
        } else if (url.regionMatches(true, 0, "wss:", 0, 4)) {
            httpUrl = "https:" + url.substring(4);
            webSocket = true;
        }
        HttpUrl source = HttpUrl.parse(httpUrl);
        if (target == null || source == null) {
            // A property or address that does not parse leaves url unchanged.
            return url;
        }
        String result = source.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build().toString();
        if (webSocket) {
            result = ("https".equals(target.scheme()) ? "wss" : "ws") + result.substring(result.indexOf(':'));
        }
        return result;
    }
}
