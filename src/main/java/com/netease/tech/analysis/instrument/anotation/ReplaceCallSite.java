/*
 * Annotation with an optional isStatic flag and an optional scope string.
 */
package com.netease.tech.analysis.instrument.anotation;

public @interface ReplaceCallSite {
    boolean isStatic() default false;
    String scope() default "";
}
