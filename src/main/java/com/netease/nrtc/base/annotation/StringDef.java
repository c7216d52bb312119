/*
 * Field annotation holding a set of string values that reflection can read at runtime, empty
 * unless given.
 */
package com.netease.nrtc.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 枚举的字符串定义表现形式，标记于字段
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@Keep
public @interface StringDef {
    @Keep
    String[] value() default {};
}
