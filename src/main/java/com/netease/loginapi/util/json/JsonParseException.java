/*
 * Signals a failure while reading JSON text into objects; throwError always throws, rewrapping any
 * exception as this type with the same message and the original kept as cause.
 */
package com.netease.loginapi.util.json;

/**
 * Json parse failed
 */
public class JsonParseException extends JsonException {

    private static final long serialVersionUID = -2744624986354988164L;

    public JsonParseException() {
    }

    public JsonParseException(String message) {
        super(message);
    }

    public JsonParseException(String message, Throwable cause) {
        super(message, cause);
    }

    public static void throwError(Exception e) {
        throw new JsonParseException(e.getMessage(), e);
    }
}
