// Stand-in for the NIM IM/AV-chat SDK: marks an SDK service interface with its description.
package com.netease.nimlib.apt.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface NIMService {
    String value() default "";
}
