/*
 * Runtime-retained field annotation that names a method to run and its parameter types; paramClass
 * falls back to the NullParam marker when no types are given.
 */
package com.sydator.common.annotation;

import com.sydator.common.model.NullParam;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface MethodHelper {

	/**
	 * 注解要执行的方法或函数名字
	 */
    public String methodName();

    /**
     * 注解要执行的方法或函数参数类型
     */
    public Class[] paramClass() default NullParam.class;
    
	
}
