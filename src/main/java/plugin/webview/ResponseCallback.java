/*
 * Adapts OkHttp's asynchronous callback into typed results delivered on the main thread.
 * onResponse runs on OkHttp's thread: a non-2xx status or a body read error goes through
 * onFailure(Call, IOException), which posts the abstract onFailure(Exception, Call) to the main
 * looper. A readable body is parsed with JsonParser and posted to onSuccess, so a body that
 * doesn't parse still reaches onSuccess, with null data.
 */
package plugin.webview;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 把服务器返回的 JSON 解析成 T，在主线程回调 onSuccess；解析不了时 data 为 null。
 * 连接失败或 HTTP 状态码出错时在主线程回调 onFailure。
 */
public abstract class ResponseCallback<T> implements Callback {

    /**
     * Bound to the main looper when the class loads, so posting from any network thread runs the
     * code on the UI thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private final Class<T> clazz;

    public ResponseCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    public abstract void onSuccess(T data, Response response, Call call);

    public abstract void onFailure(Exception e, Call call);

    @Override
    public void onFailure(final Call call, final IOException e) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                onFailure((Exception) e, call);
            }
        });
    }

    @Override
    public void onResponse(final Call call, final Response response) {
        if (!response.isSuccessful()) {
            // The response is closed before the failure is reported so its connection is released.
            // For example, a 404 becomes an IOException with the message "HTTP 404".
            response.close();
            onFailure(call, new IOException("HTTP " + response.code()));
            return;
        }
        String body;
        try {
            ResponseBody responseBody = response.body();
            // A null body is read as empty text, which fromJson turns into null data.
            body = responseBody == null ? "" : responseBody.string();
        } catch (IOException e) {
            onFailure(call, e);
            return;
        } finally {
            // This closes the response even after a successful read, so the Response handed to
            // onSuccess can't have its body read again.
            response.close();
        }
        final T data = JsonParser.getInstance().fromJson(body, clazz);
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                onSuccess(data, response, call);
            }
        });
    }
}
