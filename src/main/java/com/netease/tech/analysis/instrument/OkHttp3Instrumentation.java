/*
 * Hooks placed around OkHttp 3 request processing that turn its stages into TraceRecorder events.
 * The isThirdPartyClass flag decides which point of a call a given hook invocation represents. The
 * interceptor-chain hook records the request URL under code 1 when the flag is true and response
 * details under code 12 when it is false. The header, finish and close hooks record codes 8 to 11.
 * Response bodies are observed either by counting the bytes array or by wrapping the byte stream
 * in a MonitoredInputStream.
 */
package com.netease.tech.analysis.instrument;

import com.netease.tech.analysis.log.Logger;
import com.netease.tech.analysis.stream.MonitoredInputStream;
import com.netease.tech.analysis.trace.TraceRecorder;

import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttp3Instrumentation {
    @SuppressWarnings("unused")
    public static void finishRequest(Object thirdPartyObject, boolean isThirdPartyClass,
                                     Object okHttp3Connection) {
        if (!isThirdPartyClass) {
            TraceRecorder.getInstance().track(9);
        }
    }

    @SuppressWarnings("unused")
    public static void readResponseHeaders(Response.Builder thirdPartyObject, boolean isThirdPartyClass, Object okHttp3ConnectionInterceptor) {
        if (!isThirdPartyClass) {
            TraceRecorder.getInstance().track(10);
        }
    }

    @SuppressWarnings("unused")
    public static void readResponseHeaders(Response.Builder thirdPartyObject, boolean isThirdPartyClass, Object okHttp3ConnectionInterceptor, boolean isBridge) {
        if (!isThirdPartyClass) {
            TraceRecorder.getInstance().track(10);
        }
    }

    @SuppressWarnings("unused")
    public static void writeRequestHeaders(Object thirdPartyObject, boolean isThirdPartyClass, Object okHttp3ConnectionInterceptor, Request request) {
        // Unlike the neighbouring hooks, this one records only when the flag is true.
        if (isThirdPartyClass) {
            TraceRecorder.getInstance().track(8);
        }
    }

    /**
     * Records that the response body has been closed.
     */
    @SuppressWarnings("unused")
    public static void close(Object thirdPartyObject, boolean isThirdPartyClazz, ResponseBody response) {
        if (!isThirdPartyClazz) {
            TraceRecorder.getInstance().track(11);
        }
    }

    @SuppressWarnings("unused")
    public static byte[] bytes(byte[] thirdPartyObject) {
        // The array is returned as is; its length is recorded with code 11, and a null array
        // counts as 0 bytes.
        TraceRecorder.getInstance().track(11, (null == thirdPartyObject) ? 0 : thirdPartyObject.length);
        return thirdPartyObject;
    }

    @SuppressWarnings("unused")
    public static InputStream byteStream(InputStream is) {
        // An already monitored stream is returned unchanged, so repeated calls don't stack
        // wrappers and count the same bytes twice.
        return (is instanceof MonitoredInputStream) ? is : new MonitoredInputStream(is);
    }

    @SuppressWarnings("unused")
    public static void getResponseWithInterceptorChain(Response thirdPartyObject, boolean isThirdPartyClazz, Call realCall) {
        if (isThirdPartyClazz) {
            // realCall must be non-null here. Without a request or URL, nothing is recorded.
            if (realCall.request() != null && realCall.request().url() != null) {
                TraceRecorder.getInstance().track(1, realCall.request().url().toString());
            }
        } else {
            if (null == thirdPartyObject) return;

            int httpCode = thirdPartyObject.code();
            // The response's status message, not a header, fills this slot of the code 12 event.
            String contentType = thirdPartyObject.message();
            long responseBodyLength = -1;
            long requestBodyLength = -1;
            // Both lengths start at -1. A missing request or response body makes the chain throw,
            // and the exception is swallowed, leaving -1; a bodiless GET therefore records -1 for
            // the request length. OkHttp also reports -1 when a length is unknown.
            try {
                requestBodyLength = thirdPartyObject.request().body().contentLength();
            } catch (Exception e) {
            }
            try {
                responseBodyLength = thirdPartyObject.body().contentLength();
            } catch (Exception e) {
            }
            TraceRecorder.getInstance().track(12,
                    httpCode, contentType, requestBodyLength, responseBodyLength);
        }
    }

    @SuppressWarnings("unused")
    public static void getResponseWithInterceptorChain(Response thirdPartyObject, boolean isThirdPartyClazz, Call realCall, boolean isBridge) {
        if (isThirdPartyClazz) {
            if (realCall.request() != null && realCall.request().url() != null) {
                TraceRecorder.getInstance().track(1, realCall.request().url().toString());
            } else {
                Logger.debug("OkHttp3Instrumentation", "call=%s", realCall);
            }
        } else {
            if (null == thirdPartyObject) return;

            int httpCode = thirdPartyObject.code();
            String contentType = thirdPartyObject.message();
            long responseBodyLength = -1;
            long requestBodyLength = -1;
            try {
                requestBodyLength = thirdPartyObject.request().body().contentLength();
            } catch (Exception e) {
            }
            try {
                responseBodyLength = thirdPartyObject.body().contentLength();
            } catch (Exception e) {
            }
            TraceRecorder.getInstance().track(12,
                    httpCode, contentType, requestBodyLength, responseBodyLength);
        }
    }
}
