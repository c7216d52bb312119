package com.netease.nrtc.base;

public final class Preconditions {

    public static void assertTrue(boolean expression) {
        if (!expression) {
            throw new AssertionError("Expected condition to be true");
        }
    }

    public static boolean logCallResult(boolean success, String classTag, String tag) {
        if (success) {
            Trace.info(classTag, "call method [" + tag + "] succeed.");
        } else {
            Trace.error(classTag, "call method [" + tag + "] failed.");
        }
        return success;
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgumentMessage(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    public static <T> T requireNonNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }

    public static <T> T requireNonNullMessage(T obj, Object errorMessage) {
        if (obj == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return obj;
    }
}
