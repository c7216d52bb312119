/*
 * Reports Volley network activity to TraceRecorder only while MobileAnalysis has Volley tracing
 * enabled. performRequest records the request URL under code 1 when isThirdPartyClazz is true and
 * response details under code 12 otherwise. getBody records the byte array's length under code 13
 * and returns the array unchanged.
 */
package com.netease.tech.analysis.instrument;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.toolbox.BasicNetwork;
import com.netease.tech.analysis.MobileAnalysis;
import com.netease.tech.analysis.trace.TraceRecorder;

public class VolleyInstrumentation {
    /**
     * Volley Trace.
     */
    public static void performRequest(NetworkResponse thirdPartyObject, boolean isThirdPartyClazz, BasicNetwork basicNetwork, Request<?> request) {
        if (MobileAnalysis.getInstance().isEnableVolley()) {
            if (isThirdPartyClazz) {
                final String url = request.getUrl();
                // A null or empty URL is skipped, so no code 1 event is recorded for it.
                if (!TextUtils.isEmpty(url)) {
                    TraceRecorder.getInstance().track(1, url);
                }
            } else {
                if (thirdPartyObject != null) {
                    int httpCode = thirdPartyObject.statusCode;
                    // No content type or request size is taken from the response, so null and -1
                    // are recorded. The response length is the data array's length, or -1 when
                    // data is null.
                    String contentType = null;
                    long responseBodyLength = thirdPartyObject.data != null ? thirdPartyObject.data.length : -1;
                    long requestBodyLength = -1;

                    TraceRecorder.getInstance().track(12,
                            httpCode, contentType, requestBodyLength, responseBodyLength);
                }
            }
        }
    }

    public static byte[] getBody(byte[] data) {
        if (MobileAnalysis.getInstance().isEnableVolley() && null != data) {
            TraceRecorder.getInstance().track(13, data.length);
        }
        return data;
    }
}
