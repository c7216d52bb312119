// Stand-in for the NIM IM/AV-chat SDK (obfuscated name): marks an SDK service interface.
package com.netease.nimlib.h;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface d {
}
