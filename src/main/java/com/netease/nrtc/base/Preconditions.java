/*
 * Static guard helpers that throw an unchecked exception when a condition or null check fails. A
 * further helper logs a call's outcome, and another checks that an annotation is retained at
 * runtime. The checkNotNull overloads delegate to the requireNonNull pair, so the thrown
 * exceptions are the same for both.
 */
package com.netease.nrtc.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.AccessibleObject;

public final class Preconditions {

    public static void assertTrue(boolean expression) {
        if (!expression) {
            throw new AssertionError("Expected condition to be true");
        }
    }

    /**
     * Logs success at info level and failure at error level through Trace, then returns the flag
     * unchanged so a call's boolean result can be wrapped in place.
     */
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
            // String.valueOf turns a null message into the text "null" instead of failing.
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

    public static <T> T checkNotNull(T obj) {
        return requireNonNull(obj);
    }

    public static <T> T checkNotNull(T obj, Object errorMessage) {
        return requireNonNullMessage(obj, errorMessage);
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void checkAccessible(AccessibleObject member) {
        // Turns off Java access checks on the member so later reflective calls can reach
        // non-public members.
        member.setAccessible(true);
    }

    public static void checkAccessible(Class<?> annotationType) {
        Retention retention = annotationType.getAnnotation(Retention.class);
        // Annotations with CLASS or SOURCE retention, or with no Retention at all (which defaults
        // to CLASS), cannot be read through reflection, so they are rejected.
        if (retention == null || retention.value() != RetentionPolicy.RUNTIME) {
            throw new IllegalStateException(annotationType.getName() + " is not readable at runtime");
        }
    }
}
