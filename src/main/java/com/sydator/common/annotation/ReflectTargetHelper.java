/*
 * Runtime-retained field annotation naming a target class plus an optional field or method on it,
 * with parameter types for the method.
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
public @interface ReflectTargetHelper {
    Class targetClass();

    // fieldName and methodName default to empty strings, and paramClass to NullParam, when
    // omitted.
    String fieldName() default "";
    String methodName() default "";

    Class[] paramClass() default NullParam.class;
}
