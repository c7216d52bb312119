package com.netease.nrtc.base.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 标记需要保留（不被混淆、不被裁剪）的类、字段和方法。
 */
@Retention(RetentionPolicy.CLASS)
public @interface Keep {
}
