/*
 * Retained at runtime on fields, so reflection can read it. Each use must give type, runtime,
 * privilege and accessPolicy, while intValues and stringValues default to empty arrays.
 */
package com.netease.nrtc.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 参数键的描述：值类型、是否可在运行时修改、访问权限与读写策略。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Keep
public @interface KeyInfo {
    Class<?> type();

    boolean runtime();

    Privilege privilege();

    AccessPolicy accessPolicy();

    int[] intValues() default {};

    String[] stringValues() default {};
}
