/*
 * Method annotation naming a class, method and descriptor. None of the three has a default, so
 * every use must give all three.
 */
package com.netease.tech.analysis.instrument.anotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 *
 * 本注解用在新建方法上，将指定方法的返回值使用新建的方法进行封装
 * 使用方法：@WrapReturn(className="xx",methodName="name", methodDesc="desc")
 *
 */
@Target(ElementType.METHOD)
public @interface WrapReturn {
    String className();
    String methodName();
    String methodDesc();
}
