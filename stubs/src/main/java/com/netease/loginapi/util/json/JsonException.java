/*
 * Stand-in for the URS login SDK (NetEase sign-in service): a JSON encoding or parsing failure.
 */
package com.netease.loginapi.util.json;

public class JsonException extends RuntimeException {
    public JsonException() {
    }

    public JsonException(String message) {
        super(message);
    }

    public JsonException(String message, Throwable cause) {
        super(message, cause);
    }
}
