/*
 * Stand-in for the URS login SDK (NetEase sign-in service): an SDK failure with its type and code.
 */
package com.netease.loginapi.expose;

import com.netease.loginapi.expose.vo.SmsUnlockCode;

/**
 * throwError rethrows a URSException unchanged and wraps any other exception as a RUNTIME one with
 * code -1.
 */
public class URSException extends RuntimeException {
    public static final int IO = 1;
    public static final int RUNTIME = 2;
    public static final int BISUNESS = 3;

    private final int type;
    private final int code;
    private Object exposedErrorResponse;

    public URSException(int type, int code, String message) {
        super(message);
        this.type = type;
        this.code = code;
    }

    public static URSException ofIO(int code, String message) {
        return new URSException(IO, code, message);
    }

    public static URSException ofRuntime(int code, String message) {
        return new URSException(RUNTIME, code, message);
    }

    public static URSException ofBisuness(int code, String message) {
        return new URSException(BISUNESS, code, message);
    }

    public static void throwError(Exception e) {
        if (e instanceof URSException) {
            throw (URSException) e;
        }
        throw new URSException(RUNTIME, -1, String.valueOf(e.getMessage()));
    }

    public int getType() {
        return type;
    }

    public int getCode() {
        return code;
    }

    public void setExposedErrorResponse(SmsUnlockCode response) {
        exposedErrorResponse = response;
    }
}
