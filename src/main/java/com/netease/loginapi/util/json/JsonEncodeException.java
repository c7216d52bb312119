/*
 * Signals a failure while turning an object into JSON text; throwError always throws, wrapping the
 * given exception with a prefixed message and keeping it as the cause.
 */
package com.netease.loginapi.util.json;

/**
 * Json encode failed
 */
public class JsonEncodeException extends JsonException {
    private static final long serialVersionUID = 6856163011115346793L;

    public JsonEncodeException() {
    }

    public JsonEncodeException(String message) {
        super(message);
    }

    public JsonEncodeException(String message, Throwable cause) {
        super(message, cause);
    }

    public static void throwError(Exception e) {
        throw new JsonEncodeException("Json encode failed:" + e.getMessage(), e);
    }
}
