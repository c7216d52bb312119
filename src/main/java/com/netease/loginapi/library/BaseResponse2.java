/*
 * Base holder for a server reply: the code bound to 'result', the message bound to 'msg', which
 * may be AES ciphertext, and the HTTP headers attached through setResponseHeaders; subclasses
 * override onResponseDecoded to turn the message into typed data.
 */
package com.netease.loginapi.library;

import android.text.TextUtils;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.annotation.SerializedKey;
import com.netease.loginapi.util.AesKeyGenerator;
import com.netease.urs.android.http.Header;

import java.util.Iterator;
import java.util.List;

/**
 * 返回数据基类
 */
public class BaseResponse2 {

    @SerializedKey("msg")
    protected String message;

    @SerializedKey("result")
    protected int code;

    private transient List<Header> responseHeaders;

    /**
     * Linear scan with a case-sensitive name match; returns the first match, or null when headers
     * were never set or none match.
     */
    public Header findFirstHeader(String name) {
        if (responseHeaders != null) {
            for (Header header : responseHeaders) {
                if (header.getName().equals(name)) {
                    return header;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * 获取'result'包含的返回码
     *
     * @return 返回码
     */
    public int getCode() {
        return code;
    }

    /**
     * 获取解密后的消息
     *
     * @return 解密后的消息
     */
    public String getDecryptMessage() {
        // Null or empty messages are returned as they are, so decryption with the NEConfig key is
        // attempted only on real text.
        return TextUtils.isEmpty(getMessage()) ? getMessage() : AesKeyGenerator.decrypt(getMessage(), NEConfig.getKey());
    }

    /**
     * 获取'msg'包含的原始数据密文
     *
     * @return 原始数据密文
     */
    public String getMessage() {
        return message;
    }

    public List<Header> getResponseHeaders() {
        return responseHeaders;
    }

    /**
     * 响应解码后触发，默认不做处理
     */
    public void onResponseDecoded() {
        //do nothing.
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponseHeaders(List<Header> responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

}
