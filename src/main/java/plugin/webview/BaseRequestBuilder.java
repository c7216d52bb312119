package plugin.webview;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 接口请求的基类：子类给出完整地址 getPath()，GET 请求在 get() 里加查询参数，
 * POST 请求由 post() 返回请求体，last() 可再加请求头。由 ApiClient 组装成 okhttp 请求。
 */
public abstract class BaseRequestBuilder {

    public abstract String getPath();

    public void get(HttpUrl.Builder builder) {
    }

    /** 返回 null 表示 GET 请求 */
    public RequestBody post() {
        return null;
    }

    public void last(Request.Builder builder) {
    }

    /** 参数是否经 AES 加密放在 params 字段里 */
    public boolean isEncrypted() {
        return false;
    }
}
