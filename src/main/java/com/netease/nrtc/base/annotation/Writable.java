package com.netease.nrtc.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记可写的字段，仅保留到 class 文件。
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
@Keep
public @interface Writable {
}
